/*
 * Screen where a logged-in user binds a new phone number: it sends an SMS captcha to the typed
 * number, verifies that captcha, then asks the server to change the account's phone. The send
 * button starts a countdown. A Timer on a background thread decrements mm and posts it to
 * mSendMsgHandler, which updates the button text on the main thread and re-enables it at zero.
 * After a successful change, the app logs out and closes every activity registered with
 * ActivityFrgManager.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestChangeMobile;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.bean.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBinding2Activity extends BaseActivity {
    @BindView(R.id.et_binding2_phone)
    EditText etPhone;
    @BindView(R.id.et_binding2_yzm)
    EditText etYzm;
    @BindView(R.id.btn_binding2_send)
    Button btnSendSMS; // 获取验证码按钮

    /**
     * Decremented on the Timer thread before each tick is sent; the handler puts it back to 60
     * when a tick reaches zero, so the next countdown starts fresh.
     */
    public int mm = 60; // 当前倒计时时间
    public Timer mTimer; // 计时器

    /**
     * Speaks the word aloud before closing, so the screen-reader style voice feedback covers the
     * back button too.
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_binding2);
        // Registration lets finishActivities() close this screen along with the rest after a
        // successful phone change.
        ActivityFrgManager.getInstance().registerActivity(this);

        ButterKnife.bind(this);
        // Must pair with the unregister in onDestroy; EventBus also requires at least one
        // @Subscribe method on the class, which onEvent provides.
        EventBus.getDefault().register(this);

    }

    /**
     * 切换获取验证码按钮的可用状态
     *
     * @param enabled 为 true 时恢复按钮文字并启用
     */
    private void enableResendBtn(boolean enabled) {
        if (enabled){
            btnSendSMS.setText("获取验证码");
        }

        btnSendSMS.setEnabled(enabled);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like back.
        if (id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created during activity construction on the main thread, so messages are handled on the main
     * looper, where touching btnSendSMS is allowed.
     */
    private Handler mSendMsgHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the remaining seconds. The first tick fires immediately with 59, then
            // one per second, so the label runs 59 down to 1 and the tick carrying 0 ends the
            // countdown about 59 seconds after it began.
            if (msg.what>0){
                btnSendSMS.setText(msg.what+"秒后获取");
            } else {
                mm = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops ticks already queued, so none reaches the button after the activity is gone.
        mSendMsgHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
    }

    @OnClick(R.id.btn_binding2_ok)
    void clickBtn1(View v){
        // Reads the button's own label through ViewUtil and speaks it.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding2_ok,this));
        final String mobile = etPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }

        String captcha = etYzm.getText().toString();
        if (TextUtils.isEmpty(captcha)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        // regexPhone receives the application context, presumably to show its own message, since
        // this method returns silently on a bad number.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(),mobile)){
            return;
        }

        // 验证码
        ApiClient.verifyCaptcha(new RequestVerifyCaptcha(mobile, captcha), new BaseObserver<ResponseBase>(this){
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException){
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase res) {
                // Only a verified captcha leads on to the change request.
                doChangeMobile();
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });

    }


    /**
     * Re-reads and re-validates the phone field, because the user could edit it while captcha
     * verification was in progress.
     */
    private void doChangeMobile() {
        final String mobile = etPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }

        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(),mobile)){
            return;
        }

        // The account is identified by its current phone number (sent as username), and the new
        // number goes in phone.
        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUser_2();

        RequestChangeMobile req = new RequestChangeMobile();
        req.setUsername(userInfo.getUserPhone());
        req.setPhone(mobile);

        ApiClient.changeMobile(req,new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase res) {
                Toast.makeText(getApplication(),"绑定成功",Toast.LENGTH_SHORT).show();

                // 退出登录
                TianjinAccessibilityApplication.getInstance().logout();
                // Closes all registered activities, including this one, after the session is
                // cleared, so no screen stays on top of the logged-out state.
                ActivityFrgManager.getInstance().finishActivities();

                // The event is posted after logout, so other subscribers see the already-cleared
                // user.
                EventBus.getDefault().post(new MessageEvent(1));
                finish();

            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }

    @OnClick(R.id.btn_binding2_send)
    void clickBtn2(View v){
        final String mobile = etPhone.getText().toString();
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding2_send,this));
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }

        // Both empty and malformed numbers stop here before any SMS request is made.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(),mobile)){
            return;
        }

        ApiClient.sendCaptcha(mobile, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                Log.e("sendCaptcha error",e.toString());
                enableResendBtn(true);
            }

            @Override
            protected void onBaseNext(ResponseBase res) {
                // The button is disabled only once the server accepts the send request; on error
                // it stays enabled for a retry.
                enableResendBtn(false);
                // task
                mTimer = new Timer();
                // Zero delay and a 1000 ms period give the first tick at once and one tick per
                // second after that, running until the handler cancels mTimer.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mm--;
                        // 通知主线程handler
                        mSendMsgHandler.sendEmptyMessage(mm);
                    }
                },0,1000);
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });



    }


}
