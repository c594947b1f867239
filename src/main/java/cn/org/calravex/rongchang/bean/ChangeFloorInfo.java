/*
 * Holds a floor name together with its IndoorInfo in public fields.
 */
package cn.org.calravex.rongchang.bean;

public class ChangeFloorInfo{
    public String floorName;
    public IndoorInfo indoorInfo;
}
