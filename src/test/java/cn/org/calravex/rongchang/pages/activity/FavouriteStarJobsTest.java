/*
 * Checks the star button on the place dialog that MainActivity shows after a voice-search result
 * is picked. openHeard drives the whole path: it builds the home, grants audio permission, starts
 * recognition, builds the SearchPoiActivity that was launched, optionally types another query,
 * clicks the row with the wanted name and hands the search result back to the home. The tests wait
 * on the star's tag as its state, and favourites reads the server's list to confirm what was
 * stored and under which id.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.CollectionPageInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.bean.CollectionPageChildInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Star and unstar a place from its dialog on the map home. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteStarJobsTest {

    /**
     * The home built by the latest openHeard call; each call replaces it with a new instance.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // KEY_MIANZE_STATUS is saved as true before any MainActivity is built.
        new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance())
                .saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
    }

    /** ButterKnife's click debouncer is re-enabled by a post; run it before the looper is reset. */
    @After
    public void tearDown() {
        AppTestSupport.idle();
    }

    /**
     * A plain search result is stored with its uid, tj-p16, as position id; a second click removes
     * it and the list ends empty.
     */
    @Test
    public void aSearchResultIsStarredUnderItsUidAndUnstarred() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        View star = openHeard(null, "天津站").findViewById(R.id.btn_favorites);
        AppTestSupport.waitUntil(() -> Boolean.FALSE.equals(star.getTag()));
        star.performClick();
        AppTestSupport.waitUntil(() -> Boolean.TRUE.equals(star.getTag()));
        assertEquals("添加收藏夹成功", ShadowToast.getTextOfLatestToast());
        CollectionPageChildInfo saved = favourites().get(0);
        assertEquals("tj-p16", saved.getPositionId());
        assertEquals("天津站", saved.getPositionName());

        star.performClick();
        AppTestSupport.waitUntil(() -> Boolean.FALSE.equals(star.getTag()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites().size());
    }

    /**
     * A facility found by typing 厕所 is stored under id 1001 with its picture and address. A new
     * home and dialog for the same facility show the star as TRUE, so the starred state outlives
     * the first activity.
     */
    @Test
    public void aFacilityIsStarredUnderItsGidAndShowsStarredWhenOpenedAgain() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        View star = openHeard("厕所", "友谊路社区服务中心无障碍厕所").findViewById(R.id.btn_favorites);
        AppTestSupport.waitUntil(() -> Boolean.FALSE.equals(star.getTag()));
        star.performClick();
        AppTestSupport.waitUntil(() -> Boolean.TRUE.equals(star.getTag()));
        CollectionPageChildInfo saved = favourites().get(0);
        assertEquals("1001", saved.getPositionId());
        assertEquals("WWC1201010001_1.jpg", saved.getPositionUrl());
        assertEquals("和平区友谊路32号", saved.getPositionAddress());

        View again = openHeard("厕所", "友谊路社区服务中心无障碍厕所").findViewById(R.id.btn_favorites);
        AppTestSupport.waitUntil(() -> Boolean.TRUE.equals(again.getTag()));
    }

    /**
     * Logged out, both kinds of star only show 请先登录, and ShadowToast.reset in between makes sure
     * the second toast comes from the facility's star. After 500 ms both tags are still null, so
     * no state was set.
     */
    @Test
    public void starringLoggedOutShowsTheMessage() {
        View placeStar = openHeard(null, "天津站").findViewById(R.id.btn_favorites);
        placeStar.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        View facilityStar = openHeard("厕所", "友谊路社区服务中心无障碍厕所").findViewById(R.id.btn_favorites);
        facilityStar.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleFor(500);
        assertNull(placeStar.getTag());
        assertNull(facilityStar.getTag());
    }

    /**
     * The favourite is removed through ApiClient without the dialog knowing, so the dialog's
     * unstar fails: the server's 该地点未收藏 text is shown and the tag stays TRUE.
     */
    @Test
    public void unstarringAPlaceRemovedElsewhereShowsTheServerMessageAndKeepsTheStar() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        View star = openHeard("厕所", "友谊路社区服务中心无障碍厕所").findViewById(R.id.btn_favorites);
        AppTestSupport.waitUntil(() -> Boolean.FALSE.equals(star.getTag()));
        star.performClick();
        AppTestSupport.waitUntil(() -> Boolean.TRUE.equals(star.getTag()));
        Answer<ResponseBase> removed = new Answer<>();
        ApiClient.removeFavorites("1001", removed);
        removed.await();

        star.performClick();
        AppTestSupport.waitUntil(() -> "该地点未收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.TRUE, star.getTag());
    }

    /**
     * Voice search from the map home: the search screen opens with the heard words ("天津站"), the
     * user may type others instead, and picks the row with the name; returns the home's dialog.
     */
    private Dialog openHeard(String typed, String name) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the mic button is tapped, and the media info provider
        // lets any MediaPlayer the home prepares find a data source under Robolectric.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main.findViewById(R.id.btn_start_asr).performClick();
        // Two seconds of looper time before the test looks for the search screen the home started.
        AppTestSupport.idleFor(2000);
        Intent heard = shadowOf(main).getNextStartedActivity();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, heard).setup().get();
        if (typed != null) {
            ((EditText) search.findViewById(R.id.et_search)).setText(typed);
        }
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rowNamed(rows, name) != null);
        rowNamed(rows, name).performClick();
        // The search screen's result goes back to the home by hand with the intent the search was
        // started with; idle then lets the home show the dialog that getLatestDialog returns.
        shadowOf(main).receiveResult(heard, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AppTestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View rowNamed(RecyclerView rows, String name) {
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView create its visible rows;
        // until then it may have no children to search.
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowName = rows.getChildAt(i).findViewById(R.id.tv_poi_name);
            if (name.equals(rowName.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Null while no row with the name is bound, which waitUntil keeps polling.
        return null;
    }

    /**
     * Up to 50 favourites from page 1; each test expects at most one.
     */
    private static List<CollectionPageChildInfo> favourites() {
        Answer<ResponseBase<CollectionPageInfo>> page = new Answer<>();
        ApiClient.favoritesList(new RequestPage(1, 50), page);
        page.await();
        return page.next.getData().records;
    }
}
