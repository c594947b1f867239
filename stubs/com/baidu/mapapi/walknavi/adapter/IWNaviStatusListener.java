// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// the guidance's state: a mode switch asked for by the engine, and the end of navigation.
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public interface IWNaviStatusListener {
    void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener listener);

    void onNaviExit();
}
