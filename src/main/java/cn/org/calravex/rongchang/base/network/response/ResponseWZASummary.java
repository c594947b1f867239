/*
 * Wrapper holding WZASummary entries in its single list field lst.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.WZASummary;

import java.util.List;

public class ResponseWZASummary {
    public List<WZASummary> lst;
}
