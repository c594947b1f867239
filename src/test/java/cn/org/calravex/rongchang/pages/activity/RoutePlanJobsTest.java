/*
 * Robolectric tests of RoutePlanDemo, which plans drive, transit, walk and taxi trips. The start
 * and end come from "start_poi"/"end_poi" extras or from the search screen. pick relays the search
 * screen's result back by hand. The field plan holds the screen built by open or openTo, and every
 * helper that reads a view uses it, so one of those must run first. Navigation tests build the
 * guide screen from the started intent. They check spoken prompts through the SpeechSynthesizer
 * instance that setUp installs in TtsManager.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.tts.client.SpeechSynthesizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Route planning from RoutePlanDemo: drive, transit, walk, taxi, and the navigation it starts. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanJobsTest {

    /**
     * Null until open runs. text, pick, firstStep and the checks on plan all read it.
     */
    private RoutePlanDemo plan;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The navigation tests read getSpokenTexts from this same instance to check what guidance
        // said.
        TtsManager.getInstance().setSpeechSynthesizer(SpeechSynthesizer.getInstance());
    }

    private void open(Intent intent) {
        plan = Robolectric.buildActivity(RoutePlanDemo.class, intent).setup().get();
        // Idling lets the route requests started during setup finish before the test reads the
        // screen.
        AppTestSupport.idle();
    }

    /** Opens a plan to the end, as the list "go" buttons do. */
    private void openTo(String name, double lat, double lng) {
        PoiInfo end = new PoiInfo();
        end.setName(name);
        end.setLocation(new LatLng(lat, lng));
        open(new Intent().putExtra("end_poi", end));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by an idle, so any planning it triggers is finished before the
        // next check.
        AppTestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) plan.findViewById(id)).getText().toString();
    }

    /** Taps the start or end box and picks the place in the row the search screen finds for the key. */
    private Intent pick(int box, String key, int position) {
        // The box tap starts SearchPoiActivity with from = "RoutePlan". Typing the key fills the
        // search list, and tapping a row sets the search screen's result.
        click(plan, box);
        Intent toSearch = shadowOf(plan).getNextStartedActivity();
        assertEquals(SearchPoiActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("RoutePlan", toSearch.getStringExtra("from"));
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, position).performClick();
        // Robolectric does not pass results between activities built separately. The search result
        // is therefore delivered to plan by hand, together with the intent that asked for it.
        shadowOf(plan).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AppTestSupport.idle();
        return toSearch;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out in a fixed box creates the rows as children without scrolling,
        // so child index equals adapter position.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Reads the text of the first step in the steps list, which shows the route currently
     * selected.
     */
    private String firstStep() {
        return ((TextView) row(plan.findViewById(R.id.rv), 0).findViewById(R.id.item_driving_tv)).getText().toString();
    }

    private List<Overlay> overlays(Activity activity, int mapId) {
        return ((MapView) activity.findViewById(mapId)).getMap().getOverlays();
    }

    @Test
    public void drivesFromMyLocationToAnEndPickedInSearchWithTabsAndPreference() {
        open(new Intent());
        // Picking the end sends no "isStart" extra. Picking the start, in the next test, sends it
        // as true.
        assertFalse(pick(R.id.tv_end, "东兴路", 0).hasExtra("isStart"));

        assertEquals("我的位置", text(R.id.tv_start));
        assertEquals("东兴路(地铁站)", text(R.id.tv_end));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.view_route1).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.view_route2).getVisibility());
        // The first drive route is 3.1 km and takes 06 minutes, in two steps. The second route tab
        // starts in a different direction.
        assertEquals("3.1公里", text(R.id.tv_path_length1));
        assertEquals("06分钟", text(R.id.tv_path_time1));
        assertEquals(2, ((RecyclerView) plan.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(firstStep().startsWith("从起点向南行驶"));
        click(plan, R.id.view_route2);
        assertTrue(firstStep().startsWith("从起点向东行驶"));
        assertFalse(overlays(plan, R.id.map).isEmpty());

        click(plan, R.id.btn_route_option);
        Dialog preference = ShadowDialog.getLatestDialog();
        assertTrue(preference.isShowing());
        // Checking congestion avoidance closes the dialog and shows the policy label. In this data
        // the route length stays 3.1 km.
        preference.findViewById(R.id.cb_congestion).performClick();
        AppTestSupport.idle();
        assertFalse(preference.isShowing());
        assertEquals("躲避拥堵", text(R.id.view_driving_Policy));
        assertEquals("3.1公里", text(R.id.tv_path_length1));

        // With the current mode unchecked, none is left: a swap then searches nothing and the screen stays.
        click(plan, R.id.drive);
        click(plan, R.id.btn_change);
        assertEquals("东兴路(地铁站)", text(R.id.tv_start));
        assertFalse(plan.isFinishing());
    }

    @Test
    public void startPickedInSearchAndSwappedWithTheEnd() {
        open(new Intent());
        // With no end set, a swap leaves the start as the "输入起点" prompt and "我的位置" as the end, and
        // the route panel is hidden.
        click(plan, R.id.btn_change);
        assertEquals("输入起点", text(R.id.tv_start));
        assertEquals("我的位置", text(R.id.tv_end));
        assertEquals(View.GONE, plan.findViewById(R.id.view_root_route).getVisibility());

        assertTrue(pick(R.id.tv_start, "大直沽中学", 0).getBooleanExtra("isStart", false));
        assertEquals("大直沽中学", text(R.id.tv_start));
        assertTrue(firstStep().startsWith("从起点向北行驶"));

        // After the swap, the route is planned in reverse, so its first step heads the other way.
        click(plan, R.id.btn_change);
        assertEquals("我的位置", text(R.id.tv_start));
        assertEquals("大直沽中学", text(R.id.tv_end));
        assertTrue(firstStep().startsWith("从起点向南行驶"));
    }

    @Test
    public void aFacilityPickedInSearchIsPlannedTo() {
        open(new Intent());
        // In the search results for "厕所", row 1 is a facility, and it can be planned to like any
        // place.
        pick(R.id.tv_end, "厕所", 1);
        assertEquals("友谊路社区服务中心无障碍厕所", text(R.id.tv_end));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.view_route1).getVisibility());
    }

    @Test
    public void transitListOpensThePlanOnTheMapWithItsSteps() {
        PoiInfo stop = new PoiInfo();
        stop.setName("六纬路");
        stop.setLocation(new LatLng(39.1362, 117.2352));
        PoiInfo end = new PoiInfo();
        end.setName("东兴路");
        end.setLocation(new LatLng(39.12, 117.252));
        open(new Intent().putExtra("start_poi", stop).putExtra("end_poi", end));
        // Transit lists two bus plans. Each row summarises the stops, the fare and where to board.
        click(plan, R.id.transit);
        RecyclerView lines = plan.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("2站·3.0元·十一经路上车", ((TextView) row(lines, 0).findViewById(R.id.tv_content)).getText().toString());

        // the bus from the stop itself: its plan starts with the ride
        row(lines, 1).performClick();
        Intent toBus = shadowOf(plan).getNextStartedActivity();
        assertEquals(BusNavigation.class.getName(), toBus.getComponent().getClassName());
        BusNavigation bus = Robolectric.buildActivity(BusNavigation.class, toBus).setup().get();
        AppTestSupport.idle();
        // The bus screen draws the plan on its map. Because the start is the stop itself, its
        // single step is the ride.
        assertFalse(overlays(bus, R.id.mapView).isEmpty());
        RecyclerView steps = bus.findViewById(R.id.rv);
        assertEquals(1, steps.getAdapter().getItemCount());
        View ride = row(steps, 0);
        assertEquals("608路", ((TextView) ride.findViewById(R.id.bus_line_name)).getText().toString());
        assertEquals("六纬路", ((TextView) ride.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("东风地道", ((TextView) ride.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void walkShowsTheFacilitiesAlongTheRoute() {
        openTo("大直沽中学", 39.1298, 117.2445);
        click(plan, R.id.walk);
        // Walking hides the driving-policy label.
        assertEquals(View.GONE, plan.findViewById(R.id.view_driving_Policy).getVisibility());
        assertEquals("1.4公里", text(R.id.tv_path_length1));
        List<String> facilities = new ArrayList<>();
        // The facility markers arrive after the walk route. Each poll clears the list and collects
        // the names from overlays that carry a "wza_poi" extra, so repeated polls do not add a
        // name twice.
        AppTestSupport.waitUntil(() -> {
            facilities.clear();
            for (Overlay overlay : overlays(plan, R.id.map)) {
                if (overlay.getExtraInfo() != null && overlay.getExtraInfo().containsKey("wza_poi")) {
                    facilities.add(((WzaPoiInfo) overlay.getExtraInfo().getSerializable("wza_poi")).getWbmName());
                }
            }
            return !facilities.isEmpty();
        });
        assertEquals(List.of("天塔湖公园无障碍出入口", "马场道小学盲道"), facilities);
    }

    @Test
    public void taxiAsksForTheTaxiAppThenOpensItWithBothEndsConverted() {
        open(new Intent());
        // The bike button is the taxi entry. With the taxi app's package missing, it only shows an
        // alert.
        plan.findViewById(R.id.bike).performClick();
        AppTestSupport.idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("请先安装滴滴出行。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PackageInfo didi = new PackageInfo();
        didi.packageName = "com.sdu.didi.psnger";
        // Installing the package and opening a new plan with an end makes the same tap start the
        // taxi app through a URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(didi);
        openTo("东兴路", 39.12, 117.252);
        plan.findViewById(R.id.bike).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(plan).peekNextStartedActivity() != null);
        Uri taxi = shadowOf(plan).getNextStartedActivity().getData();
        assertTrue(taxi.toString().startsWith("OneTravel://dache/sendorder?"));
        // my location (39.135897, 117.236218) and the end, from Baidu's coordinates to GCJ-02
        assertEquals(39.129592, Double.parseDouble(taxi.getQueryParameter("slat")), 1e-6);
        assertEquals(117.229809, Double.parseDouble(taxi.getQueryParameter("slon")), 1e-6);
        assertEquals(39.113665, Double.parseDouble(taxi.getQueryParameter("dlat")), 1e-6);
        assertEquals(117.245618, Double.parseDouble(taxi.getQueryParameter("dlon")), 1e-6);
        // Still one alert: the second tap showed none.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void walkingNavigationStartsFromThePlannedWalk() {
        openTo("大直沽中学", 39.1298, 117.2445);
        click(plan, R.id.walk);
        click(plan, R.id.gpsnavi);
        Intent toGuide = shadowOf(plan).getNextStartedActivity();
        assertEquals(WNaviGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        // The count is taken before the guide starts, so only the prompts spoken by this guide are
        // compared.
        int spoken = SpeechSynthesizer.getInstance().getSpokenTexts().size();
        Robolectric.buildActivity(WNaviGuideActivity.class, toGuide).setup();
        // Three seconds of simulated time let the walk run from the start prompt to arrival, a
        // trip of about 985 m.
        AppTestSupport.idleFor(3000);
        List<String> prompts = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertEquals(List.of("开始步行导航，全程约985米", "已到达目的地，本次导航结束"), prompts.subList(spoken, prompts.size()));
    }

    @Test
    public void drivingNavigationStartsFromThePlannedDrive() {
        // Mounted storage and both permissions are set before the plan opens. Opening it then
        // creates the "融畅" folder on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        openTo("东兴路", 39.12, 117.252);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "融畅").isDirectory());
        click(plan, R.id.gpsnavi);
        Intent toGuide = shadowOf(plan).getNextStartedActivity();
        assertEquals(DemoGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        DemoGuideActivity guide = Robolectric.buildActivity(DemoGuideActivity.class, toGuide).setup().get();
        // Ten seconds of simulated time let the drive reach the end. The guide then finishes
        // itself, and its last prompt is the arrival message.
        AppTestSupport.idleFor(10000);
        assertTrue(guide.isFinishing());
        List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertEquals("您已到达目的地导航结束", spoken.get(spoken.size() - 1));
    }

    @Test
    public void walkingNavigationRefusesAnEndUnder30Metres() {
        // This end is about 9 m from my location. Walking navigation shows a toast and starts no
        // activity.
        openTo("六纬路广场", 39.13595, 117.2363);
        click(plan, R.id.walk);
        click(plan, R.id.gpsnavi);
        assertEquals("目的地距离不足30米，无法为您规划路线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());
    }
}
