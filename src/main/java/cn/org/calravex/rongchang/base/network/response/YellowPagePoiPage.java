/*
 * Serializable page of YellowPagePoi records, with an int total that defaults to 0.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.YellowPagePoi;

import java.io.Serializable;
import java.util.List;

/**
 * 黄页的POI集合
 */

public class YellowPagePoiPage implements Serializable {
    public List<YellowPagePoi> records;
    public int total;


}
