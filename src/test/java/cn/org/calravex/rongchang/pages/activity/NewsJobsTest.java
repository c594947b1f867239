/*
 * Robolectric tests of the news screen. It opens from the map home, and the banner and list rows
 * start WebViewActivity with a "url" extra. Each category tab reloads the list with its own items,
 * and paging stops at an empty page until a refresh. count reads the list size without failing
 * before an adapter exists. pull drags the list's parent layout and is shared with
 * MyFeedbackJobsTest. setUp starts the server and saves KEY_MIANZE_STATUS as true before any
 * screen is built.
 */
package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idleFor;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.MainActivity;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News by category, paged, with the banner; a story opens in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The preference is written before MainActivity or NewsActivity is created, so those
        // screens start with the flag already set.
        new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance())
                .saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
    }

    @Test
    public void newsOpensFromTheMapHomeAndStoriesOpenInTheWebPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_news).performClick();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The banner's pages live in a ViewPager, which is the first child of mXBanner.
        ViewPager banner = (ViewPager) news.mXBanner.getChildAt(0);
        // The first page of news and the banner load separately. The test waits for both: 10 rows
        // and a banner adapter.
        waitUntil(() -> count(news) == 10 && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());

        // A short idle lets the pager lay out its pages before child 0 is read as the first slide.
        idleFor(100);
        View firstSlide = banner.getChildAt(0);
        assertEquals("全市推进无障碍环境建设工作会议召开", ((TextView) firstSlide.findViewById(R.id.tv_news_swiper_title)).getText().toString());
        firstSlide.performClick();
        assertEquals("http://docs.example:8011/news/1.html", shadowOf(news).getNextStartedActivity().getStringExtra("url"));

        // List row 1 links to news/2.html, which the web page screen is expected to load.
        news.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent story = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), story.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, story).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://docs.example:8011/news/2.html", shadowOf(web).getLastLoadedUrl());
        // The engine tells the loaded page's title (the server's news/2.html); the title bar shows it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "市残联开展全国助残日系列活动");
        assertEquals("市残联开展全国助残日系列活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eachTabListsTheNewsOfItsOwnCategory() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitUntil(() -> count(news) == 10);
        // Each pair is a tab's clickable container and its label. The label's text names the tab
        // in the assertion message.
        int[][] tabs = {{R.id.ll_category_gcgz, R.id.tv_category_gcgz}, {R.id.ll_category_tjcl, R.id.tv_category_tjcl},
                {R.id.ll_category_jcdt, R.id.tv_category_jcdt}, {R.id.ll_category_mtbd, R.id.tv_category_mtbd},
                {R.id.ll_category_fwzn, R.id.tv_category_fwzn}, {R.id.ll_category_xkt, R.id.tv_category_xkt}};
        for (int[] tab : tabs) {
            // Every tab click installs a new adapter. Waiting for a different adapter object shows
            // the reload finished; comparing counts alone would not, because two tabs can both
            // hold 3 items.
            RecyclerView.Adapter<?> before = news.recyclerView.getAdapter();
            news.findViewById(tab[0]).performClick();
            waitUntil(() -> news.recyclerView.getAdapter() != before);
            TextView label = news.findViewById(tab[1]);
            assertEquals(label.getText() + " has 3 items in the seed", 3, count(news));
            // The selected tab's label is drawn bold.
            assertEquals(Typeface.DEFAULT_BOLD, label.getTypeface());
        }
    }

    @Test
    public void pagingEndsOnAnEmptyPageAndARefreshStartsItAgain() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The first page has 10 items, and the second adds 8 to make 18. The third page comes back
        // empty and only shows a toast.
        waitUntil(() -> count(news) == 10);
        pull(news.recyclerView, -1);
        waitUntil(() -> count(news) == 18);
        pull(news.recyclerView, -1);
        waitUntil(() -> "暂时没有内容".equals(ShadowToast.getTextOfLatestToast()));
        // Once the empty page has been seen, a further pull-up makes no request. The toast count
        // staying at 1 shows that.
        pull(news.recyclerView, -1);
        idleFor(500);
        assertEquals("no page after the empty one is asked for", 1, ShadowToast.shownToastCount());

        RecyclerView.Adapter<?> before = news.recyclerView.getAdapter();
        // A pull down replaces the adapter with the first 10 items again. Paging then resumes and
        // reaches 18.
        pull(news.recyclerView, 1);
        waitUntil(() -> news.recyclerView.getAdapter() != before && count(news) == 10);
        pull(news.recyclerView, -1);
        waitUntil(() -> count(news) == 18);
    }

    static int count(NewsActivity news) {
        RecyclerView.Adapter<?> adapter = news.recyclerView.getAdapter();
        // -1 stands for "no adapter yet", so waitUntil conditions such as count == 10 stay false
        // instead of throwing before the list is shown.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Drags the list's refresh layout down (direction 1, at the top) or up (-1, scrolled to the
     * bottom) far enough to refresh or load more.
     */
    static void pull(RecyclerView list, int direction) {
        // For a pull-up the list is scrolled to its last row; for a pull-down, to its first. The
        // refresh layout is taken to be the list's direct parent.
        list.scrollToPosition(direction < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        idleFor(100);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = 100;
        // All events share time t. For direction 1 the finger goes down at y 100, moves to 140 and
        // then 440, and lifts at 740. For -1 the same steps run upward: 100, 60, -240, -540.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
            y += direction * (action == MotionEvent.ACTION_DOWN ? 40 : 300);
        }
    }
}
