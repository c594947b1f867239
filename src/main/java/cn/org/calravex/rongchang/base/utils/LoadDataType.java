/*
 * Names the three kinds of list data load: first, more, or refresh.
 */
package cn.org.calravex.rongchang.base.utils;

/**
 * 上拉加载还是下拉加载
 *
 */

public enum LoadDataType {
    FirstLoad,
    MoreLoad,
    RefreshLoad
}
