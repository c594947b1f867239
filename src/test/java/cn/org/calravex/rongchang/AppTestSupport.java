package cn.org.calravex.rongchang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;

import butterknife.internal.DebouncingOnClickListener;

import gateway.GatewayServer;
import tencent.CoordServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared steps of the app's job tests: the server replacement, the main looper, a logged-in user.
 */
public final class AppTestSupport {

    private static final StringBuffer serverLog = new StringBuffer();
    private static boolean capturing;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));

    private AppTestSupport() {
    }

    /**
     * Starts the server replacement and keeps what it prints, where its SMS codes go. Also lets
     * ButterKnife take clicks again (it turns them back on with a task on the main looper, which
     * is lost when the test before ended first) and gives the test an EventBus without the
     * screens that earlier tests left registered.
     */
    public static synchronized void startServer() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        if (!capturing) {
            capturing = true;
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    serverLog.append((char) b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                    serverLog.append(new String(b, off, len, java.nio.charset.StandardCharsets.UTF_8));
                }
            }, true));
        }
        GatewayServer.start();
        CoordServer.start();
    }

    /** The last SMS code the server sent to this phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + ": \\D*(\\d{6})").matcher(serverLog);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done, as answers from the network arrive. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Registers the phone with the password and logs in as LoginActivity does: the credentials,
     * the token and the user are saved.
     */
    public static void logIn(String phone, String password) {
        RequestRegister register = new RequestRegister();
        register.userPhone = phone;
        register.pwd = password;
        Answer<ResponseBase<ResponseRegister>> registered = new Answer<>();
        ApiClient.register(register, registered);
        registered.await();
        RequestLogin login = new RequestLogin();
        login.setUsername(phone);
        login.setPassword(password);
        Answer<ResponseLogin> token = new Answer<>();
        ApiClient.login(login, token);
        token.await();
        TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();
        SharedPreferencesManager preferences = new SharedPreferencesManager(app);
        preferences.saveString(SharedPreferencesManager.KEY_LOGIN_USERNAME, phone);
        preferences.saveString(SharedPreferencesManager.KEY_USER_PWD, password);
        app.saveAccessToken(token.next.getAccess_token());
        Answer<ResponseBase<ResponseUserInfo>> user = new Answer<>();
        ApiClient.getUserInfo(user);
        user.await();
        app.saveUser(user.next.getData().getUserInfo());
    }

    /** Records what the app's observer is handed. */
    public static class Answer<T> extends BaseObserver<T> {
        public T next;
        public Throwable error;
        public boolean done;

        public Answer() {
            super(TianjinAccessibilityApplication.getInstance());
        }

        public void await() {
            waitUntil(() -> done);
        }

        @Override
        protected boolean isNeedProgressDialog() {
            return false;
        }

        @Override
        protected String getTitleMsg() {
            return null;
        }

        @Override
        protected void onBaseNext(T t) {
            next = t;
            done = true;
        }

        @Override
        protected void onBaseError(Throwable e) {
            error = e;
            done = true;
        }
    }
}
