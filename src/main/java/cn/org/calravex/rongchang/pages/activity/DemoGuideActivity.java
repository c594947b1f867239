/*
 * Hosts a turn-by-turn guidance screen built on the Baidu navigation SDK's route guide manager.
 * onCreate applies the professional navigation settings, decides full-screen status-bar styling,
 * has the manager build the guidance view from a bundle of flags, and registers TTS playback
 * callbacks. After that, the lifecycle, back, key and configuration events are forwarded to the
 * same manager instance, which onDestroy releases and nulls. The navigation listener speaks an
 * arrival prompt and finishes the activity when guidance ends, and quits navigation without a
 * dialog when action type 0 is reported.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNOuterSettingManager;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.map.BNItemizedOverlay;
import com.baidu.navisdk.adapter.map.BNOverlayItem;
import com.umeng.analytics.MobclickAgent;

/**
 * 导航诱导界面
 */
public class DemoGuideActivity extends Activity {

    /**
     * Assigned in onCreate and nulled in onDestroy; the other overrides dereference it directly,
     * so they assume it is non-null between those two calls.
     */
    private IBNRouteGuideManager mRouteGuideManager;
    private static final String APP_FOLDER_NAME = "融畅";
    private static final String TAG = DemoGuideActivity.class.getName();
    private static final int MSG_RESET_NODE = 3;

    /**
     * Read only in supportFullScreen: with the DAY value it holds here, the light-status-bar flag
     * is added so status-bar text is dark.
     */
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;
    private Handler handler = null;

    private IBNRouteGuideManager.OnNavigationListener mOnNavigationListener = new IBNRouteGuideManager.OnNavigationListener() {

        @Override
        public void onNaviGuideEnd() {
            // The arrival prompt goes through the app's own TtsManager, not the SDK's TTS.
            // finish() then leads to onDestroy, which releases the guide manager.
            TtsManager.getInstance().speak("您已到达目的地导航结束");
            DemoGuideActivity.this.finish();

        }

        @Override
        public void notifyOtherAction(int actionType, int ret, int ext1, Object ext2) {
            // Action type 0 is treated as arrival. Forcing the quit without a dialog ends guidance
            // without asking the user to confirm.
            if (actionType == 0) {
                Log.i(TAG,
                        "notifyOtherAction actionType = " + actionType + "，导航到达目的地！");
                mRouteGuideManager.forceQuitNaviWithoutDialog();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the guide manager is created, because its result is passed in the bundle
        // as is_support_full_screen. It also restyles the window's status bar as a side effect.
        boolean useSupportFullScreen = supportFullScreen();
        // These settings go to the SDK's shared settings manager before the guidance view is
        // built, so they are in place when onCreate creates it.
        IBNOuterSettingManager.IBNProfessionalNaviSetting setting = BaiduNaviManagerFactory.getProfessionalNaviSettingManager();
        setting.setVoiceMode(1);
        setting.setGuideViewMode(1);
        setting.enableRouteSearch(true);
        createHandler();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", useSupportFullScreen);
        bundle.putBoolean("is_realnavi", true);//是否是真实导航
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        View view = mRouteGuideManager.onCreate(this, mOnNavigationListener, null,bundle);
        // If the SDK returns no view, no content view is set, but the lifecycle calls are still
        // forwarded to the manager.
        if (view != null) {
            setContentView(view);
        }
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
        initTTSListener();
    }

    private String getSdcardDir() {
        // Returns null when external storage is not mounted, and initTTSListener passes that null
        // straight to initTTS as the directory.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void initTTSListener() {
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(), getSdcardDir(),
                APP_FOLDER_NAME, "YOUR_TTS_APP_ID");

        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                Log.e("test", "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String s) {
                Log.e("test", "ttsCallback.onPlayEnd");
            }

            @Override
            public void onPlayError(int i, String s) {
                Log.e("test", "ttsCallback.onPlayError"+i+"   "+s);
            }
        });

        // The handler uses the main looper, so TTS state messages arrive on the UI thread. Here
        // they are only logged.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                Log.e("test", "ttsHandler.msg.what=" + msg.what);
            }
        });


    }
    @Override
    protected void onStart() {
        super.onStart();
        mRouteGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keep-screen-on flag is added here and cleared in onPause, so the display stays awake
        // only while guidance is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRouteGuideManager.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so each return to the screen builds and shows a new overlay
        // holding one item.
        showOverlay();
    }

    private void showOverlay() {

        // 初始化overlay

        BNOverlayItem item = new BNOverlayItem(2.563047686035E06, 1.2695675172607E7,
                BNOverlayItem.CoordinateType.BD09_MC);
        // The item's coordinates are given in BD09 Mercator units, as its CoordinateType says, not
        // as latitude and longitude.
        BNItemizedOverlay mOverlay = new BNItemizedOverlay(getResources().getDrawable(R.mipmap.navi_guide_turn));
        mOverlay.addItem(item);
        // 显示overlay
        mOverlay.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mRouteGuideManager.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRouteGuideManager.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released first, then the TTS callbacks registered in initTTSListener are
        // detached, and finally the field is cleared.
        mRouteGuideManager.onDestroy(false);
        uninitTTSListener();
        mRouteGuideManager = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the activity closes depends on how
        // the SDK handles the press.
        mRouteGuideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRouteGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = mRouteGuideManager.onKeyDown(keyCode, event);
        // The SDK gets the key first. Only keys it does not consume fall through to default
        // Activity handling.
        return ret ? ret : super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化主线程的handler
     */
    private void createHandler() {
        // The null check means repeated calls create only one main-thread handler.
        if (handler == null) {
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_RESET_NODE: {
                            BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                                    .latitude(40.85087)
                                    .longitude(116.21142)
                                    .name("百度大厦")
                                    .coordinateType(0).build();
                            // Builds a fixed end node and passes it to resetEndNodeInNavi while
                            // navigation is running, when a MSG_RESET_NODE message is handled.
                            mRouteGuideManager.resetEndNodeInNavi(endNode);
                            break;
                        }
                        default:
                            break;
                    }

                }
            };
        }
    }

    private void uninitTTSListener() {
        // Passing null removes both the listener and the handler that initTTSListener set on the
        // SDK's TTS manager.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null);
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null);
    }
    private boolean supportFullScreen() {
        // Below API 21 it returns false without touching the window.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            return false;
        }
        Window window = getWindow();
        // API 21–22 get a non-zero tint. From M (23) on, the colour is 0, which is fully
        // transparent, and dark status-bar text comes from the light-status-bar flag instead.
        int mStatusBarColor = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0x2D000000 : 0;
        window.setStatusBarColor(mStatusBarColor);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Reads back the flags that were just set, so the light-status-bar bit can be OR-ed in
            // without dropping them.
            int mUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (mMode == IBNaviListener.DayNightMode.DAY) {
                mUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// 黑色字体
            }
            window.getDecorView().setSystemUiVisibility(mUiVisibility);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added on every API 21+ path.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }
}
