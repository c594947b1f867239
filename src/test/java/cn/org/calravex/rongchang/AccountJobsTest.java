/*
 * Drives the account screens under Robolectric against the server replacement that startServer
 * launches before each test. The tests check toasts, stored preferences and the application's
 * login state. Static helpers type into fields, click and run the main looper, and follow the
 * activity a click starts; they also call ApiClient directly to register or log in without the
 * screens. waitUntil keeps running the looper while network answers arrive.
 */
package cn.org.calravex.rongchang;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static cn.org.calravex.rongchang.AppTestSupport.newPhone;
import static cn.org.calravex.rongchang.AppTestSupport.smsCode;
import static cn.org.calravex.rongchang.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.response.RequestChangePassword;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.pages.activity.AuthUserActivity;
import cn.org.calravex.rongchang.pages.activity.LoginActivity;
import cn.org.calravex.rongchang.pages.activity.RegisterActivity;
import cn.org.calravex.rongchang.pages.activity.UpdatePwdActivity;
import cn.org.calravex.rongchang.pages.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, automatic login, register and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The application singleton whose login state, user and token each test reads after the
     * screens act.
     */
    private final TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // Idling after the click runs what the listener posted to the main looper, but not network
        // answers still in flight.
        a.findViewById(id).performClick();
        idle();
    }

    static <T extends Activity> T start(Activity from, int id, Class<T> expected) {
        tap(from, id);
        // Takes the intent the click queued, so each call consumes it and a later check sees only
        // newer ones.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void register(String phone, String password) {
        RequestRegister r = new RequestRegister();
        r.userPhone = phone;
        r.pwd = password;
        Answer<ResponseBase<cn.org.calravex.rongchang.base.network.response.ResponseRegister>> a = new Answer<>();
        ApiClient.register(r, a);
        // Waits until the observer gets an answer or waitUntil's ten-second limit fails the test.
        // The answer itself is not checked, so a failed registration only shows in later steps.
        a.await();
    }

    static Answer<ResponseLogin> login(String phone, String password) {
        RequestLogin r = new RequestLogin();
        r.setUsername(phone);
        r.setPassword(password);
        Answer<ResponseLogin> a = new Answer<>();
        ApiClient.login(r, a);
        // On a refused login next stays null, as the reset test expects for the old password.
        a.await();
        return a;
    }

    @Test
    public void userButtonOpensLoginAndAWrongPasswordShowsTheServersMessage() {
        String phone = newPhone();
        register(phone, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = start(main, R.id.view_user, LoginActivity.class);

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "wrong1");
        tap(login, R.id.view_login);
        // The toast text is the server's own message, so waiting for it also shows the request
        // completed.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.isLogin());

        type(login, R.id.et_pwd, "secret1");
        tap(login, R.id.view_login);
        // A successful login closes the login screen, which signals that the answer has been
        // handled.
        waitUntil(login::isFinishing);
        assertEquals(phone, app.getUser_2().getUserPhone());
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        // The plain password is kept for the automatic login at start, which the next test
        // exercises.
        assertEquals("secret1", prefs.getString(SharedPreferencesManager.KEY_USER_PWD));

        // Once logged in, the same button goes to the user info screen instead of the login
        // screen.
        tap(main, R.id.view_user);
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapHomeLogsInAgainAtStartAndLogsOutWhenThatFails() {
        String phone = newPhone();
        AppTestSupport.logIn(phone, "secret1");
        // Token from the direct login; a changed token proves that MainActivity logged in again on
        // its own.
        String token = app.getAccessToken();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !token.equals(app.getAccessToken()));
        assertTrue(app.isLogin());

        // The password changed elsewhere: the stored one no longer logs in.
        RequestChangePassword change = new RequestChangePassword();
        change.setUserPhone(phone);
        change.setOldPassword("secret1");
        change.setNewPassword("secret2");
        Answer<ResponseBase> changed = new Answer<>();
        ApiClient.changePassword(change, changed);
        changed.await();
        // A fresh start retries with the stored secret1, which now fails, so the app must end up
        // logged out.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !app.isLogin());
    }

    @Test
    public void registerWithAnSmsCodeRefusesAWrongCode() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity reg = start(login, R.id.view_register, RegisterActivity.class);

        type(reg, R.id.et_phone, phone);
        tap(reg, R.id.btn_sendSMS);
        waitUntil(() -> smsCode(phone) != null);
        type(reg, R.id.et_pwd, "secret1");
        type(reg, R.id.et_pwd2, "secret1");
        // Picks a six-digit code that surely differs from the one sent: 111111 when the server
        // sent 000000, else 000000.
        type(reg, R.id.et_yzm, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        tap(reg, R.id.view_register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.isLogin());

        // Same screen, now with the code the server printed for this phone.
        type(reg, R.id.et_yzm, smsCode(phone));
        tap(reg, R.id.view_register);
        waitUntil(reg::isFinishing);
        assertEquals(phone, app.getUser_2().getUserPhone());
        assertTrue("registration closes the login screen too", login.isFinishing());
    }

    @Test
    public void registerChecksThePasswordsBeforeAskingTheServer() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, newPhone());
        type(reg, R.id.et_yzm, "123456");
        type(reg, R.id.et_pwd, "12345");
        tap(reg, R.id.view_register);
        // Asserted right after the tap, with no wait, so this check runs on the client. With
        // et_pwd2 still empty, the length rule is reported before the mismatch.
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pwd, "123456");
        // Six characters pass the length rule, leaving only the mismatch to report.
        type(reg, R.id.et_pwd2, "123457");
        tap(reg, R.id.view_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthUserActivity auth = start(login, R.id.view_forget_pwd, AuthUserActivity.class);

        type(auth, R.id.et_phone, phone);
        tap(auth, R.id.btn_sendSMS);
        waitUntil(() -> smsCode(phone) != null);
        type(auth, R.id.et_yzm, smsCode(phone));
        tap(auth, R.id.view_update_pwd);
        // The next screen opens only after the server accepts the code, so the looper runs until
        // an intent is queued.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("userPhone"));
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, next).setup().get();

        type(update, R.id.et_update_pwd_new, "secret9");
        type(update, R.id.et_update_pwd_new2, "secret8");
        tap(update, R.id.btn_update_pwd_ok);
        // Mismatched new passwords are refused without a wait, before any request is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_update_pwd_new2, "secret9");
        tap(update, R.id.btn_update_pwd_ok);
        waitUntil(update::isFinishing);
        // Finishing the reset also closes the code screen that opened it.
        assertTrue(auth.isFinishing());
        // The old password no longer logs in, while the new one returns code 200.
        assertNull(login(phone, "secret1").next);
        assertEquals("200", login(phone, "secret9").next.getCode());
    }
}
