/*
 * Exercises the launcher screen under Robolectric on a fixed phone-sized screen. The server
 * replacement starts before each test; after each one, pending looper work runs,
 * MapHomeJobsTest.closeAll is called and the version override is cleared. Each test builds
 * MainActivity through launch and acts on its dialogs, views, key events or EventBus. It then
 * checks toasts, started intents, preferences and spoken text. Several tests launch a second time
 * to prove that a stored choice holds.
 */
package cn.org.calravex.rongchang;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.AppTestSupport.idleFor;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static cn.org.calravex.rongchang.MapHomeJobsTest.findText;
import static cn.org.calravex.rongchang.MapHomeJobsTest.launch;
import static cn.org.calravex.rongchang.MapHomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.pages.activity.SearchPoiActivity;
import cn.org.calravex.rongchang.pages.activity.WebViewActivity;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;
import cn.org.calravex.rongchang.pages.dialog.MianZeDialog;
import cn.org.calravex.rongchang.pages.dialog.NoticeDialog;

import com.baidu.tts.client.SpeechSynthesizer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The launcher's own jobs: consent, first-run guide, voice search, notices, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LaunchJobsTest {

    /**
     * Reads and presets the same stored flags the app uses, such as consent and the first-run
     * guide.
     */
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs the pending main-looper tasks before closing what the test left open.
        idle();
        MapHomeJobsTest.closeAll();
        // Also cleared here in case the update test fails before its own clear, so later launches
        // don't see 10.0.0.
        System.clearProperty("gateway.versionName");
    }

    /** The first-run guide's overlay: the last child of the activity's content, while it is shown. */
    private static ViewGroup guide(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // While the guide is shown, the overlay sits after the main layout. When the last child
        // still holds mapView, there is no overlay and null is returned.
        return last.findViewById(R.id.mapView) == null ? (ViewGroup) last : null;
    }

    @Test
    public void firstStartAsksForConsentUntilTheUserAgrees() {
        MainActivity activity = launch(false);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof MianZeDialog);
        // Agreeing must store the flag, because the second launch below relies on it.
        consent.findViewById(R.id.submit).performClick();
        assertFalse(consent.isShowing());
        assertTrue(preferences.getBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS));
        assertFalse(activity.isFinishing());

        launch(false);
        // The latest dialog is still the dismissed one, so "not showing" means no new consent
        // dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusingConsentClosesTheAppAndItsLinksOpenTheAgreements() {
        MainActivity activity = launch(false);
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.content);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The second link in the consent text is the privacy policy; it opens in WebViewActivity
        // with a fixed title.
        links[1].onClick(text);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://docs.example:8011/privacy-policy.html", web.getStringExtra("url"));
        assertEquals("隐私政策", web.getStringExtra("titles"));

        // Refusing closes the launcher without storing consent, so the next start asks again.
        consent.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(preferences.getBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS));
    }

    @Test
    public void firstStartShowsTheGuideTipByTipUntilSkipped() {
        preferences.saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
        MainActivity activity = launch(false);
        // The guide flag is already set while the guide is showing, before it is skipped.
        assertTrue(preferences.getBoolean(SharedPreferencesManager.KEY_X_STATUS));
        ViewGroup guide = guide(activity);
        assertTrue(findText(guide, "点击头像登录，或进入个人中心。") != null);
        // A tap anywhere on the overlay moves to the next tip.
        guide.performClick();
        assertTrue(findText(guide, "点击“语音”，说出要去的地方，即可搜索。") != null);
        findText(guide, "跳过").performClick();
        assertNull(guide(activity));

        // Because the flag is already set, a new launch shows no guide.
        assertNull(guide(launch(false)));
    }

    @Test
    public void voiceSearchAsksForTheMicrophoneThenHandsTheHeardPlaceToTheSearchScreen() {
        MainActivity activity = launch(true);
        View microphone = activity.findViewById(R.id.btn_start_asr);
        microphone.performClick();
        // Without RECORD_AUDIO the tap only requests the permission, with request code 128, and
        // the recognition view stays hidden.
        assertEquals(128, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_asr).getVisibility());
        // Discards any intent already queued, so the check below sees only starts after the tap.
        shadowOf(activity).getNextStartedActivity();
        idleFor(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Registers media info for every data source, which Robolectric's shadow MediaPlayer
        // requires before it accepts one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        microphone.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_asr).getVisibility());
        // Two seconds of looper time let recognition finish, hide its view and open the search
        // with the heard place.
        idleFor(2000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_asr).getVisibility());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchPoiActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("天津站", search.getStringExtra("search_key"));
    }

    @Test
    public void afterLoginANoticeDialogShowsAndNoticesAreSpoken() {
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret1");
        MainActivity activity = launch(true);
        // Posting this event while logged in must bring up the notice dialog.
        EventBus.getDefault().post(new MessageEvent(6));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);

        // A message on the application's handler carries a notice text, which is shown in the
        // marquee and spoken.
        TianjinAccessibilityApplication.mHandler.sendMessage(Message.obtain(null, 0, "明日地铁1号线无障碍电梯检修"));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_marquee).getVisibility());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_marquee).startsWith("明日地铁1号线无障碍电梯检修"));
        assertTrue(SpeechSynthesizer.getInstance().getSpokenTexts().contains("明日地铁1号线无障碍电梯检修"));
        idleFor(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_marquee).getVisibility());

        preferences.saveBoolean(SharedPreferencesManager.KEY_CommonSetting_Notice, false);
        TianjinAccessibilityApplication.mHandler.sendMessage(Message.obtain(null, 0, "不该朗读的通知"));
        idle();
        assertFalse(SpeechSynthesizer.getInstance().getSpokenTexts().contains("不该朗读的通知"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedWithItsDownloadPage() {
        // The server replacement reads this property as the version it reports.
        System.setProperty("gateway.versionName", "10.0.0");
        MainActivity activity = launch(true);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonsDialog);
        // Cleared as soon as the dialog appears, so the relaunch below runs without the override.
        System.clearProperty("gateway.versionName");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_dialog_content).contains("10.0.0"));
        // Confirm opens the download address as an ACTION_VIEW intent, as CheckUpdateUtil builds
        // it.
        update.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://app.example:8011/download.html", page.getDataString());

        // Resetting the dialog record makes a null latest dialog mean that nothing was shown on
        // the relaunch.
        ShadowDialog.reset();
        launch(true);
        // After the relaunch's update check has had time to answer, no dialog may appear without
        // the override.
        MapHomeJobsTest.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withGpsOffTheStartOffersTheLocationSettingsOnlyOnConfirm() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the start shows a dialog asking to turn it on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = launch(true);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("定位需要开启GPS", text(gps.getWindow().getDecorView(), R.id.tv_dialog_content));
        gps.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(gps.isShowing());
        // Cancel must not open the settings screen; only confirm does, as the fresh launch below
        // shows.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = launch(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeavesForTheHomeScreen() {
        MainActivity activity = launch(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 1600 ms exceeds the 1.5-second window, so the next back press counts as a first press
        // again.
        idleFor(1600);
        activity.dispatchKeyEvent(back);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This press follows the previous one at once, within the window, so it leaves.
        activity.dispatchKeyEvent(back);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Leaving opens the home screen instead of finishing, so the activity stays alive.
        assertFalse(activity.isFinishing());
    }
}
