/*
 * Lets the user send a usage suggestion. btnSubmit checks that the content and phone fields are
 * filled and that PhoneNumberUtils accepts the number, then posts them through
 * ApiClient.feedbackAdd. On success it shows a toast and closes the screen. While the user types,
 * a watcher keeps a character counter in mTvTip. Views and click handlers are attached by the
 * generated binding in onCreate.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *描述：意见建议
 */
public class UserFbAdviceActivity extends BaseActivity {

    @BindView(R.id.et_user_fb_content)
    EditText mEtContent;
    @BindView(R.id.et_user_fb_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_user_fb_tip)
    TextView mTvTip;

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.btn_user_fb_submit)
    void btnSubmit() {
        // Reads aloud the submit button's own text before any checks, so the speech happens even
        // when validation fails.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_user_fb_submit, UserFbAdviceActivity.this));
        //校验感受,电话
        String content = mEtContent.getText().toString();
        // Empty content stops here with a prompt; text made only of spaces still passes, because
        // isEmpty checks length alone.
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(UserFbAdviceActivity.this, "请输入您的意见或建议！", Toast.LENGTH_SHORT).show();
            return;
        }


        String phone = mEtPhone.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(UserFbAdviceActivity.this, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A rejected number returns without a toast of its own here.
        boolean isMobile = PhoneNumberUtils.getInstance().regexPhone(UserFbAdviceActivity.this.getApplication(), phone);
        if(!isMobile) {
            return;
        }


        // Every key is sent: fields this screen does not collect are empty strings, and
        // feedbackType is fixed at "2".
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", "");
        map.put("picUrl", "");
        map.put("feedbackContent", content);
        map.put("reservedPhone", phone);
        map.put("spaceProprietor", "");
        map.put("longitude", "");
        map.put("latitude", "");
        map.put("poiId", "");
        map.put("feedbackType", "2");
        map.put("facilitiesStatus", "");

        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException error = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                try {
                    // The toast uses the application context, so it stays valid after finish()
                    // below closes this screen.
                    Toast.makeText(UserFbAdviceActivity.this.getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
                    finish();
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
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fb_advice);
        // Binding must come before the watcher is added, since mEtContent and mTvTip are null
        // until then.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter is rebuilt from the whole text after each edit; for example, 45
                // characters shows 45/200. The number after the slash is only displayed here.
                mTvTip.setText(length + "/200");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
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

    /**
     * Empty handler that lets EventBus registration in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }
}
