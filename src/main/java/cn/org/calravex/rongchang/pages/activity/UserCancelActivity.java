/*
 * Deletes the signed-in user's account on the server with one tap, then logs out locally and
 * closes the account screens once the server confirms. btnSubmit passes a BaseObserver to
 * ApiClient.cancelAccount. Every follow-up step lives in its onBaseNext, so nothing changes
 * locally unless the request succeeds.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：服务器删除账号后，本机退出登录，关闭账号相关页面并通知首页（MessageEvent 1）。
 */
public class UserCancelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cancel);
        // Registered so that ActivityFrgManager.finishActivities, called after a successful
        // cancel, can close this screen along with the other registered ones.
        ActivityFrgManager.getInstance().registerActivity(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.btn_user_cancel_submit)
    void btnSubmit() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_user_cancel_submit, this));
        // The request goes out as soon as the button is tapped; this screen asks for no
        // confirmation first.
        ApiClient.cancelAccount(new BaseObserver<ResponseBase>(this) {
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
                Toast.makeText(getApplication(), "账号已注销", Toast.LENGTH_SHORT).show();

                // 退出登录
                TianjinAccessibilityApplication.getInstance().logout();
                // Logout has already returned by the time the registered screens close and
                // MessageEvent(1) is posted.
                ActivityFrgManager.getInstance().finishActivities();
                EventBus.getDefault().post(new MessageEvent(1));
                finish();
            }

            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }
}
