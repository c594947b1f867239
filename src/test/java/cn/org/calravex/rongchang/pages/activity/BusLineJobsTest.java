/*
 * Follows a search for "608" on SearchPoiActivity into BusLines, then BusLineDetail, BusSiteDetail
 * and RoutePlanDemo, checking titles, stations, departure times and map overlays. next moves from
 * one screen to the next: it asserts which class the started intent targets, builds that activity
 * from the intent, then idles. row measures and lays out a list at 1000x2000 pixels so its child
 * views exist and can be read or tapped. The class runs in en-rGB, where times show in 24-hour
 * form; one test switches to en-US to check the 12-hour form.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bus line from a search result: its two directions, its stations and times, one station. */
@RunWith(RobolectricTestRunner.class)
// a locale whose short times read "06:00"
@Config(qualifiers = "en-rGB")
public class BusLineJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Installs the synthesizer singleton in TtsManager so screens that speak have one.
        TtsManager.getInstance().setSpeechSynthesizer(SpeechSynthesizer.getInstance());
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // 1000 and 2000 are raw MeasureSpec values with mode UNSPECIFIED. Child i then matches
        // adapter position i only while the list is unscrolled and the row fits within the 2000 px
        // laid out.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap opened a different screen, before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Searches "608" on the search screen and taps the first result, the line out of 天津站后广场. */
    private static BusLines lines() {
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("608");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The search runs asynchronously, so the test waits for at least one result row.
        AppTestSupport.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        row(search, R.id.recycler_view, 0).performClick();
        return next(search, BusLines.class);
    }

    private static BusLineDetail detail() {
        BusLines lines = lines();
        row(lines, R.id.rv, 0).performClick();
        return next(lines, BusLineDetail.class);
    }

    @Test
    public void lineFromASearchResultListsBothDirectionsAndDrawsTheFirst() {
        BusLines lines = lines();
        assertEquals("608路(天津站后广场-东风地道)", text(lines, R.id.tv_title));
        assertEquals(2, ((RecyclerView) lines.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Row 0 is the outbound direction and row 1 the return, the same order as the title and
        // the detail screen.
        assertEquals("608路(天津站后广场-东风地道)", ((TextView) row(lines, R.id.rv, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("608路(东风地道-天津站后广场)", ((TextView) row(lines, R.id.rv, 1).findViewById(R.id.tv_name)).getText().toString());
        // Under en-GB the return direction's first departure reads "06:30".
        assertEquals("06:30", ((TextView) row(lines, R.id.rv, 1).findViewById(R.id.tv_start_time)).getText().toString());
        // a line and a marker for each of its 7 stations
        assertEquals(8, ((MapView) lines.findViewById(R.id.mapView)).getMap().getOverlays().size());
    }

    @Test
    public void detailShowsStationsAndTimesAndSwitchesDirection() {
        BusLineDetail detail = detail();
        assertEquals("天津站后广场", text(detail, R.id.tv_start));
        assertEquals("东风地道", text(detail, R.id.tv_end));
        assertEquals("06:00", text(detail, R.id.tv_start_time));
        assertEquals("22:00", text(detail, R.id.tv_end_time));
        assertEquals(7, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Position 1 is the second station of the outbound direction.
        assertEquals("八纬路", ((TextView) row(detail, R.id.rv, 1).findViewById(R.id.tv_site_name)).getText().toString());

        // iv_replace swaps to the other direction, changing the title, the terminals, the times
        // and the station order together.
        detail.findViewById(R.id.iv_replace).performClick();
        AppTestSupport.idle();
        assertEquals("608路(东风地道-天津站后广场)", text(detail, R.id.tv_title));
        assertEquals("东风地道", text(detail, R.id.tv_start));
        assertEquals("22:30", text(detail, R.id.tv_end_time));
        assertEquals("大直沽", ((TextView) row(detail, R.id.rv, 1).findViewById(R.id.tv_site_name)).getText().toString());

        // A second swap brings back the outbound direction, so the button toggles between the two.
        detail.findViewById(R.id.iv_replace).performClick();
        AppTestSupport.idle();
        assertEquals("天津站后广场", text(detail, R.id.tv_start));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aTwelveHourLocaleShowsWholeTimesWithTheirHalfOfTheDay() {
        BusLines lines = lines();
        // Under en-US the same departure reads "6:30 AM", so the times follow the locale's short
        // time format.
        assertEquals("6:30 AM", ((TextView) row(lines, R.id.rv, 1).findViewById(R.id.tv_start_time)).getText().toString());
        row(lines, R.id.rv, 0).performClick();
        BusLineDetail detail = next(lines, BusLineDetail.class);
        assertEquals("6:00 AM", text(detail, R.id.tv_start_time));
        assertEquals("10:00 PM", text(detail, R.id.tv_end_time));
    }

    @Test
    public void stationOnTheMapWithNearbySearchAndRouteToIt() {
        BusLineDetail detail = detail();
        // Position 4 is the fifth station, whose name and map marker the station screen shows.
        row(detail, R.id.rv, 4).performClick();
        BusSiteDetail site = next(detail, BusSiteDetail.class);
        assertEquals("大直沽中路", text(site, R.id.tv_site_name));
        assertFalse(((MapView) site.findViewById(R.id.mapView)).getMap().getOverlays().isEmpty());

        site.findViewById(R.id.dialog_search).performClick();
        AppTestSupport.idle();
        Intent nearby = shadowOf(site).getNextStartedActivity();
        assertEquals(MorePoiActivity.class.getName(), nearby.getComponent().getClassName());
        // The nearby search is given the station's coordinates; they are compared as strings.
        assertEquals(new LatLng(39.1318, 117.242).toString(), nearby.getParcelableExtra("latlng").toString());

        site.findViewById(R.id.view_poi_end).performClick();
        RoutePlanDemo plan = next(site, RoutePlanDemo.class);
        assertEquals("大直沽中路", text(plan, R.id.tv_end));
        // The route screen's length text ending in "米" shows that a route to the station was
        // worked out.
        assertTrue(text(plan, R.id.tv_path_length1).endsWith("米"));
    }
}
