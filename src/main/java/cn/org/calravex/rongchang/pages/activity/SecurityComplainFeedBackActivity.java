/*
 * Collects a complaint text and a phone number, checks them and sends them through the shared
 * feedback endpoint. onCreate binds the views and attaches a live character counter. btnSubmit
 * checks the input, builds the request map and passes it to ApiClient.feedbackAdd with a
 * BaseObserver. That observer's onBaseNext shows a toast and finishes the activity.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全投诉：与意见建议（UserFbAdviceActivity）同一接口 feedbackAdd，feedbackType 为 "3"
 * （0 新增设施，1 设施纠错，2 意见建议）。
 */
public class SecurityComplainFeedBackActivity extends BaseActivity {

    @BindView(R.id.et_security_complain_content)
    EditText mEtContent;
    @BindView(R.id.et_security_complain_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_security_complain_tip)
    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_complain_feedback);
        // Must follow setContentView, because binding looks the views up in the layout just set,
        // and the text watcher below needs mEtContent to be filled.
        ButterKnife.bind(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the current length against 200; for example, 37
                // characters reads "37/200". The watcher only updates this tip text.
                mTvTip.setText(s.length() + "/200");
            }
        });
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Checks the content, then the phone number, stopping at the first failure.
     */
    @OnClick(R.id.btn_security_complain_submit)
    void btnSubmit() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_security_complain_submit, this));
        String content = mEtContent.getText().toString();
        // TextUtils.isEmpty rejects only a zero-length string, so content made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入投诉内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A false result ends the submission here, and this method shows no message of its own for
        // the number.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
            return;
        }

        // Fields a complaint does not use, such as picture, location, POI, proprietor and facility
        // status, are sent as empty strings rather than left out of the map.
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", "安全投诉");
        map.put("picUrl", "");
        map.put("feedbackContent", content);
        map.put("reservedPhone", phone);
        map.put("spaceProprietor", "");
        map.put("longitude", "");
        map.put("latitude", "");
        map.put("poiId", "");
        map.put("feedbackType", "3");
        map.put("facilitiesStatus", "");

        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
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
                // The toast is made on the application context, which stays valid after finish()
                // on the next line closes this activity.
                Toast.makeText(getApplication(), "投诉已提交", Toast.LENGTH_SHORT).show();
                finish();
            }

            // Nothing here closes the screen on failure, so the typed content and phone number
            // stay in place for another try.
            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }
}
