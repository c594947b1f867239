package cn.org.calravex.rongchang.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.pages.activity.AccessibilityListActivity;
import cn.org.calravex.rongchang.pages.activity.SearchPoiActivity;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The facility list (nothing in the app opens it) hands a tapped facility to the map home. */
@RunWith(RobolectricTestRunner.class)
public class FacilityListJobsTest {

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    @After
    public void idle() {
        AppTestSupport.idle();
    }

    @Test
    public void aTappedFacilityShowsOnTheMapHomeAndTheListsClose() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get();
        AccessibilityListActivity list = Robolectric.buildActivity(AccessibilityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(20, rows.getAdapter().getItemCount());

        ListRows.tap(rows, 0);
        AppTestSupport.idle();
        assertTrue(list.isFinishing() && search.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPoiDialog);
        assertEquals("友谊路社区服务中心无障碍厕所", ((TextView) dialog.findViewById(R.id.tv_poi_name)).getText().toString());
    }
}
