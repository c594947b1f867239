/*
 * One merged group: a MegerCenter center together with the WzaPoiInfo points gathered to it.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import java.util.List;

/**
 * 某类别merge到中心点的poi
 */
public class ResponseSearchWzxPoiMerge {
    public MegerCenter center;
    public List<WzaPoiInfo> points;
}
