/*
 * Checks ApiClient calls against the server that AppTestSupport starts before each test. Each call
 * hands its reply to an Answer, and the test reads either the parsed response in next or the
 * throwable in error once await returns. The login and userInfo helpers each build a request, make
 * the call and wait, so the tests read like single steps. Together the tests show three things:
 * user info follows whichever access token is saved, a server-side failure arrives as an
 * AppException carrying the server's message and shows a toast, and Answer.onError passes every
 * throwable through but toasts only a timeout.
 */
package cn.org.calravex.rongchang.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;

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
        AppTestSupport.startServer();
    }

    @Test
    public void userInfoComesBackParsedForTheUserOfTheSavedToken() {
        // Two fresh accounts are needed so the two user-info answers can be told apart by phone
        // number.
        String first = AppTestSupport.newPhone();
        String second = AppTestSupport.newPhone();
        AppTestSupport.logIn(first, "secret1");
        AppTestSupport.logIn(second, "secret2");
        // Passes only if each logIn leaves its own token saved, so the later login decides whose
        // data comes back.
        assertEquals(second, userInfo().getData().getUserInfo().getUserPhone());

        // A new token for the first user is saved on the application directly, and the next
        // getUserInfo must send it instead of the second user's token.
        TianjinAccessibilityApplication.getInstance().saveAccessToken(login(first, "secret1").next.getAccess_token());
        assertEquals(first, userInfo().getData().getUserInfo().getUserPhone());
    }

    @Test
    public void aServerErrorReachesOnBaseErrorWithItsMessage() {
        String phone = AppTestSupport.newPhone();
        // The captcha has to be sent first, with code "200" confirming it, so the later verify
        // call fails on the wrong value rather than on a missing captcha.
        Answer<ResponseBase> sent = new Answer<>();
        ApiClient.sendCaptcha(phone, sent);
        sent.await();
        assertEquals("200", sent.next.getCode());

        Answer<ResponseBase> answer = new Answer<>();
        ApiClient.verifyCaptcha(new RequestVerifyCaptcha(phone, "wrong"), answer);
        answer.await();
        // On failure no parsed response is delivered; only error is set, and the server's message
        // is also what the toast shows.
        assertNull(answer.next);
        assertEquals("验证码错误", ((AppException) answer.error).getErrorMsg());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginAnswerWithoutCode200IsRefused() {
        String phone = AppTestSupport.newPhone();
        // The account has to exist first, so the failure comes from the wrong password and not
        // from an unknown user.
        AppTestSupport.logIn(phone, "secret4");
        Answer<ResponseLogin> answer = login(phone, "not-it");
        assertNull(answer.next);
        assertEquals("用户名或密码错误", ((AppException) answer.error).getErrorMsg());
    }

    @Test
    public void networkFailuresToastAndEveryErrorReachesTheCaller() {
        Answer<ResponseBase> answer = new Answer<>();
        SocketTimeoutException timeout = new SocketTimeoutException();
        // onError is called directly with no request, so only the callback's own handling is under
        // test.
        answer.onError(timeout);
        assertEquals("网络超时，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertSame(timeout, answer.error);
        IllegalStateException other = new IllegalStateException("x");
        answer.onError(other);
        assertSame(other, answer.error);
        // One toast in total proves the IllegalStateException was passed on without a second
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static Answer<ResponseLogin> login(String phone, String password) {
        RequestLogin request = new RequestLogin();
        request.setUsername(phone);
        request.setPassword(password);
        Answer<ResponseLogin> answer = new Answer<>();
        ApiClient.login(request, answer);
        answer.await();
        return answer;
    }

    private static ResponseBase<ResponseUserInfo> userInfo() {
        Answer<ResponseBase<ResponseUserInfo>> answer = new Answer<>();
        ApiClient.getUserInfo(answer);
        answer.await();
        // Null when the call ended in error, so a failed call shows up in the callers' assertions
        // as a NullPointerException.
        return answer.next;
    }
}
