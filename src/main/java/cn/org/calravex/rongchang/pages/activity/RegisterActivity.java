/*
 * Registers a new account on one screen and then signs the user in automatically. The send-code
 * button asks the server for a verification code and starts a 60-second countdown, driven by a
 * Timer thread that posts each tick to a main-thread Handler. Pressing register checks the form,
 * verifies the code, creates the account, stores the credentials, logs in, saves the access token
 * and fetches the user profile. Each step starts the next one from its success callback. The
 * screen closes when any subscriber receives a tag-5 MessageEvent, including the one it posts
 * itself after the profile is saved.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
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
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.bean.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.btn_sendSMS)
    Button btnSendSMS;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    /**
     * Speaks a fixed prompt through text-to-speech and then closes the screen.
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Speaks the link's on-screen label before closing, so the spoken text always matches what is
     * shown.
     */
    @OnClick(R.id.tv_register_goback_login)
    void btnClickBack2() {
        String value = ViewUtil.getInstant().getText(R.id.tv_register_goback_login, this);
        TtsManager.getInstance().speakYuyin(value);

        finish();
    }

    /**
     * Seconds left on the resend countdown. The timer thread decrements it and the handler resets
     * it to 60 when it reaches zero.
     */
    public int mm = 60;

    /**
     * Created again on each successful code request. It stays null until the first one, which is
     * why onDestroy checks it.
     */
    public Timer mTimer;

    /**
     * Filled only after the code is verified, then reused by beginAddUserInfo and its success
     * callback.
     */
    private RequestRegister requestRegister = new RequestRegister();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, or the bus would keep a reference to
        // this destroyed screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Speaks the button label, checks the phone number, then asks the server to send a code.
     */
    @OnClick(R.id.btn_sendSMS)
    void sendSMS() {
        String value = ViewUtil.getInstant().getText(R.id.btn_sendSMS, this);
        TtsManager.getInstance().speakYuyin(value);

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // An invalid number only returns here. Any feedback to the user comes from regexPhone
        // itself.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
            return;
        }

        ApiClient.sendCaptcha(phone, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                Log.e("sendCaptcha error", e.toString());
                // Re-enabling on failure restores the default label so the user can ask for a code
                // again.
                enableResendBtn(true);
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                // The button is disabled only after the server accepts the request, so a failed
                // request never starts a countdown.
                enableResendBtn(false );
                mTimer = new Timer();
                // Delay 0 and period 1000 give a first tick right away. For example, mm goes from
                // 60 to 59, the button shows "59秒后获取", and the tick where mm reaches 0 ends the
                // countdown. TimerTask runs off the main thread, so it only sends a message and
                // never touches views.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mm--;
                        mSendMsgHandler.sendEmptyMessage(mm);
                    }
                }, 0, 1000);
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }
        });
    }

    /**
     * Sets the default label only when enabling. When disabling, it leaves the text for the
     * countdown handler to overwrite.
     */
    private void enableResendBtn(boolean enabled) {
        if( enabled ){
            btnSendSMS.setText("获取验证码");
        }
        btnSendSMS.setEnabled(enabled);
    }

    /**
     * Built during field initialization on the main thread, so handleMessage runs on the main
     * thread and may update the button. msg.what carries the remaining seconds.
     */
    private Handler mSendMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what > 0) {
                btnSendSMS.setText(msg.what + "秒后获取");
            } else {
                // Resets before cancelling, so the next successful request starts again from 60.
                mm = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }

        }
    };

    /**
     * Checks the fields in a fixed order and stops at the first problem with a toast: phone, code,
     * password, length, confirmation, match.
     */
    @OnClick(R.id.view_register)
    void register() {
        String value = ViewUtil.getInstant().getText(R.id.view_register, this);
        TtsManager.getInstance().speakYuyin(value);

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String yzm = etYzm.getText().toString();
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Six characters pass this check. Five are rejected.
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        String pwd2 = etPwd2.getText().toString();
        if (TextUtils.isEmpty(pwd2)) {
            Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(pwd2)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }


        //先判断验证码是否正确
        ApiClient.verifyCaptcha(new RequestVerifyCaptcha(phone, yzm), new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                Log.e("verifyCaptcha error", e.toString());
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                // Reads the fields again at callback time instead of reusing the locals checked
                // above.
                requestRegister.userPhone = etPhone.getText().toString();
                requestRegister.pwd = etPwd.getText().toString();

                beginAddUserInfo();
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

        });
    }

    /**
     * Creates the account with the verified phone number and password. Error callbacks do nothing
     * visible.
     */
    private void beginAddUserInfo() {
        ApiClient.register(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException ex = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseRegister> responseRegisterResponseBase) {
                //注册成功后 自动登录
                SharedPreferencesManager sm = new SharedPreferencesManager(RegisterActivity.this);
                // Saves the credentials under the same keys that autoLoginAndGetUserInfo reads
                // back.
                sm.saveString("KEY_LOGIN_USERNAME", requestRegister.userPhone);
                sm.saveString("KEY_LOGINN_PWD", requestRegister.pwd);
                autoLoginAndGetUserInfo();
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }
        });
    }


    /**
     * Cancels the countdown and removes queued tick messages, so no pending message can update the
     * button after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mSendMsgHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tag 5 is the value getUserInfo posts after a successful sign-in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.tag == 5) {
            this.finish();
        }
    }

    /**
     * Takes the username and password from SharedPreferences instead of from requestRegister, so
     * it depends on the values saved just before it is called.
     */
    public void autoLoginAndGetUserInfo() {
        RequestLogin requestLogin = new RequestLogin();
        SharedPreferencesManager sm = new SharedPreferencesManager(this);
        requestLogin.setUsername(sm.getString("KEY_LOGIN_USERNAME"));
        requestLogin.setPassword(sm.getString("KEY_LOGINN_PWD"));
        ApiClient.login(requestLogin, new BaseObserver<ResponseLogin>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException ex = (AppException) e;
                    String s = ex.getErrorMsg();
                    Log.e("test", s);
                }
                // Any login failure, AppException or not, ends in logout on the application
                // object.
                TianjinAccessibilityApplication.getInstance().logout();
            }

            @Override
            protected void onBaseNext(ResponseLogin responseLogin) {
                // The token must be saved before getUserInfo runs, since that request comes right
                // after.
                TianjinAccessibilityApplication.getInstance().saveAccessToken(responseLogin.getAccess_token());
                getUserInfo();
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Fetches the profile for the new session. On error nothing happens and the screen stays open.
     */
    private void getUserInfo() {
        ApiClient.getUserInfo(new BaseObserver<ResponseBase<ResponseUserInfo>>(this) {
            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUserInfo> responseBase) {
                try {
                    UserInfo userInfo = responseBase.getData().getUserInfo();
                    // A null profile skips the toast, the event and finish. Exceptions thrown
                    // while reading the response are only printed.
                    if (userInfo != null) {
                        TianjinAccessibilityApplication.getInstance().saveUser(userInfo);
                        Toast.makeText(RegisterActivity.this, "注册并登录成功", Toast.LENGTH_SHORT).show();
                        // The post goes out before finish, so subscribers still receive tag 5
                        // while this screen is active.
                        EventBus.getDefault().post(new MessageEvent(5));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }
}
