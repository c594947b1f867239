// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the guide screen's engine. onCreate() keeps the app's listener and gives a plain text view. While
// the screen is resumed, it steps through the planned nodes every STEP_MS: for each it shows and
// voices a prompt (start, each waypoint, arrival), and after the last it reports arrival to the
// listener (notifyOtherAction 0). forceQuitNaviWithoutDialog() and back end the guidance with
// onNaviGuideEnd(). resetEndNodeInNavi() changes the destination of the planned route.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

class NaviRouteGuideManager implements IBNRouteGuideManager {
    private static final long STEP_MS = 1000;
    private static final int ACTION_ARRIVED = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private final NaviRoutePlanManager routePlan;
    private final NaviTTSManager tts;
    private OnNavigationListener listener;
    private TextView view;
    private int next;

    NaviRouteGuideManager(NaviRoutePlanManager routePlan, NaviTTSManager tts) {
        this.routePlan = routePlan;
        this.tts = tts;
    }

    @Override
    public View onCreate(Activity activity, OnNavigationListener listener, Object customViews, Bundle options) {
        handler.removeCallbacks(step);
        this.listener = listener;
        view = new TextView(activity);
        next = 0;
        return view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (listener != null && next < routePlan.getNodes().size() && !handler.hasCallbacks(step)) {
            handler.postDelayed(step, next == 0 ? 0 : STEP_MS);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(step);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy(boolean isNeedCloseNavi) {
        handler.removeCallbacks(step);
        listener = null;
        view = null;
    }

    @Override
    public void onBackPressed(boolean isNeedDialog, boolean isNeedQuit) {
        forceQuitNaviWithoutDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void forceQuitNaviWithoutDialog() {
        handler.removeCallbacks(step);
        OnNavigationListener ended = listener;
        listener = null;
        if (ended != null) {
            ended.onNaviGuideEnd();
        }
    }

    @Override
    public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
        routePlan.resetEndNode(endNode);
    }

    private void step() {
        List<BNRoutePlanNode> nodes = routePlan.getNodes();
        int last = nodes.size() - 1;
        String prompt;
        if (next == 0) {
            prompt = "开始导航，前往" + label(nodes.get(last), "目的地");
        } else if (next < last) {
            prompt = "经过" + label(nodes.get(next), "途经点");
        } else {
            prompt = "已到达" + label(nodes.get(last), "目的地");
        }
        view.setText(prompt);
        tts.play(prompt);
        next++;
        if (next <= last) {
            handler.postDelayed(step, STEP_MS);
        } else if (listener != null) {
            listener.notifyOtherAction(ACTION_ARRIVED, 0, 0, null);
        }
    }

    private static String label(BNRoutePlanNode node, String unnamed) {
        return TextUtils.isEmpty(node.name) ? unnamed : node.name;
    }
}
