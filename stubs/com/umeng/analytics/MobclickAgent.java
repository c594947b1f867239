// Stand-in for Umeng's analytics SDK (com.umeng.analytics), a remote service that is not rebuilt
// here: the app reports page resumes and pauses, and nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
