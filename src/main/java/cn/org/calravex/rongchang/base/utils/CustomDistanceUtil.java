/*
 * Turns the straight-line distance between two map points into display text.
 */
package cn.org.calravex.rongchang.base.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 两点间距离的显示文字
 */
public class CustomDistanceUtil {

    public static String getDistance(LatLng start, LatLng end) {
        // If either point is missing, the result is an empty string and no distance is computed.
        if (start == null || end == null) {
            return "";
        }
        // The cast drops the fraction of a metre, e.g. 1234.9 m becomes 1234, before m2km formats
        // it.
        return BaseUtil.m2km((int) DistanceUtil.getDistance(start, end));
    }
}
