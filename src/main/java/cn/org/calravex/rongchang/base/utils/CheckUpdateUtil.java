package cn.org.calravex.rongchang.base.utils;

import android.app.Activity;
import android.util.Log;

import cn.org.calravex.rongchang.BuildConfig;

/**
 * The update check at start. No server call for versions is known to the app, so it only logs the
 * version that runs.
 */
public class CheckUpdateUtil {

    private static final CheckUpdateUtil instance = new CheckUpdateUtil();

    public static CheckUpdateUtil getInstance() {
        return instance;
    }

    public void checkUpdate(Activity activity) {
        Log.i("CheckUpdateUtil", "version " + BuildConfig.VERSION_NAME);
    }
}
