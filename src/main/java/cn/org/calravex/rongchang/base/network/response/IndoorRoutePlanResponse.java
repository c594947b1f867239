/*
 * Serializable indoor navigation result: IndoorRoutePlanStep entries in lst, alongside an int
 * total and a voice string.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.IndoorRoutePlanStep;

import java.io.Serializable;
import java.util.List;

/**
 * 室内导航
 */

public class IndoorRoutePlanResponse implements Serializable {
    public int total;
    public String voice;



    public List<IndoorRoutePlanStep> lst;
}
