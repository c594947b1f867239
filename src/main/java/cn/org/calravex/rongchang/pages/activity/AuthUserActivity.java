/*
 * Verifies a user's phone number by SMS captcha before opening the password-update screen. A send
 * tap checks the number and requests a captcha. On success it disables the button and starts a
 * once-per-second Timer that decrements mm and posts it to a main-thread Handler, which shows the
 * countdown and re-enables the button at zero. A verify tap sends the phone and code together and,
 * on success, opens UpdatePwdActivity with the phone. The activity registers with EventBus in
 * onCreate, unregisters in onDestroy, and finishes itself when an event with tag 2 arrives.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthUserActivity extends BaseActivity {


    @BindView(R.id.btn_sendSMS)
    Button btnSendSMS;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;

    /**
     * Seconds left in the resend countdown. It is decremented on the Timer thread and reset to 60
     * by the handler once it reaches zero.
     */
    public int mm = 60;
    /**
     * A new Timer is created on each successful send. It stays null until the first one, which is
     * why onDestroy checks it.
     */
    public Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_user);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(0xFF29A329);
            TextView titleTx = findViewById(R.id.title_tx);
            titleTx.setText("身份验证");
            titleTx.setTextColor(Color.WHITE);
            // Clears the framework title so only the custom title_tx text shows in the toolbar.
            super.setTitle("");

            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btn_sendSMS)
    void sendSMS() {
        //语音提示
        TtsManager ttsManager = TtsManager.getInstance();
        // Speaks the button's own text aloud before any validation happens.
        ttsManager.speakYuyin(ViewUtil.getInstant().getText(R.id.btn_sendSMS, this));
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // When regexPhone returns false, this method does nothing further.
            boolean regexPhone = PhoneNumberUtils.getInstance().regexPhone(this.getApplication(), phone);
            if (regexPhone) {
                //请求发送验证码接口
                ApiClient.sendCaptcha(phone, new BaseObserver<ResponseBase>(this) {
                    @Override
                    protected String getTitleMsg() {
                        return null;
                    }

                    @Override
                    protected boolean isNeedProgressDialog() {
                        return true;
                    }

                    @Override
                    protected void onBaseNext(ResponseBase responseBase) {
                        enableResendBtn(false);
                        // Delay 0 and period 1000 make the first tick fire at once: mm goes from
                        // 60 to 59 and the button reads "59秒后获取". The sixtieth tick posts 0, which
                        // ends the countdown, so the button stays disabled for about 59 seconds.
                        mTimer = new Timer();
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mm--;
                                // The tick runs on the Timer's background thread, so the remaining
                                // seconds travel as msg.what through the Handler, which updates
                                // the button on the main thread.
                                mSendMsgHandler.sendEmptyMessage(mm);
                            }
                        }, 0, 1000);
                    }

                    @Override
                    protected void onBaseError(Throwable throwable) {
                        Log.e("sendCaptcha error", throwable.toString());
                        // On failure the button is re-enabled and its label reset so the user can
                        // request again.
                        enableResendBtn(true);
                    }
                });
            }
        }
    }

    private void enableResendBtn(boolean isEnable) {
        // Only re-enabling restores the label. While the button is disabled, the countdown handler
        // owns its text.
        if (isEnable) {
            btnSendSMS.setText("获取验证码");
        }
        btnSendSMS.setEnabled(isEnable);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, which here is
     * the main thread running the field initializer.
     */
    private Handler mSendMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                btnSendSMS.setText(msg.what + "秒后获取");
            } else {
                // mm is reset before cancelling so the next send counts down from 60 again.
                mm = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }
        }
    };

    @OnClick(R.id.view_update_pwd)
    void updatePwd() {
        //语音提示
        TtsManager ttsManager = TtsManager.getInstance();
        ttsManager.speakYuyin(ViewUtil.getInstant().getText(R.id.view_update_pwd, this));
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String yzm = etYzm.getText().toString();
            if (TextUtils.isEmpty(yzm)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                // The phone and code are sent together, and phone is reused in onBaseNext to pass
                // it on.
                ApiClient.verifyCaptcha(new RequestVerifyCaptcha(phone, yzm), new BaseObserver<ResponseBase>(this) {
                    @Override
                    protected boolean isNeedProgressDialog() {
                        return true;
                    }

                    @Override
                    protected String getTitleMsg() {
                        return null;
                    }

                    @Override
                    protected void onBaseNext(ResponseBase responseBase) {
                        Intent intent = new Intent(AuthUserActivity.this, UpdatePwdActivity.class);
                        // The next screen receives the verified number under the "userPhone"
                        // extra.
                        intent.putExtra("userPhone", phone);
                        startActivity(intent);
                    }

                    @Override
                    protected void onBaseError(Throwable throwable) {
                        // Verification failures are only logged here, and the user stays on this
                        // screen.
                        Log.e("verifyCaptcha error", throwable.toString());
                    }
                });
            }
        }
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any posted MessageEvent with tag 2 closes this screen; other tags are ignored.
        if (2 == event.tag) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mTimer is null when no captcha send has ever succeeded.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops any tick messages already queued, so handleMessage doesn't touch the button after
        // the activity is destroyed.
        mSendMsgHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back and simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
