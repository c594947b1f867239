// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the settings the app makes. The stand-in's guidance has no options, so they change nothing.
package com.baidu.navisdk.adapter;

public interface IBNOuterSettingManager {
    interface IBNCommonSettingManager {
        void setMultiRouteEnable(boolean enable);
    }

    interface IBNProfessionalNaviSetting {
        void setVoiceMode(int mode);

        void setGuideViewMode(int mode);

        void enableRouteSearch(boolean enable);

        void setShowMainAuxiliaryOrBridge(boolean show);
    }
}
