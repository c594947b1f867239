/*
 * POIs found along a walking route, held as WzaPoiInfo items in lst.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import java.util.List;

/**
 * 步行路线上的POI点集合
 */
public class ResponseWalkRouteWzaPoi {
    public List<WzaPoiInfo> lst;
}
