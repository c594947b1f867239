/*
 * Keyword POI search result carrying WzaPoiInfo items in lst.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import java.util.List;

/**
 * 关键词搜索的poi点
 */

public class ResponseSearchWzxPoiList {
    public List<WzaPoiInfo> lst;
}
