/*
 * Exercises the favourites screen, UserCollectionActivity, against favourites written through
 * ApiClient rather than through the UI. star and unstar add or remove entries, always with
 * coordinates 39.13 and 117.23, and block on an Answer until the call has answered. The screen is
 * then built and driven with synthetic touch drags, and awaitAnswer follows every load, waiting
 * for the load's progress dialog to close. The later tests follow a favourite out of the list,
 * either to MapFavouriteActivity and its place dialog, or back through SearchPoiActivity to
 * RoutePlanDemo, with activity results handed along by hand through receiveResult.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.CollectionPageInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.bean.CollectionPageChildInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.widget.pulltorefresh.PullToRefreshListView;

import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My favourites listed page by page, opened on the map, picked as a route end. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteListJobsTest {

    /**
     * Login is left to each test, so the first test can try the logged-out path before logging in.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** ButterKnife's click debouncer is re-enabled by a post; run it before the looper is reset. */
    @After
    public void tearDown() {
        AppTestSupport.idle();
    }

    /**
     * Logged out, the search screen's favourites button starts LoginActivity; after logIn the same
     * button on the same activity starts UserCollectionActivity, and so does the one on the
     * profile hub.
     */
    @Test
    public void theListOpensFromTheProfileHubAndTheSearchScreen() {
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class).setup().get();
        search.findViewById(R.id.tv_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        search.findViewById(R.id.tv_favorite).performClick();
        assertEquals(UserCollectionActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        UserInfoActivity hub = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        hub.findViewById(R.id.tv_favorite).performClick();
        assertEquals(UserCollectionActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With twelve favourites the first page holds 10, newest first. An upward pull loads more only
     * once the last row is selected: the second page brings the count to 12, ending with 地点1, and
     * a third pull returns an empty page and leaves 12. A downward pull from the top reloads only
     * the first page, giving 10 rows, and once every favourite has been removed it gives 0 rows
     * with the empty view shown.
     */
    @Test
    public void pullsPageTheListAndRefreshReplacesIt() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        // Added in order 1 to 12, so newest-first order puts 地点12 at row 0 and 地点1 at row 11.
        for (int i = 1; i <= 12; i++) {
            star(String.valueOf(i), "地点" + i, "");
        }
        UserCollectionActivity screen = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        PullToRefreshListView pull = screen.findViewById(R.id.plv_common_pulltofresh);
        ListView list = pull.getRefreshableView();
        awaitAnswer();
        assertEquals(10, list.getCount());
        assertEquals("地点12", ((CollectionPageChildInfo) list.getItemAtPosition(0)).getPositionName());

        // Each load shows a progress dialog, so the number of dialogs shown counts requests; it
        // must be unchanged after a drag that only scrolls.
        int requests = ShadowDialog.getShownDialogs().size();
        drag(pull, -300);   // not at the end yet: the list only scrolls
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        // Row 9 is the tenth and last row loaded, so selecting it puts the list at its end and the
        // next upward drag asks for page 2.
        list.setSelection(9);
        AppTestSupport.idle();
        drag(pull, -300);
        awaitAnswer();
        assertEquals(12, list.getCount());
        assertEquals("地点1", ((CollectionPageChildInfo) list.getItemAtPosition(11)).getPositionName());
        drag(pull, -300);   // the next page is empty: nothing is added twice
        awaitAnswer();
        assertEquals(12, list.getCount());

        // Back at the top, a downward drag is a refresh, which replaces the 12 rows with the first
        // page of 10.
        list.setSelection(0);
        AppTestSupport.idle();
        drag(pull, 300);
        awaitAnswer();
        assertEquals(10, list.getCount());
        for (int i = 1; i <= 12; i++) {
            unstar(String.valueOf(i));
        }
        drag(pull, 300);
        awaitAnswer();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    /**
     * An overwritten token makes the refresh fail with the 请先登录 toast while the single row stays.
     * Restoring the token and adding a second favourite then shows that the failed pull had ended,
     * because another refresh loads 2 rows.
     */
    @Test
    public void aFailedLoadKeepsTheListAndEndsThePull() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        star("1", "地点1", "");
        UserCollectionActivity screen = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        PullToRefreshListView pull = screen.findViewById(R.id.plv_common_pulltofresh);
        awaitAnswer();
        // The working token is kept so it can be restored after the failing refresh.
        String token = TianjinAccessibilityApplication.getInstance().getAccessToken();
        TianjinAccessibilityApplication.getInstance().saveAccessToken("expired");
        drag(pull, 300);
        awaitAnswer();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pull.getRefreshableView().getCount());

        TianjinAccessibilityApplication.getInstance().saveAccessToken(token);
        star("2", "地点2", "");
        drag(pull, 300);
        awaitAnswer();
        assertEquals(2, pull.getRefreshableView().getCount());
    }

    /**
     * A favourite with a picture opens MapFavouriteActivity, which shows a place dialog. The
     * dialog's buttons start the route plan with the favourite as its end, the nearby search and
     * an error report, and the expanded photo row opens the image viewer. The star starts as TRUE,
     * and clearing it removes the favourite on the server.
     */
    @Test
    public void aFavouriteOpensOnTheMapWithItsDialog() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        star("1001", "友谊路社区服务中心无障碍厕所", "WWC1201010001_1.jpg");
        UserCollectionActivity screen = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plv_common_pulltofresh)).getRefreshableView();
        // Waits for the row to be laid out, not just loaded, because the click goes to a child
        // view inside that row.
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.area_user_collection_item_item).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapFavouriteActivity.class.getName(), open.getComponent().getClassName());

        MapFavouriteActivity map = Robolectric.buildActivity(MapFavouriteActivity.class, open).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("友谊路社区服务中心无障碍厕所", ((TextView) dialog.findViewById(R.id.tv_poi_name)).getText().toString());
        View star = dialog.findViewById(R.id.btn_favorites);
        // The star's tag holds the favourite state once it is known: TRUE here because the place
        // was starred before the screen opened.
        AppTestSupport.waitUntil(() -> Boolean.TRUE.equals(star.getTag()));

        dialog.findViewById(R.id.view_poi_end).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        PoiInfo end = route.getParcelableExtra("end_poi");
        // 39.13 is the latitude passed to star; the route end carries it as a double, while the
        // report intent below carries it as the string "39.13".
        assertEquals(39.13, end.getLocation().latitude, 1e-9);
        dialog.findViewById(R.id.search_poi).performClick();
        assertEquals(MorePoiActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.ll_commit).performClick();
        Intent report = shadowOf(map).getNextStartedActivity();
        assertEquals(CommitErrorActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("39.13", report.getStringExtra("la"));
        assertEquals("117.23", report.getStringExtra("lo"));

        RecyclerView photos = dialog.findViewById(R.id.recycler_view);
        // The photo row is expanded first, and idle lets it lay out a child that can be clicked.
        dialog.findViewById(R.id.btn_expand).performClick();
        AppTestSupport.idle();
        photos.getChildAt(0).performClick();
        Intent viewer = shadowOf(map).getNextStartedActivity();
        assertEquals(ShowWZAPoiImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the picture name that star stored, as the tpmc field of its
        // WzaPoiInfo.
        assertEquals("WWC1201010001_1.jpg", ((WzaPoiInfo) viewer.getSerializableExtra("wzapoi")).getTpmc());

        star.performClick();
        AppTestSupport.waitUntil(() -> Boolean.FALSE.equals(star.getTag()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites().size());
    }

    /**
     * Logged out, the favourites button in route mode only shows a toast. Logged in, RoutePlanDemo
     * starts SearchPoiActivity for a result, and that starts UserCollectionActivity with
     * from_route_plan set. Picking a row finishes the list with RESULT_OK, and each result is fed
     * back up the chain until the end field shows 天塔.
     */
    @Test
    public void aFavouriteIsHandedBackAsTheEndOfARoute() {
        SearchPoiActivity loggedOut = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("from", "RoutePlan")).setup().get();
        loggedOut.findViewById(R.id.btn_favorites).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        star("uid-9", "天塔", "");
        RoutePlanDemo plan = Robolectric.buildActivity(RoutePlanDemo.class).setup().get();
        plan.findViewById(R.id.tv_end).performClick();
        IntentForResult toSearch = shadowOf(plan).getNextStartedActivityForResult();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, toSearch.intent).setup().get();
        search.findViewById(R.id.btn_favorites).performClick();
        IntentForResult toList = shadowOf(search).getNextStartedActivityForResult();
        assertTrue(toList.intent.getBooleanExtra("from_route_plan", false));

        UserCollectionActivity screen = Robolectric.buildActivity(UserCollectionActivity.class, toList.intent).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plv_common_pulltofresh)).getRefreshableView();
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.area_user_collection_item_item).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The three activities are built separately, so each result intent is passed up by hand
        // with receiveResult; the search screen finishes once it has received one.
        shadowOf(search).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(plan).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("天塔", ((TextView) plan.findViewById(R.id.tv_end)).getText().toString());
    }

    /** Waits for the list's request (its progress dialog closes) and the pull to end. */
    private static void awaitAnswer() {
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 200 ms of looper time after the dialog closes lets work posted after the answer run
        // before the test reads the list.
        AppTestSupport.idleFor(200);
    }

    /** A finger pulling the view by dy pixels (down if positive) from its middle. */
    private static void drag(View view, int dy) {
        // All events share the down time t. Ten moves at 10 ms steps spread dy evenly; for dy =
        // -300 they go to y - 30, y - 60 and so on up to y - 300, and the up event lands at t +
        // 110 on that last point.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Adds a favourite straight through ApiClient, with the fixed coordinates that the map test
     * reads back; await returns only after the call has answered, so a screen built afterwards
     * sees the new entry.
     */
    private static void star(String id, String name, String picture) {
        RequestAddFavorties request = new RequestAddFavorties();
        request.positionId = id;
        request.positionName = name;
        request.positionUrl = picture;
        request.latitude = 39.13;
        request.longitude = 117.23;
        Answer<ResponseBase> added = new Answer<>();
        ApiClient.addFavorites(request, added);
        added.await();
    }

    /**
     * Removes by the same id string that was given to star.
     */
    private static void unstar(String id) {
        Answer<ResponseBase> removed = new Answer<>();
        ApiClient.removeFavorites(id, removed);
        removed.await();
    }

    /**
     * Reads up to 50 favourites from page 1, which is enough for these tests to see whether any
     * remain.
     */
    private static java.util.List<CollectionPageChildInfo> favourites() {
        Answer<ResponseBase<CollectionPageInfo>> page = new Answer<>();
        ApiClient.favoritesList(new RequestPage(1, 50), page);
        page.await();
        return page.next.getData().records;
    }
}
