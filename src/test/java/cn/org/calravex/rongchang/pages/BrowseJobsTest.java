/*
 * Walks the category browsing screens with Robolectric. It covers the tag shortcuts and "more"
 * button of SearchPoiActivity, the local place tags and server-loaded facility categories of
 * MorePoiActivity, the map and bottom sheet of BaiduPoiListActivity, the paged and filterable
 * facility list of WzaPoiListActivity, and AccessibilityListActivity. Each step reads the intent
 * the current screen started through shadowOf and builds the next screen from that intent. Work
 * that loads asynchronously is awaited with AppTestSupport.waitUntil or idle. Small helpers count
 * map overlays by their extra-info key, fetch the newest popup's content, find a view by its text,
 * and drag a finger across a view.
 */
package cn.org.calravex.rongchang.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehavior_v27;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.pages.activity.AccessibilityListActivity;
import cn.org.calravex.rongchang.pages.activity.BaiduPoiListActivity;
import cn.org.calravex.rongchang.pages.activity.MorePoiActivity;
import cn.org.calravex.rongchang.pages.activity.SearchActivity;
import cn.org.calravex.rongchang.pages.activity.SearchPoiActivity;
import cn.org.calravex.rongchang.pages.activity.WzaPoiListActivity;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.tts.client.SpeechSynthesizer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browse by category (place tags, facility categories), the map lists they open, the facility list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Every test needs the server for category lists, place searches and facility pages.
     */
    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * Runs AppTestSupport.idle after every test, so work queued by the last screen is processed
     * before the test ends.
     */
    @After
    public void idle() {
        AppTestSupport.idle();
    }

    @Test
    public void aRecommendationIsSpokenByItsLabelAndListsPlacesOfThatTag() {
        // Installs the synthesizer singleton in TtsManager, and with the language setting switched
        // on a shortcut tap is expected to be spoken. The spoken texts can then be read back from
        // that same singleton.
        TtsManager.getInstance().setSpeechSynthesizer(SpeechSynthesizer.getInstance());
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveBoolean(SharedPreferencesManager.KEY_CommonSetting_Language, true);
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get();
        search.findViewById(R.id.tv_public_transportation).performClick();
        // The label must be both the last text spoken and the tag_name extra of the started list,
        // so voice and search use one string.
        List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertEquals("公交车站", spoken.get(spoken.size() - 1));
        assertEquals("公交车站", shadowOf(search).getNextStartedActivity().getStringExtra("tag_name"));
    }

    @Test
    public void moreOffersPlaceTagsAndTheFacilityCategoriesOfTheServer() {
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get();
        search.findViewById(R.id.tv_more).performClick();
        MorePoiActivity more = Robolectric.buildActivity(MorePoiActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        // Place tags are laid out in the screen itself and open BaiduPoiListActivity right away,
        // carrying the tapped text as tag_name.
        withText(more.findViewById(R.id.ll_more), "公共厕所").performClick();
        Intent places = shadowOf(more).getNextStartedActivity();
        assertEquals(BaiduPoiListActivity.class.getName(), places.getComponent().getClassName());
        assertEquals("公共厕所", places.getStringExtra("tag_name"));

        // First run: nothing cached, the grid fills once the server answers.
        LinearLayout categories = more.findViewById(R.id.root_view_wza);
        // Facility categories arrive from the server, so the tap has to wait until the container
        // has children.
        AppTestSupport.waitUntil(() -> categories.getChildCount() > 0);
        withText(categories, "无障碍厕所").performClick();
        Intent facilities = shadowOf(more).getNextStartedActivity();
        assertEquals(WzaPoiListActivity.class.getName(), facilities.getComponent().getClassName());
        // The facility list receives the category code in search_key, not the category's display
        // name.
        assertEquals("WWC", facilities.getStringExtra("search_key"));
    }

    @Test
    public void placesOfATagNearMeShowOnTheMapAndInTheSheet() {
        BaiduPoiListActivity list = Robolectric.buildActivity(BaiduPoiListActivity.class,
                new Intent().putExtra("tag_name", "公共厕所")).setup().get();
        // Lets the nearby search for the tag finish before the rows and markers are read.
        AppTestSupport.idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Compares against an ordered list, so the rows must come in this exact order.
        assertEquals(List.of("十一经路无障碍厕所", "大直沽公共厕所"), ListRows.texts(rows, R.id.tv_poi_name));
        // Each place gets its own overlay tagged with "poiInfo" in its extra info, so two rows
        // mean two markers.
        assertEquals(2, markers(list, "poiInfo"));
        assertEquals(BottomSheetBehavior_v27.STATE_COLLAPSED, BottomSheetBehavior_v27.from(list.findViewById(R.id.fl_content)).getState());

        // Position 1 is the second row, so the started SearchActivity must carry that place in its
        // poiInfo extra.
        ListRows.tap(rows, 1);
        Intent place = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("大直沽公共厕所", ((SearchPoiInfo) place.getParcelableExtra("poiInfo")).poiInfo.getName());

        // A tap on the first place's marker shows that place's dialog.
        MapView map = list.findViewById(R.id.mapView);
        // Takes the first overlay that has extra info and expects it to be a Marker and to belong
        // to the first place. The dialog assertion below depends on that order.
        Marker marker = (Marker) map.getMap().getOverlays().stream().filter(o -> o.getExtraInfo() != null).findFirst().get();
        // Converts the marker's map position to screen pixels so touch events can be aimed at it.
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // Touches 5 pixels above the projected point so the tap lands on the drawn icon. Down and
        // up 50 ms apart at the same spot make a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        assertEquals("十一经路无障碍厕所", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_poi_name)).getText().toString());
    }

    @Test
    public void aWiderRadiusFindsPlacesFartherAway() {
        BaiduPoiListActivity list = Robolectric.buildActivity(BaiduPoiListActivity.class,
                new Intent().putExtra("tag_name", "火车站")).setup().get();
        AppTestSupport.idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // At the default radius no railway station is near enough, so the sheet starts out empty.
        assertEquals(List.of(), ListRows.texts(rows, R.id.tv_poi_name));

        list.findViewById(R.id.view_sort_distance).performClick();
        // Choosing the 2000 option in the distance popup widens the search, and the list reloads
        // with the farther station.
        popup(list).findViewById(R.id.radio_distance_2000).performClick();
        AppTestSupport.idle();
        assertEquals(List.of("天津站"), ListRows.texts(rows, R.id.tv_poi_name));
    }

    @Test
    public void facilitiesPageByDistrictAndCategoryAndOpenOnTheirMap() {
        WzaPoiListActivity list = Robolectric.buildActivity(WzaPoiListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null);
        // The first page holds 20 facilities, and each one also has a marker tagged "wza_poi".
        assertEquals(20, ListRows.texts(rows, R.id.tv_name).size());
        assertEquals(20, markers(list, "wza_poi"));

        // Scrolling to the end of the sheet expands it and loads the next page.
        drag(rows, 6000);
        // After dragging to the end, the list grows to 39 rows, meaning a second page was appended
        // to the first.
        AppTestSupport.waitUntil(() -> ListRows.texts(rows, R.id.tv_name).size() == 39);
        // The sort bar only shows once the sheet has expanded.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_sort).getVisibility());

        list.findViewById(R.id.view_sort_distance).performClick();
        // Position 1 of the district popup is expected to be the district checked below. Picking
        // it reloads the list with only that district's facilities.
        ListRows.tap(popup(list).findViewById(R.id.recycler_view), 1);
        AppTestSupport.waitUntil(() -> ListRows.texts(rows, R.id.tv_name).size() < 20);
        // Each row's district text must end with the chosen district, and the name of the active
        // filter shows in tv_xzqh_name.
        for (String place : ListRows.texts(rows, R.id.tv_distance_xzqh)) {
            assertTrue(place, place.endsWith("和平区"));
        }
        assertEquals("和平区", ((TextView) list.findViewById(R.id.tv_xzqh_name)).getText().toString());

        // Categories load asynchronously, so the filter popup is reopened on every poll until its
        // category container has children. This also leaves the newest popup open for the tap that
        // follows.
        AppTestSupport.waitUntil(() -> {
            list.findViewById(R.id.tv_wza_filter).performClick();
            return ((ViewGroup) popup(list).findViewById(R.id.root_view_wza)).getChildCount() > 0;
        });
        withText(popup(list).findViewById(R.id.root_view_wza), "无障碍厕所").performClick();
        AppTestSupport.waitUntil(() -> ListRows.texts(rows, R.id.tv_name).size() == 1);
        assertEquals("友谊路社区服务中心无障碍厕所", ListRows.texts(rows, R.id.tv_name).get(0));

        ListRows.tap(rows, 0);
        Intent facility = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), facility.getComponent().getClassName());
        // Facilities reach SearchActivity under the wzaInfo extra, while places from a tag search
        // use poiInfo.
        assertTrue(facility.hasExtra("wzaInfo"));
    }

    /** Nothing in the app opens this list; a tapped facility goes to the map home. */
    @Test
    public void aTappedFacilityShowsOnTheMapHomeAndTheListsClose() {
        // MainActivity has to exist first, because the tapped facility is shown on the map home as
        // a CommonPoiDialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get();
        AccessibilityListActivity list = Robolectric.buildActivity(AccessibilityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(20, rows.getAdapter().getItemCount());

        ListRows.tap(rows, 0);
        AppTestSupport.idle();
        // Both the list and the search screen close, so the user lands back on the map home.
        assertTrue(list.isFinishing() && search.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPoiDialog);
        assertEquals("友谊路社区服务中心无障碍厕所", ((TextView) dialog.findViewById(R.id.tv_poi_name)).getText().toString());
    }

    private static int markers(Activity activity, String key) {
        int n = 0;
        for (Overlay overlay : activity.<MapView>findViewById(R.id.mapView).getMap().getOverlays()) {
            // Overlays with no extra info count as 0, so a map without tagged overlays yields 0.
            n += overlay.getExtraInfo() != null && overlay.getExtraInfo().containsKey(key) ? 1 : 0;
        }
        return n;
    }

    private static View popup(Activity activity) {
        // Returns the content of the newest popup window of the application. It must be called
        // after the popup has opened, or it returns an older popup or none at all.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first text view under root showing the text. */
    private static View withText(View root, String text) {
        // contentEquals compares the character content of any CharSequence, so styled text with
        // the same characters still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first and children are visited in index order; it returns null when
        // no view matches or when root is a childless non-text view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger moving up the list by dy pixels, then resting before it lifts. */
    private static void drag(View list, int dy) {
        // Starts at the centre of the view and makes 20 moves, 10 ms apart, each dy/20 farther up.
        // For dy 6000 that is 300 px per step, ending 6000 px above the start at t+200.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - dy * i / 20f, 0));
        }
        // The finger lifts at t+1000, 800 ms after the last move, so the speed at release is about
        // zero and the list does not fling. idleFor(1000) then lets the scroll and any page load
        // settle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - dy, 0));
        AppTestSupport.idleFor(1000);
    }
}
