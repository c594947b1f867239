/*
 * Tests the fence settings screen, the fence alerts raised by MainActivity and its location
 * sharing, reading results from the map overlays, the server's current fence and the log lines
 * under the MainActivity tag. Fences are drawn by calling onMapClick directly with fixed points:
 * A, B and C form a triangle around INSIDE, with OUTSIDE to its north. Location fixes are
 * BDLocation objects built through a constructor called by reflection and passed straight to the
 * home's myListener, and the tests count log messages to tell whether an alert or a position
 * report was made.
 */
package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseGeoFenceCurrent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Editing the fence, the alert on leaving it, location sharing. */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceJobsTest {

    // A triangle around stubs/location.properties' fix (39.135897, 117.236218).
    private static final LatLng A = new LatLng(39.133, 117.233);
    private static final LatLng B = new LatLng(39.133, 117.240);
    private static final LatLng C = new LatLng(39.139, 117.2365);
    /**
     * INSIDE lies within the triangle, next to the location fix; the circle tests also use it as
     * the centre.
     */
    private static final LatLng INSIDE = new LatLng(39.1359, 117.2362);
    /**
     * OUTSIDE is about 0.009 degrees of latitude, roughly a kilometre, north of INSIDE, so it lies
     * outside both the triangle and the circle of about 350 m.
     */
    private static final LatLng OUTSIDE = new LatLng(39.145, 117.236);

    /**
     * KEY_MIANZE_STATUS is saved as true before any test builds MainActivity.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance())
                .saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
    }

    /**
     * Logged out, the fence button opens LoginActivity; after logIn and idle, the same home opens
     * GeoFenceSettingActivity.
     */
    @Test
    public void theMapHomeOpensTheFenceOnlyForALoggedInUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_geo_fence).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        idle();
        main.findViewById(R.id.tv_geo_fence).performClick();
        assertEquals(GeoFenceSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With two points, adding is refused with a toast; the third point closes the polygon, drawn
     * with one marker per point in click order. Toggling enable before adding stores enableStatus
     * 1, toggling it again on the saved fence changes it to 0, and removing clears the server's
     * fence id and every overlay.
     */
    @Test
    public void aPolygonNeedsThreePointsAndIsAddedDisabledAndRemoved() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        GeoFenceSettingActivity screen = Robolectric.buildActivity(GeoFenceSettingActivity.class).setup().get();
        screen.onMapClick(A);
        screen.onMapClick(B);
        tap(screen, R.id.bt_add_fence);
        assertEquals("多边形围栏至少需要三个点", ShadowToast.getTextOfLatestToast());
        screen.onMapClick(C);
        assertEquals(Arrays.asList(A, B, C), ((PolygonOptions) shape(screen).getOptions()).getPoints());
        assertEquals(Arrays.asList(A, B, C), markers(screen));

        tap(screen, R.id.tb_enable);
        tap(screen, R.id.bt_add_fence);
        waitUntil(() -> "电子围栏已添加".equals(ShadowToast.getTextOfLatestToast()));
        ResponseGeoFenceCurrent fence = currentFence();
        assertEquals(3, fence.getGeoFencePoints().size());
        assertEquals(1, (int) fence.getEnableStatus());

        tap(screen, R.id.tb_enable);
        waitUntil(() -> "电子围栏已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) currentFence().getEnableStatus());
        tap(screen, R.id.bt_remove_fence);
        waitUntil(() -> "电子围栏已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(currentFence().getId());
        assertTrue(map(screen).isEmpty());
    }

    /**
     * In circle mode the circle prompt replaces the polygon prompt, and a third click starts over
     * with just that point, so INSIDE becomes the centre and C the rim point. With enable never
     * toggled the fence is stored disabled, and a new screen loads it back as a circle.
     */
    @Test
    public void aCircleKeepsTwoPointsAndAStoredCircleIsDrawnAgain() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        GeoFenceSettingActivity screen = Robolectric.buildActivity(GeoFenceSettingActivity.class).setup().get();
        tap(screen, R.id.rb_geo_fence_type_circle);
        assertEquals(View.VISIBLE, screen.mTvGeoFencePromptCircle.getVisibility());
        assertEquals(View.GONE, screen.mTvGeoFencePromptPolygon.getVisibility());
        screen.onMapClick(A);
        screen.onMapClick(B);
        screen.onMapClick(INSIDE);
        assertEquals("a third point starts a new circle", Arrays.asList(INSIDE), markers(screen));
        screen.onMapClick(C);
        tap(screen, R.id.bt_add_fence);
        waitUntil(() -> "电子围栏已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) currentFence().getEnableStatus());

        GeoFenceSettingActivity again = Robolectric.buildActivity(GeoFenceSettingActivity.class).setup().get();
        waitUntil(() -> again.mRbGeoFenceTypeCircle.isChecked() && markers(again).size() == 2);
        CircleOptions circle = (CircleOptions) shape(again).getOptions();
        assertEquals(INSIDE.latitude, circle.getCenter().latitude, 1e-9);
        // The radius is compared with the distance cut to whole metres, so a distance of 350.7
        // would give 350.
        assertEquals((int) DistanceUtil.getDistance(INSIDE, C), circle.getRadius());
        assertTrue(!again.mTbEnableStatus.isToggleOn());
    }

    /**
     * The fix sequence has exactly two inside-to-outside steps, and two alerts are expected: the
     * first OUTSIDE, before any INSIDE, and the repeated OUTSIDE add none. After a circle fence is
     * added and the home's list reaches 2, one more exit makes a third alert.
     */
    @Test
    public void leavingTheFenceSendsOneAlertPerExit() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_geo_fence).performClick();
        GeoFenceSettingActivity screen = Robolectric.buildActivity(GeoFenceSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        screen.onMapClick(A);
        screen.onMapClick(B);
        screen.onMapClick(C);
        tap(screen, R.id.tb_enable);
        tap(screen, R.id.bt_add_fence);
        // The screen tells the map home, which loads the new fence.
        waitUntil(() -> ReflectionHelpers.getField(main, "geoFenceList") != null);

        for (LatLng at : Arrays.asList(OUTSIDE, INSIDE, OUTSIDE, OUTSIDE, INSIDE, INSIDE, OUTSIDE)) {
            main.myListener.onReceiveLocation(fix(at));
        }
        // Counted straight after the fixes with no wait, so the alert log lines must already be
        // written when onReceiveLocation returns; the success lines are waited for separately.
        assertEquals(2, logs("超出电子围栏通知"));
        waitUntil(() -> logs("超出电子围栏通知成功") == 2);

        // A circle replaces it: centre INSIDE, rim through C (about 350 m).
        tap(screen, R.id.rb_geo_fence_type_circle);
        screen.onMapClick(INSIDE);
        screen.onMapClick(C);
        tap(screen, R.id.bt_add_fence);
        // Waits for the home's list to hold 2 fences before sending the next fixes.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(main, "geoFenceList")).size() == 2);
        main.myListener.onReceiveLocation(fix(INSIDE));
        main.myListener.onReceiveLocation(fix(OUTSIDE));
        assertEquals(3, logs("超出电子围栏通知"));
    }

    /**
     * With the KEY_CommonSetting_PositionHelp setting off, a fix logs no position report. With it
     * on, the first fix is reported and answered, and a second fix right after, even at another
     * place, is not reported again.
     */
    @Test
    public void theLocationIsSharedOnlyWithTheSettingOnAndNotAgainWithinAMinute() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.myListener.onReceiveLocation(fix(INSIDE));
        assertEquals(0, logs("上报位置"));

        new SharedPreferencesManager(main).saveBoolean(SharedPreferencesManager.KEY_CommonSetting_PositionHelp, true);
        main.myListener.onReceiveLocation(fix(INSIDE));
        waitUntil(() -> logs("位置上报成功") == 1);
        main.myListener.onReceiveLocation(fix(OUTSIDE));
        assertEquals(1, logs("上报位置"));
    }

    /**
     * idle first, so work posted by the previous step runs before the next click.
     */
    private static void tap(GeoFenceSettingActivity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
    }

    /**
     * All overlays on the screen's map view, markers and the fence shape alike.
     */
    private static List<Overlay> map(GeoFenceSettingActivity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap().getOverlays();
    }

    /**
     * Marker positions in overlay order, which the tests compare with click order.
     */
    private static List<LatLng> markers(GeoFenceSettingActivity screen) {
        List<LatLng> at = new ArrayList<>();
        for (Overlay overlay : map(screen)) {
            if (overlay instanceof Marker) {
                at.add(((Marker) overlay).getPosition());
            }
        }
        return at;
    }

    /**
     * The first overlay that is not a Marker, taken as the fence shape; null when no shape is
     * drawn.
     */
    private static Overlay shape(GeoFenceSettingActivity screen) {
        for (Overlay overlay : map(screen)) {
            if (!(overlay instanceof Marker)) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * Blocks until the server returns the current fence for the logged-in user; after removal its
     * id is null.
     */
    private static ResponseGeoFenceCurrent currentFence() {
        Answer<ResponseBase<ResponseGeoFenceCurrent>> answer = new Answer<>();
        ApiClient.geoFenceGetCurrent(answer);
        answer.await();
        return answer.next.getData();
    }

    /**
     * Builds a BDLocation by reflection from the point's latitude and longitude, the floats 20 and
     * 0, and a district string.
     */
    private static BDLocation fix(LatLng at) {
        return ReflectionHelpers.callConstructor(BDLocation.class,
                ClassParameter.from(double.class, at.latitude), ClassParameter.from(double.class, at.longitude),
                ClassParameter.from(float.class, 20f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(String.class, "天津市河西区"));
    }

    /**
     * Counts MainActivity log lines whose message matches exactly, so 超出电子围栏通知 does not also count
     * 超出电子围栏通知成功.
     */
    private static long logs(String message) {
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> message.equals(log.msg)).count();
    }
}
