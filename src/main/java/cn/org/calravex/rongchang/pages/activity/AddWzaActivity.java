/*
 * Lets the user submit a facility feedback report, or shows an earlier report read-only when a
 * FeedbackInfo extra is passed in. The checkStatus mode, set by the first toggle, decides which
 * form sections, image list and upload-URL list are in use; mode 2 also needs a place chosen on
 * the map. Photos reach onSuccess from CameraProxy and are stored as compressed File objects,
 * while existing images are kept as URL strings. On commit, each File is uploaded and the returned
 * URLs are gathered next to the existing strings. Once the counts match, commitFacility posts the
 * form fields with the URLs joined by commas.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseUploadFile;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.PhoneNumberUtils;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.base.utils.camera.CameraCore;
import cn.org.calravex.rongchang.base.utils.camera.CameraProxy;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.PopupAdapter;
import cn.org.calravex.rongchang.pages.adapter.SelectImgAdapter;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;
import cn.org.calravex.rongchang.pages.dialog.LocExampleDialog;
import cn.org.calravex.rongchang.pages.dialog.PhotoExampleDialog;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CameraCore.CameraResult so that CameraProxy can report taken or picked photos back
 * through onSuccess and onFail.
 */
public class AddWzaActivity extends BaseActivity implements CameraCore.CameraResult, PopupWindow.OnDismissListener {
    /**
     * Camera output directory; it ends with a slash so a file name can be appended directly, and
     * the camera click handler creates the directory before each shot.
     */
    private static final String CAMERA_PHOTO_PATH = android.os.Environment.getExternalStorageDirectory() + "/RongChang/";

    /**
     * ButterKnife.bind in onCreate injects the views below, and they are null before that call.
     */
    @BindView(R.id.add_wza_et_phone)
    EditText add_wza_et_phone;
    /**
     * Filled from the category popup or from an existing report's title; onCommit refuses to post
     * while it is blank.
     */
    @BindView(R.id.add_wza_et)
    TextView et_wza_name;
    @BindView(R.id.add_wza_et_message)
    EditText et_message;
    @BindView(R.id.add_wza_iv)
    ImageView add_wza_iv;

    /**
     * ll1 is visible in mode 1 and ll2 in mode 2, as initListener switches them.
     */
    @BindView(R.id.add_wza_ll1)
    LinearLayout ll1;
    @BindView(R.id.add_wza_ll2)
    LinearLayout ll2;

    @BindView(R.id.add_wza_rv1)
    RecyclerView rv1;
    @BindView(R.id.add_wza_rv2)
    RecyclerView rv2;

    /**
     * tb1 sets checkStatus, and tb2 sets the spaceProprietor value sent on commit.
     */
    @BindView(R.id.tb_show_item1)
    ToggleButton tb1;
    @BindView(R.id.tb_show_item2)
    ToggleButton tb2;

    /**
     * Greyed out and made unclickable in read-only mode, so no post can start from there.
     */
    @BindView(R.id.add_wza_commit)
    View view_commit;

    @BindView(R.id.add_wza_bottom_hint)
    TextView tv_bottom_hint;

    @BindView(R.id.add_wza_show_popwindow)
    LinearLayout iv_show_popwindow;

    @BindView(R.id.add_wza_phone)
    TextView tv_phone;

    @BindView(R.id.add_wza_tv_phone)
    TextView add_wza_tv_phone;

    @BindView(R.id.add_wza_tv_message)
    TextView add_wza_tv_message;

    @BindView(R.id.tv_loc)
    TextView tv_loc;

    @BindView(R.id.add_wza_ll_loc)
    LinearLayout ll_loc;

    @BindView(R.id.add_wza_ll_boss)
    LinearLayout ll_boss;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    // 拍照或相册选取接口
    private CameraProxy cameraProxy;

    private SelectImgAdapter adapter1;
    private SelectImgAdapter adapter2;
    /**
     * Matched in onActivityResult to recognise the result of the map picker.
     */
    private final int REQUEST_CODE_SELECT_LOCATION = 999;
    /**
     * 1 selects the first section with rv1 and mListImg1, 2 selects the location section with rv2
     * and mListImg2; it starts at 2, the same value tb1's off state sets.
     */
    private int checkStatus = 2;
    /**
     * Sent as spaceProprietor, so it only ever holds 0 or 1.
     */
    private int tb2_check = 0;
    /**
     * Non-null only when an earlier report is being viewed, which puts the screen into read-only
     * mode.
     */
    private FeedbackInfo feedbackInfo;

