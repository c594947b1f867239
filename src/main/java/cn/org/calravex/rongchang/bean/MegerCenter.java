/*
 * Three public fields: two double coordinates and an int count.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

public class MegerCenter implements Serializable{//聚合中心点
    public double lon;
    public double lat;
    public int count;
}
