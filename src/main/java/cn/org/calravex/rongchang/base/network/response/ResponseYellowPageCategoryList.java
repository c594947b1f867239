/*
 * Serializable wrapper of YellowPageCategory entries; unlike the lst-named wrappers here, its
 * field is called list.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.YellowPageCategory;

import java.io.Serializable;
import java.util.List;

/**
 * 黄页类别
 */

public class ResponseYellowPageCategoryList implements Serializable{
    public List<YellowPageCategory> list;
}
