// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the engine's entry point (see BaiduNaviManagerFactory for what the stand-in does).
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBaiduNaviManager {
    boolean isInited();

    void init(Context context, String sdcardDir, String appFolderName, INaviInitListener listener);

    void enableOutLog(boolean enable);

    interface INaviInitListener {
        /** status 0 means the key was accepted; the stand-in always refuses. */
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}
