/*
 * Lets a logged-in user change their password. The OK button speaks its label and calls
 * doChangePassword. That method checks that the old password is not empty and that the new one is
 * not empty and has at least six characters. It then sends both passwords with the current user's
 * phone. On success the user is logged out, every activity registered with ActivityFrgManager is
 * finished, a MessageEvent(1) is posted, and this screen closes. The back button and the toolbar
 * home item only close the screen. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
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
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.RequestChangePassword;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;
import cn.org.calravex.rongchang.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserChangePwdActivity extends BaseActivity {
    @BindView(R.id.et_changepwd_old) EditText mEtOld;
    @BindView(R.id.et_changepwd_new) EditText mEtNew;

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_changepwd);
        // Registration lets finishActivities() after a successful change close this screen along
        // with the others.
        ActivityFrgManager.getInstance().registerActivity(this);

        // Must follow setContentView so that UserChangePwdActivity_ViewBinding can find mEtOld and
        // mEtNew in the inflated layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
    }



    private void doChangePassword(){
        String oldPwd = mEtOld.getText().toString();
        if (TextUtils.isEmpty(oldPwd)){
            Toast.makeText(this,"请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }

        String newPwd = mEtNew.getText().toString();
        if (TextUtils.isEmpty(newPwd)){
            Toast.makeText(this,"请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the new password's length is checked. For example, "abc12" has 5 characters and is
        // rejected, while "abc123" passes.
        if (newPwd.length()<6){
            Toast.makeText(this,"密码不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUser_2();

        RequestChangePassword req = new RequestChangePassword();
        // If no user is logged in, an empty phone string is sent instead of dereferencing null.
        req.setUserPhone(userInfo!=null?userInfo.getUserPhone():"");
        req.setNewPassword(newPwd);
        req.setOldPassword(oldPwd);

        ApiClient.changePassword(req,new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase res) {
                // The toast uses the application context because every registered activity,
                // including this one, is finished right after it.
                Toast.makeText(getApplication(),"修改成功", Toast.LENGTH_SHORT).show();

                // 退出登录
                TianjinAccessibilityApplication.getInstance().logout();
                ActivityFrgManager.getInstance().finishActivities();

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


    @OnClick(R.id.btn_changepwd_ok)
    void clickBtn2(View v){
        // The button's text is read from the layout and spoken before the checks run, so it is
        // heard even when validation fails.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_changepwd_ok,this));
        doChangePassword();
    }


}
