/*
 * Collects the sex, birthday, display name and optional avatar for a registration or profile-edit
 * request and sends them to the server. The RequestRegister arrives as an Intent extra and is
 * filled in step by step: the sex handlers set the sex code, the date picker sets the birthday
 * label, and an avatar upload sets headUrl. Tapping next copies these into the request and posts
 * it through updateUserInfo. The avatar path runs from selectTouxiangImage through a choice dialog
 * to CameraProxy; onActivityResult hands OK results back to it, and its onSuccess callback
 * compresses and uploads the image. Between onCreate and onDestroy the screen listens on EventBus
 * and closes on event tag 5.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseUploadFile;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.camera.CameraCore;
import cn.org.calravex.rongchang.base.utils.camera.CameraProxy;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册时性别选择界面
 */
public class RegisterSexActivity extends BaseActivity implements CameraCore.CameraResult {

    @BindView(R.id.view_male)
    View viewMale; // 男

    @BindView(R.id.view_female)
    View viewFeMale; // 女

    @BindView(R.id.img_selected_male)
    View imgSelectedMale; // 男

    @BindView(R.id.img_selected_female)
    View imgSelectedFeMale; // 女

    @BindView(R.id.tv_birthday)
    TextView tvBirthday; // 生日

    @BindView(R.id.tv_name)
    EditText tv_name; // 姓名

    @BindView(R.id.view_next)
    TextView tvNext; // 下一步

    @BindView(R.id.img_custom_touxiang)
    ImageView touxiangImgView;

    @BindView(R.id.btn_skip)
    View areaSkip;// 跳过

    private boolean mIsComeFromUserInfo = false;// 标记是否是从个人信息中跳转过来的

    /**
     * Sex code: 0 until a choice is made, 1 for male, 2 for female; next() sends it as a string,
     * so an untouched screen sends "0".
     */
    int sex = 0;

    /**
     * Resolved once when the class loads, with a trailing slash so the camera handler can append a
     * millisecond timestamp and ".jpg" directly.
     */
    private static final String CAMERA_PHOTO_PATH =
            android.os.Environment.getExternalStorageDirectory()
                    + "/RongChang/";// 图片的存储路径

    /**
     * Built in onCreate with this activity as both host and result callback, so onSuccess and
     * onFail below receive the picked or captured image path.
     */
    private CameraProxy cameraProxy;

    /**
     * Text last written to the birthday label by the picker, in the form year-month-day followed
     * by a space.
     */
    private String dataStr;
    /**
     * Last picked date parts, fed back to the picker as its starting date; the year starts at
     * 2000, and the month is zero-based as DatePicker reports it.
     */
    private int myear = 2000;
    private int mMonth;
    private int mDay;

