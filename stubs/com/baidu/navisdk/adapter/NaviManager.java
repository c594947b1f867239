// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the engine. init() reports start, a refused key check (there is no key service here) and success,
// on the main looper.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class NaviManager implements IBaiduNaviManager {
    private static final int AUTH_REFUSED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void init(Context context, String sdcardDir, String appFolderName, INaviInitListener listener) {
        handler.post(() -> {
            listener.initStart();
            listener.onAuthResult(AUTH_REFUSED, "no key service here");
            inited = true;
            listener.initSuccess();
        });
    }

    @Override
    public void enableOutLog(boolean enable) {
    }
}