    /**
     * Holds String items (remote URLs) and File items (local compressed images); the adapter
     * renders this same list instance, so every change needs a notify call.
     */
    private List<Object> mListImg1 = new ArrayList<>();
    /**
     * Filled during a commit with the existing URL strings plus each upload result, and cleared at
     * the start of every commit attempt.
     */
    private List<String> mListUrl1 = new ArrayList<>();
    private List<Object> mListImg2 = new ArrayList<>();
    private List<String> mListUrl2 = new ArrayList<>();

    /**
     * Stays null when nothing is cached, and showPop then shows no popup.
     */
    private List<WzaCateInfo> mWZACateInfoList;//设施名称类型

    private String jsonStr;

    /**
     * Uses the pattern "#.0000": exactly four decimals and no forced integer digit, with
     * DecimalFormat's default half-even rounding; for example 116.397128 gives "116.3971" and 0.5
     * gives ".5000".
     */
    public String m2(double time) {
        String p = "#.0000";
        DecimalFormat df = new DecimalFormat(p);
        return df.format(time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wza);
        // Must run before any of the annotated views is touched below.
        ButterKnife.bind(this);
        // Permissions are requested up front, but the photo dialog checks them again at click time
        // because the user may deny them.
        super.checkAndRequestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        // The activity acts both as the host that launches the picker and as the receiver of its
        // result.
        cameraProxy = new CameraProxy(this, this);
        feedbackInfo = (FeedbackInfo) getIntent().getSerializableExtra("feedbackInfo");
        //  第一个
        rv1.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives mListImg1 itself, so edits to the list show up after a notify; the
        // flag argument is true only in read-only mode.
        adapter1 = new SelectImgAdapter(getApplication(), mListImg1, feedbackInfo != null);
        rv1.setAdapter(adapter1);
        adapter1.setOnSelectImgClickListener(new SelectImgAdapter.OnSelectImgClickListener() {
            @Override
            public void deleteItem(int index) {
                deleteItemImg1(index);
            }

            @Override
            public void addImg() {
                showAddImageDialog();
            }

            @Override
            public void onItem(int position) {
                // Joins every item in order with a trailing ";", using the text for strings and
                // the path for files, so a URL "a.jpg" and a file "/p/b.jpg" give
                // "a.jpg;/p/b.jpg;"; items of other types are skipped. The viewer gets this string
                // with type 1 and the tapped index.
                Intent intent = new Intent(AddWzaActivity.this, ShowWZAPoiImageActivity.class);
                WzaPoiInfo wzaPoiInfo = new WzaPoiInfo();
                String s = "";
                for (Object obj : mListImg1) {
                    if (obj instanceof String) {
                        s += ((String) obj) + ";";
                    } else if (obj instanceof File) {
                        s += ((File) obj).getPath() + ";";
                    }
                }
                Log.e("test", s);
                wzaPoiInfo.setTpmc(s.substring(0, s.length()));
                intent.putExtra("wzapoi", wzaPoiInfo);
                intent.putExtra("type", 1);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        // 第二个
        rv2.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        // Read-only mode: locks both toggles, disables commit and swaps the editable fields for
        // plain text views holding the stored values.
        if (feedbackInfo != null) {
            tb1.setClickable(false);
            tb2.setClickable(false);
            view_commit.setBackgroundResource(R.drawable.bg_btn_false);
            view_commit.setClickable(false);
            // Blank URLs are skipped so that the gallery shows no empty cells.
            if (feedbackInfo.getPicUrlList() != null && feedbackInfo.getPicUrlList().size() > 0) {
                for (String s : feedbackInfo.getPicUrlList()) {
                    if (!TextUtils.isEmpty(s)) {
                        mListImg2.add(s);
                    }
                }
            }
            if (!TextUtils.isEmpty(feedbackInfo.getFeedbackContent())) {
                et_message.setVisibility(View.GONE);
                add_wza_tv_message.setVisibility(View.VISIBLE);
                add_wza_tv_message.setText(feedbackInfo.getFeedbackContent());
            }
            if (!TextUtils.isEmpty(feedbackInfo.getFeedbackTitle())) {
                et_wza_name.setText(feedbackInfo.getFeedbackTitle());
            }
            add_wza_et_phone.setVisibility(View.GONE);
            add_wza_tv_phone.setVisibility(View.VISIBLE);
            add_wza_tv_phone.setText(feedbackInfo.getUserPhone());
            // Latitude and longitude are stored as strings; Double.parseDouble throws on null or
            // non-numeric text, so the record needs both values. The address is filled in
            // asynchronously on success, and a failure leaves tv_loc unchanged.
            GeoCoderUtil.getInstance().LatToAddress(new LatLng(Double.parseDouble(feedbackInfo.getLatitude()), Double.parseDouble(feedbackInfo.getLongitude())), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo info) {
                    tv_loc.setText(StringUtil.formatStr(info.getAddress()));
                }

                @Override
                public void OnFail() {

                }
            });
        }
        // Created after the loop above, so the adapter starts with the prefilled URLs.
        adapter2 = new SelectImgAdapter(getApplication(), mListImg2, feedbackInfo != null ? true : false);
        rv2.setAdapter(adapter2);
        adapter2.setOnSelectImgClickListener(new SelectImgAdapter.OnSelectImgClickListener() {
            @Override
            public void deleteItem(int index) {
                deleteItemImg2(index);
            }

            @Override
            public void addImg() {
                showAddImageDialog();
            }

            @Override
            public void onItem(int position) {
                // Same joining as for the first list, but over mListImg2.
                Intent intent = new Intent(AddWzaActivity.this, ShowWZAPoiImageActivity.class);
                WzaPoiInfo wzaPoiInfo = new WzaPoiInfo();
                String s = "";
                for (Object obj : mListImg2) {
                    if (obj instanceof String) {
                        s += ((String) obj) + ";";
                    } else if (obj instanceof File) {
                        s += ((File) obj).getPath() + ";";
                    }
                }
                Log.e("test", s);
                wzaPoiInfo.setTpmc(s.substring(0, s.length()));
                intent.putExtra("wzapoi", wzaPoiInfo);
                intent.putExtra("type", 1);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        initListener();
        // Prefills the logged-in user's phone number; in read-only mode this field is hidden and
        // the stored number is shown instead.
        add_wza_et_phone.setText(TianjinAccessibilityApplication.getInstance().getUser_2().getUserPhone());

        // The category list is cached as JSON under this key; the TypeToken keeps the generic
        // element type, so Gson builds WzaCateInfo objects rather than maps.
        jsonStr = new SharedPreferencesManager(getApplication()).getString("KEY_WZA_CATElIST");
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<WzaCateInfo>>() {
            }.getType();
            mWZACateInfoList = gson.fromJson(jsonStr, listType);
            for (WzaCateInfo info : mWZACateInfoList) {
                Log.e("test", info.toString());
            }
        }

    }

    /**
     * The index comes from the adapter. The item is removed from the list before the notification,
     * and every row is bound again so the later rows hold their new positions.
     */
    private void deleteItemImg1(int index) {
        mListImg1.remove(index);
        adapter1.notifyDataSetChanged();
    }

    /**
     * Mirrors deleteItemImg1 for the second list and its adapter.
     */
    private void deleteItemImg2(int index) {
        mListImg2.remove(index);
        adapter2.notifyDataSetChanged();
    }

    @OnClick(R.id.add_wza_iv)
    void onBack() {
        // Speaks the action aloud before closing, as the other click handlers here do.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.add_wza_commit)
    void onCommit() {
        // Reads the button label aloud, then validates phone, name and message in that order,
        // stopping at the first failure.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.add_wza_commit, this));
        String phoneCmt = add_wza_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCmt)) {
            Toast.makeText(getApplication(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!PhoneNumberUtils.getInstance().regexPhone(AddWzaActivity.this, phoneCmt)) {
            return;
        }
        if (TextUtils.isEmpty(et_wza_name.getText().toString().trim())) {
            Toast.makeText(getApplication(), "请输入设施名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
            Toast.makeText(getApplication(), "请输入报错详细信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 1 does not require a picked place; commitFacility then takes its coordinates from
        // the application instead.
        if (checkStatus == 1) {
            // With no images there is nothing to upload, so the post goes out at once with an
            // empty picUrl.
            if (mListImg1.size() < 1) {
                commitFacility();
                return;
            }
            // Cleared so a second tap does not carry URLs over from an earlier attempt. Strings go
            // straight into the URL list, while each File starts its own asynchronous upload whose
            // callback later triggers the post.
            mListUrl1.clear();
            for (int i = 0; i < mListImg1.size(); i++) {
                if (mListImg1.get(i) instanceof File) {
                    uploadImage((File) mListImg1.get(i));
                } else if (mListImg1.get(i) instanceof String) {
                    mListUrl1.add((String) mListImg1.get(i));
                }
            }
        } else {
            // Mode 2 cannot post without a place picked through selectLoc.
            if (poiInfo == null) {
                Toast.makeText(getApplication(), "请选择无障碍设施地点", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListImg2.size() < 1) {
                commitFacility();
                return;
            }
            mListUrl2.clear();
            for (int i = 0; i < mListImg2.size(); i++) {
                if (mListImg2.get(i) instanceof File) {
                    uploadImage((File) mListImg2.get(i));
                } else if (mListImg2.get(i) instanceof String) {
                    mListUrl2.add((String) mListImg2.get(i));
                }
            }
        }
    }

    /**
     * On success, the returned URL is appended to the URL list of the current mode, and the post
     * starts when that list is as long as the matching image list. Example: one string and two
     * files; the loop adds 1 URL and the two callbacks bring the count to 3 == 3, so
     * commitFacility runs once. URLs are appended in the order the callbacks arrive. checkStatus
     * is read when the callback runs, not when the upload started.
     */
    private void uploadImage(File file) {
        ApiClient.uploadFile(file, new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                // An AppException passes without any message; any other error shows a toast asking
                // the user to retry.
                if (throwable instanceof AppException) {
                    AppException baseException = (AppException) throwable;
                } else {
                    Toast.makeText(AddWzaActivity.this.getApplication(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    Log.e("test", throwable.getMessage());
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUploadFile> responseBase) {
                String s = responseBase.getData().getUrl();
                if (checkStatus == 1) {
                    mListUrl1.add(s);
                    if (mListUrl1.size() == mListImg1.size()) {
                        commitFacility();
                    }
                } else if (checkStatus == 2) {
                    mListUrl2.add(s);
                    if (mListUrl2.size() == mListImg2.size()) {
                        commitFacility();
                    }
                }
                Log.e("test", s);
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // A progress dialog is shown for each upload while it runs.
                return true;
            }
        });
    }

    /**
     * Builds picUrl by putting a comma before each URL and then dropping the first character:
     * ["a","b"] gives ",a,b" and then "a,b". With no URLs, picUrl stays empty.
     */
    private void commitFacility() {
        String picUrl = "";
        String s1 = "";
        String s2 = "";
        if (checkStatus == 1) {
            if (mListUrl1.size() > 0) {
                for (String s : mListUrl1) {
                    s1 += "," + s;
                }
            }
            Log.e("test", s1);
        } else if (checkStatus == 2) {
            if (mListUrl2.size() > 0) {
                for (String s : mListUrl2) {
                    s2 += "," + s;
                }
            }
            Log.e("test", s2);
        }

        // The request fields sent to feedbackAdd; all values are strings.
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", et_wza_name.getText().toString().trim());
        if (checkStatus == 1) {
            if (mListUrl1.size() > 0) {
                picUrl = s1.substring(1, s1.length());
            }
        } else {
            if (mListUrl2.size() > 0) {
                picUrl = s2.substring(1, s2.length());
            }
        }
        Log.e("test", picUrl);
        map.put("picUrl", picUrl);
        map.put("feedbackContent", et_message.getText().toString().trim());
        map.put("reservedPhone", add_wza_et_phone.getText().toString().trim());
        // Sent as "0" or "1" from the second toggle.
        map.put("spaceProprietor", tb2_check + "");
        // When a place was picked, the coordinates come from that place; when none was picked,
        // they come from the application's stored coordinates.
        map.put("longitude", poiInfo == null ? TianjinAccessibilityApplication.getInstance().getLongitude() + "" : "" + poiInfo.getLocation().longitude == null ? "" : poiInfo.getLocation().longitude + "");
        map.put("latitude", poiInfo == null ? TianjinAccessibilityApplication.getInstance().getLatitude() + "" : "" + poiInfo.getLocation().latitude == null ? "" : poiInfo.getLocation().latitude + "");
        // These three fields have fixed values: an empty poiId, feedbackType "0" and an empty
        // facilitiesStatus.
        map.put("poiId", "");
        map.put("feedbackType", "0");
        map.put("facilitiesStatus", "");
        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                // Only an AppException produces a toast, showing its message; other errors show
                // nothing here.
                if (throwable instanceof AppException) {
                    AppException e = (AppException) throwable;
                    Toast.makeText(AddWzaActivity.this.getApplication(), e.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                try {
                    // On success, confirms with a toast and closes the screen.
                    Toast.makeText(AddWzaActivity.this.getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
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

    /**
     * Switching tb1 only swaps visible sections and the mode; the image and URL lists of the
     * hidden mode are kept, so switching back shows earlier picks.
     */
    private void initListener() {
        tb1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Mode 1 hides the location, the ownership row and the separators, and the
                    // hint asks for on-site photos taken with GPS on.
                    checkStatus = 1;
                    ll2.setVisibility(View.GONE);
                    tv_phone.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.VISIBLE);
                    tv_bottom_hint.setText("打开GPS拍摄现场照片便于通过审核");
                    ll_loc.setVisibility(View.GONE);
                    ll_boss.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else {
                    // Mode 2 shows the location and ownership rows again, and the hint asks for a
                    // place name.
                    checkStatus = 2;
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_bottom_hint.setText("请输入地点名称");
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                    ll_loc.setVisibility(View.VISIBLE);
                    ll_boss.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }
            }
        });
        tb2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    tb2_check = 1;
                } else {
                    tb2_check = 0;
                }
            }
        });
    }

    /**
     * Set only from the map picker result; onCommit needs it in mode 2, and commitFacility reads
     * its coordinates.
     */
    PoiInfo poiInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored, so the earlier
        // poiInfo is kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_LOCATION) {
                // The picker must return a Parcelable under "poiInfo"; its address is shown right
                // away.
                poiInfo = data.getParcelableExtra("poiInfo");
                tv_loc.setText(poiInfo.getAddress());
                Log.e("test", poiInfo.toString());
            } else {
                // 拍摄或选取照片回调
                cameraProxy.onResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSuccess(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Log.e("test", file.toString());
            if (checkStatus == 1) {
                File file1 = DrawUtil.getInstance().compressImage(filePath, "test" + System.currentTimeMillis());
                Log.e("test", file1.toString());
                mListImg1.add(new File(file1.toString()));
                // List 1 is told about one insertion at the new last index, for example index 2
                // when two items were already there; list 2 rebinds every row instead.
                adapter1.notifyItemInserted(mListImg1.size() - 1);
                adapter1.notifyItemRangeChanged(mListImg1.size() - 1, mListImg1.size());
            } else {
                File file1 = DrawUtil.getInstance().compressImage(filePath, "test" + System.currentTimeMillis());
                Log.e("test", file1.toString());
                mListImg2.add(new File(file1.toString()));
                adapter2.notifyDataSetChanged();
            }
            Log.e("test", mListImg2.size() + "");
        }
    }

    @Override
    public void onFail(String descMsg) {
        // Failures with an empty message pass silently.
        if (!TextUtils.isEmpty(descMsg)) {
            Toast.makeText(this, descMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.add_wza_ll_loc)
    void selectLoc() {
        // The picker opens only for new reports; the result comes back through onActivityResult
        // under REQUEST_CODE_SELECT_LOCATION.
        if (feedbackInfo == null) {
            TtsManager.getInstance().speakYuyin("选择位置");
            Intent intent = new Intent(getApplication(), SelectLocationOnMapActivity.class);
            intent.putExtra("isStart", false);
            intent.putExtra("status", 1);
            startActivityForResult(intent, REQUEST_CODE_SELECT_LOCATION);
        }
    }

    @OnClick({R.id.commit_error_open_example})
    void openExample1() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example, this));
        startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
    }

    @OnClick({R.id.commit_error_open_example2})
    void openExample() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example2, this));
        // In read-only mode the label is spoken but no example opens.
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
        }
    }

