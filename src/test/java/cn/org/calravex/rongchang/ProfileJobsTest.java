/*
 * Exercises the user hub, UserInfoActivity, and the screens it opens, each test logged in under a
 * new phone number with password secret1 against the server that AppTestSupport starts. Screens
 * are opened and filled through AccountJobsTest's start, type and tap. A test waits for a form to
 * finish, then checks the result by asking the server itself, passing an Answer to ApiClient and
 * awaiting it, rather than trusting the app's cached user. Changing the phone number or password,
 * or cancelling the account, is checked to log the user out and finish the hub.
 */
package cn.org.calravex.rongchang;

import static cn.org.calravex.rongchang.AccountJobsTest.login;
import static cn.org.calravex.rongchang.AccountJobsTest.start;
import static cn.org.calravex.rongchang.AccountJobsTest.tap;
import static cn.org.calravex.rongchang.AccountJobsTest.type;
import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.AppTestSupport.newPhone;
import static cn.org.calravex.rongchang.AppTestSupport.smsCode;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseFeedbackList;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.pages.activity.RegisterSexActivity;
import cn.org.calravex.rongchang.pages.activity.SecurityComplainFeedBackActivity;
import cn.org.calravex.rongchang.pages.activity.UserBinding2Activity;
import cn.org.calravex.rongchang.pages.activity.UserCancelActivity;
import cn.org.calravex.rongchang.pages.activity.UserChangePwdActivity;
import cn.org.calravex.rongchang.pages.activity.UserInfoActivity;
import cn.org.calravex.rongchang.pages.activity.UserSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile hub and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private final TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();
    private String phone;
    private UserInfoActivity hub;

    @Before
    public void logInAndOpenTheHub() {
        AppTestSupport.startServer();
        // A new number for each test keeps accounts made in earlier tests from clashing with this
        // one.
        phone = newPhone();
        AppTestSupport.logIn(phone, "secret1");
        // As MainActivity's user button opens it for a logged-in user (AccountJobsTest taps it).
        hub = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * The Answer is the callback; await blocks until the server has replied, after which next
     * holds the response and the user is read from its data.
     */
    private static UserInfo serverUser() {
        Answer<ResponseBase<ResponseUserInfo>> a = new Answer<>();
        ApiClient.getUserInfo(a);
        a.await();
        return a.next.getData().getUserInfo();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTheUserFromTheServer() {
        // The hub fills in the phone number after its own request, so the check has to wait.
        waitUntil(() -> phone.equals(text(hub, R.id.tv_userinfo_phone)));
        RegisterSexActivity edit = start(hub, R.id.tv_profile, RegisterSexActivity.class);
        type(edit, R.id.tv_name, "小明");
        tap(edit, R.id.view_next);
        waitUntil(edit::isFinishing);
        // Building a new hub fetches the user again, which refreshes the app's cached user with
        // the saved name.
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        waitUntil(() -> "小明".equals(app.getUser_2().getNickName()));
    }

    @Test
    public void editProfileUploadsTheAvatarAndSavesSexBirthdayAndName() throws IOException {
        RegisterSexActivity edit = start(hub, R.id.tv_profile, RegisterSexActivity.class);
        // substring(7) of an 11-digit number keeps its last four digits, for example 13800001234
        // gives 1234.
        assertEquals("the name starts as the phone's last four digits", phone.substring(7), text(edit, R.id.tv_name));

        // Storage permissions are granted before the avatar tap, so the album choice starts a pick
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit, R.id.img_custom_touxiang);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_album).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written to the cache directory, so the picked Uri points at a
            // readable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's Uri to the edit screen as a successful pick would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is taken as done once the cached user's head URL is not empty.
        waitUntil(() -> !app.getUser_2().getHeadUrl().isEmpty());

        tap(edit, R.id.img_female);
        tap(edit, R.id.lly_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May and the screen shows 1990-5-6.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // trim allows for spaces around the date text on either side.
        assertEquals("1990-5-6", text(edit, R.id.tv_birthday).trim());
        type(edit, R.id.tv_name, "小红");
        tap(edit, R.id.view_next);
        waitUntil(edit::isFinishing);

        UserInfo user = serverUser();
        // The female choice is stored on the server as sex 2.
        assertEquals(2, user.getSex());
        assertEquals("1990-5-6", user.getBirthdayStr().trim());
        assertEquals("小红", user.getNickName());
        // The URL the app got from the upload must be the one saved on the server.
        assertEquals(app.getUser_2().getHeadUrl(), user.getHeadUrl());
    }

    @Test
    public void disabilityTypeAndLevelAreSavedAndShownAgain() {
        RegisterDisabilityActivity dis = start(hub, R.id.tv_category, RegisterDisabilityActivity.class);
        GridView grid = dis.findViewById(R.id.mgv_register_disability_type);
        // The eight disability types load through a request before the grid has children.
        waitUntil(() -> grid.getChildCount() == 8);
        // Grid position 3 is saved as type 4, one more than its index.
        grid.getChildAt(3).findViewById(R.id.area_disability_child_item_content).performClick();
        idle();
        // The level choice opens as a dialog fragment, which is the first fragment of this screen.
        DialogFragment levels = (DialogFragment) dis.getSupportFragmentManager().getFragments().get(0);
        ListView list = levels.getDialog().findViewById(R.id.lv_dlg_choice);
        // The row is built straight from the adapter, and tapping row 2 saves level 3, again one
        // more than its index.
        list.getAdapter().getView(2, null, list).findViewById(R.id.area_show_choice_day_info_dlg_item).performClick();
        tap(dis, R.id.view_next);
        waitUntil(dis::isFinishing);
        UserInfo user = serverUser();
        assertEquals(4, user.getDisabilityType());
        assertEquals(3, user.getDisabilityLevel());

        // Saving the server's user locally lets the reopened screen mark the saved type.
        app.saveUser(user);
        RegisterDisabilityActivity again = start(hub, R.id.tv_category, RegisterDisabilityActivity.class);
        GridView grid2 = again.findViewById(R.id.mgv_register_disability_type);
        waitUntil(() -> grid2.getChildCount() == 8);
        // item3 is visible only on the chosen type, at index 3, and stays invisible on the others,
        // such as index 2.
        assertEquals(View.VISIBLE, grid2.getChildAt(3).findViewById(R.id.area_disability_child_item_item3).getVisibility());
        assertEquals(View.INVISIBLE, grid2.getChildAt(2).findViewById(R.id.area_disability_child_item_item3).getVisibility());
    }

    @Test
    public void changePhoneWithAnSmsCodeLogsOut() {
        UserSettingActivity settings = start(hub, R.id.tv_account_settings, UserSettingActivity.class);
        UserBinding2Activity bind = start(settings, R.id.item_user_info_setting_item2, UserBinding2Activity.class);
        String newPhone = newPhone();
        type(bind, R.id.et_binding2_phone, newPhone);
        tap(bind, R.id.btn_binding2_send);
        // Polls until the server has issued a code for the new number.
        waitUntil(() -> smsCode(newPhone) != null);
        type(bind, R.id.et_binding2_yzm, smsCode(newPhone));
        tap(bind, R.id.btn_binding2_ok);
        waitUntil(bind::isFinishing);
        assertFalse(app.isLogin());
        // Both the hub and the settings screen close once the user is logged out.
        assertTrue(hub.isFinishing() && settings.isFinishing());
        // The new number now logs in with the unchanged password.
        assertEquals("200", login(newPhone, "secret1").next.getCode());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        UserSettingActivity settings = start(hub, R.id.tv_account_settings, UserSettingActivity.class);
        UserChangePwdActivity change = start(settings, R.id.item_user_info_setting_item1, UserChangePwdActivity.class);
        type(change, R.id.et_changepwd_old, "wrong1");
        type(change, R.id.et_changepwd_new, "secret2");
        tap(change, R.id.btn_changepwd_ok);
        // A wrong old password gives this toast and leaves the user logged in.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.isLogin());

        // The new-password field still holds secret2, so only the old password changes.
        type(change, R.id.et_changepwd_old, "secret1");
        tap(change, R.id.btn_changepwd_ok);
        waitUntil(change::isFinishing);
        assertFalse(app.isLogin());
        assertTrue(hub.isFinishing() && settings.isFinishing());
        assertEquals("200", login(phone, "secret2").next.getCode());
    }

    @Test
    public void cancelAccountRemovesItAndLogsOut() {
        UserCancelActivity cancel = start(hub, R.id.tv_log_off, UserCancelActivity.class);
        tap(cancel, R.id.btn_user_cancel_submit);
        waitUntil(cancel::isFinishing);
        assertFalse(app.isLogin());
        assertTrue(hub.isFinishing());
        // The old account's login fails with an AppException whose message is checked.
        assertEquals("用户名或密码错误", ((AppException) login(phone, "secret1").error).getErrorMsg());
    }

    @Test
    public void securityComplaintIsSentAsFeedbackOfItsOwnType() {
        SecurityComplainFeedBackActivity form = start(hub, R.id.tv_security_complain_feedback, SecurityComplainFeedBackActivity.class);
        type(form, R.id.et_security_complain_content, "盲道被车辆占用");
        // The counter shows the content's seven characters out of 200.
        assertEquals("7/200", text(form, R.id.tv_security_complain_tip));
        tap(form, R.id.btn_security_complain_submit);
        // Submitting without a phone number fails at once with a toast, and the form stays open.
        assertEquals("请输入您的手机号！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_security_complain_phone, phone);
        tap(form, R.id.btn_security_complain_submit);
        waitUntil(form::isFinishing);

        Answer<ResponseBase<ResponseFeedbackList>> list = new Answer<>();
        ApiClient.getFeedbackList(new RequestPage(1, 10), list);
        list.await();
        // The first record of page 1 (10 per page) is read as the complaint just sent.
        FeedbackInfo sent = list.next.getData().records.get(0);
        assertEquals(3, sent.getFeedbackType());
        assertEquals("盲道被车辆占用", sent.getFeedbackContent());
    }
}
