/*
 * Shows the signed-in user's avatar and display name, and works as a menu that opens further
 * profile and settings screens. onCreate binds the views, registers with EventBus and
 * ActivityFrgManager, builds the shared image options, and shows the avatar already held by the
 * application object. onResume then fetches user info from the server each time the screen comes
 * to the front. That fetch refreshes the avatar and name line and stores the fetched user back in
 * the application. Each menu click first passes a label to TtsManager and then starts its target
 * activity.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.RegisterDisabilityActivity;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;
import cn.org.calravex.rongchang.bean.UserInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_user_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_userinfo_phone)
    TextView mTvPhone;

    /**
     * Shared by the early avatar load in onCreate and the refreshed one in getUserInfo, so both
     * loads use the same placeholder and rounding. onCreate builds it before onResume can trigger
     * the fetch that reads it.
     */
    private DisplayImageOptions mUserPicoptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ActivityFrgManager.getInstance().clearActivityAdd();
        ActivityFrgManager.getInstance().registerActivity(UserInfoActivity.this);
        // Must follow setContentView because views are looked up in the inflated layout; mIvPic
        // and mTvPhone stay null until this runs.
        ButterKnife.bind(this);
        initTitle();
        EventBus.getDefault().register(this);

        // The avatar placeholder covers loading, an empty URI and a failed load. RGB_565 uses two
        // bytes per pixel against four for ARGB_8888. RoundedBitmapDisplayer rounds the image with
        // a 360-pixel corner radius.
        mUserPicoptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.avatar)
                .showImageForEmptyUri(R.mipmap.avatar)
                .showImageOnFail(R.mipmap.avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(360))
                .build();

        // Shows the avatar held by the application at once, before the network refresh from
        // onResume arrives. If getUser_2 returns null or anything else throws, the trace is
        // printed and the view keeps its layout image.
        try {
            String headUrl = TianjinAccessibilityApplication.getInstance().getUser_2().getHeadUrl();
            ImageLoader.getInstance().displayImage(headUrl, mIvPic, mUserPicoptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow closes this screen the same way the back button does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        // Passes a fixed string rather than text read from the view, unlike the other handlers.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Each menu handler reads the text of its own view id through ViewUtil and passes it to
     * speakYuyin before starting the next screen. What is passed therefore follows the layout
     * text.
     */
    @OnClick(R.id.tv_geo_fence_settings)
    void openGeoFenceSettingActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_geo_fence_settings, this));
        startActivity(new Intent(getApplication(), GeoFenceSettingActivity.class));
    }

    @OnClick(R.id.tv_profile)
    void openProfileActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_profile, this));
        // The RequestRegister carries only the current user's phone number. The extra flag
        // tag_from_user_info_come marks the launch as coming from this screen.
        Intent intent = new Intent(getApplication(), RegisterSexActivity.class);
        RequestRegister requestInfo = new RequestRegister();
        requestInfo.userPhone = TianjinAccessibilityApplication.getInstance().getUser_2().getUserPhone();
        intent.putExtra("requestRegister", requestInfo);
        intent.putExtra("tag_from_user_info_come", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_category)
    void openCategoryActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_category, this));
        // Sends the same two extras as openProfileActivity, but starts RegisterDisabilityActivity.
        Intent intent = new Intent(getApplication(), RegisterDisabilityActivity.class);
        RequestRegister requestInfo = new RequestRegister();
        requestInfo.userPhone = TianjinAccessibilityApplication.getInstance().getUser_2().getUserPhone();
        intent.putExtra("requestRegister", requestInfo);
        intent.putExtra("tag_from_user_info_come", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_favorite)
    void openFavoriteActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_favorite, this));
        startActivity(new Intent(getApplication(), UserCollectionActivity.class));
    }

    @OnClick(R.id.tv_app_setting)
    void openAppSettingActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_app_setting, this));
        startActivity(new Intent(getApplication(), CommonSettingActivity.class));
    }

    @OnClick(R.id.tv_account_settings)
    void openAccountSettingActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_account_settings, this));
        startActivity(new Intent(getApplication(), UserSettingActivity.class));
    }

    @OnClick(R.id.tv_feedback)
    void openFeedbackActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_feedback, this));
        startActivity(new Intent(getApplication(), UserFeedbackActivity.class));
    }

    @OnClick(R.id.tv_log_off)
    void openLogOffActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_log_off, this));
        startActivity(new Intent(getApplication(), UserCancelActivity.class));
    }

    @OnClick(R.id.tv_security_complain_feedback)
    void openSecurityComplainActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_security_complain_feedback, this));
        startActivity(new Intent(getApplication(), SecurityComplainFeedBackActivity.class));
    }

    private void initTitle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns from one of the opened screens,
        // so changes saved there can appear here.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    void getUserInfo() {
        // The request runs without a progress dialog, because isNeedProgressDialog returns false
        // and getTitleMsg returns null.
        ApiClient.getUserInfo(new BaseObserver<ResponseBase<ResponseUserInfo>>(
                UserInfoActivity.this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException error = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUserInfo> response) {
                try {
                    UserInfo user = response.getData().getUserInfo();
                    if (user != null) {
                        String headUrl = user.getHeadUrl();
                        ImageLoader.getInstance().displayImage(headUrl, mIvPic, mUserPicoptions);
                        if (!TextUtils.isEmpty(user.getNickName())) {
                            mTvPhone.setText(user.getNickName());
                        } else {
                            mTvPhone.setText(user.getUserPhone());
                        }
                        // Stores the fetched user in the application object, and only after the
                        // views have been updated from it.
                        TianjinAccessibilityApplication.getInstance().saveUser(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }
}