    @OnClick(R.id.commit_error_open_example_loc)
    void openExample2() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example_loc, this));
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), LocExampleDialog.class));
        }
    }

    @OnClick({R.id.add_wza_show_popwindow})
    void showPop() {
        TtsManager.getInstance().speakYuyin("选择无障碍设施名称");
        if (feedbackInfo == null) {
            if (mWZACateInfoList != null && mWZACateInfoList.size() > 0) {
                View contentView = this.getLayoutInflater().inflate(R.layout.activity_photo_preview, null);
                PopupWindow window = new PopupWindow(contentView, 400, 400);
                ListView list = contentView.findViewById(R.id.lsvMore);
                PopupAdapter adapter = new PopupAdapter(getApplication(), mWZACateInfoList);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (window != null) {
                            window.dismiss();
                            if (position == mWZACateInfoList.size()) {
                                TtsManager.getInstance().speakYuyin("其他");
                                et_wza_name.setText("其他");
                            } else {
                                TtsManager.getInstance().speakYuyin(mWZACateInfoList.get(position).getName());
                                et_wza_name.setText(mWZACateInfoList.get(position).getName());
                            }
                        }
                    }
                });
                // Focusable, so a tap outside it or the back key closes the popup instead of
                // reaching the screen below.
                window.setFocusable(true);
                // 设置允许在外点击消失
                window.setOutsideTouchable(true);
                // 刷新状态
                window.update();
                // Anchored below the back icon, shifted 370 pixels left and 40 down.
                window.showAsDropDown(add_wza_iv, -370, 40);
            }

        }
    }

    /**
     * Shows a centred dialog as wide as the display; each button checks permissions again when
     * clicked, since they may have been denied after onCreate asked for them.
     */
    private void showAddImageDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(view);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 1);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        view.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album needs both storage permissions; when either is missing, a dialog
                // explains this and offers to open the app settings.
                if (ContextCompat.checkSelfPermission(AddWzaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(AddWzaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_album, view));
                    dialog.dismiss();
                    cameraProxy.getPhoto2Album();
                } else {
                    dialog.dismiss();
                    CommonsDialog commonsDialog = new CommonsDialog(AddWzaActivity.this, R.style.dialog, "选择上传图片需要开启存储权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // 判断是否同意
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // On API 9 and later the application-details settings action with
                                // a package URI opens this app's settings page; the else branch
                                // handles older releases.
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    commonsDialog.setPositiveButton("去开启");
                    commonsDialog.show();
                }
            }
        });
        view.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs the CAMERA permission on top of both storage permissions.
                if (ContextCompat.checkSelfPermission(AddWzaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(AddWzaActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(AddWzaActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Makes sure the output directory exists before the camera writes into it; a
                    // failure is ignored here.
                    File file = new File(android.os.Environment.getExternalStorageDirectory() + "/RongChang");
                    if (!file.exists()) {
                        try {
                            file.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, view));
                    dialog.dismiss();
                    // 拍照保存的路径
                    String cameraPhotoOutputPath = CAMERA_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
                    cameraProxy.getPhoto2Camera(cameraPhotoOutputPath);
                } else {
                    dialog.dismiss();
                    CommonsDialog commonsDialog = new CommonsDialog(AddWzaActivity.this, R.style.dialog, "拍照上传图片需要开启存储权限和相机权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // 判断是否同意
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    commonsDialog.setPositiveButton("去开启");
                    commonsDialog.show();
                }
            }
        });
    }

    /**
     * Required by PopupWindow.OnDismissListener; it does nothing.
     */
    @Override
    public void onDismiss() {

    }
}
