// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// the engine's start-up result.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
