package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import transitapi.TransitApiServer;

/**
 * The host as a phone gives it to the app: the transit API stand-in, started once on a free
 * loopback port with the app pointed at it, and the app's package signed. Runs the app's main
 * looper until its answers have arrived.
 */
class AppHost {
    static TransitApiServer server;
    static BrilavioService appService;
    /** The client that the app's requests go through now. */
    static OkHttpClient client;
    /** How many requests the failing server has answered since the app was pointed at it. */
    static final AtomicInteger failures = new AtomicInteger();

    static synchronized TransitApiServer start() throws IOException {
        if (server == null) {
            server = new TransitApiServer("stubs/transit-api/transit-data.json", 0);
            System.setProperty("brilavio.api", server.start());
            appService = BrilavioManager.getInstance().getService();
        }
        BrilavioManager.getInstance().setService(appService);
        client = (OkHttpClient) BrilavioManager.getInstance().retrofit.callFactory();
        // Robolectric installs the package unsigned; MainActivity logs its signature.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
        return server;
    }

    /** The user lets the app use the phone's location, as the maps ask. */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Checks that Dexter's screen, started by ask, asks for the phone permission, then answers with result. */
    static void answerPhoneRequest(Intent ask, int result) {
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.CALL_PHONE}, new int[]{result});
    }

    /**
     * Points the app at a server on this machine that answers every request with the HTTP status,
     * or, for 0, that has stopped, so that requests fail.
     */
    static void failingApi(int status) throws IOException {
        failures.set(0);
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            failures.incrementAndGet();
        });
        failing.start();
        String url = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        if (status == 0) {
            failing.stop(0);
        }
        client = new OkHttpClient();
        BrilavioManager.getInstance().setService(new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(BrilavioService.class));
    }

    /** Idles the main looper until every request sent has been answered and its answer handled. */
    static void allAnswered() throws InterruptedException {
        until(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The user leaves screen and comes back: meanwhile location updates and polling stop, then
     * both start again, with one location request at a time.
     */
    static void leaveAndComeBack(ActivityController<?> screen) throws Exception {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        screen.pause().stop();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
        int polls = field(screen.get(), "count");
        screen.restart().resume();
        until(() -> {
            try {
                return (int) field(screen.get(), "count") > polls + 1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    /** Idles the main looper, waiting between runs for the network, until condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Reads a private field, such as what the map stand-in keeps. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The user's phone reports a fix at latitude, longitude. */
    static void moveTo(double latitude, double longitude) {
        // Fixes come at most every 3 s, as the app asks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(getMainLooper()).idle();
    }

    /** Lays list out on a phone-sized screen and returns the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
