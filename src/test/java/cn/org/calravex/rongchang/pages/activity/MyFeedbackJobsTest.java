/*
 * Robolectric tests of the signed-in user's feedback list: paging, opening entries read-only, and
 * deleting with confirmation. Feedback is posted straight through ApiClient.feedbackAdd with send,
 * and only then is the list opened from the feedback hub by openList. Rows are reached through
 * row, which scrolls a position into view before reading it. Paging and refresh are driven by
 * simulated drags, using pullUp here and NewsJobsTest.pull. Each test starts the server and logs
 * in a newly made phone number in setUp. The row counts asserted below count only what that test
 * sent.
 */
package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.pages.activity.AddFacilityJobsTest.myFeedback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My feedback, paged; one opened read-only; one deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackJobsTest {

    @Before
    public void setUp() {
        // The server is started before logging in. The login and every later ApiClient call in the
        // test run against it.
        AppTestSupport.startServer();
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
    }

    @Test
    public void myFeedbackComesInPagesOfTwentyAndLoadsMoreWhenPulledUp() {
        // Twenty-three sends make one full page of 20 plus a second page of 3. Type "2" is sent
        // with an empty title, poiId and status.
        for (int i = 1; i <= 23; i++) {
            send("2", "", "建议" + i, "", "");
        }
        FeedbackListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(20, rows.getAdapter().getItemCount());
        // The last loaded row is scrolled into view first, so the pull-up starts from the bottom
        // of the list, where loading more is possible.
        rows.scrollToPosition(19);
        idle();
        pullUp(list.findViewById(R.id.refreshLayout));
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        // The list is newest first. "建议1" was sent first, so after both pages it sits at the last
        // position, 22, with "建议23" at 0.
        assertEquals("建议1", ((TextView) row(rows, 22).findViewById(R.id.tv_title)).getText().toString());

        // The empty page after the last turns load-more off; a refresh turns it on again.
        NewsJobsTest.pull(rows, -1);
        // With no further page, the drag only shifts the list upward (negative translation), and
        // the list settles back to 0 without loading.
        assertTrue(rows.getTranslationY() < 0);
        AppTestSupport.waitUntil(() -> rows.getTranslationY() == 0);
        // A pull down (direction 1) refreshes, so the list drops back to the first page of 20.
        NewsJobsTest.pull(rows, 1);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // After the refresh, load-more works again and brings back the remaining 3 rows.
        NewsJobsTest.pull(rows, -1);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 23);
    }

    @Test
    public void aNewFacilityAndAnErrorReportOpenReadOnly() {
        // An error report carries the facility's poiId and status "1". The new facility below,
        // type "0", carries a title instead.
        send("1", "", "扶手松动", "WWC1201010001", "1");
        send("0", "无障碍厕所", "门口有坡道", "", "");
        FeedbackListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);

        // Row 0 is the feedback sent last, the new facility. Clicking it starts AddWzaActivity,
        // which is built from the captured intent.
        row(rows, 0).findViewById(R.id.layout_content).performClick();
        Intent added = shadowOf(list).getNextStartedActivity();
        AddWzaActivity facility = Robolectric.buildActivity(AddWzaActivity.class, added).setup().get();
        assertEquals("无障碍厕所", text(facility.findViewById(R.id.add_wza_et)));
        assertEquals("门口有坡道", text(facility.findViewById(R.id.add_wza_tv_message)));
        // Read-only means the form shows the sent values and its commit button cannot be tapped.
        assertFalse(facility.findViewById(R.id.add_wza_commit).isClickable());
        // The location text is filled in asynchronously, so the test waits for it rather than
        // reading it at once.
        AppTestSupport.waitUntil(() -> !text(facility.findViewById(R.id.tv_loc)).isEmpty());

        // Row 1 is the error report. Its intent passes the poiId on to CommitErrorActivity.
        row(rows, 1).findViewById(R.id.layout_content).performClick();
        Intent reported = shadowOf(list).getNextStartedActivity();
        assertEquals("WWC1201010001", reported.getStringExtra("poiId"));
        CommitErrorActivity error = Robolectric.buildActivity(CommitErrorActivity.class, reported).setup().get();
        RadioGroup condition = error.findViewById(R.id.commit_error_rgs);
        // With status "1", the first condition button comes up checked and the others cannot be
        // tapped. The free-text box stays hidden.
        assertTrue(((RadioButton) condition.getChildAt(0)).isChecked());
        assertFalse(condition.getChildAt(1).isClickable());
        assertEquals("扶手松动", text(error.findViewById(R.id.commit_error_tv)));
        assertEquals(View.GONE, error.findViewById(R.id.commit_error_et).getVisibility());
    }

    @Test
    public void feedbackIsDeletedOnlyAfterConfirming() {
        send("2", "", "第一条", "", "");
        send("2", "", "第二条", "", "");
        FeedbackListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);

        // Row 0 is "第二条", the feedback sent last.
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        // Cancelling closes the dialog. After idling, the server still holds both entries, as read
        // back through AddFacilityJobsTest.myFeedback.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        idle();
        assertEquals(2, myFeedback().size());

        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming removes the row from the list and the record on the server. The one left is
        // "第一条".
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("第一条", text(row(rows, 0).findViewById(R.id.tv_title)));
        assertEquals(1, myFeedback().size());
        assertEquals("第一条", myFeedback().get(0).getFeedbackContent());

        // With the last one deleted the list is hidden, and a refresh that finds feedback shows it again.
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // When the last row is deleted, the recycler view is hidden instead of showing an empty
        // list.
        AppTestSupport.waitUntil(() -> rows.getVisibility() == View.GONE);
        send("2", "", "第三条", "", "");
        // A fresh send followed by a pull down makes the refresh find one entry, which shows the
        // list again.
        NewsJobsTest.pull(rows, 1);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("第三条", text(row(rows, 0).findViewById(R.id.tv_title)));
    }

    /**
     * Opens the feedback hub, taps its item4 entry, and builds the list screen from the intent the
     * hub started. It waits for an adapter to be attached, so callers can count rows straight
     * away.
     */
    private FeedbackListActivity openList() {
        UserFeedbackActivity hub = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        hub.findViewById(R.id.area_user_feedback_item4).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null);
        return list;
    }

    /**
     * Posts one feedback record with fixed coordinates and an empty picUrl, and blocks on the
     * Answer until the server replies. The order of calls sets the list order, since the list
     * shows the newest first.
     */
    static void send(String type, String title, String content, String poiId, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("feedbackType", type);
        map.put("feedbackTitle", title);
        map.put("feedbackContent", content);
        map.put("poiId", poiId);
        map.put("facilitiesStatus", status);
        map.put("picUrl", "");
        map.put("latitude", "39.136259");
        map.put("longitude", "117.234935");
        Answer<ResponseBase> sent = new Answer<>();
        ApiClient.feedbackAdd(map, sent);
        sent.await();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out. The row is
     * therefore scrolled to first, and the code waits until it is bound before returning its view.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppTestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** A finger drags the list up by far more than the load-more distance, then lets go. */
    private static void pullUp(SmartRefreshLayout layout) {
        // Distances are dp multiplied by density, so the drag has the same physical length on any
        // screen. For example, at density 2 the finger goes up 40 px, then lifts 400 px above
        // where it went down.
        float density = layout.getResources().getDisplayMetrics().density;
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 20 * density, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 200 * density, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 200 * density, 0));
    }
}
