// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the guide screen's day or night look.
package com.baidu.navisdk.adapter;

public interface IBNaviListener {
    enum DayNightMode {
        DAY
    }
}
