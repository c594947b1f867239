// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the settings, which change nothing in the stand-in's guidance.
package com.baidu.navisdk.adapter;

class NaviSettings implements IBNOuterSettingManager.IBNCommonSettingManager, IBNOuterSettingManager.IBNProfessionalNaviSetting {
    @Override
    public void setMultiRouteEnable(boolean enable) {
    }

    @Override
    public void setVoiceMode(int mode) {
    }

    @Override
    public void setGuideViewMode(int mode) {
    }

    @Override
    public void enableRouteSearch(boolean enable) {
    }

    @Override
    public void setShowMainAuxiliaryOrBridge(boolean show) {
    }
}
