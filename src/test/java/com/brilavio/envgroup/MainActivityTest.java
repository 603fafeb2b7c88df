/*
 * Checks the main menu under Robolectric: its tiles and the screens they start, the language
 * spinner and how the choice is stored, the toolbar titles of each screen in both languages, and
 * the call tile's permission-then-dial flow. setUp only starts AppHost, so tests that depend on a
 * language set it themselves or change it through the spinner. The language tests rely on Lang
 * being one shared instance read by every activity built afterwards.
 */
package com.brilavio.envgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.android.controller.ActivityController;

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
        // A condition that holds at once, used here only to let pending start-up work run before
        // the views are read.
        AppHost.until(() -> true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrilavioApplication);
        Spinner spinner = main.findViewById(R.id.spinner_lang);
        List<String> tiles = new ArrayList<>();
        for (int id : new int[]{R.id.route, R.id.bus, R.id.location, R.id.news, R.id.call, R.id.contact}) {
            // Each tile's label is the second child of the view's parent, so the label is read
            // from there rather than from the clickable view.
            ViewGroup tile = (ViewGroup) main.findViewById(id).getParent();
            tiles.add(((TextView) tile.getChildAt(1)).getText().toString());
        }
        // The printed line is a record of the screen for the test log; only the two asserts below
        // can fail the test.
        System.out.println("Main screen: toolbar \"" + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle()
                + "\", language spinner [" + spinner.getItemAtPosition(0) + ", " + spinner.getItemAtPosition(1)
                + "] at " + spinner.getSelectedItem() + ", tiles " + tiles);
        assertEquals(6, tiles.size());
        assertEquals("ENG", spinner.getItemAtPosition(1));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The call tile is left out because it asks for the phone permission before dialling,
        // which callTileAsksForThePhoneThenDials covers.
        Class<?>[] screens = {RouteActivity.class, BusActivity.class, LocationCategoryActivity.class, NewsActivity.class, ContactActivity.class};
        int[] tiles = {R.id.route, R.id.bus, R.id.location, R.id.news, R.id.contact};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void languageChoiceIsKeptForTheNextStartAndTitlesFollowIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.until(() -> true);
        ((Spinner) main.findViewById(R.id.spinner_lang)).setSelection(1);
        AppHost.until(() -> Lang.getInstance().getLang().equals("en"));
        // Choosing English stores position 1 under lang in the LangSetting preferences.
        assertEquals(1, main.getSharedPreferences("LangSetting", Context.MODE_PRIVATE).getInt("lang", 0));
        assertEquals("News", title(Robolectric.buildActivity(NewsActivity.class).setup().get()));

        // Setting Thai only in memory, then starting a new menu, shows that the stored choice
        // wins: Lang goes back to English and the spinner shows ENG.
        Lang.getInstance().setLang("th");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.until(() -> Lang.getInstance().getLang().equals("en"));
        assertEquals("ENG", ((Spinner) again.findViewById(R.id.spinner_lang)).getSelectedItem());

        ((Spinner) again.findViewById(R.id.spinner_lang)).setSelection(0);
        AppHost.until(() -> Lang.getInstance().getLang().equals("th"));
        assertEquals("ข่าวสาร", title(Robolectric.buildActivity(NewsActivity.class).setup().get()));
    }

    @Test
    public void everyScreenIsTitledInTheChosenLanguage() throws Exception {
        AppHost.grantLocation();
        Class<?>[] screens = {RouteActivity.class, BusActivity.class, BusListActivity.class, LocationCategoryActivity.class, ContactActivity.class, NewsActivity.class};
        // Bus route and bus list share one title, in each language.
        String[] thai = {"เส้นทางรถราง", "เส้นทางรถบัส", "เส้นทางรถบัส", "ค้นหาอาคารและสถานที่", "ร้องเรียน", "ข่าวสาร"};
        String[] english = {"Tram Route", "Bus Route", "Bus Route", "Search Location", "Feedback", "News"};
        for (String lang : new String[]{"th", "en"}) {
            Lang.getInstance().setLang(lang);
            for (int i = 0; i < screens.length; i++) {
                // Each screen is built in the language just set and destroyed after its title is
                // read, so no screen outlives its check.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
                assertEquals(lang.equals("th") ? thai[i] : english[i], title(screen.get()));
                screen.pause().stop().destroy();
            }
        }
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void callTileAsksForThePhoneThenDials() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.call).performClick();
        // The tap first starts the permission request; granting it here lets the menu go on and
        // start the dialler.
        AppHost.answerPhoneRequest(shadowOf(main).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:025550100", dial.getDataString());
    }
}
