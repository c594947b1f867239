/*
 * Serializable record pairing the wbm and wbmName strings with an int cnt, each reached through a
 * getter and setter; it has no logic beyond field access.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

public class WZASummary implements Serializable{
    private String wbm;
    private int cnt;
    private String wbmName;

    public String getWbm() {
        return wbm;
    }

    public void setWbm(String wbm) {
        this.wbm = wbm;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getWbmName() {
        return wbmName;
    }

    public void setWbmName(String wbmName) {
        this.wbmName = wbmName;
    }
}
