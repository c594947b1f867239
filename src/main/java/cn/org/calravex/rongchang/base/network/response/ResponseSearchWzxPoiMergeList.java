/*
 * List of merged groups, each a ResponseSearchWzxPoiMerge with its own center.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.util.List;

/**
 * 合并到中心点的poi搜索结果
 */

public class ResponseSearchWzxPoiMergeList {
    public List<ResponseSearchWzxPoiMerge> lst;
}
