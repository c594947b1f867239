/*
 * Settings screen that restores three saved on/off flags, shows and edits an emergency contact
 * number, and opens help, agreement, privacy and about pages. onCreate loads the stored user and
 * each flag from SharedPreferences. It attaches a listener that writes the flag back and updates
 * its label, then toggles the button when the flag was on. The emergency number lives in mPhone
 * and mUserInfo, and a successful server edit updates the field, the label, mPhone and the saved
 * user together. Most click handlers speak a label through TtsManager before they act.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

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
import cn.org.calravex.rongchang.base.network.response.RequestEmergencyContact;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.pages.dialog.NoticeDialog;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSettingActivity extends BaseActivity {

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
    @BindView(R.id.tb_show_item4)
    public ToggleButton mTbItem4;

    @BindView(R.id.et_setting_bind_userphone)
    public EditText mEtPhone;
    @BindView(R.id.tv_setting_bind_userphone)
    public TextView mTvPhone;
    @BindView(R.id.area_common_setting_ok)
    public View mBtnOk;

    /**
     * Stored user read once in onCreate; it may be null, so every later use checks it first.
     */
    public UserInfo mUserInfo;
    /**
     * Number used by dialEmergencyContact. It is null until the stored user has a non-empty number
     * or an edit succeeds, and while null dialing does nothing.
     */
    public String mPhone;
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        ActivityFrgManager.getInstance().registerActivity(this);
        // Must run before any @BindView field is touched, because those fields stay null until
        // bound.
        ButterKnife.bind(this);
        // Balanced by unregister in onDestroy. EventBus rejects registering an object with no
        // @Subscribe method, which onEvent below provides.
        EventBus.getDefault().register(this);

        mUserInfo = TianjinAccessibilityApplication.getInstance().getUser_2();
        // The edit field, the read-only label and mPhone are filled only when a non-empty number
        // is stored; otherwise they keep their layout defaults.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getEmergencyContactNumber())) {
            mEtPhone.setText(mUserInfo.getEmergencyContactNumber());
            mTvPhone.setText(mUserInfo.getEmergencyContactNumber());
            mPhone = mUserInfo.getEmergencyContactNumber();
        }

        // Final so the anonymous toggle listeners below can capture it and save their flags.
        final SharedPreferencesManager spManager = new SharedPreferencesManager(getApplication());
        final boolean positionHelp = spManager.getBooleanBySelf("KEY_CommonSetting_PositionHelp", false);
        // Set before the restoring toggle below so that restoring the saved state also passes
        // through this listener. Each change rewrites the same preference key.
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
        // Only a true flag toggles the button, so with false stored the label keeps its layout
        // text.
        if (positionHelp) {
            mTbItem1.toggle();
        }

        // Defaults to true, unlike the other two flags, which default to false.
        final boolean notice = spManager.getBooleanBySelf("KEY_CommonSetting_Notice", true);
        mTbItem2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // The switch may only turn on while the system allows notifications for this
                    // app; otherwise it is switched off and the user is prompted.
                    if (isNotificationEnabled(CommonSettingActivity.this)) {
                        mTvItem2.setText("开");
                        spManager.saveBoolean("KEY_CommonSetting_Notice", on);
                    } else {
                        mTbItem2.setToggleOff();

                        // Sends the user to this app's system settings page to enable notifications
                        NoticeDialog.OnCloseListener listener = new NoticeDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // Needed because the listener's intent opens an activity outside
                                // this app's task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // API 9 and up open the app-details settings screen for this
                                // package through a package: URI. The other branch addresses the
                                // settings app's details activity by class name.
                                if (android.os.Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (android.os.Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings",
                                            "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        };

                        NoticeDialog noticeDialog = new NoticeDialog(CommonSettingActivity.this, R.style.dialog,
                                "请前往设置中开启通知", listener);
                        noticeDialog.show();
                    }
                } else {
                    mTvItem2.setText("关");
                    spManager.saveBoolean("KEY_CommonSetting_Notice", on);
                }
                isFirst = true;
            }
        });
        // Restores the switch only when the saved flag is true and the system currently allows
        // notifications. If notifications were disabled in system settings the switch shows off,
        // but the stored flag stays true because no toggle fires.
        if (notice && isNotificationEnabled(this)) {
            mTbItem2.toggle();
        }

        final boolean language = spManager.getBooleanBySelf("KEY_CommonSetting_Language", false);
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
        if (language) {
            mTbItem3.toggle();
        }
        // Not persisted: it only swaps the read-only number label for the edit field plus OK
        // button, and back.
        mTbItem4.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvPhone.setVisibility(View.GONE);
                    mEtPhone.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                } else {
                    mTvPhone.setVisibility(View.VISIBLE);
                    mEtPhone.setVisibility(View.GONE);
                    mBtnOk.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Any exception from NotificationManagerCompat is printed and reported as false, so a failed
     * check counts as disabled.
     */
    private boolean isNotificationEnabled(Context context) {

        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The prompt is spoken even when there is no number to dial.
     */
    @OnClick(R.id.ll_common_setting_call_userphone)
    void dialEmergencyContact() {

        TtsManager.getInstance().speakYuyin("拨打紧急联系人电话");

        if (!TextUtils.isEmpty(mPhone)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + mPhone));
            startActivity(dialIntent);
        }
    }

    /**
     * WebViewActivity receives the page address in "url" and its heading in "titles"; the
     * agreement and privacy handlers below use the same two extras.
     */
    @OnClick(R.id.btn_common_setting_sc)
    void btnSc() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_sc, CommonSettingActivity.this));

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://app.example:8011/imgserver/UserManual/index.html");
        intent.putExtra("titles", "用户手册");
        startActivity(intent);
    }

    @OnClick(R.id.btn_common_setting_about)
    void btnAbout() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_about, CommonSettingActivity.this));
        // Unlike the web pages, the about screen is a dedicated activity with no extras.
        startActivity(new Intent(this, AboutActicity.class));
    }

    @OnClick(R.id.btn_common_setting_mz)
    void btnMz() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_mz, CommonSettingActivity.this));

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://app.example:8011/user-agreement.html");
        intent.putExtra("titles", "用户协议");
        startActivity(intent);
    }

    @OnClick(R.id.btn_common_privacy)
    void btnPrivacy() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_privacy, CommonSettingActivity.this));

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://app.example:8011/privacy-policy.html");
        intent.putExtra("titles", "隐私政策");
        startActivity(intent);
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {

        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Order: clear the session, finish activities tracked by ActivityFrgManager, post
     * MessageEvent(1) to any subscribers, then finish this screen itself.
     */
    @OnClick(R.id.btn_common_setting_logout)
    void btnClickLogout() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_logout, CommonSettingActivity.this));
        TianjinAccessibilityApplication.getInstance().logout();
        ActivityFrgManager.getInstance().finishActivities();
        EventBus.getDefault().post(new MessageEvent(1));
        finish();
    }

    @OnClick(R.id.btn_common_setting_ok)
    void editEmergencyContact() {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_ok, CommonSettingActivity.this));

        // Validation runs first: an empty field shows a toast, and a number rejected by
        // PhoneNumberUtils returns before any request is sent.
        final String userPhone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(this, "请输入紧急联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), userPhone)) {
            return;
        }

        RequestEmergencyContact requestEmergencyContact = new RequestEmergencyContact();
        requestEmergencyContact.emergencyContactNumber = userPhone;
        // Only the number is edited; the contact name is always sent as an empty string.
        requestEmergencyContact.emergencyContactName = "";
        ApiClient.editEmergencyContact(requestEmergencyContact, new BaseObserver<ResponseBase>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // A progress dialog is requested for the duration of the request.
                return true;
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                // The views and mPhone are updated even when there is no stored user, so dialing
                // works for this session. The new number is only saved when mUserInfo exists.
                if (mUserInfo != null) {
                    mUserInfo.setEmergencyContactNumber(userPhone);
                }
                mEtPhone.setText(userPhone);
                mTvPhone.setText(userPhone);
                mPhone = userPhone;
                if (mUserInfo != null) {
                    TianjinAccessibilityApplication.getInstance().saveUser(mUserInfo);
                }

                Toast.makeText(CommonSettingActivity.this, "修改紧急联系人成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;
                }
            }

        });
    }

    /**
     * Receives MessageEvents on the main thread but does nothing with them; it exists so that this
     * activity has a subscriber method for registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

}
