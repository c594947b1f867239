/*
 * History query result that wraps WzaHisPoiInfoItem entries in lst.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.util.List;

/**
 * 历史查询记录
 */

public class WzaHisPoiInfo {
    public List<WzaHisPoiInfoItem> lst;
}
