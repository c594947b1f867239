/*
 * Serializable page of favorite POIs: records holds CollectionPageChildInfo entries and total is
 * an int count that defaults to 0.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.CollectionPageChildInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的Poi点
 */

public class CollectionPageInfo implements Serializable {
    public List<CollectionPageChildInfo> records;
    public int total;


}
