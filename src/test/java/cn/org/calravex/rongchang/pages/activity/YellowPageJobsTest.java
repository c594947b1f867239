package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idleFor;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;

import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The yellow pages' categories, then one category's cards with paging and a name filter. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance())
                .saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
    }

    @Test
    public void aCategoryFromTheMapHomeListsItsCardsAndACardIsRoutedTo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_life).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Main", intent.getStringExtra("from"));
        YellowPageCategoryActivity categories = Robolectric.buildActivity(YellowPageCategoryActivity.class, intent).setup().get();
        ListView list = categories.findViewById(R.id.lv_category);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("辅具适配", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);

        YellowPagePoiActivity cards = Robolectric.buildActivity(YellowPagePoiActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        waitUntil(() -> count(cards) == 3);
        assertEquals("辅具适配", ((TextView) cards.findViewById(R.id.title_tx)).getText().toString());
        idleFor(100);
        cards.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent route = shadowOf(cards).getNextStartedActivity();
        assertEquals(RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        PoiInfo end = route.getParcelableExtra("end_poi");
        assertEquals("市辅助器具资源中心（河西区紫金山路3号）", end.name);
        assertEquals(39.121071, end.location.latitude, 1e-9);
        assertEquals(117.226123, end.location.longitude, 1e-9);
    }

    @Test
    public void aNameSearchReplacesTheCardsAndPagingStopsAtAnEmptyPage() {
        Intent intent = new Intent(TianjinAccessibilityApplication.getInstance(), YellowPagePoiActivity.class)
                .putExtra("categoryId", "3").putExtra("title", "辅具适配");
        YellowPagePoiActivity cards = Robolectric.buildActivity(YellowPagePoiActivity.class, intent).setup().get();
        waitUntil(() -> count(cards) == 3);

        cards.keywordEditText.setText("助视");
        cards.keywordEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(cards) == 1);
        idleFor(100);
        TextView name = cards.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("助视器体验中心", name.getText().toString());

        // While a page loads the list stays pulled up over the spinner.
        NewsJobsTest.pull(cards.recyclerView, -1);
        assertTrue(cards.recyclerView.getTranslationY() < 0);
        waitUntil(() -> cards.recyclerView.getTranslationY() == 0);
        assertEquals(1, count(cards));
        NewsJobsTest.pull(cards.recyclerView, -1);
        assertEquals("paging has ended", 0, cards.recyclerView.getTranslationY(), 0);

        cards.keywordEditText.setText("");
        cards.keywordEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(cards) == 3);
        NewsJobsTest.pull(cards.recyclerView, -1);
        assertTrue("a new search pages again", cards.recyclerView.getTranslationY() < 0);
    }

    private static int count(YellowPagePoiActivity cards) {
        RecyclerView.Adapter<?> adapter = cards.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }
}
