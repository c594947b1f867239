// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the guide screen's engine, which gives the screen its view and follows the activity's lifecycle.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public interface IBNRouteGuideManager {
    /** customViews: views to add to the guide screen; the app passes null. */
    View onCreate(Activity activity, OnNavigationListener listener, Object customViews, Bundle options);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isNeedCloseNavi);

    void onBackPressed(boolean isNeedDialog, boolean isNeedQuit);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void forceQuitNaviWithoutDialog();

    void resetEndNodeInNavi(BNRoutePlanNode endNode);

    interface OnNavigationListener {
        void onNaviGuideEnd();

        /** actionType 0: the destination is reached. */
        void notifyOtherAction(int actionType, int ret, int ext1, Object ext2);
    }
}
