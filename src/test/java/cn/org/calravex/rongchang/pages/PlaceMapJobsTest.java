/*
 * Robolectric tests that open SearchActivity from an intent carrying either a "poiInfo" place or a
 * "wzaInfo" facility, then check the search bar text, the map centre and which dialog it shows.
 * The test server is started before each test and the main looper is idled after it. facility()
 * fetches a facility record from that server by its code, so the facility tests depend on the
 * server's data. searchAgain drives the round trip through SearchPoiNewActivity: the search bar
 * tap starts it, the test builds it with a key, taps the row with the wanted name, and
 * receiveResult hands its result back to the map.
 */
package cn.org.calravex.rongchang.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.SearchActivity;
import cn.org.calravex.rongchang.pages.activity.SearchPoiNewActivity;
import cn.org.calravex.rongchang.pages.activity.ShowWZAPoiImageActivity;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;
import cn.org.calravex.rongchang.widget.ZoomImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The place map a picked search result opens, and what it opens in turn. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMapJobsTest {

    /**
     * Runs before each test so that ApiClient calls from the screens and from facility() reach the
     * test server.
     */
    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * Drains pending main-looper work after each test, so that delayed tasks from one test do not
     * run during the next.
     */
    @After
    public void idle() {
        AppTestSupport.idle();
    }

    @Test
    public void aPlaceShowsOnItsMapWithThePlaceDialogAndNoStar() {
        PoiInfo library = new PoiInfo();
        library.setName("河东区图书馆");
        library.setLocation(new LatLng(39.139, 117.242));
        // The Baidu PoiInfo travels wrapped in the parcelable SearchPoiInfo; open() idles so the
        // dialog and the map status are set before the assertions run.
        SearchActivity map = open(new Intent().putExtra("poiInfo", new SearchPoiInfo(library)));

        assertEquals("河东区图书馆", text(map, R.id.et_search));
        // The map's target latitude must equal the place's 39.139 within 1e-9, which shows the map
        // was centred on the place.
        assertEquals(39.139, map.<MapView>findViewById(R.id.mapView).getMap().getMapStatus().target.latitude, 1e-9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("河东区图书馆", ((TextView) dialog.findViewById(R.id.tv_poi_name)).getText().toString());
        // A hidden favourites button is what tells the place dialog apart here.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_favorites).getVisibility());
    }

    @Test
    public void aFacilityShowsWithTheFacilityDialogAndItsPhotosFullScreen() {
        // The record comes from the server by its code, so its name and photos are the server's.
        WzaPoiInfo toilet = facility("WWC1201010001");
        SearchActivity map = open(new Intent().putExtra("wzaInfo", toilet));

        assertEquals("友谊路社区服务中心无障碍厕所", text(map, R.id.et_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPoiDialog);
        // Row 1 of the dialog's list is expected to start the photo viewer; ListRows binds the row
        // itself, so the dialog's list need not be laid out.
        ListRows.tap(dialog.findViewById(R.id.recycler_view), 1);

        // getNextStartedActivity consumes the queued intent, so the same intent is then reused to
        // build the viewer.
        Intent photos = shadowOf(map).getNextStartedActivity();
        assertEquals(ShowWZAPoiImageActivity.class.getName(), photos.getComponent().getClassName());
        ShowWZAPoiImageActivity viewer = Robolectric.buildActivity(ShowWZAPoiImageActivity.class, photos).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Two pages means two photos for this facility on the server.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0).findViewById(R.id.imgview) instanceof ZoomImageView);
    }

    @Test
    public void theSearchBarHandsANewPlaceOrFacilityBack() {
        SearchActivity map = open(new Intent().putExtra("wzaInfo", facility("WWC1201010001")));
        // Kept so the test can show that a new dialog replaces it after the new pick.
        Dialog first = ShadowDialog.getLatestDialog();

        SearchPoiNewActivity slim = searchAgain(map, "河东区人民医院", "河东区人民医院");
        assertEquals(Activity.RESULT_OK, shadowOf(slim).getResultCode());
        Intent picked = shadowOf(slim).getResultIntent();
        // The intent the search bar tap started is taken here; receiveResult needs it to route the
        // picked result back to the map.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals("河东区人民医院", text(map, R.id.et_search));
        Dialog placeDialog = ShadowDialog.getLatestDialog();
        // A different dialog that is not a CommonPoiDialog means the result was handled as a place
        // and not as a facility.
        assertTrue(placeDialog != first && !(placeDialog instanceof CommonPoiDialog));

        // A facility comes back as JSON and opens the facility dialog.
        slim = searchAgain(map, "无障碍厕所", "友谊路社区服务中心无障碍厕所");
        picked = shadowOf(slim).getResultIntent();
        // Coming back from the slim search, "wzaInfo" is a JSON string starting with "{". When the
        // map is opened directly, the same key holds the serializable object instead.
        assertTrue(picked.getStringExtra("wzaInfo").startsWith("{"));
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonPoiDialog);
        assertEquals("友谊路社区服务中心无障碍厕所", text(map, R.id.et_search));
    }

    /** Taps the search bar, searches the key in the slim search it opens and picks the name. */
    private SearchPoiNewActivity searchAgain(SearchActivity map, String key, String name) {
        // peekNextStartedActivity leaves the intent queued, so the caller can still take it with
        // getNextStartedActivity when it passes back the result.
        map.findViewById(R.id.et_search).performClick();
        Intent intent = shadowOf(map).peekNextStartedActivity();
        assertEquals(SearchPoiNewActivity.class.getName(), intent.getComponent().getClassName());
        // Adding searchName to the captured intent makes the slim search run this key as soon as
        // it is built.
        intent.putExtra("searchName", key);
        SearchPoiNewActivity slim = Robolectric.buildActivity(SearchPoiNewActivity.class, intent).setup().get();
        RecyclerView results = slim.findViewById(R.id.recycler_view);
        // The adapter stays null until the search answer arrives.
        AppTestSupport.waitUntil(() -> results.getAdapter() != null);
        // The row is chosen by its displayed name, so the name must appear in the list; otherwise
        // indexOf gives -1.
        ListRows.tap(results, ListRows.texts(results, R.id.tv_poi_name).indexOf(name));
        // Lets the slim search set its result before the caller reads it.
        AppTestSupport.idle();
        return slim;
    }

    private static SearchActivity open(Intent intent) {
        // setup() runs create, start and resume; the idle afterwards lets posted work, such as
        // showing the dialog, finish.
        SearchActivity map = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return map;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The facility as the server lists it. */
    static WzaPoiInfo facility(String wbm) {
        // Page 1 with a page size of 1 asks for only the first facility matching the code.
        RequestWZASearch request = new RequestWZASearch();
        request.wbm = wbm;
        request.page = 1;
        request.pagesize = 1;
        Answer<ResponseBase<ResponseSearchWzxPoiList>> answer = new Answer<>();
        ApiClient.wzaSearch(request, answer);
        // Blocks until the callback fires; next then holds the response, and get(0) throws if the
        // server listed nothing.
        answer.await();
        return answer.next.getData().lst.get(0);
    }
}
