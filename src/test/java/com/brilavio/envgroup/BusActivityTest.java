/*
 * Robolectric tests that run the bus map screen against the local transit API server. They cover
 * the station markers and their bus panel, the stops screen a bus opens, vehicle markers sliding
 * between polls, and the tap-to-rate flow. setUp points the app at the shared server, sets Thai
 * and grants location. tearDown takes the screen through pause, stop and destroy, so its polling
 * and location listener end before the next test. Most waits go through AppHost.until, which idles
 * the main looper while network calls finish.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transitapi.TransitApiServer;

@RunWith(RobolectricTestRunner.class)
public class BusActivityTest {
    private ActivityController<BusActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Lang.getInstance().setLang("th");
        AppHost.grantLocation();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private BusActivity start() {
        controller = Robolectric.buildActivity(BusActivity.class).setup();
        return controller.get();
    }

    @Test
    public void stationPanelListsItsBusesAndABusListsItsStops() throws Exception {
        BusActivity bus = start();
        // Waits for the counts the server's transit data gives: 11 station markers and 5 entries
        // in data.
        AppHost.until(() -> bus.markerStation.size() == 11 && bus.data.size() == 5);
        Marker gate3 = bus.markerStation.get(0);
        // Reads two private fields, icon and then its image, to check which drawable the first and
        // last stations use.
        assertEquals(R.drawable.pin_bus_1, (int) AppHost.field(AppHost.field(gate3, "icon"), "image"));
        assertEquals(R.drawable.pin_bus_5, (int) AppHost.field(AppHost.field(bus.markerStation.get(10), "icon"), "image"));

        // The route panel shows at once after the tap, but its bus list comes from a request, so
        // the test waits for two buses before opening the list.
        bus.onMarkerClick(gate3);
        TextView title = bus.findViewById(R.id.bus_station_route_text);
        assertEquals(View.VISIBLE, bus.findViewById(R.id.bus_station_route).getVisibility());
        assertEquals("ป้ายประตู 3", title.getText().toString());
        AppHost.until(() -> bus.busListDataArrayList.size() == 2);
        // This click expands the list and turns the arrow to ic_arrow_down. The same click at the
        // end of the test collapses it and removes the adapter.
        title.performClick();
        RecyclerView list = bus.findViewById(R.id.bus_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_arrow_down, shadowOf(((ImageView) bus.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());

        // row measures and lays out the list first, because a RecyclerView creates no view holders
        // until it has been laid out.
        TextView first = (TextView) AppHost.row(list, 0);
        assertTrue(first.getText().toString().startsWith("ทะเบียน BUS-5"));
        first.performClick();
        // Waits for the started screen instead of checking right after the click, so the test
        // holds whether BusListActivity starts at once or only after an answer.
        AppHost.until(() -> shadowOf(bus).peekNextStartedActivity() != null);
        Intent stops = shadowOf(bus).getNextStartedActivity();
        assertEquals(BusListActivity.class.getName(), stops.getComponent().getClassName());
        assertEquals(String.valueOf(bus.busListDataArrayList.get(0).getVehicle_id()), stops.getStringExtra("vehicle_id"));

        BusListActivity busList = Robolectric.buildActivity(BusListActivity.class, stops).setup().get();
        RecyclerView stopList = busList.findViewById(R.id.bus_list_recyclerview);
        AppHost.until(() -> stopList.getAdapter() != null);
        // At most one of the first three stops may carry the bus mark, and a second one fails the
        // inner assert. With none, current stays -1 and no holder is found below.
        int current = -1;
        for (int i = 0; i < 3; i++) {
            ImageView mark = AppHost.row(stopList, i).findViewById(R.id.image_bus);
            if (shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_bus_timeline) {
                assertEquals(-1, current);
                current = i;
            }
        }
        // Rebinds the marked holder to the next stop, (current + 1) % 3, so 2 wraps to 0. This
        // checks that the adapter resets the icon to ic_station on a reused view.
        RecyclerView.ViewHolder reused = stopList.findViewHolderForAdapterPosition(current);
        stopList.getAdapter().bindViewHolder(reused, (current + 1) % 3);
        assertEquals(R.drawable.ic_station, shadowOf(((ImageView) reused.itemView.findViewById(R.id.image_bus)).getDrawable()).getCreatedFromResId());

        title.performClick();
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void eachKnownBusSlidesFromItsLastPositionWhenANewBusComesFirst() throws Exception {
        // Takes the first bus off the first route in the server's live data, so the early polls
        // see six vehicles. The finally block puts it back so later tests see seven.
        List<TransitApiServer.Vehicle> route5 = AppHost.server.data.bus_routes.get(0).vehicles;
        TransitApiServer.Vehicle newBus = route5.remove(0);
        try {
            BusActivity bus = start();
            AppHost.until(() -> bus.last.size() == 6);
            // Keys each known bus's last position by vehicle number, which is also the title of
            // its marker.
            Map<String, LatLng> before = new HashMap<>();
            for (RealTimeInfo known : bus.last) {
                before.put(known.getVehicle_no(), new LatLng(Double.parseDouble(known.getLatitude()), Double.parseDouble(known.getLongitude())));
            }

            // Putting the bus back at the head shifts every known bus one place in the answer.
            // Each marker must still start from its own bus's last position, not the position of
            // whatever was at its index.
            route5.add(0, newBus);
            // Right after the markers are rebuilt, none has slid yet, so each stands exactly where
            // its bus was last reported.
            AppHost.until(() -> bus.markerReal.size() == 6);
            List<Marker> buses = new ArrayList<>(bus.markerReal);
            for (Marker marker : buses) {
                assertEquals(before.get(marker.getTitle()).latitude, marker.getPosition().latitude, 1e-9);
            }
            // Advancing the looper by DURATION takes every slide to t = 1, where the marker sits
            // at the position stored in its tag JSON.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MarkerAnimation.DURATION));
            for (Marker marker : buses) {
                RealTimeInfo now = new Gson().fromJson((String) marker.getTag(), RealTimeInfo.class);
                assertEquals(marker.getTitle(), now.getVehicle_no());
                assertEquals(Double.parseDouble(now.getLatitude()), marker.getPosition().latitude, 1e-7);
                assertEquals(Double.parseDouble(now.getLongitude()), marker.getPosition().longitude, 1e-7);
            }
            // A later poll adds the returned bus as a seventh marker.
            AppHost.until(() -> bus.markerReal.size() == 7);
        } finally {
            if (!route5.contains(newBus)) {
                route5.add(0, newBus);
            }
        }
    }

    @Test
    public void busTapAsksForTheUsersPositionThenShowsTheBusAndItsRating() throws Exception {
        BusActivity bus = start();
        // With no location reported yet, tapping a bus only toasts and opens errorLocationDialog.
        AppHost.until(() -> bus.markerReal.size() == 7);
        bus.onMarkerClick(bus.markerReal.get(0));
        assertEquals("กรุณา เปิด การเข้าถึงที่อยู่ของคุณก่อนใช้งาน", ShadowToast.getTextOfLatestToast());
        AppHost.until(() -> bus.getSupportFragmentManager().findFragmentByTag("errorLocationDialog") != null);
        AlertDialog error = (AlertDialog) ((DialogFragment) bus.getSupportFragmentManager().findFragmentByTag("errorLocationDialog")).getDialog();
        assertTrue(shadowOf(error).getMessage().toString().startsWith("ท่านไม่ได้อยู่ในพื้นที่"));

        // After the phone reports this position, the same tap opens routeDialog instead.
        AppHost.moveTo(13.7916, 100.3230);
        Marker tapped = bus.markerReal.get(0);
        bus.onMarkerClick(tapped);
        AppHost.until(() -> bus.getSupportFragmentManager().findFragmentByTag("routeDialog") != null);
        Dialog dialog = ((DialogFragment) bus.getSupportFragmentManager().findFragmentByTag("routeDialog")).getDialog();
        assertEquals("ข้อมูลรถบัส", ((TextView) dialog.findViewById(R.id.title_route_info)).getText().toString());
        assertEquals(tapped.getTitle(), ((TextView) dialog.findViewById(R.id.no)).getText().toString());

        RatingBar stars = dialog.findViewById(R.id.rating);
        // The test sets zero stars and expects the server to record "1.0", so the lowest rating
        // sent is one star.
        stars.setRating(0);
        // rated is the index the new rating will take in the server's list, so ratings from
        // earlier tests do not matter.
        int rated = AppHost.server.ratings.size();
        dialog.findViewById(R.id.confirm).performClick();
        AppHost.until(() -> bus.getSupportFragmentManager().findFragmentByTag("thankyouDialog") != null);
        assertEquals("1.0", AppHost.server.ratings.get(rated).get("star"));
        RealTimeInfo tappedBus = new Gson().fromJson((String) tapped.getTag(), RealTimeInfo.class);
        assertEquals(String.valueOf(tappedBus.getVehicle_id()), AppHost.server.ratings.get(rated).get("vehicle_id"));
        assertEquals(String.valueOf(tappedBus.getDriver_id()), AppHost.server.ratings.get(rated).get("driver_id"));
        AppHost.leaveAndComeBack(controller);

        // With every request now answered 503, the test waits for at least one failed poll, then
        // taps a bus. The seven markers already shown must survive the failed answers.
        AppHost.failingApi(503);
        AppHost.until(() -> AppHost.failures.get() > 0);
        bus.onMarkerClick(bus.markerReal.get(0));
        AppHost.allAnswered();
        assertEquals(7, bus.markerReal.size());
    }
}
