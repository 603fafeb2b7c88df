/*
 * Drives the location screens under Robolectric: the category grid, the building and facility
 * lists, their detail screens and the search results. Each test builds an activity, taps a view
 * and reads the intent Robolectric recorded for that tap, then often starts the next screen from
 * that intent with startFrom, so one test walks from list to detail to dialler. setUp starts
 * AppHost and switches to Thai before every test, and a test that checks English text sets it
 * itself. Calls go through pickAndDial, which always takes the newest alert dialog, so a test that
 * needs a fresh dialog resets the shadow dialogs first.
 */
package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Thai is set here because Lang is a shared instance and an earlier test may have left it
        // on English.
        Lang.getInstance().setLang("th");
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static int drawable(Activity activity, int id) {
        // Gives the resource id the image's drawable was loaded from, so a test can tell the Thai
        // icon from the English one by id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent clickAndGetStarted(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so each tap is
        // checked against the intent it caused and not an older one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T startFrom(Intent intent, Class<T> screen) {
        // Fails early if the tap started some other screen, then builds the expected screen with
        // the very intent the tap produced, so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void categoryTilesOpenTheirListsAndSearchOpensResults() {
        LocationCategoryActivity thai = Robolectric.buildActivity(LocationCategoryActivity.class).setup().get();
        assertEquals("ค้นหาอาคารและสถานที่", title(thai));
        Intent buildings = clickAndGetStarted(thai, thai.findViewById(R.id.builder));
        assertEquals(LocationActivity.class.getName(), buildings.getComponent().getClassName());
        assertEquals("ตึกและอาคารเรียน", buildings.getStringExtra("title"));
        // The tile order sets the id extra: index i sends i + 2, so food (index 0) sends 2 and
        // gate (index 5) sends 7, while the buildings tile opens LocationActivity instead.
        int[] tiles = {R.id.food, R.id.shop, R.id.bank, R.id.sport, R.id.hospital, R.id.gate};
        for (int i = 0; i < tiles.length; i++) {
            Intent facilities = clickAndGetStarted(thai, thai.findViewById(tiles[i]));
            assertEquals(FacilityActivity.class.getName(), facilities.getComponent().getClassName());
            assertEquals(i + 2, facilities.getIntExtra("id", 0));
        }
        assertEquals(R.drawable.icon_food, drawable(thai, R.id.food_img));

        // Only activities built after the switch pick up English, so a new category screen is
        // built rather than reusing the Thai one.
        Lang.getInstance().setLang("en");
        LocationCategoryActivity english = Robolectric.buildActivity(LocationCategoryActivity.class).setup().get();
        assertEquals("Search Location", title(english));
        assertEquals(R.drawable.icon_food_eng, drawable(english, R.id.food_img));
        assertEquals("Restaurant", clickAndGetStarted(english, english.findViewById(R.id.food)).getStringExtra("title"));
        ((SearchView) english.findViewById(R.id.search_view)).setQuery("canteen", true);
        // Submitting the query (true above) is what starts SearchActivity, carrying the typed text
        // as search_text.
        Intent search = shadowOf(english).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("canteen", search.getStringExtra("search_text"));
    }

    @Test
    public void buildingListFiltersAndOpensDetailOrLine() throws Exception {
        Lang.getInstance().setLang("en");
        LocationActivity list = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("id", 1).putExtra("title", "Buildings")).setup().get();
        assertEquals("Buildings", title(list));
        RecyclerView rows = list.findViewById(R.id.location_recyclerview);
        // Row counts are read only after this holds, so they never come from an adapter that is
        // not there yet.
        AppHost.until(() -> rows.getAdapter() != null);
        assertEquals(5, rows.getAdapter().getItemCount());

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("LIBRARY", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        View library = AppHost.row(rows, 0);
        assertEquals("Central Library", ((TextView) library.findViewById(R.id.title)).getText().toString());
        // Only the green pin shows for this building, and tapping it opens the route map with
        // colour g and the stop name in near.
        assertEquals(View.GONE, library.findViewById(R.id.red_pin).getVisibility());
        Intent line = clickAndGetStarted(list, library.findViewById(R.id.green_pin));
        assertEquals(RouteActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("g", line.getStringExtra("color"));
        assertEquals("Library", line.getStringExtra("near"));
        // Tapping the row itself, not a pin, opens the detail screen.
        Intent detail = clickAndGetStarted(list, library);
        assertEquals(LocationDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void buildingDetailShowsItsTextStopsCallAndDirections() throws Exception {
        LocationActivity list = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("id", 1).putExtra("title", "ตึกและอาคารเรียน")).setup().get();
        RecyclerView rows = list.findViewById(R.id.location_recyclerview);
        AppHost.until(() -> rows.getAdapter() != null);
        // Row 0 of building list id 1 becomes the detail screen, whose title and texts are checked
        // below.
        LocationDetailActivity detail = startFrom(clickAndGetStarted(list, AppHost.row(rows, 0)), LocationDetailActivity.class);
        assertEquals("หอประชุมใหญ่", title(detail));
        // Each line of the detail text ends with a newline, the last one included.
        assertEquals("จุคนได้ 2000 ที่นั่ง\nเปิด 08:00-20:00\nwww.example.org\n", ((TextView) detail.findViewById(R.id.builder_detail)).getText().toString());
        assertEquals("หน้าหอประชุม", ((TextView) detail.findViewById(R.id.green)).getText().toString());
        assertEquals("แดง", ((TextView) detail.findViewById(R.id.red)).getText().toString());
        assertEquals("b", clickAndGetStarted(detail, detail.findViewById(R.id.blue)).getStringExtra("color"));

        // With the permission granted up front, the call button goes straight to the number dialog
        // without a request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.builder_call).performClick();
        AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Index 1 picks the second number listed in the dialog.
        Intent dial = pickAndDial(detail, 1);
        assertEquals("tel:025550102", dial.getDataString());
        Intent directions = clickAndGetStarted(detail, detail.findViewById(R.id.builder_navigation));
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination is written with six decimals and the walking mode is asked for.
        assertTrue(directions.getDataString().contains("daddr=13.793200,100.322200&directionsmode=walking"));
    }

    /** Picks the number at index in the call dialog, then OK. */
    private static Intent pickAndDial(Activity activity, int index) {
        AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(numbers).clickOnItem(index);
        numbers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main thread by the OK click run before the started intent is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial;
    }

    @Test
    public void facilityListFiltersAndItsDetailCallsAndGuides() throws Exception {
        FacilityActivity list = Robolectric.buildActivity(FacilityActivity.class, new Intent().putExtra("id", 2).putExtra("title", "ร้านอาหาร")).setup().get();
        assertEquals("ร้านอาหาร", title(list));
        RecyclerView rows = list.findViewById(R.id.location_recyclerview);
        AppHost.until(() -> rows.getAdapter() != null);
        // Facility list id 2 has two rows, and the Thai query narrows them to one.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("เบเกอรี่", false);
        assertEquals(1, rows.getAdapter().getItemCount());

        FacilityDetailActivity detail = startFrom(clickAndGetStarted(list, AppHost.row(rows, 0)), FacilityDetailActivity.class);
        assertEquals("ร้านกาแฟ", title(detail));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.builder_call).performClick();
        AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("tel:025550112", pickAndDial(detail, 0).getDataString());
        assertTrue(clickAndGetStarted(detail, detail.findViewById(R.id.builder_navigation)).getDataString().contains("daddr=13.796100,100.323600"));
    }

    @Test
    public void contactStillDialsAfterARefusalAndAsksAgainAndTheCallTileStillAsks() throws Exception {
        LocationActivity buildings = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("id", 1).putExtra("title", "ตึกและอาคารเรียน")).setup().get();
        FacilityActivity facilities = Robolectric.buildActivity(FacilityActivity.class, new Intent().putExtra("id", 2).putExtra("title", "ร้านอาหาร")).setup().get();
        RecyclerView buildingRows = buildings.findViewById(R.id.location_recyclerview);
        RecyclerView facilityRows = facilities.findViewById(R.id.location_recyclerview);
        AppHost.until(() -> buildingRows.getAdapter() != null && facilityRows.getAdapter() != null);
        Activity[] details = {startFrom(clickAndGetStarted(buildings, AppHost.row(buildingRows, 0)), LocationDetailActivity.class),
                startFrom(clickAndGetStarted(facilities, AppHost.row(facilityRows, 0)), FacilityDetailActivity.class)};
        for (Activity detail : details) {
            // With the permission not held, the call tap starts a request screen; refusing it
            // still brings up the number dialog, and dialling still works.
            AppHost.answerPhoneRequest(clickAndGetStarted(detail, detail.findViewById(R.id.builder_call)), PackageManager.PERMISSION_DENIED);
            AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            pickAndDial(detail, 0);
            // Clears the shown dialogs so the next wait holds until a new dialog appears, not the
            // one already dismissed.
            ShadowAlertDialog.reset();
            // With the rationale flag on, the second tap must still start a request screen, which
            // this time is answered with a grant.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
            AppHost.answerPhoneRequest(clickAndGetStarted(detail, detail.findViewById(R.id.builder_call)), PackageManager.PERMISSION_GRANTED);
            AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            pickAndDial(detail, 0);
            // Taking the permission back makes the next loop pass start from the same refused
            // state.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
            ShadowAlertDialog.reset();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After both detail screens, the main call tile is checked to still start its own request
        // and dial.
        AppHost.answerPhoneRequest(clickAndGetStarted(main, main.findViewById(R.id.call)), PackageManager.PERMISSION_GRANTED);
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("tel:025550100", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchListsTheFacilitiesNamedLikeTheText() throws Exception {
        Lang.getInstance().setLang("en");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_text", "cOFFee")).setup().get();
        // The title keeps the query as typed, mixed case and all, while the match ignores case.
        assertEquals("cOFFee", title(search));
        RecyclerView rows = search.findViewById(R.id.location_recyclerview);
        AppHost.until(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Coffee Corner", ((TextView) AppHost.row(rows, 0).findViewById(R.id.title)).getText().toString());

        AppHost.failingApi(503);
        SearchActivity failed = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_text", "coffee")).setup().get();
        // After the 503 reply the search screen sets no adapter, so its list stays null.
        AppHost.allAnswered();
        assertEquals(null, ((RecyclerView) failed.findViewById(R.id.location_recyclerview)).getAdapter());
    }
}
