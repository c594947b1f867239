// Stand-in for part of Baidu's walking-navigation SDK, a native navigation engine that can't be had here:
// the kind of the current guidance prompt.
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    STRAIGHT,
    DESTINATION
}
