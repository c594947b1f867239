/*
 * Shows a settings step with three on/off switches and an optional emergency-contact phone number.
 * Each switch starts from a stored boolean, writes its new state back to SharedPreferences on
 * every change and shows 开 or 关 in the label beside it. The submit button sends the number as the
 * emergency contact; on success it posts a MessageEvent with tag 5 and closes. The same tag
 * received from elsewhere also closes this screen.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.RequestEmergencyContact;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSettingActivity extends BaseActivity {
    @BindView(R.id.tv_show_item1)
    public TextView mTvItem1;

    @BindView(R.id.tv_show_item2)
    public TextView mTvItem2;

    @BindView(R.id.tv_show_item3)
    public TextView mTvItem3;

    @BindView(R.id.tb_show_item1)
    public ToggleButton mTbItem1;

    @BindView(R.id.tb_show_item2)
    public ToggleButton mTbItem2;

    @BindView(R.id.tb_show_item3)
    public ToggleButton mTbItem3;



    /**
     * Optional: an empty field is accepted and sent as an empty string.
     */
    @BindView(R.id.et_register_userphone)
    public EditText mEtPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // One manager is shared by the three listeners below, which capture it.
        final SharedPreferencesManager spManager = new SharedPreferencesManager(getApplication());

        // 位置求助设置
        boolean item1Value = spManager.getBooleanBySelf("KEY_CommonSetting_PositionHelp", false);
        // The stored value is read before the listener is attached. The defaults differ: false
        // here and for the third switch, true for the second. With nothing saved, only the second
        // switch has toggle() called.
        mTbItem1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvItem1.setText("开");
                } else {
                    mTvItem1.setText("关");
                }
                spManager.saveBoolean("KEY_CommonSetting_PositionHelp", on);
            }
        });
        // toggle() runs only for a stored true and after the listener is attached, so any change
        // notice it raises updates the label and saves the value again.
        if (item1Value) {
            mTbItem1.toggle();
        }

        // 公告设置
        boolean item2Value = spManager.getBooleanBySelf("KEY_CommonSetting_Notice", true);
        // Same pattern as the first switch, under its own key and with a default of true.
        mTbItem2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvItem2.setText("开");
                } else {
                    mTvItem2.setText("关");
                }
                spManager.saveBoolean("KEY_CommonSetting_Notice", on);
            }
        });
        if (item2Value) {
            mTbItem2.toggle();
        }

        // 语言设置
        boolean item3Value = spManager.getBooleanBySelf("KEY_CommonSetting_Language", false);
        // Same pattern, under its own key and with a default of false.
        mTbItem3.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvItem3.setText("开");
                } else {
                    mTvItem3.setText("关");
                }
                spManager.saveBoolean("KEY_CommonSetting_Language", on);
            }
        });
        if (item3Value) {
            mTbItem3.toggle();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tag 5 comes from this screen's own success path or from RegisterActivity after a profile is
     * saved; either closes this screen, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.tag == 5) {
            this.finish();
        }
    }

    /**
     * Speaks a fixed word and closes; the switch states are already stored as they change, but the
     * phone field is not sent.
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * A non-empty number must pass regexPhone or the method returns without a request; an empty
     * number skips the check. The name is always sent empty. On success it shows the toast, posts
     * tag 5 so subscribed screens such as RegisterActivity close too, and finishes. Errors reach
     * onBaseError and show nothing.
     */
    @OnClick(R.id.btn_register_last)
    void editEmergencyContact() {
        String value = ViewUtil.getInstant().getText(R.id.btn_register_last, this);
        TtsManager.getInstance().speakYuyin(value);

        String phone = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
                return;
            }
        }

        RequestEmergencyContact emergencyContact = new RequestEmergencyContact();
        emergencyContact.emergencyContactNumber = TextUtils.isEmpty(phone) ? "" : phone;
        emergencyContact.emergencyContactName = "";
        ApiClient.editEmergencyContact(emergencyContact, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException ex = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseRegisterResponseBase) {
                Toast.makeText(RegisterSettingActivity.this, "修改紧急联系人成功并登录成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MessageEvent(5));
                finish();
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
}
