/*
 * Robolectric tests of SearchPoiActivity in search mode. Before each test, the activity is built
 * with isSearch set to true, and its search box, result list and history list are kept in fields.
 * type() sets the box text and waits until the results adapter object changes, because each answer
 * installs a new adapter. The row names and distances are then read through ListRows.
 * assertNearestFirst converts the "米" and "公里" distance texts to metres and checks that they never
 * decrease down the list. The test server started before each test supplies the places and
 * facilities that the assertions name.
 */
package cn.org.calravex.rongchang.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.pages.activity.SearchActivity;
import cn.org.calravex.rongchang.pages.activity.SearchPoiActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen opened from the map home's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Set in openSearch before each test and shared by the helpers.
     */
    private SearchPoiActivity search;
    private EditText box;
    private RecyclerView results;
    private RecyclerView history;

    @Before
    public void openSearch() {
        AppTestSupport.startServer();
        // isSearch true is the extra that the map home's search box sends, as the first test
        // checks.
        search = Robolectric.buildActivity(SearchPoiActivity.class, new Intent().putExtra("isSearch", true)).setup().get();
        box = search.findViewById(R.id.et_search);
        results = search.findViewById(R.id.recycler_view);
        history = search.findViewById(R.id.recycler_view_history);
    }

    /** Lets ButterKnife's debounced clicks be enabled again before the looper is reset. */
    @After
    public void idle() {
        AppTestSupport.idle();
    }

    @Test
    public void theMapHomeSearchBoxOpensTheSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        // Drops intents the main screen may have started during setup, so the next started
        // activity is the one from the search box.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_search_poi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPoiActivity.class.getName(), intent.getComponent().getClassName());
        // The default is false, so true proves that the extra was set.
        assertTrue(intent.getBooleanExtra("isSearch", false));
    }

    @Test
    public void aFacilityKeywordMergesPlacesAndFacilitiesNearestFirst() {
        List<String> names = type("厕所");
        assertTrue(names.contains("十一经路无障碍厕所"));
        assertTrue(names.contains("友谊路社区服务中心无障碍厕所"));
        // The failure message says only toilets belong here: an entrance, a facility of another
        // category, must not be merged for the toilet keyword.
        assertFalse("toilets only", names.contains("天塔湖公园无障碍出入口"));
        assertNearestFirst();
    }

    @Test
    public void everyFacilityCategoryMergesForTheGeneralKeywordButNoneForOthers() {
        // The general keyword merges facilities of every category, including entrances.
        assertTrue(type("无障碍").contains("天塔湖公园无障碍出入口"));
        List<String> banks = type("银行");
        // Exactly two rows for "银行" shows that no facility rows were merged for an ordinary
        // keyword.
        assertEquals(2, banks.size());
        assertTrue(banks.contains("中国银行(十一经路支行)"));
    }

    @Test
    public void searchingTheSameKeywordAgainDoesNotRepeatResults() {
        int first = type("无障碍厕所").size();
        // A second search with the same key must not add to the rows of the first.
        assertEquals(first, type("无障碍厕所").size());
    }

    @Test
    public void theRadiusPopupSearchesNearbyOnly() {
        type("银行");
        search.findViewById(R.id.tv_sort_distance).performClick();
        // The radius choices live in a popup window, which is read from the application's shadow.
        PopupWindow popup = shadowOf(search.getApplication()).getLatestPopupWindow();
        // The adapter is kept so the wait below ends only once the nearby search installs a new
        // one.
        RecyclerView.Adapter before = results.getAdapter();
        popup.getContentView().findViewById(R.id.tv_500m).performClick();
        AppTestSupport.waitUntil(() -> results.getAdapter() != before);
        // Within the 500 m choice, only this one bank remains.
        assertEquals(List.of("中国银行(十一经路支行)"), ListRows.texts(results, R.id.tv_poi_name));
        assertNearestFirst();
    }

    @Test
    public void historyKeepsKeysAndPicksShowsOnAnEmptyBoxAndClears() {
        box.setText("河东区图书馆");
        // Enter submits the key, which also records it as a history entry.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTestSupport.idle();
        // Picking the first result records the pick in history as a second entry.
        ListRows.tap(results, 0);
        // Emptying the box hides the results and shows the history list instead.
        search.findViewById(R.id.iv_clear).performClick();

        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(List.of("河东区图书馆", "河东区图书馆"), ListRows.texts(history, R.id.tv_poi_name));
        // Newest first: the pick (with its address) above the key typed.
        assertEquals(View.VISIBLE, ListRows.row(history, 0).findViewById(R.id.tv_poi_addr).getVisibility());
        // The typed key has no address, so its address view is hidden.
        assertEquals(View.GONE, ListRows.row(history, 1).findViewById(R.id.tv_poi_addr).getVisibility());

        // A key alone searches again; the footer clears everything.
        ListRows.tap(history, 1);
        // Tapping a key entry puts the key back in the box.
        assertEquals("河东区图书馆", box.getText().toString());

        // Kept in the database for the next search; cleared there from the footer.
        SearchPoiActivity next = Robolectric.buildActivity(SearchPoiActivity.class).setup().get();
        // A new activity built without isSearch reads the history kept in the database.
        RecyclerView kept = next.findViewById(R.id.recycler_view_history);
        // Three items: the two entries plus the footer at position 2.
        assertEquals(3, kept.getAdapter().getItemCount());
        ListRows.tap(kept, 2);
        // Tapping the footer clears the entries, leaving a single item.
        assertEquals(1, kept.getAdapter().getItemCount());
    }

    @Test
    public void aPickedPlaceOrFacilityOpensItsPlaceMap() {
        type("厕所");
        // In this list, row 0 is a place and row 1 is a facility.
        ListRows.tap(results, 0);
        Intent place = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), place.getComponent().getClassName());
        // A place is passed on as the parcelable SearchPoiInfo.
        SearchPoiInfo info = place.getParcelableExtra("poiInfo");
        assertEquals("十一经路无障碍厕所", info.poiInfo.getName());

        ListRows.tap(results, 1);
        Intent facility = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), facility.getComponent().getClassName());
        // A facility is passed on as a serializable "wzaInfo" extra.
        assertNotNull(facility.getSerializableExtra("wzaInfo"));
    }

    /** Types the key and waits for the list the answers make. */
    private List<String> type(String key) {
        // The wait below needs a new adapter; waiting only for a non-null adapter would pass at
        // once after the first search.
        RecyclerView.Adapter before = results.getAdapter();
        box.setText(key);
        AppTestSupport.waitUntil(() -> results.getAdapter() != before);
        return ListRows.texts(results, R.id.tv_poi_name);
    }

    private void assertNearestFirst() {
        // The view_go rows hold the distance text; "81米" and "1.2公里", for example, become 81 and
        // 1200 metres.
        List<String> distances = ListRows.texts(results, R.id.view_go);
        for (int i = 1; i < distances.size(); i++) {
            // Each neighbouring pair must be in order; on failure, the message lists every
            // distance.
            assertTrue(distances.toString(), ListRows.metres(distances.get(i - 1)) <= ListRows.metres(distances.get(i)));
        }
    }
}
