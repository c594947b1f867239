/*
 * Login screen that checks the typed phone number and password, sends a login request and, on
 * success, stores the credentials and access token before a second request fetches the user
 * profile. Once a non-null profile is saved, it posts a MessageEvent with tag 6 and closes. An
 * incoming tag 5 event leads to the same post-and-close. Other buttons open registration or
 * password recovery, and each button first speaks a label through TtsManager. The activity is
 * registered with the default EventBus from onCreate until onDestroy.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        // Registration lets onEvent receive MessageEvents until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.view_register)
    void openRegisterActivity(View v) {
        // The spoken text is read from the clicked view's own label, so it follows the layout
        // text.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_register, this));
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_login)
    void login() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_login, this));
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // When the phone check returns false, login stops here without showing a toast of its own.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
            return;
        }

        final String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setUsername(phone);
        requestLogin.setPassword(pwd);
        // Both callbacks turn off the progress dialog and give no title, and a failed request does
        // nothing here, so the screen stays as it was.
        ApiClient.login(requestLogin, new BaseObserver<ResponseLogin>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseLogin model) {
                final SharedPreferencesManager manager = new SharedPreferencesManager(LoginActivity.this);
                // The phone and password are stored exactly as typed, under these two literal
                // keys.
                manager.saveString("KEY_LOGIN_USERNAME", phone);
                manager.saveString("KEY_LOGINN_PWD", pwd);
                // The token is saved before getUserInfo starts, so it is in place when the second
                // request is made.
                TianjinAccessibilityApplication.getInstance().saveAccessToken(model.getAccess_token());
                getUserInfo();
            }

            @Override
            protected void onBaseError(Throwable th) {

            }
        });
    }

    private void getUserInfo() {
        ApiClient.getUserInfo(new BaseObserver<ResponseBase<ResponseUserInfo>>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUserInfo> model) {
                UserInfo userInfo;
                try {
                    // If getData() returns null, the resulting exception falls into the catch
                    // below and shows the failure toast. A null user info instead leaves the
                    // screen open with no message.
                    userInfo = model.getData().getUserInfo();
                    if (userInfo != null) {
                        TianjinAccessibilityApplication.getInstance().saveUser(userInfo);
                        // Tag 6 is posted before finish, so subscribers hear of the login even as
                        // this screen closes.
                        EventBus.getDefault().post(new MessageEvent(6));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onBaseError(Throwable th) {
            }
        });
    }

    @OnClick(R.id.view_forget_pwd)
    void forgetPwd() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_forget_pwd, this));
        Intent intent = new Intent(this, AuthUserActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only tag 5 is handled, and it is relayed as tag 6 before closing, matching the end of a
        // successful login. Any other tag is ignored.
        if (event.tag == 5) {
            EventBus.getDefault().post(new MessageEvent(6));
            finish();
        }
    }
    @OnClick(R.id.view_back)
    void back() {
        // Unlike the other buttons, this one speaks a fixed word rather than reading the view's
        // text.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
