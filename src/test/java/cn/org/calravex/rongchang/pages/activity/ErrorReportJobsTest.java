/*
 * Drives the facility error-report and usage-advice screens under Robolectric and checks what
 * reaches the feedback list returned by myFeedback. Each test logs in with a number from newPhone
 * in setUp. openSearch builds the feedback hub, taps its second item and builds the
 * SearchHisPoiActivity it launched; rows and tapRow then read and click that screen's error_rv
 * list. The intent captured from a tapped row is reused to build CommitErrorActivity, so the poiId
 * and la extras it carries are what the sent FeedbackInfo is compared against. The click, fill,
 * myFeedback, takePhoto and allowPhotos helpers come from AddFacilityJobsTest.
 */
package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.pages.activity.AddFacilityJobsTest.click;
import static cn.org.calravex.rongchang.pages.activity.AddFacilityJobsTest.fill;
import static cn.org.calravex.rongchang.pages.activity.AddFacilityJobsTest.myFeedback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An error on a facility found by name or in my history is reported; usage advice. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportJobsTest {

    /**
     * Facility id expected both in the search row's poiId extra and in the stored feedback; the
     * history test also sends its report under this id.
     */
    private static final String FACILITY = "WWC1201010001";

    /**
     * Number from newPhone, used for login and typed as the contact phone in the advice test; the
     * history test's check that the list starts with 0 rows relies on this user having no earlier
     * feedback.
     */
    private String phone;

    @Before
    public void setUp() {
        // startServer runs before logIn, and allowPhotos runs here so that takePhoto in the first
        // test can attach a picture.
        AppTestSupport.startServer();
        phone = AppTestSupport.newPhone();
        AppTestSupport.logIn(phone, "secret");
        AddFacilityJobsTest.allowPhotos();
    }

    /**
     * Searches by name, opens the report form with the first row's intent, picks the second
     * condition, types text, adds one photo and submits; the stored feedback must carry type 1,
     * the facility id, status 0, the text, one picture and the la extra of the search row as
     * latitude.
     */
    @Test
    public void anErrorOnAFacilityFoundByNameIsSentWithConditionTextAndPhoto() {
        SearchHisPoiActivity search = openSearch();
        fill(search, R.id.error_et, "友谊路社区服务中心");
        click(search, R.id.his_search);
        Intent intent = tapRow(search, 0);
        assertEquals(FACILITY, intent.getStringExtra("poiId"));

        CommitErrorActivity form = Robolectric.buildActivity(CommitErrorActivity.class, intent).setup().get();
        RadioGroup condition = form.findViewById(R.id.commit_error_rgs);
        // Radios are addressed by position: child 1 is the one expected to send facilitiesStatus 0
        // below, so reordering the radios changes that expectation.
        condition.check(condition.getChildAt(1).getId());
        fill(form, R.id.commit_error_et, "厕所已改作仓库");
        AddFacilityJobsTest.takePhoto(form, R.id.commit_error_rv);
        click(form, R.id.commit_error_commit);
        // The test treats the form finishing as the sign that the report was accepted, and only
        // then reads myFeedback.
        AppTestSupport.waitUntil(form::isFinishing);

        FeedbackInfo sent = myFeedback().get(0);
        // Type 1 is what an error report sends; the advice test expects 2.
        assertEquals(1, sent.feedbackType);
        assertEquals(FACILITY, sent.getPoiId());
        assertEquals(0, sent.getFacilitiesStatus());
        assertEquals("厕所已改作仓库", sent.getFeedbackContent());
        assertEquals(1, sent.getPicUrlList().size());
        assertEquals(intent.getStringExtra("la"), sent.getLatitude());
    }

    /**
     * The history list shows 0 rows before any report and 1 after MyFeedbackJobsTest.send reports
     * FACILITY; a keyword search shows more than 1 row, and clearing the key brings back the
     * single history row, which opens the form directly.
     */
    @Test
    public void myHistoryListsTheReportedFacilityAndClearingASearchGoesBackToIt() {
        SearchHisPoiActivity empty = openSearch();
        assertEquals(0, rows(empty));
        MyFeedbackJobsTest.send("1", "", "扶手松动", FACILITY, "1");

        SearchHisPoiActivity search = openSearch();
        assertEquals(1, rows(search));
        fill(search, R.id.error_et, "无障碍");
        click(search, R.id.his_search);
        // The keyword results replace the history rows, so a count above 1 shows that the search
        // answered.
        AppTestSupport.waitUntil(() -> rows(search) > 1);
        click(search, R.id.btn_clear_search_key);
        AppTestSupport.waitUntil(() -> rows(search) == 1);
        // A further 500 ms of wall time, so that a search answer arriving after the clear would
        // show up as a changed count in the next assertion.
        long settled = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, rows(search));
        Intent intent = tapRow(search, 0);
        assertEquals(CommitErrorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FACILITY, intent.getStringExtra("poiId"));
    }

    /**
     * With an empty description, submitting only shows a toast: the form stays open and nothing is
     * sent.
     */
    @Test
    public void aReportWithoutTextIsRefused() {
        CommitErrorActivity form = Robolectric.buildActivity(CommitErrorActivity.class,
                new Intent().putExtra("poiId", FACILITY)).setup().get();
        click(form, R.id.commit_error_commit);
        assertEquals("请输入报错详细信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(myFeedback().isEmpty());
    }

    /**
     * The hub's third item opens the advice screen. The counter shows typed length over 200, so
     * the eight-character text gives "8/200". A submit with no phone is refused with a toast, and
     * once the phone is filled the screen finishes and the stored feedback has type 2.
     */
    @Test
    public void usageAdviceIsSentWithThePhoneAndNeedsBoth() {
        UserFeedbackActivity hub = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(hub, R.id.area_user_feedback_item3);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        UserFbAdviceActivity advice = Robolectric.buildActivity(UserFbAdviceActivity.class, intent).setup().get();
        fill(advice, R.id.et_user_fb_content, "希望增加盲道信息");
        assertEquals("8/200", ((TextView) advice.findViewById(R.id.tv_user_fb_tip)).getText().toString());
        click(advice, R.id.btn_user_fb_submit);
        assertEquals("请输入您的手机号！", ShadowToast.getTextOfLatestToast());
        fill(advice, R.id.et_user_fb_phone, phone);
        click(advice, R.id.btn_user_fb_submit);
        AppTestSupport.waitUntil(advice::isFinishing);

        FeedbackInfo sent = myFeedback().get(0);
        assertEquals(2, sent.feedbackType);
        assertEquals("希望增加盲道信息", sent.getFeedbackContent());
    }

    /**
     * Goes through the hub as a user would, so the search screen gets the hub's own intent. It
     * returns only once error_rv has an adapter, because rows and tapRow dereference it.
     */
    private SearchHisPoiActivity openSearch() {
        UserFeedbackActivity hub = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(hub, R.id.area_user_feedback_item2);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        SearchHisPoiActivity search = Robolectric.buildActivity(SearchHisPoiActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> ((RecyclerView) search.findViewById(R.id.error_rv)).getAdapter() != null);
        return search;
    }

    /**
     * idle runs first so that list updates already posted are included in the count.
     */
    private static int rows(SearchHisPoiActivity search) {
        idle();
        return ((RecyclerView) search.findViewById(R.id.error_rv)).getAdapter().getItemCount();
    }

    /**
     * Waits until the row at position is laid out, then clicks its item view and returns the
     * intent that the click started, which Robolectric gives as null if nothing was started.
     */
    private static Intent tapRow(SearchHisPoiActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.error_rv);
        AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }
}
