/*
 * Checks the common settings screen, reached from the hub after a fresh login: toggles kept in
 * SharedPreferences, the notice toggle bound to the system's notification permission, an emergency
 * contact saved and dialled, the about screen and the three web pages, and log out. Each test
 * starts from the screen that setUp opens through AccountJobsTest.start. Events subscribes to
 * EventBus while log out is tapped, so the message posted to other screens can be checked.
 */
package cn.org.calravex.rongchang;

import static cn.org.calravex.rongchang.AccountJobsTest.start;
import static cn.org.calravex.rongchang.AccountJobsTest.tap;
import static cn.org.calravex.rongchang.AccountJobsTest.type;
import static cn.org.calravex.rongchang.AppTestSupport.newPhone;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.pages.activity.AboutActicity;
import cn.org.calravex.rongchang.pages.activity.CommonSettingActivity;
import cn.org.calravex.rongchang.pages.activity.LoginActivity;
import cn.org.calravex.rongchang.pages.activity.UserInfoActivity;
import cn.org.calravex.rongchang.pages.activity.WebViewActivity;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app settings screen opened from the hub, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();
    /**
     * Lets a test read straight from preferences what the toggles stored.
     */
    private final SharedPreferencesManager prefs = new SharedPreferencesManager(app);
    private UserInfoActivity hub;
    private CommonSettingActivity settings;

    @Before
    public void logInAndOpenTheSettings() {
        AppTestSupport.startServer();
        AppTestSupport.logIn(newPhone(), "secret1");
        hub = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settings = start(hub, R.id.tv_app_setting, CommonSettingActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesAreKeptAndNoticesNeedTheSystemsPermission() {
        assertEquals("notices start on", "开", text(settings, R.id.tv_show_item2));
        tap(settings, R.id.tb_show_item1);
        tap(settings, R.id.tb_show_item3);
        assertTrue(prefs.getBoolean(SharedPreferencesManager.KEY_CommonSetting_PositionHelp));
        // A newly built screen reads its state back from preferences, so it shows what was stored.
        CommonSettingActivity again = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        assertEquals("开", text(again, R.id.tv_show_item1));
        assertEquals("开", text(again, R.id.tv_show_item3));

        // With system notifications off, the notice toggle cannot stay on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Notices start on, so this first tap turns them off.
        tap(again, R.id.tb_show_item2);
        assertEquals("关", text(again, R.id.tv_show_item2));
        // The second tap asks to turn notices back on, but the toggle stays off, false is stored
        // and a dialog is shown.
        tap(again, R.id.tb_show_item2);
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_show_item2)).isToggleOn());
        // The default passed is true, so false here means false was stored.
        assertFalse(prefs.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Notice, true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emergencyContactIsSavedAndDialled() {
        tap(settings, R.id.tb_show_item4);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.et_setting_bind_userphone).getVisibility());
        // Seven digits fail the 11-digit check with a toast and no request.
        type(settings, R.id.et_setting_bind_userphone, "1380000");
        tap(settings, R.id.btn_common_setting_ok);
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_setting_bind_userphone, "13800000000");
        tap(settings, R.id.btn_common_setting_ok);
        // The save goes to the server, so the success toast comes later.
        waitUntil(() -> "修改紧急联系人成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", app.getUser_2().getEmergencyContactNumber());

        // Dialling starts an ACTION_DIAL intent with the saved number as a tel: URI.
        tap(settings, R.id.ll_common_setting_call_userphone);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndTheLinksOpenTheirPages() {
        AboutActicity about = start(settings, R.id.btn_common_setting_about, AboutActicity.class);
        assertEquals("Version 3.1.0", text(about, R.id.about_version));

        // links and titles are parallel arrays: links[i] must open a page titled titles[i].
        int[] links = {R.id.btn_common_setting_sc, R.id.btn_common_setting_mz, R.id.btn_common_privacy};
        String[] titles = {"用户手册", "用户协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            WebViewActivity page = start(settings, links[i], WebViewActivity.class);
            assertEquals(titles[i], text(page, R.id.tv_title));
            // Each page loads into its WebView the URL passed in its url extra.
            assertEquals(page.getIntent().getStringExtra("url"),
                    shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** Records what is posted on the app's event bus. */
    public static class Events {
        /**
         * Tags are kept in the order events are posted.
         */
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            tags.add(event.tag);
        }
    }

    @Test
    public void logOutClearsTheStateAndTellsTheHubAndTheMapHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = app.getAccessToken();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            tap(settings, R.id.btn_common_setting_logout);
        } finally {
            // Unregistering in finally means a failing tap does not leave the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        assertFalse(app.isLogin());
        assertEquals("", app.getAccessToken());
        assertTrue(hub.isFinishing() && settings.isFinishing());
        // Log out posts a MessageEvent with tag 1 for the screens that listen.
        assertTrue(events.tags.contains(1));
        // The user button now opens login, which shows that the main screen saw the log out.
        tap(main, R.id.view_user);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the server no longer takes the old token
        app.saveAccessToken(token);
        waitUntil(() -> {
            AppTestSupport.Answer<ResponseBase<ResponseUserInfo>> answer = new AppTestSupport.Answer<>();
            ApiClient.getUserInfo(answer);
            answer.await();
            return answer.error != null;
        });
        // Cleared again so the app is not left holding the refused token.
        app.saveAccessToken("");
    }
}