    /**
     * Request shared across the registration screens: it is read from the launching Intent and
     * forwarded to the disability screen, so every field set here travels on with it.
     */
    RequestRegister requestRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sex);
        ButterKnife.bind(this);
        // Requested up front so the album and camera actions are likely to be allowed later; both
        // click handlers still re-check the permissions each time.
        checkAndRequestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        // Paired with the unregister call in onDestroy; without it onEvent would never receive the
        // tag-5 close event.
        EventBus.getDefault().register(this);//订阅

        // The caller must supply this extra, because the profile branch below and next() write
        // into it directly.
        requestRegister = (RequestRegister) getIntent().getSerializableExtra("requestRegister");

        mIsComeFromUserInfo = getIntent().getBooleanExtra("tag_from_user_info_come", false);

        cameraProxy = new CameraProxy(this, this);

        // Profile-edit mode: the button reads as finish, skip is hidden, and the fields are
        // prefilled from the cached user.
        if (mIsComeFromUserInfo) {//如果是从我的个人信息中跳转过来的

            UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUser_2();
            if (userInfo != null) {
                tvNext.setText("完成");
                areaSkip.setVisibility(View.GONE);

                // Copying the saved avatar URL keeps it in the request when the user saves without
                // picking a new picture.
                requestRegister.headUrl = userInfo.getHeadUrl();
                if (!TextUtils.isEmpty(requestRegister.headUrl)) {
                    // Glide is only started while the activity is not finishing.
                    if (!isFinishing()){
                        Glide.with((Activity) this)
                                .load(requestRegister.headUrl)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(touxiangImgView);
                    }
                }

                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    tv_name.setText(userInfo.getNickName());
                    tv_name.setSelection(userInfo.getNickName().length());
                } else {
                    // With no nickname, the last four characters of the phone number become the
                    // default name, e.g. a phone ending in 1234 gives "1234".
                    String defaultName = userInfo.getUserPhone().substring(userInfo.getUserPhone().length() - 4);
                    tv_name.setText(defaultName);
                    tv_name.setSelection(defaultName.length());
                }



                // Only codes 1 and 2 change the visuals; any other stored value leaves both
                // options unselected but is still kept in sex and sent back.
                sex = userInfo.getSex();
                if (sex == 1) {
                    selectMale();
                } else if (sex == 2) {
                    selectFeMale();
                }
                // myear stays at 2000 here, so next() copies this shown birthday text into the
                // request unchanged.
                tvBirthday.setText(userInfo.getBirthdayStr());
            }
        }
    }


    @OnClick(R.id.btn_view_back)//返回
    void btnClickBack() {//返回
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Also called from onCreate to restore a saved choice, so that restore also speaks the prompt.
     */
    @OnClick(R.id.img_male)
    void selectMale() {//选择男

        TtsManager.getInstance().speakYuyin("男");

        // The two view pairs act like a radio group: the other option is hidden before this one is
        // shown.
        viewFeMale.setVisibility(View.INVISIBLE);
        imgSelectedFeMale.setVisibility(View.INVISIBLE);

        viewMale.setVisibility(View.VISIBLE);
        imgSelectedMale.setVisibility(View.VISIBLE);

        sex = 1;
    }


    @OnClick(R.id.img_female)
    void selectFeMale() {//选择女

        TtsManager.getInstance().speakYuyin("女");

        viewMale.setVisibility(View.INVISIBLE);
        imgSelectedMale.setVisibility(View.INVISIBLE);

        viewFeMale.setVisibility(View.VISIBLE);
        imgSelectedFeMale.setVisibility(View.VISIBLE);

        sex = 2;
    }

    @OnClick(R.id.lly_birthday)
    void birthdayClick() {//选择生日

        TtsManager.getInstance().speakYuyin("生日");

        // Falls back to 2000 if the stored year is 0, so the picker always opens on a real year.
        int mYear = this.myear == 0 ? 2000 : this.myear;
        //弹出生日选择器
        new DatePickerDialog(RegisterSexActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myear = year;
                mMonth = month;
                mDay = day;
                // DatePicker months are zero-based, so month + 1 is shown; picking 5 March 2001
                // arrives as (2001, 2, 5) and displays "2001-3-5 ".
                dataStr = year + "-" + (month + 1) + "-" + day + " ";
                tvBirthday.setText(dataStr);
            }
        }, mYear, mMonth, mDay).show();
    }

    @OnClick(R.id.view_next)
    void next() {//下一步

        // Speaks the button's own label, which is the finish text in profile mode and the
        // next-step text otherwise.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_next, RegisterSexActivity.this));

        requestRegister.sex = sex + "";

        // myear starts at 2000 and is only replaced by picker years, so the label text is copied
        // each time, whatever it currently shows.
        if (myear > 0) {
            requestRegister.birthday = tvBirthday.getText().toString();
        }

        // Sex and birthday are already written to the request before this check, so an empty name
        // stops the submission with a toast but leaves those values set.
        String name = tv_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        requestRegister.nickName = name;

        updateUserInfo();
    }

    /**
     * 修改个人信息，修改成功之后，若从个人信息界面进入则直接关闭，否则跳转至补充残障信息界面
     */
    private void updateUserInfo() {

        Log.e("test", requestRegister.toString());

        // The observer asks for a progress dialog while the request runs; navigation happens only
        // in onBaseNext.
        ApiClient.updateUserInfo(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseRegister> response) {
                try {

                    // In profile-edit mode a successful save just closes this screen and returns
                    // to the caller.
                    if (mIsComeFromUserInfo) {//如果是从我的个人信息中跳转过来的
                        finish();//完成
                        return;
                    }

                    // 跳转到补充残障信息界面
                    Intent intent = new Intent(getApplicationContext(), RegisterDisabilityActivity.class);
                    // In registration mode the filled request moves on to the disability screen,
                    // and this screen finishes so back does not return to it.
                    intent.putExtra("requestRegister", requestRegister);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    @OnClick(R.id.btn_skip)
    void skip() {//点击后跳转至补充残障人士信息界面

        TtsManager.getInstance().speakYuyin("跳过");

        // Skipping forwards the request without copying the current sex, birthday or name into it,
        // and leaves this screen on the back stack.
        Intent intent = new Intent(this, RegisterDisabilityActivity.class);
        intent.putExtra("requestRegister", requestRegister);
        startActivity(intent);
    }

    @OnClick(R.id.img_custom_touxiang)
    void selectTouxiangImage() {//选择头像
        TtsManager.getInstance().speakYuyin("选择图片");
        showAddImageDialog();
    }

    /**
     * Shows the album/camera chooser; each option checks its permissions, dismisses the dialog and
     * either opens settings or starts CameraProxy.
     */
    private void showAddImageDialog() {
        final Dialog dialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(contentView);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // A factor of 1 makes the dialog exactly as wide as the default display.
        p.width = (int) (d.getWidth() * 1);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        contentView.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picking from the album needs both storage permissions; if either is missing the
                // chooser closes and a prompt offers the app's settings page instead.
                if (ContextCompat.checkSelfPermission(RegisterSexActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(RegisterSexActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    dialog.dismiss();
                    final CommonsDialog exitDialog =
                            new CommonsDialog(RegisterSexActivity.this, R.style.dialog, "选择上传图片需要开启存储权限\n" + "请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent localIntent = new Intent();
                                        // NEW_TASK lets the settings screen start as its own task;
                                        // the SDK check selects the app-details action or the
                                        // older explicit settings component.
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= 9) {
                                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                        } else if (Build.VERSION.SDK_INT <= 8) {
                                            localIntent.setAction(Intent.ACTION_VIEW);
                                            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                        }
                                        startActivity(localIntent);
                                    }
                                }
                            });
                    exitDialog.setPositiveButton("去开启");
                    exitDialog.show();

                } else {
                    //执行相冊相關邏輯
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_album, dialog));
                    dialog.dismiss();
                    // The picked image comes back through onActivityResult and then onSuccess.
                    cameraProxy.getPhoto2Album();
                }
            }
        });

        contentView.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taking a photo needs both storage permissions and the camera permission; any one
                // missing leads to the same settings prompt.
                if (ContextCompat.checkSelfPermission(RegisterSexActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(RegisterSexActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(RegisterSexActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    dialog.dismiss();
                    final CommonsDialog exitDialog =
                            new CommonsDialog(RegisterSexActivity.this, R.style.dialog, "拍照上传图片需要开启存储权限和相机权限\n" + "请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent localIntent = new Intent();
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= 9) {
                                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                        } else if (Build.VERSION.SDK_INT <= 8) {
                                            localIntent.setAction(Intent.ACTION_VIEW);
                                            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                        }
                                        startActivity(localIntent);
                                    }
                                }
                            });
                    exitDialog.setPositiveButton("去开启");
                    exitDialog.show();

                } else {
                    //执行相機相關邏輯
                    File file = new File(Environment.getExternalStorageDirectory() + "/RongChang");
                    if (!file.exists()) {
                        try {
                            file.mkdirs();
                        } catch (Exception ignored) {
                        }
                    }
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, dialog));

                    dialog.dismiss();
                    // The millisecond timestamp gives each capture its own file name.
                    String path = CAMERA_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
                    cameraProxy.getPhoto2Camera(path);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach CameraProxy; cancelled or failed picks are dropped here, so
        // no callback follows them.
        if (resultCode == RESULT_OK) {
            cameraProxy.onResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onSuccess(String path) {

        if (!new File(path).exists()) {
            return;
        }

        File compressImage = DrawUtil
                .getInstance().compressImage(path, "test" + System.currentTimeMillis());
        Log.e("test", compressImage.toString());
        // 上传压缩后的图片
        File imageFile = new File(compressImage.toString());
        uploadImage(imageFile);
    }

    @Override
    public void onFail(String errorMsg) {
        // Empty error messages are not shown.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the compressed avatar; on success it shows the new image and stores its URL in the
     * request for the next submission.
     */
    private void uploadImage(File imgfile) {

        ApiClient.uploadFile(imgfile, new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUploadFile> response) {

                ResponseUploadFile uploadFile = response.getData();

                // 上传成功之后更新个人信息中的头像地址
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUser_2();
                    userInfo.setHeadUrl(uploadFile.getUrl());
                    TianjinAccessibilityApplication.getInstance().saveUser(userInfo);
                    EventBus.getDefault().post(new MessageEvent(7));
                }

                uploadFile.getUrl();
                Glide.with(RegisterSexActivity.this).load(uploadFile.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiangImgView);

                // Setting headUrl here is what makes the next updateUserInfo call send the new
                // avatar.
                requestRegister.headUrl = uploadFile.getUrl();
                Log.e("test", "requestRegister.headUrl=" + requestRegister.headUrl);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除订阅
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; tags other than 5 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        switch (event.tag) {
            case 5://跳转完成
                finish();
                break;
        }
    }
}
