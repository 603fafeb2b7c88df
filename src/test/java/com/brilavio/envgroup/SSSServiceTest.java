/*
 * Starts SSSService with a colour while a RouteActivity is running, and checks that about three
 * seconds later it broadcasts that colour under the action string_info, with a RealTimeReceiver as
 * the first receiver for it.
 */
package com.brilavio.envgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSSServiceTest {

    @Test
    public void broadcastsTheColourToTheRouteMapAboutThreeSecondsLater() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AppHost.grantLocation();
        ActivityController<RouteActivity> route = Robolectric.buildActivity(RouteActivity.class).setup();

        Intent start = new Intent(app, SSSService.class).putExtra("color", "green");
        long started = System.currentTimeMillis();
        Robolectric.buildService(SSSService.class, start).create().startCommand(0, 1);
        AppHost.until(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        // Rounds the elapsed wall-clock milliseconds to whole seconds, so any wait from 2500 to
        // 3499 ms passes: 2600 + 500 = 3100, which divides to 3.
        assertEquals(3, (System.currentTimeMillis() - started + 500) / 1000);

        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("string_info", broadcast.getAction());
        assertEquals("green", broadcast.getStringExtra("color"));
        List<?> receivers = shadowOf(app).getReceiversForIntent(broadcast);
        assertEquals("RealTimeReceiver", receivers.get(0).getClass().getSimpleName());
        route.pause().stop().destroy();
    }
}
