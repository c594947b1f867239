// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// why a walking route can't be planned (walking routes are planned between 30 m and 50 km, outdoors).
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    DISTANCE_LESS_THAN_30M,
    DISTANCE_MORE_THAN_50KM,
    IS_NOT_SUPPORT_INDOOR_NAVI
}
