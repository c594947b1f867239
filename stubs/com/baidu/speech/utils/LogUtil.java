// Stand-in for the logger of Baidu's speech-recognition SDK, which can't be had here: it writes to
// android.util.Log.
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
