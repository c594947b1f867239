/*
 * Drives the launcher's map screen under Robolectric against the server that
 * AppTestSupport.startServer brings up before each test, and checks facility markers, the category
 * filter, the tap and long-press dialogs, indoor floors and routing, the layer switch, street view
 * and recentring. Each test calls start, directly or through openFloorF1, to launch a returning
 * user's MainActivity and wait until facility markers are drawn. launch records every controller
 * in the static started list so tearDown can destroy it. settle drains the shared OkHttp
 * dispatcher before a test acts, touch turns a LatLng into screen pixels through the map
 * projection and sends a down/up pair, and nextDialog waits for the dialog that the touch opens.
 */
package cn.org.calravex.rongchang;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.AppTestSupport.idleFor;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.OkHttp3Utils;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.IndoorRoutePlanStepActivity;
import cn.org.calravex.rongchang.pages.activity.PanoDemoMain;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The map home's jobs, from the launcher, against stubs/gateway and the map stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MapHomeJobsTest {

    /** The stand-in location fix (stubs/location.properties) and the seed's venue (floors F1, F2). */
    static final LatLng FIX = new LatLng(39.135897, 117.236218);
    static final LatLng VENUE = new LatLng(39.1376, 117.239);
    /**
     * Static because the static launch adds to it; closeAll empties it after each test.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * Both fields are filled by start and are null in a test that only calls launch.
     */
    MainActivity activity;
    BaiduMap map;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Destroys the screens a test started: EventBus and the speech singletons outlive a test. */
    @After
    public void tearDown() {
        // Runs pending main-looper work first, so callbacks still queued do not reach screens that
        // are already destroyed.
        idle();
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<MainActivity> controller : started) {
            // Follows the platform's teardown order, so each screen's pause and stop handlers run
            // before destroy.
            controller.pause().stop().destroy();
        }
        // Clearing the list stops the next test from destroying these controllers a second time.
        started.clear();
    }

    /**
     * Starts the launcher from its launcher intent, with location allowed; a returning user has
     * agreed and seen the guide.
     */
    static MainActivity launch(boolean returning) {
        // Granted before setup, so the screen's location check already passes while it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (returning) {
            SharedPreferencesManager preferences = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
            // Both flags are set to true before the activity is built, so it starts as for a user
            // who has already agreed and seen the guide.
            preferences.saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
            preferences.saveBoolean(SharedPreferencesManager.KEY_X_STATUS, true);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume, so the screen is live on return.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        // The location button becoming visible is what this class takes as the screen being ready.
        waitUntil(() -> activity.findViewById(R.id.btn_location).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A returning user's start, once the first fix has centred the map and its facilities are shown. */
    void start() {
        activity = launch(true);
        map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        settle();
        // Answers are drawn in the order they come, so one for an earlier view may land last and
        // leave the map empty, as on a phone: moving the map asks again.
        if (facilities().isEmpty()) {
            // Animating to the current target and zoom counts as a map move, so the screen asks
            // for facilities again.
            moveTo(map.getMapStatus().target, map.getMapStatus().zoom);
        }
        waitUntil(() -> !facilities().isEmpty());
        settle();
    }

    /**
     * Waits until no request is on the way and the answers are handled: the app draws whichever
     * answer comes last, so a tap must not race the map's own reloads.
     */
    static void settle() {
        Dispatcher dispatcher = OkHttp3Utils.getOkHttpClient().dispatcher();
        // Both running and queued calls must reach zero, since a queued call would still change
        // the map later.
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // Callbacks can be posted just after a call leaves the dispatcher, so 100 ms of wall-clock
        // time passes before idle runs what they posted.
        long handed = System.currentTimeMillis() + 100;
        waitUntil(() -> System.currentTimeMillis() > handed);
        idle();
    }

    /**
     * Only overlays whose extra-info bundle holds a serializable under "wza_poi" count, so tap
     * markers and route polylines are skipped; the list follows getOverlays order.
     */
    List<WzaPoiInfo> facilities() {
        List<WzaPoiInfo> list = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getExtraInfo() != null && overlay.getExtraInfo().getSerializable("wza_poi") != null) {
                list.add((WzaPoiInfo) overlay.getExtraInfo().getSerializable("wza_poi"));
            }
        }
        return list;
    }

    void moveTo(LatLng target, float zoom) {
        // Animating alone only queues the change; idle lets the map apply it and fire its status
        // listeners.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build()));
        idle();
    }

    /** Zooms in on the venue and picks its floor F1 (listed last to first). */
    RadioGroup openFloorF1() {
        start();
        moveTo(VENUE, 19);
        RadioGroup floors = activity.findViewById(R.id.rg_change_floor);
        waitUntil(() -> floors.getVisibility() == View.VISIBLE);
        settle();
        // Floors are listed last to first, so with F1 and F2 child 0 is F2 and child 1 is F1.
        floors.getChildAt(1).performClick();
        waitUntil(() -> facilities().stream().anyMatch(f -> "F1".equals(f.getSslc())));
        return floors;
    }

    /** Touches the map at a position (dx, dy pixels off it); a long press holds the finger down. */
    void touch(LatLng position, int dx, int dy, boolean longPress) {
        View view = activity.findViewById(R.id.mapView);
        // dx and dy are added in pixels to the projected point, so a touch can land a little below
        // a marker rather than on it.
        Point p = map.getProjection().toScreenLocation(position);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x + dx, p.y + dy, 0));
        // A long press holds the finger past getLongPressTimeout plus 100 ms, so the long-press
        // threshold is surely crossed; a tap lifts after 50 ms.
        idleFor(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
        // The UP event keeps the DOWN's time t as its down time, so both events read as one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x + dx, p.y + dy, 0));
    }

    /** Waits for a dialog other than the last one to show, and gives its content. */
    static View nextDialog(Dialog last) {
        // With last null, any showing dialog will do; otherwise it must be a different dialog from
        // last, so a dialog that is still open is not taken again.
        waitUntil(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first in child order and returns the first exact match, or null if no
     * TextView has that text.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void facilitiesOfTheViewAreMarkersAndACategoryButtonFiltersThem() {
        start();
        // At least one marker must lack the WWC prefix, or the later filter check would pass
        // without anything being removed.
        assertTrue(facilities().stream().map(WzaPoiInfo::getWbm).anyMatch(wbm -> !wbm.startsWith("WWC")));
        for (WzaPoiInfo info : facilities()) {
            // Wd is taken as latitude and Jd as longitude, and the gid names the failing marker.
            assertTrue(info.getGid(), map.getMapStatus().bound.contains(new LatLng(info.getWd(), info.getJd())));
        }
        findText(activity.findViewById(R.id.rg_wzacate), "无障碍厕所").performClick();
        // Waits for a non-empty list so an empty map between reloads does not pass allMatch.
        waitUntil(() -> !facilities().isEmpty() && facilities().stream().allMatch(f -> f.getWbm().startsWith("WWC")));
        assertEquals("友谊路社区服务中心无障碍厕所", facilities().get(0).getWbmName());
    }

    @Test
    public void tappingAFacilityOpensItsDetailWithNameDistanceAndAddress() {
        start();
        // Taps at the facility's coordinates with no offset, so the touch hits its marker.
        touch(new LatLng(39.136259, 117.234935), 0, 0, false);
        View dialog = nextDialog(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonPoiDialog);
        assertEquals("友谊路社区服务中心无障碍厕所", text(dialog, R.id.tv_poi_name));
        assertEquals("118M", text(dialog, R.id.tv_poi_distance));
        assertEquals("和平区友谊路32号", text(dialog, R.id.tv_gl_address));
    }

    @Test
    public void longPressShowsThePlacesAddressAndFacilitySummary() {
        start();
        // A long press away from any marker opens the place dialog rather than a facility's
        // detail.
        touch(new LatLng(39.1362, 117.2352), 0, 0, true);
        View dialog = nextDialog(null);
        assertEquals("天津市河东区六纬路与十一经路交口", text(dialog, R.id.tv_poi_name));
        assertEquals("六纬路广场附近99米", text(dialog, R.id.tv_poi_addr));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_search).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_favorites).getVisibility());
        ViewGroup summary = dialog.findViewById(R.id.afl);
        // The facility summary fills in after its own request, so its row may still be empty when
        // the dialog first shows.
        waitUntil(() -> summary.getChildCount() > 0);
        assertEquals("无障碍厕所", text(summary.getChildAt(0), R.id.tv_wza_summary));
    }

    @Test
    public void indoorFloorsAtHighZoomAndARouteBetweenTwoPointsWithItsSteps() {
        RadioGroup floors = openFloorF1();
        assertEquals("F2", ((RadioButton) floors.getChildAt(0)).getText());
        // The first tile overlay's first URL must end with the chosen floor, F1, in its view
        // parameters.
        assertTrue(map.getTileOverlays().get(0).getTileUrls().get(0).endsWith("viewparams=f:F1;dwbh:WHZX-SC01"));

        // Two taps beside facilities of F1 (a little below their markers) give the route's ends.
        touch(new LatLng(39.1374, 117.2385), 0, 30, false);
        View start = nextDialog(null);
        assertEquals("文化中心商场F1无障碍出入口", text(start, R.id.tv_poi_name));
        assertEquals("所属楼层: F1", text(start, R.id.tv_floor));
        start.findViewById(R.id.view_poi_start).performClick();
        // Lets the start marker be placed before the current dialog is recorded as first.
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        touch(new LatLng(39.1377, 117.23955), 0, 30, false);
        // Passing first makes nextDialog wait for the second tap's dialog rather than returning
        // the start point's one.
        nextDialog(first).findViewById(R.id.view_poi_end).performClick();
        View navi = activity.findViewById(R.id.dialog_indoor_route_navi);
        waitUntil(() -> navi.getVisibility() == View.VISIBLE);
        assertEquals("124米", text(navi, R.id.tv_distance));
        long dotted = map.getOverlays().stream()
                .filter(o -> o.getOptions() instanceof PolylineOptions && ((PolylineOptions) o.getOptions()).isDottedLine()).count();
        // Counts only polylines drawn dotted; other polylines on the map are not included.
        assertEquals(4, dotted);

        navi.findViewById(R.id.view_show_details).performClick();
        // Tapping show details starts the step screen with the plan and the floor as intent
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndoorRoutePlanStepActivity.class.getName(), intent.getComponent().getClassName());
        IndoorRoutePlanResponse plan = (IndoorRoutePlanResponse) intent.getSerializableExtra("indoor_route_plan");
        assertEquals(4, plan.lst.size());
        assertTrue(plan.voice, plan.voice.startsWith("从起点出发，向北步行13米。"));
        assertEquals("F1", intent.getStringExtra("lc"));
    }

    @Test
    public void tappingTheIndoorStartPointAgainCancelsIt() {
        openFloorF1();
        LatLng entrance = new LatLng(39.1374, 117.2385);
        touch(entrance, 0, 30, false);
        nextDialog(null).findViewById(R.id.view_poi_start).performClick();
        // Once the map has settled on the start marker (the tap's own marker gone), a tap just below
        // it asks the server again, which answers with a new copy of the same point.
        waitUntil(() -> map.getOverlays().stream().noneMatch(o -> o.getExtraInfo() != null && o.getExtraInfo().containsKey("poi")));
        Dialog first = ShadowDialog.getLatestDialog();
        touch(entrance, 0, 35, false);
        View again = nextDialog(first);
        again.findViewById(R.id.view_poi_start).performClick();
        // After the second tap on the same point the button reads 设为起点 again, which shows the
        // start was cleared.
        assertEquals("设为起点", text(again, R.id.view_poi_start));
        // No marker with z-index 90 remains, which this test takes as the start marker being gone.
        assertTrue(map.getOverlays().stream().noneMatch(o -> o.getOptions() instanceof MarkerOptions && o.getZIndex() == 90));
    }

    @Test
    public void layerSwitchChangesMapTypeTrafficAndTheFacilityLayer() {
        start();
        activity.findViewById(R.id.change_tuceng).performClick();
        // The layer switch opens as a dialog, so its views come from the latest dialog's window.
        View layers = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layers.findViewById(R.id.img_satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        layers.findViewById(R.id.img_normal).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());

        layers.findViewById(R.id.img_accessibility).performClick();
        // Switching the facility layer off clears its markers and hides the category bar at once,
        // with no wait.
        assertTrue(facilities().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.view_wzacate).getVisibility());
        layers.findViewById(R.id.img_accessibility).performClick();
        // Switching it back on reloads the markers through a request, so this has to wait.
        waitUntil(() -> !facilities().isEmpty());

        activity.findViewById(R.id.cb_show_traffic).performClick();
        assertTrue(map.isTrafficEnabled());
    }

    @Test
    public void streetViewOfTheMapCentreOpensThePanoramaScreen() {
        start();
        activity.findViewById(R.id.btn_pano).performClick();
        // The street-view info window appears only after its request returns.
        waitUntil(() -> map.getInfoWindow() != null);
        map.getInfoWindow().getView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanoDemoMain.class.getName(), intent.getComponent().getClassName());
        assertEquals("tjpano-p01", intent.getStringExtra("pid"));
        assertEquals("六纬路广场", intent.getStringExtra("title"));
        // Comparing with FIX shows that the panorama was asked for at the map centre, which start
        // left on the fix.
        assertEquals(FIX.latitude, intent.getDoubleExtra("latitude", 0), 1e-9);

        // Building the panorama screen from the captured intent checks that it reads the same
        // extras.
        View pano = Robolectric.buildActivity(PanoDemoMain.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("六纬路广场", text(pano, R.id.tv_title));
        assertEquals("位置：39.135897, 117.236218", text(pano, R.id.tv_position));
        assertEquals("全景编号：tjpano-p01", text(pano, R.id.tv_pid));
    }

    @Test
    public void myLocationButtonRecentresTheMapOnTheFix() {
        start();
        moveTo(VENUE, 17);
        // Moving away first makes sure the later assertions prove the button moved the map.
        assertFalse(map.getMapStatus().target.latitude == FIX.latitude);
        activity.findViewById(R.id.btn_location).performClick();
        idle();
        assertEquals(FIX.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(FIX.longitude, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(18, map.getMapStatus().zoom, 0);
    }
}
