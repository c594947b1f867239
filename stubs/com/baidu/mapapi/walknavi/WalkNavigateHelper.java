// Stand-in for Baidu's walking-navigation helper, a native navigation engine (with a camera mode)
// that can't be had here. The engine starts at once (on the main looper). Route planning keeps the
// start and end it is given and answers success, or fails when they are less than 30 m or more than
// 50 km apart (straight line). The guide screen gets a plain text view from onCreate(); after
// startWalkNavi(), while not paused, the guidance goes from the start to the end in two steps a
// STEP_MS apart, calling the app's listeners: at the start the road text, remaining distance and
// time and a voice prompt; at the end distance 0, a voice prompt, onArriveDest and onFinalEnd.
// quit() ends it and reports onNaviExit. There is one mode only: mode switches and the camera view
// change nothing.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

import java.util.Locale;

public class WalkNavigateHelper {
    private static final long STEP_MS = 1000;
    private static final double MIN_DISTANCE = 30;
    private static final double MAX_DISTANCE = 50_000;
    /** Walking speed in metres a second, for the remaining time. */
    private static final double WALK_SPEED = 1.2;
    private static final double EARTH_RADIUS = 6_371_000;

    private static WalkNavigateHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private LatLng start;
    private LatLng end;
    private IWNaviStatusListener statusListener;
    private IWTTSPlayer ttsPlayer;
    private IWRouteGuidanceListener guidanceListener;
    private TextView view;
    private boolean guiding;
    /** 0: at the start, 1: at the end. */
    private int next;

    public static synchronized WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        handler.post(listener::engineInitSuccess);
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        LatLng from = param.getStartNodeInfo().getLocation();
        LatLng to = param.getEndNodeInfo().getLocation();
        handler.post(() -> {
            listener.onRoutePlanStart();
            double distance = distance(from, to);
            if (distance < MIN_DISTANCE) {
                listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_LESS_THAN_30M);
            } else if (distance > MAX_DISTANCE) {
                listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM);
            } else {
                start = from;
                end = to;
                listener.onRoutePlanSuccess();
            }
        });
    }

    public View onCreate(Activity activity) {
        view = new TextView(activity);
        return view;
    }

    /** Starts guidance along the planned route; false when no route is planned. */
    public boolean startWalkNavi(Activity activity) {
        if (start == null) {
            return false;
        }
        guiding = true;
        next = 0;
        handler.removeCallbacks(step);
        handler.post(step);
        return true;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setTTsPlayer(IWTTSPlayer player) {
        ttsPlayer = player;
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
        guidanceListener = listener;
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
    }

    public void startCameraAndSetMapView(Activity activity) {
    }

    public void resume() {
        if (guiding && !handler.hasCallbacks(step)) {
            handler.postDelayed(step, STEP_MS);
        }
    }

    public void pause() {
        handler.removeCallbacks(step);
    }

    public void quit() {
        handler.removeCallbacks(step);
        guiding = false;
        if (statusListener != null) {
            statusListener.onNaviExit();
        }
        statusListener = null;
        ttsPlayer = null;
        guidanceListener = null;
        view = null;
        start = null;
        end = null;
    }

    private void step() {
        if (next == 0) {
            double distance = distance(start, end);
            String road = "沿路线步行";
            String toward = "前往目的地";
            show(road + "，" + toward + "，" + distanceText(distance));
            if (guidanceListener != null) {
                guidanceListener.onRouteGuideKind(RouteGuideKind.STRAIGHT);
                guidanceListener.onRoadGuideTextUpdate(road, toward);
                guidanceListener.onRemainDistanceUpdate(distanceText(distance));
                guidanceListener.onRemainTimeUpdate((int) Math.ceil(distance / WALK_SPEED / 60) + "分钟");
            }
            say("开始步行导航，全程约" + distanceText(distance));
            next = 1;
            handler.postDelayed(step, STEP_MS);
        } else {
            guiding = false;
            show("已到达目的地");
            if (guidanceListener != null) {
                guidanceListener.onRouteGuideKind(RouteGuideKind.DESTINATION);
                guidanceListener.onRemainDistanceUpdate(distanceText(0));
                guidanceListener.onRemainTimeUpdate("0分钟");
            }
            say("已到达目的地，本次导航结束");
            if (guidanceListener != null) {
                guidanceListener.onArriveDest();
                guidanceListener.onFinalEnd(Message.obtain());
            }
        }
    }

    private void show(String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private void say(String text) {
        if (ttsPlayer != null) {
            ttsPlayer.playTTSText(text, false);
        }
    }

    private static String distanceText(double metres) {
        if (metres >= 1000) {
            return String.format(Locale.ROOT, "%.1f公里", metres / 1000);
        }
        return Math.round(metres) + "米";
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
