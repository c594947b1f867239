/*
 * Lets a signed-in user report a fault at a point of interest with a text description, a
 * working/not-working choice and any number of photos, or shows an earlier report read-only when a
 * FeedbackInfo is passed in. Photos come from the album or the camera through CameraProxy, whose
 * results return through onActivityResult to onSuccess or onFail. They are shrunk by DrawUtil and
 * kept as File entries in mListImg beside remote URL strings. On submit each File is uploaded and
 * its URL collected in mListUrl; when that count reaches the image count, commitErrorInfo posts
 * the form through ApiClient.feedbackAdd. Most actions also speak their label through TtsManager.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseUploadFile;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.camera.CameraCore;
import cn.org.calravex.rongchang.base.utils.camera.CameraProxy;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.SelectImgAdapter;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;
import cn.org.calravex.rongchang.pages.dialog.PhotoExampleDialog;

import com.baidu.speech.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitErrorActivity extends BaseActivity implements CameraCore.CameraResult {
    /**
     * Camera captures are written here as timestamp-named .jpg files; the camera click handler
     * creates the folder before use.
     */
    private final static String CAMERA_PHOTO_PATH = Environment.getExternalStorageDirectory() + "/RongChang/";

    /**
     * Mixed list shown by the adapter: String entries are remote picture URLs from an earlier
     * report, and File entries are new local photos waiting for upload.
     */
    private List<Object> mListImg = new ArrayList<>();

    /**
     * Remote URLs gathered during a submit, in the order uploads finish rather than the order of
     * mListImg; its size reaching mListImg.size() is what triggers the final post.
     */
    private List<String> mListUrl = new ArrayList<>();

    @BindView(R.id.commit_error_rgs)
    RadioGroup rgs;

    @BindView(R.id.commit_error_commit)
    View view_commit;

    @BindView(R.id.commit_error_rv)
    RecyclerView rv;

    @BindView(R.id.commit_error_et)
    EditText et;

    @BindView(R.id.commit_error_tv)
    TextView tv;

    @BindView(R.id.commit_error_phone)
    TextView tv_phone;

    private SelectImgAdapter adapter;

    private CameraProxy cameraProxy;

    /**
     * Read from the "poiId", "lo" and "la" extras; lo and la may be empty, in which case the
     * application's current coordinates are sent instead.
     */
    private String poiId, lo, la;

    /**
     * Index of the checked radio button, 0 for the first and 1 for the second; commitErrorInfo
     * maps 0 to facilitiesStatus "1" and anything else to "0".
     */
    private int checkStatus;

    /**
     * Non-null only when viewing an earlier report, which switches the screen to read-only mode.
     */
    private FeedbackInfo feedbackInfo;

    /**
     * Binds views, asks for storage and camera permissions and reads the intent extras, then
     * either prepares a blank form or fills the form from feedbackInfo and locks it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_commit_error);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        super.checkAndRequestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});
        ((RadioButton) rgs.getChildAt(0)).setChecked(true);
        poiId = getIntent().getStringExtra("poiId");
        lo = getIntent().getStringExtra("lo");
        la = getIntent().getStringExtra("la");
        feedbackInfo = (FeedbackInfo) getIntent().getSerializableExtra("feedbackInfo");
        cameraProxy = new CameraProxy(this, this);
        // In read-only mode the submit view is greyed and unclickable. The radios are locked after
        // showing the stored status (1 checks the first, 0 the second), and stored picture URLs
        // become String entries, with blank ones skipped.
        if (feedbackInfo != null) {
            view_commit.setBackgroundResource(R.drawable.bg_btn_false);
            view_commit.setClickable(false);
            if (feedbackInfo.getFacilitiesStatus() == 1)
                ((RadioButton) rgs.getChildAt(0)).setChecked(true);
            else if (feedbackInfo.getFacilitiesStatus() == 0) {
                ((RadioButton) rgs.getChildAt(1)).setChecked(true);
            }
            ((RadioButton) rgs.getChildAt(0)).setClickable(false);
            ((RadioButton) rgs.getChildAt(1)).setClickable(false);
            if (feedbackInfo.getPicUrlList() != null && feedbackInfo.getPicUrlList().size() > 0) {
                for (String s : feedbackInfo.getPicUrlList()) {
                    if (!TextUtils.isEmpty(s)) {
                        mListImg.add(s);
                    }
                }
            }
            // Stored text replaces the editable field with a plain TextView; if the stored content
            // is empty, the edit field stays visible.
            if (!TextUtils.isEmpty(feedbackInfo.getFeedbackContent())) {
                tv.setVisibility(View.VISIBLE);
                et.setVisibility(View.GONE);
                tv.setText(feedbackInfo.getFeedbackContent());
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        // The third argument tells the adapter whether the screen is in read-only mode.
        adapter = new SelectImgAdapter(getApplication(), mListImg, feedbackInfo != null);
        rv.setAdapter(adapter);
        adapter.setOnSelectImgClickListener(new SelectImgAdapter.OnSelectImgClickListener() {
            @Override
            public void deleteItem(int pos) {
                deleteItemImg(pos);
            }

            @Override
            public void addImg() {
                showAddImageDialog();
            }

            @Override
            public void onItem(int pos) {
                Intent intent = new Intent(CommitErrorActivity.this, ShowWZAPoiImageActivity.class);
                WzaPoiInfo wzaPoiInfo = new WzaPoiInfo();
                // Joins every image as a URL or path followed by ";". For example, one URL and one
                // local file give "u.jpg;/x/y.png;" with a trailing separator. The string is sent
                // with type 1 and the tapped index so the viewer opens at that picture.
                StringBuilder builder = new StringBuilder();
                for (Object md : mListImg) {
                    if (md instanceof String)
                        builder.append((String) md).append(";");
                    else if (md instanceof File)
                        builder.append(((File) md).getPath()).append(";");
                }
                Log.e("test", builder.toString());
                wzaPoiInfo.setTpmc(builder.toString());
                intent.putExtra("wzapoi", wzaPoiInfo);
                intent.putExtra("type", 1);
                intent.putExtra("index", pos);
                startActivity(intent);
            }
        });
        // The listener is attached after the initial checks, so checkStatus keeps its default 0
        // for those and only later user changes update it.
        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View view = group.findViewById(checkedId);
                int pos = group.indexOfChild(view);
                checkStatus = pos;
            }
        });
        // Shows the signed-in user's phone number after a label; commitErrorInfo sends the same
        // number as reservedPhone.
        tv_phone.setText("联系方式 " + TianjinAccessibilityApplication.getInstance().getUser_2().getUserPhone());
    }

    /**
     * Speaks the button text, then posts at once when there are no images; otherwise the post
     * waits for the upload callbacks in uploadImage.
     */
    @OnClick(R.id.commit_error_commit)
    void onComit() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_commit, this));
        if (mListImg.size() < 1) {
            commitErrorInfo();
        } else {
            // start from an empty url list so a retry matches the current images
            mListUrl.clear();
            // Each call starts on its own: File uploads run asynchronously, while String entries
            // are added to mListUrl immediately.
            for (int i = 0; i < mListImg.size(); i++) {
                uploadImage(i);
            }
        }
    }

    /**
     * Later items shift down by one, so every row is bound again to hold its new position.
     */
    private void deleteItemImg(int position) {
        mListImg.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a full-width, centred chooser dialog. Each option checks its runtime permissions at
     * click time, because the user may have refused the request made in onCreate.
     */
    private void showAddImageDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(view);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() * 1;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        view.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album needs both storage permissions; the camera option below also needs
                // CAMERA.
                if (ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_album, view));
                    dialog.dismiss();
                    cameraProxy.getPhoto2Album();
                } else {
                    dialog.dismiss();
                    // On refusal the chooser closes and a prompt offers to open this app's
                    // settings page. Confirming launches that page as a new task, using the
                    // details-settings action on API 9 and later.
                    final CommonsDialog permissionDialog = new CommonsDialog(CommitErrorActivity.this, R.style.dialog, "选择上传图片需要开启存储权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog2, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    permissionDialog.setPositiveButton("去开启");
                    permissionDialog.show();
                }
            }
        });
        view.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // The folder must exist before the camera writes into CAMERA_PHOTO_PATH; a
                    // failure to create it is swallowed here.
                    File saveDir = new File(Environment.getExternalStorageDirectory() + "/RongChang");
                    if (!saveDir.exists()) {
                        try {
                            saveDir.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, view));
                    dialog.dismiss();
                    // The millisecond timestamp gives each capture its own file name within the
                    // folder.
                    String photoPath = CAMERA_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
                    cameraProxy.getPhoto2Camera(photoPath);
                } else {
                    dialog.dismiss();
                    final CommonsDialog permissionDialog = new CommonsDialog(CommitErrorActivity.this, R.style.dialog, "拍照上传图片需要开启存储权限和相机权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog2, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    permissionDialog.setPositiveButton("去开启");
                    permissionDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped here, so CameraProxy only sees RESULT_OK results.
        if (resultCode == RESULT_OK)
            cameraProxy.onResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_view_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.commit_error_open_example)
    void openExample() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example, this));
        // The example screen opens only when creating a new report; in read-only mode only the
        // speech plays.
        if (feedbackInfo == null)
            startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
    }

    /**
     * Called by CameraProxy with the path of the picked or captured image; a path whose file does
     * not exist is ignored.
     */
    @Override
    public void onSuccess(String des) {
        File file = new File(des);
        if (file.exists()) {
            Log.e("test", file.toString());
            // The compressed copy, not the original, is what gets listed and later uploaded.
            File file2 = DrawUtil.getInstance().compressImage(des, "test" + System.currentTimeMillis());
            Log.e("test", file2.toString());
            mListImg.add(new File(file2.toString()));
            // With two images already listed, the new one sits at index 2; the insert notice is
            // followed by a rebind from index 2 onward.
            adapter.notifyItemInserted(mListImg.size() - 1);
            adapter.notifyItemRangeChanged(mListImg.size() - 1, mListImg.size());
        }
    }

    /**
     * Shows the proxy's failure message as a toast; an empty message shows nothing.
     */
    @Override
    public void onFail(String des) {
        if (!TextUtils.isEmpty(des))
            Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes the file at path, shrinks it with compressQuality, turns it 90 degrees and saves it
     * through bitmapToFile under name plus ".png".
     */
    public File compressImage(String path, String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        //压缩后再旋转，得到要保存的bitmap
        Bitmap sizeBitmap = compressQuality(bitmap);
        Bitmap newBitmap = rotaingImageView(90, sizeBitmap);
        return bitmapToFile(newBitmap, name + ".png");
    }


    /**
     * Returns a new bitmap rotated by angle degrees; if creating it runs out of memory, the input
     * bitmap is returned unchanged.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // 旋转成功时回收原图
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }
    /**
     * Writes bitmap as JPEG at quality 80 into the RongChang folder of external storage and
     * returns the target File.
     */
    public File bitmapToFile(Bitmap bitmap, String name) {
        File file = null;
        try {
            //以下给文件命名
            String sdPath = getSDPath() + "/RongChang/";
            File dirFile = new File(sdPath);
            if (!dirFile.exists()) {
                // mkdir creates only the last folder, so the storage root must already exist.
                dirFile.mkdir();
            }
            // The File is assigned before the stream opens, so a write error is only logged and
            // the method still returns this path.
            file = new File(sdPath+name);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Root of external storage, read only when its state is MEDIA_MOUNTED.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 from 90 until the bytes are small
     * enough, then decodes them back into a new bitmap.
     */
    public Bitmap compressQuality(Bitmap bitMap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int quality = 90;
        // Integer division means the loop runs while the data is at least 501 × 1024 = 513024
        // bytes. For example, 800 KB at quality 100 is retried at 90, then 80, stopping at the
        // first quality whose output is 500 KB or less.
        while (bos.toByteArray().length / 1024 > 500) {
            LogUtil.i("图片循环压缩--->" + bos.toByteArray().length / 1024);
            bos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
        Bitmap bitma = BitmapFactory.decodeStream(bais, null, null);

        return bitma;
    }

    /**
     * Uploads the File at position, or records an existing URL string directly; the final post is
     * fired only from the upload success callback.
     */
    private void uploadImage(int position) {
        if (mListImg.get(position) instanceof File) {
            ApiClient.uploadFile((File) mListImg.get(position), new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
                @Override
                protected String getTitleMsg() {
                    return null;
                }

                @Override
                protected boolean isNeedProgressDialog() {
                    return true;
                }

                @Override
                protected void onBaseNext(ResponseBase<ResponseUploadFile> o) {
                    // The URL from the upload response is the remote address that commitErrorInfo
                    // joins into picUrl.
                    String url = o.getData().getUrl();
                    mListUrl.add(url);
                    // Only sizes are compared, so whichever upload finishes last triggers
                    // commitErrorInfo, whatever its position.
                    if (mListUrl.size() == mListImg.size()) {
                        commitErrorInfo();
                    }
                    Log.e("test", url);
                }

                @Override
                protected void onBaseError(Throwable throwable) {
                    // AppException errors show no toast here; other errors ask the user to retry,
                    // and a retry restarts every upload.
                    if (throwable instanceof AppException) {
                        AppException exception = (AppException) throwable;
                    } else {
                        Toast.makeText(getApplication(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (mListImg.get(position) instanceof String)
            mListUrl.add((String) mListImg.get(position));
    }

    /**
     * Checks the description, then posts the report fields as a string map; an empty description
     * shows a toast and sends nothing.
     */
    private void commitErrorInfo() {
        String content = et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplication(), "请输入报错详细信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each URL gets a leading comma, so "a" and "b" build ",a,b", and substring(1) below sends
        // "a,b".
        String strUrl = "";
        if (mListUrl.size() > 0)
            for (String s : mListUrl) {
                strUrl += ("," + s);
            }
        String name = (TianjinAccessibilityApplication.getInstance().getUser_2().getUserPhone());
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", feedbackInfo != null ? feedbackInfo.getFeedbackTitle() : "");
        map.put("picUrl", mListUrl.size() > 0 ? strUrl.substring(1, strUrl.length()) : "");
        map.put("feedbackContent", content);
        map.put("reservedPhone", name);
        map.put("spaceProprietor", "");
        // Coordinates come from the stored report first, then the lo and la extras, then the
        // application's current position turned into text.
        map.put("longitude", feedbackInfo != null ? feedbackInfo.getLongitude() : (TextUtils.isEmpty(lo) ? TianjinAccessibilityApplication.getInstance().getLongitude() + "" : lo));
        map.put("latitude", feedbackInfo != null ? feedbackInfo.getLatitude() : (TextUtils.isEmpty(la) ? TianjinAccessibilityApplication.getInstance().getLatitude() + "" : la));
        map.put("poiId", poiId);
        map.put("feedbackType", "1");
        // The first radio button (index 0) sends "1" and the second sends "0", the same mapping
        // onCreate uses to read a stored status.
        map.put("facilitiesStatus", checkStatus != 0 ? "0" : "1");
        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected void onBaseNext(ResponseBase ResponseBase) {
                try {
                    Toast.makeText(getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {
                    AppException exception = (AppException) throwable;
                } else {
                    Toast.makeText(getApplication(), "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
