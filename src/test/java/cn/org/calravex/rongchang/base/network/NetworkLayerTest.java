package cn.org.calravex.rongchang.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;

import gateway.GatewayServer;

import java.net.SocketTimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The network layer against stubs/gateway, reached by the code's own host name. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Before
    public void startServer() {
        GatewayServer.start();
    }

    @Test
    public void userInfoComesBackParsedForTheUserOfTheSavedToken() throws InterruptedException {
        register("13900000001", "secret1");
        register("13900000002", "secret2");

        saveToken(login("13900000002", "secret2"));
        assertEquals("13900000002", userInfo().getData().getUserInfo().getUserPhone());

        saveToken(login("13900000001", "secret1"));
        assertEquals("13900000001", userInfo().getData().getUserInfo().getUserPhone());
    }

    @Test
    public void aServerErrorReachesOnBaseErrorWithItsMessage() throws InterruptedException {
        Recorder<ResponseBase> sent = new Recorder<>();
        ApiClient.sendCaptcha("13900000003", sent);
        sent.await();
        assertEquals("200", sent.next.getCode());

        Recorder<ResponseBase> recorder = new Recorder<>();
        ApiClient.verifyCaptcha(new RequestVerifyCaptcha("13900000003", "wrong"), recorder);
        recorder.await();
        assertNull(recorder.next);
        assertEquals("验证码错误", ((AppException) recorder.error).getErrorMsg());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginAnswerWithoutCode200IsRefused() throws InterruptedException {
        register("13900000004", "secret4");
        Recorder<ResponseLogin> recorder = login("13900000004", "not-it");
        assertNull(recorder.next);
        assertEquals("用户名或密码错误", ((AppException) recorder.error).getErrorMsg());
    }

    @Test
    public void networkFailuresOnlyToastAndOtherErrorsAreDropped() {
        Recorder<ResponseBase> recorder = new Recorder<>();
        recorder.onError(new SocketTimeoutException());
        assertEquals("网络超时，请稍后重试", ShadowToast.getTextOfLatestToast());
        recorder.onError(new IllegalStateException("x"));
        assertNull(recorder.error);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void register(String phone, String password) throws InterruptedException {
        RequestRegister request = new RequestRegister();
        request.userPhone = phone;
        request.pwd = password;
        Recorder<ResponseBase<ResponseRegister>> recorder = new Recorder<>();
        ApiClient.register(request, recorder);
        recorder.await();
        assertEquals("200", recorder.next.getCode());
    }

    private static Recorder<ResponseLogin> login(String phone, String password) throws InterruptedException {
        RequestLogin request = new RequestLogin();
        request.setUsername(phone);
        request.setPassword(password);
        Recorder<ResponseLogin> recorder = new Recorder<>();
        ApiClient.login(request, recorder);
        recorder.await();
        return recorder;
    }

    private static void saveToken(Recorder<ResponseLogin> login) {
        TianjinAccessibilityApplication.getInstance().saveAccessToken(login.next.getAccess_token());
    }

    private static ResponseBase<ResponseUserInfo> userInfo() throws InterruptedException {
        Recorder<ResponseBase<ResponseUserInfo>> recorder = new Recorder<>();
        ApiClient.getUserInfo(recorder);
        recorder.await();
        return recorder.next;
    }

    /** Records what the app's observer is handed. */
    static class Recorder<T> extends BaseObserver<T> {
        T next;
        Throwable error;
        boolean done;

        Recorder() {
            super(TianjinAccessibilityApplication.getInstance());
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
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
