/*
 * Drives the indoor route steps screen from start to finish. The test first fetches venues for a
 * small latitude and longitude box, then asks for a route plan on one floor of one venue; each
 * call goes through ApiClient and the test waits on its Answer. It then builds
 * IndoorRoutePlanStepActivity from an intent that carries both results. It checks the title, the
 * step list, the map overlays and the last spoken text, and then taps the play button to pause the
 * speech and resume it. Speech completion is read from ShadowLog, and the button state is read
 * from the drawable resource it was created from.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.tts.client.SpeechSynthesizer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The indoor route steps screen, opened with a route the server planned in a venue. */
@RunWith(RobolectricTestRunner.class)
public class IndoorRouteStepsTest {

    /**
     * True once any captured log line contains onSpeechFinish. The log is not cleared here, so
     * this reports whether any utterance has finished so far in this test, not only the latest
     * one.
     */
    private static boolean speechFinished() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains("onSpeechFinish"));
    }

    /**
     * Returns the resource id of the button's current drawable. This is how the test tells the
     * paused icon from the playing icon without reading any pixels.
     */
    private static int icon(IndoorRoutePlanStepActivity screen) {
        return shadowOf(((ImageButton) screen.findViewById(R.id.gpsnavi)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stepsAreListedAndSpokenWithPauseAndResume() {
        AppTestSupport.startServer();
        // a synthesizer left paused or busy by an earlier test would hold this screen's speech
        SpeechSynthesizer.getInstance().release();
        // Hands the freshly released singleton back to TtsManager, so the screen speaks through
        // the same instance whose getSpokenTexts is read at the end.
        TtsManager.getInstance().setSpeechSynthesizer(SpeechSynthesizer.getInstance());
        // The venue box runs from (39.13, 117.23) to (39.14, 117.25). The route's start and end
        // points below fall inside it, and the first venue returned is passed to the screen as
        // indoorInfo.
        RequestGetIndoorShopList area = new RequestGetIndoorShopList();
        area.setLat1(39.13);
        area.setLon1(117.23);
        area.setLat2(39.14);
        area.setLon2(117.25);
        Answer<ResponseBase<IndoorShopList>> venues = new Answer<>();
        ApiClient.getIndoorShopList(area, venues);
        venues.await();
        RequestIndoorRoutePlan request = new RequestIndoorRoutePlan();
        // Asks for a route on floor F1 with x as longitude and y as latitude. This matches the
        // latlonStart and latlonEnd extras, where for example startX 117.2386 pairs with the
        // LatLng (39.1374, 117.2386).
        request.setShop("WHZX-SC01");
        request.setStorey("F1");
        request.setStartX(117.2386);
        request.setStartY(39.1374);
        request.setEndX(117.2394);
        request.setEndY(39.1377);
        Answer<ResponseBase<IndoorRoutePlanResponse>> route = new Answer<>();
        ApiClient.getIndoorRoutePlan(request, route);
        route.await();
        // The plan's data supplies the title distance, the overlay count and the final spoken text
        // that are checked below.
        IndoorRoutePlanResponse plan = route.next.getData();

        // the extras SearchActivity's route panel gives
        Intent intent = new Intent()
                .putExtra("indoor_route_plan", plan)
                .putExtra("bundle", new MapStatus.Builder().target(new LatLng(39.1376, 117.239)).zoom(19).build())
                .putExtra("lc", "F1")
                .putExtra("indoorInfo", venues.next.getData().lst.get(0))
                .putExtra("latlonStart", new LatLng(39.1374, 117.2386))
                .putExtra("latlonEnd", new LatLng(39.1377, 117.2394));
        // setup takes the activity through create, start and resume. AppTestSupport.idle is then
        // called so that posted work, such as speech and map drawing, has a chance to run before
        // the assertions.
        IndoorRoutePlanStepActivity screen = Robolectric.buildActivity(IndoorRoutePlanStepActivity.class, intent).setup().get();
        AppTestSupport.idle();

        // The title is the plan's total followed by the metre suffix, so a total of 120 would show
        // as 120米.
        assertEquals(plan.total + "米", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView steps = screen.findViewById(R.id.recycler_view);
        assertEquals(4, steps.getAdapter().getItemCount());
        // The list gets no real layout pass in the test, so it is measured and laid out by hand;
        // without this, getChildAt would have no row views to return.
        steps.measure(1000, 2000);
        steps.layout(0, 0, 1000, 2000);
        assertEquals("从起点出发，向北步行6米", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        MapView map = screen.findViewById(R.id.mapView);
        // Expects one overlay per entry in plan.lst plus two more, so a plan with 3 entries gives
        // 5. It also expects exactly one tile overlay, for the indoor floor.
        assertEquals(plan.lst.size() + 2, map.getMap().getOverlays().size());
        assertEquals(1, map.getMap().getTileOverlays().size());
        // The plan's voice text must be the last entry spoken. This holds only if nothing else was
        // queued on the synthesizer after the screen began speaking.
        List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertEquals(plan.voice, spoken.get(spoken.size() - 1));

        // First tap pauses: the button switches to the paused icon, and two seconds of idle time
        // pass with no speech finishing.
        screen.findViewById(R.id.gpsnavi).performClick();
        assertEquals(R.mipmap.playpasue2, icon(screen));
        AppTestSupport.idleFor(2000);
        assertFalse(speechFinished());

        // Second tap resumes: the playing icon comes back, and within one more second the speech
        // finishes. This shows that the pause held the utterance until it was resumed.
        screen.findViewById(R.id.gpsnavi).performClick();
        assertEquals(R.mipmap.playing2, icon(screen));
        AppTestSupport.idleFor(1000);
        assertTrue(speechFinished());
    }
}
