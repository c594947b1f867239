package cn.org.calravex.rongchang.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private HttpServer server;
    private String lastAuthorization;
    private String answer;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8011), 0);
        server.createContext("/", exchange -> {
            lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void userInfoComesBackParsedWithTheSavedToken() throws InterruptedException {
        answer = "{\"code\":\"200\",\"data\":{\"userInfo\":{\"userPhone\":\"13800000000\",\"sex\":1}}}";
        TianjinAccessibilityApplication.getInstance().saveAccessToken("tok-1");
        Recorder<ResponseBase<ResponseUserInfo>> recorder = new Recorder<>();
        ApiClient.getUserInfo(recorder);
        recorder.await();
        assertEquals("13800000000", recorder.next.getData().getUserInfo().getUserPhone());
        assertEquals("Bearer tok-1", lastAuthorization);
    }

    @Test
    public void aServerErrorReachesOnBaseErrorWithItsMessage() throws InterruptedException {
        answer = "{\"code\":\"500\",\"msg\":\"手机号已注册\"}";
        Recorder<ResponseBase> recorder = new Recorder<>();
        ApiClient.sendCaptcha("13800000000", recorder);
        recorder.await();
        assertNull(recorder.next);
        assertEquals("手机号已注册", ((AppException) recorder.error).getErrorMsg());
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginAnswerWithoutCode200IsRefused() throws InterruptedException {
        answer = "{\"code\":\"401\",\"msg\":\"密码错误\",\"access_token\":\"x\"}";
        Recorder<ResponseLogin> recorder = new Recorder<>();
        ApiClient.login(new cn.org.calravex.rongchang.base.network.request.RequestLogin(), recorder);
        recorder.await();
        assertNull(recorder.next);
        assertEquals("密码错误", ((AppException) recorder.error).getErrorMsg());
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
