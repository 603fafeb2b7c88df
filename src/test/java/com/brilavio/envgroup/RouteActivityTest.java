/*
 * Tests the tram route map under Robolectric: drawing and removing a coloured line, tram markers
 * sliding to newly polled positions, station and tram taps, rating a trip, failing replies and the
 * info windows. start builds RouteActivity with an intent and keeps its controller, which tearDown
 * destroys after each test. setUp starts AppHost, sets Thai and grants location before each test.
 * Map state is read through the activity's own fields (lastG, markerG, markerRealG, data and the
 * line fields) and, via AppHost.field, through the map's markers, polylines and info window
 * adapter.
 */
package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    private ActivityController<RouteActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Lang.getInstance().setLang("th");
        AppHost.grantLocation();
    }

    @After
    public void tearDown() {
        // Every test must go through start, since the controller it sets is what is torn down
        // here.
        controller.pause().stop().destroy();
    }

    private RouteActivity start(Intent intent) {
        controller = Robolectric.buildActivity(RouteActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void colourExtraDrawsItsLineAndTramsSlideBetweenPolls() throws Exception {
        RouteActivity route = start(new Intent().putExtra("color", "g"));
        // The colour extra g turns the green line on and makes its button show the active icon
        // without a tap.
        AppHost.until(() -> route.greenLine != null && route.lastG.size() == 2);
        assertEquals(R.drawable.icon_1_green_active, shadowOf(((ImageView) route.findViewById(R.id.green)).getDrawable()).getCreatedFromResId());
        List<LatLng> before = new ArrayList<>();
        // Tram positions arrive as text, so they are parsed into coordinates to compare with the
        // markers.
        for (RealTimeInfo tram : route.lastG) {
            before.add(new LatLng(Double.parseDouble(tram.getLatitude()), Double.parseDouble(tram.getLongitude())));
        }

        AppHost.until(() -> route.markerRealG.size() == 2);
        List<Marker> trams = new ArrayList<>(route.markerRealG);
        for (int i = 0; i < 2; i++) {
            // At first each tram marker sits exactly where the earlier poll put it, within 1e-9
            // degrees.
            assertEquals(before.get(i).latitude, trams.get(i).getPosition().latitude, 1e-9);
            assertEquals(before.get(i).longitude, trams.get(i).getPosition().longitude, 1e-9);
        }
        // Runs the main looper for one full animation length, so each marker should have finished
        // moving.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MarkerAnimation.DURATION));
        for (int i = 0; i < 2; i++) {
            LatLng at = trams.get(i).getPosition();
            // The marker's snippet holds the latest tram data as JSON, and the marker must now sit
            // on that position within 1e-7.
            RealTimeInfo now = new Gson().fromJson(trams.get(i).getSnippet(), RealTimeInfo.class);
            assertEquals(Double.parseDouble(now.getLatitude()), at.latitude, 1e-7);
            assertEquals(Double.parseDouble(now.getLongitude()), at.longitude, 1e-7);
            // Summed latitude and longitude change above 1e-5 degrees proves the marker actually
            // moved rather than staying put.
            assertTrue(Math.abs(before.get(i).latitude - at.latitude) + Math.abs(before.get(i).longitude - at.longitude) > 1e-5);
        }
        AppHost.leaveAndComeBack(controller);
    }

    @Test
    public void lineButtonDrawsAndRemovesItsLine() throws Exception {
        RouteActivity route = start(new Intent());
        GoogleMap map = AppHost.field(route, "mMap");
        // Waits for the five building markers, which stay on the map whether or not a line is
        // shown.
        AppHost.until(() -> route.data.size() == 5);
        List<Marker> markers = AppHost.field(map, "markers");
        List<Polyline> lines = AppHost.field(map, "polylines");
        assertEquals(5, markers.size());

        ImageView green = route.findViewById(R.id.green);
        // Two taps turn the line on and off again, so after all replies nothing is drawn; an odd
        // number of taps leaves it on.
        green.performClick();
        green.performClick();
        AppHost.allAnswered();
        assertEquals(0, lines.size());
        green.performClick();
        AppHost.until(() -> route.greenLine != null);
        // Turning the line on adds five station markers and one polyline and switches to the
        // active icon.
        assertEquals(5, route.markerG.size());
        assertEquals(1, lines.size());
        assertEquals(R.drawable.icon_1_green_active, shadowOf(green.getDrawable()).getCreatedFromResId());

        green.performClick();
        // Turning it off clears the station markers and the line, while the five building markers
        // remain.
        assertEquals(0, route.markerG.size());
        assertEquals(0, lines.size());
        assertEquals(5, markers.size());
        assertEquals(R.drawable.icon_1_green, shadowOf(green.getDrawable()).getCreatedFromResId());
    }
    @Test
    public void stationTapShowsTheNextTramAndARatingIsThanked() throws Exception {
        RouteActivity route = start(new Intent().putExtra("color", "g"));
        AppHost.until(() -> route.markerG.size() == 5);
        // Station index 2 of the green line is tapped; the dialog shows a vehicle number starting
        // 1-0 and a waiting time in minutes.
        route.onMarkerClick(route.markerG.get(2));
        AppHost.until(() -> route.getSupportFragmentManager().findFragmentByTag("routeDialog") != null);
        Dialog dialog = ((DialogFragment) route.getSupportFragmentManager().findFragmentByTag("routeDialog")).getDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.no)).getText().toString().startsWith("1-0"));
        assertTrue(((TextView) dialog.findViewById(R.id.wait)).getText().toString().endsWith("นาที"));

        // Ratings sent before this tap are counted, so the new one is read at that index.
        int rated = AppHost.server.ratings.size();
        dialog.findViewById(R.id.confirm).performClick();
        AppHost.until(() -> route.getSupportFragmentManager().findFragmentByTag("thankyouDialog") != null);
        Map<String, String> rating = AppHost.server.ratings.get(rated);
        assertTrue(rating.get("vehicle_id").startsWith("100"));
        // Confirming without changing the stars sends 5.0.
        assertEquals("5.0", rating.get("star"));
    }

    @Test
    public void tramTapBeforeAFixSaysItIsOutOfTheAreaAndAfterAFixInsideAnswers() throws Exception {
        RouteActivity route = start(new Intent().putExtra("color", "g"));
        AppHost.until(() -> route.markerRealG.size() == 2);
        // Before any location fix the rider counts as outside the service area, so tapping a tram
        // brings up the error dialog instead of the route dialog.
        route.onMarkerClick(route.markerRealG.get(0));
        AppHost.until(() -> route.getSupportFragmentManager().findFragmentByTag("errorLocationDialog") != null);
        AlertDialog error = (AlertDialog) ((DialogFragment) route.getSupportFragmentManager().findFragmentByTag("errorLocationDialog")).getDialog();
        assertTrue(shadowOf(error).getMessage().toString().startsWith("ท่านไม่ได้อยู่ในพื้นที่ให้บริการรถราง"));

        // A fix at these coordinates counts as inside the area, so the same kind of tap now opens
        // the route dialog named after the tram.
        AppHost.moveTo(13.7931, 100.3215);
        Marker tram = route.markerRealG.get(0);
        route.onMarkerClick(tram);
        AppHost.until(() -> route.getSupportFragmentManager().findFragmentByTag("routeDialog") != null);
        Dialog dialog = ((DialogFragment) route.getSupportFragmentManager().findFragmentByTag("routeDialog")).getDialog();
        assertEquals(tram.getTitle(), ((TextView) dialog.findViewById(R.id.no)).getText().toString());
    }

    @Test
    public void errorStatusRepliesLeaveTheMapAsItWas() throws Exception {
        RouteActivity route = start(new Intent().putExtra("color", "g"));
        AppHost.until(() -> route.markerRealG.size() == 2);
        AppHost.failingApi(503);
        // Waits until at least one reply has actually failed, so the taps below meet the 503
        // replies.
        AppHost.until(() -> AppHost.failures.get() > 0);
        route.onMarkerClick(route.markerRealG.get(0));
        route.onMarkerClick(route.markerG.get(2));
        route.findViewById(R.id.blue).performClick();
        AppHost.allAnswered();
        // Every action meets an error reply: trams stay as they were, no blue line is drawn and no
        // route dialog opens.
        assertEquals(2, route.markerRealG.size());
        assertEquals(null, route.blueLine);
        assertEquals(null, route.getSupportFragmentManager().findFragmentByTag("routeDialog"));
    }

    @Test
    public void infoWindowsNameWhatIsTappedAndOpenWalkingDirections() throws Exception {
        RouteActivity route = start(new Intent().putExtra("color", "g"));
        AppHost.until(() -> route.markerRealG.size() == 2 && route.data.size() == 5);
        GoogleMap.InfoWindowAdapter adapter = AppHost.field(AppHost.field(route, "mMap"), "infoWindowAdapter");
        List<Marker> markers = AppHost.field(AppHost.field(route, "mMap"), "markers");

        // The auditorium marker is found by its title among all map markers.
        Marker auditorium = markers.stream().filter(m -> "หอประชุมใหญ่".equals(m.getTitle())).findFirst().get();
        assertEquals("หอประชุมใหญ่", title(adapter.getInfoContents(auditorium)));
        assertEquals(route.markerRealG.get(0).getTitle(), title(adapter.getInfoContents(route.markerRealG.get(0))));
        View station = adapter.getInfoContents(route.markerG.get(2));
        assertEquals("โรงอาหารกลาง", title(station));
        // The station's window marks the red line active and the blue line inactive for this stop.
        assertEquals(R.drawable.icon_3_red_active, shadowOf(((ImageView) station.findViewById(R.id.red_pin)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_2_blue, shadowOf(((ImageView) station.findViewById(R.id.blue_pin)).getDrawable()).getCreatedFromResId());

        route.onInfoWindowClick(auditorium);
        Intent directions = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Tapping a building's info window starts directions, with coordinates in four decimals
        // here.
        assertTrue(directions.getDataString().contains("daddr=13.7932,100.3222"));
    }

    private static String title(View window) {
        return ((TextView) window.findViewById(R.id.title)).getText().toString();
    }
}
