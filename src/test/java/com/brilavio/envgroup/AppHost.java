package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import transitapi.TransitApiServer;

/**
 * The host as a phone gives it to the app: the transit API stand-in, started once on a free
 * loopback port with the app pointed at it, and the app's package signed. Runs the app's main
 * looper until its answers have arrived.
 */
class AppHost {
    static TransitApiServer server;

    static synchronized TransitApiServer start() throws IOException {
        if (server == null) {
            server = new TransitApiServer("stubs/transit-api/transit-data.json", 0);
            System.setProperty("brilavio.api", server.start());
        }
        // Robolectric installs the package unsigned; MainActivity logs its signature.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
        return server;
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
}
