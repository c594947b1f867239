/*
 * Wrapper holding a list of IndoorInfo shops in its single field lst.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.IndoorInfo;

import java.util.List;

/**
 * 大型商场中的店铺
 */

public class IndoorShopList {
    public List<IndoorInfo> lst;
}
