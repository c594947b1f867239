/*
 * Wrapper whose single obj field carries one IndoorPoiInfo, null until filled.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.IndoorPoiInfo;

/**
 * 大型商厦中的店铺
 */

public class IndoorPoiInfoResponse {
    public IndoorPoiInfo obj;
}
