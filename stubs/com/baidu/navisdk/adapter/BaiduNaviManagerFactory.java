// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here.
// What the stand-in does: init() reports start, a refused key check and success to the app's listener
// on the main looper; routeplanToNavi() keeps the nodes it is given and answers planning started,
// planned and "open the guide screen"; the guide manager gives the guide screen a plain text view and,
// while the screen is resumed, steps through the planned nodes once a second,
// showing and voicing a prompt for each (through the TTS manager's listener and handler), then
// reports arrival (notifyOtherAction 0). Quitting (forceQuitNaviWithoutDialog, or back) ends the
// guidance with onNaviGuideEnd. The settings change nothing.
package com.baidu.navisdk.adapter;

public class BaiduNaviManagerFactory {
    private static final NaviManager NAVI_MANAGER = new NaviManager();
    private static final NaviRoutePlanManager ROUTE_PLAN_MANAGER = new NaviRoutePlanManager();
    private static final NaviTTSManager TTS_MANAGER = new NaviTTSManager();
    private static final NaviRouteGuideManager ROUTE_GUIDE_MANAGER = new NaviRouteGuideManager(ROUTE_PLAN_MANAGER, TTS_MANAGER);
    private static final NaviSettings SETTINGS = new NaviSettings();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNOuterSettingManager.IBNCommonSettingManager getCommonSettingManager() {
        return SETTINGS;
    }

    public static IBNOuterSettingManager.IBNProfessionalNaviSetting getProfessionalNaviSettingManager() {
        return SETTINGS;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }
}
