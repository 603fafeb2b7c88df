package com.brilavio.envgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void startsOnTheMainMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.until(() -> true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrilavioApplication);
        Spinner spinner = main.findViewById(R.id.spinner_lang);
        List<String> tiles = new ArrayList<>();
        for (int id : new int[]{R.id.route, R.id.bus, R.id.location, R.id.news, R.id.call, R.id.contact}) {
            ViewGroup tile = (ViewGroup) main.findViewById(id).getParent();
            tiles.add(((TextView) tile.getChildAt(1)).getText().toString());
        }
        System.out.println("Main screen: toolbar \"" + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle()
                + "\", language spinner [" + spinner.getItemAtPosition(0) + ", " + spinner.getItemAtPosition(1)
                + "] at " + spinner.getSelectedItem() + ", tiles " + tiles);
        assertEquals(6, tiles.size());
        assertEquals("ENG", spinner.getItemAtPosition(1));
    }
}
