// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// the listener of a switch between navigation modes. The app only receives it and passes it back; the
// stand-in has a single mode and never switches, so it has nothing to call.
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
}
