/*
 * Holds WzaCateInfo entries in lst; the list is null until assigned.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.WzaCateInfo;

import java.util.List;

/**
 * 无障碍Poi点所属类别，用于筛选
 */
public class ResponseWzaCateList {
    public List<WzaCateInfo> lst;
}
