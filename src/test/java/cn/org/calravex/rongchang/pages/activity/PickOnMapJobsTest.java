/*
 * Robolectric tests of SelectLocationOnMapActivity, built by open from an intent with "isStart"
 * and "status" extras. The screen lists the places under the map centre. Picking one returns a
 * PoiInfo as the activity result and finishes the screen. With isStart true, the rows are offered
 * as a route start and there is no current-position row. When the saved location is at a venue, a
 * floor switcher appears, and choosing a floor adds an indoor tile layer to the map. row, name and
 * button read a list row once it is bound.
 */
package cn.org.calravex.rongchang.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A point is picked on the map from the places under its centre, or a venue's floor is shown. */
@RunWith(RobolectricTestRunner.class)
public class PickOnMapJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void aPlaceUnderTheMapCentreIsHandedBackToTheFacilityForm() {
        // With isStart false and status 1, row 0 is the current-position row. The found places
        // follow from row 1, each with a select button.
        SelectLocationOnMapActivity map = open(new Intent().putExtra("isStart", false).putExtra("status", 1));
        RecyclerView places = map.findViewById(R.id.recyclerView);
        // More than one row means at least one place exists beyond the current-position row.
        AppTestSupport.waitUntil(() -> places.getAdapter().getItemCount() > 1);
        assertEquals("当前位置", name(places, 0));
        assertEquals("选中位置", button(places, 1).getText().toString());
        // The name is read before the click, so it can be compared with the PoiInfo handed back in
        // the result intent.
        String picked = name(places, 1);

        button(places, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        PoiInfo info = shadowOf(map).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals(picked, info.getName());
        assertTrue(map.isFinishing());
    }

    @Test
    public void forARouteThePlacesAreOfferedAsStartWithoutTheCurrentPositionRow() {
        // With isStart true, the places start at row 0 and their button reads "设为起点".
        SelectLocationOnMapActivity map = open(new Intent().putExtra("isStart", true));
        RecyclerView places = map.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> places.getAdapter().getItemCount() > 0);
        assertEquals("六纬路广场", name(places, 0));
        assertEquals("设为起点", button(places, 0).getText().toString());
    }

    @Test
    public void atAVenueItsFloorsAreOfferedAndAFloorLoadsItsIndoorLayer() {
        // The location is saved on the application before the screen opens, so the map centres on
        // a point inside a venue.
        TianjinAccessibilityApplication.getInstance().saveLat("39.1376");
        TianjinAccessibilityApplication.getInstance().saveLon("117.239");
        SelectLocationOnMapActivity map = open(new Intent().putExtra("status", 1));
        RadioGroup floors = map.findViewById(R.id.rg_change_floor);
        // The floor switcher stays hidden until the venue's floors are known.
        AppTestSupport.waitUntil(() -> floors.getVisibility() == View.VISIBLE);
        assertEquals(2, floors.getChildCount());
        assertEquals("F2", ((RadioButton) floors.getChildAt(0)).getText().toString());

        ((RadioButton) floors.getChildAt(1)).performClick();
        AppTestSupport.idle();
        List<TileOverlay> layers = ((MapView) map.findViewById(R.id.mapView)).getMap().getTileOverlays();
        assertEquals(1, layers.size());
        assertTrue(layers.get(0).getTileUrls().get(0).contains("f:F1"));
    }

    private static SelectLocationOnMapActivity open(Intent intent) {
        // The class is set on the given intent here, so the tests can build intents from extras
        // alone.
        intent.setClass(TianjinAccessibilityApplication.getInstance(), SelectLocationOnMapActivity.class);
        return Robolectric.buildActivity(SelectLocationOnMapActivity.class, intent).setup().get();
    }

    /**
     * The list is not scrolled here, so only rows already laid out can be read. The code waits for
     * the position to be bound.
     */
    private static View row(RecyclerView places, int position) {
        AppTestSupport.waitUntil(() -> places.findViewHolderForAdapterPosition(position) != null);
        return places.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView places, int position) {
        return ((TextView) row(places, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static Button button(RecyclerView places, int position) {
        return row(places, position).findViewById(R.id.btn_select);
    }
}
