// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// the app's player for the guidance's voice prompts.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean isPreempt);
}
