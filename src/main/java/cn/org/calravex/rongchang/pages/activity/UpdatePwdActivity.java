/*
 * Lets the user choose a new password for the phone number passed in by the previous screen and
 * sends it to the server. onCreate reads that number once. updatePwd checks the two entries,
 * builds a RequestResetPassword and calls ApiClient.resetPassword, whose success path posts an
 * event and closes the screen.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.RequestResetPassword;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置密码：忘记密码时，AuthUserActivity 校验过短信验证码后，为 extra "userPhone" 的账号设置新密码。
 * Success posts MessageEvent(2), which closes AuthUserActivity, and then closes this screen.
 */
public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.et_update_pwd_new)
    EditText mEtNew;
    @BindView(R.id.et_update_pwd_new2)
    EditText mEtNew2;

    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        // Kept as given and sent unchanged as req.userPhone; no field on this screen shows or
        // edits it.
        userPhone = getIntent().getStringExtra("userPhone");
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Checks run in order: new password not empty, at least 6 characters, both entries equal.
     */
    @OnClick(R.id.btn_update_pwd_ok)
    void updatePwd() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_update_pwd_ok, this));
        String pwd = mEtNew.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // This counts characters, so "abc12" (5) is rejected and "abc123" (6) passes. There is no
        // upper limit here.
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The entries are compared exactly with equals and are not trimmed, so "abc123 " and
        // "abc123" count as different.
        if (!pwd.equals(mEtNew2.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestResetPassword req = new RequestResetPassword();
        req.userPhone = userPhone;
        req.newPassword = pwd;
        ApiClient.resetPassword(req, new BaseObserver<ResponseBase>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase res) {
                // The toast uses the application context, which stays valid once finish() closes
                // this activity.
                Toast.makeText(getApplication(), "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MessageEvent(2));
                finish();
            }

            // On failure the screen stays open with both entries still filled in.
            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }
}
