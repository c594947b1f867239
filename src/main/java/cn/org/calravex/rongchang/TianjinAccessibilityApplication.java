/*
 * Holds app-wide setup and the account state. onCreate publishes the instance, creates the
 * preferences wrapper and starts the logger, image loader and network helper. It starts the map
 * and location SDKs only when the stored KEY_MIANZE_STATUS flag is true. Token, user, token time,
 * last position and the X status all live in SharedPreferences, so each read reflects the last
 * save, also across restarts. Login state is derived from the saved user, and logout clears token,
 * user and time together.
 */
package cn.org.calravex.rongchang;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.RetrofitHelper;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.bean.UserInfo;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: starts the network layer, the image loader and the logger, and keeps the
 * login state, the user and the last position in SharedPreferences.
 */
public class TianjinAccessibilityApplication extends Application {

    /** 首页消息，由 MainActivity 设置后朗读 */
    public static Handler mHandler;

    /**
     * Set at the start of onCreate and null before that, so getInstance callers such as the
     * request interceptor must run after the application is created.
     */
    private static TianjinAccessibilityApplication instance;

    private SharedPreferencesManager preferences;

    public static TianjinAccessibilityApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new SharedPreferencesManager(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RetrofitHelper.getInstance().init(this);
        // initSDK runs here only when the stored flag is already true; otherwise the SDKs stay
        // uninitialised until initSDK is called elsewhere.
        if (preferences.getBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS)) {
            initSDK();
        }
    }

    /**
     * Starts the map and location SDKs, which wait for the user's consent.
     */
    public void initSDK() {
        SDKInitializer.setAgreePrivacy(this, true);
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.initialize(this);
    }

    public boolean isLogin() {
        // Login depends on a saved user, not on the token. After logout the user string is empty,
        // so getUser_2 returns null and this returns false.
        return getUser_2() != null;
    }

    public void saveAccessToken(String token) {
        preferences.saveString(SharedPreferencesManager.KEY_ACCESS_TOKEN, token);
    }

    public String getAccessToken() {
        return preferences.getString(SharedPreferencesManager.KEY_ACCESS_TOKEN);
    }

    public void saveTokenValidityTime(long time) {
        preferences.saveLong(SharedPreferencesManager.KEY_LAST_TIME, time);
    }

    public void saveUser(UserInfo user) {
        preferences.saveString(SharedPreferencesManager.KEY_USER, new Gson().toJson(user));
    }

    public UserInfo getUser_2() {
        String json = preferences.getString(SharedPreferencesManager.KEY_USER);
        // An empty or missing string yields null. Anything else is parsed by Gson, which throws if
        // the stored text is not valid JSON for UserInfo.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * Removes the token on the server and forgets it and the user on this device.
     */
    public void logout() {
        String token = getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            // The token is passed in explicitly, and both result callbacks are empty, so the
            // outcome of the call is ignored.
            ApiClient.logout(token, new BaseObserver<ResponseBase>(this) {
                @Override
                protected boolean isNeedProgressDialog() {
                    return false;
                }

                @Override
                protected String getTitleMsg() {
                    return null;
                }

                @Override
                protected void onBaseNext(ResponseBase response) {
                }

                @Override
                protected void onBaseError(Throwable e) {
                }
            });
        }
        // These run right after the request is started, not after it finishes, so the device is
        // logged out even when the server call fails or never returns.
        preferences.saveString(SharedPreferencesManager.KEY_ACCESS_TOKEN, "");
        preferences.saveString(SharedPreferencesManager.KEY_USER, "");
        preferences.saveLong(SharedPreferencesManager.KEY_LAST_TIME, 0);
    }

    public void saveLat(String lat) {
        preferences.saveString(SharedPreferencesManager.KEY_LAT, lat);
    }

    public void saveLon(String lon) {
        preferences.saveString(SharedPreferencesManager.KEY_LON, lon);
    }

    /**
     * The last position saved with saveLat, or the app's start position before the first fix.
     */
    public double getLatitude() {
        String lat = preferences.getString(SharedPreferencesManager.KEY_LAT);
        // An empty value falls back to the fixed start coordinates. A stored value that is not a
        // number makes parseDouble throw NumberFormatException.
        return TextUtils.isEmpty(lat) ? 39.135897 : Double.parseDouble(lat);
    }

    public double getLongitude() {
        String lon = preferences.getString(SharedPreferencesManager.KEY_LON);
        return TextUtils.isEmpty(lon) ? 117.236218 : Double.parseDouble(lon);
    }

    public boolean getXStatus() {
        return preferences.getBoolean(SharedPreferencesManager.KEY_X_STATUS);
    }

    public void saveXStatus(boolean status) {
        preferences.saveBoolean(SharedPreferencesManager.KEY_X_STATUS, status);
    }

    /**
     * Each call builds a new options object that caches images in memory and on disk and applies
     * EXIF orientation when decoding.
     */
    public DisplayImageOptions getDefaultImgeOptionsCommon() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
