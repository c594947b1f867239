/*
 * Holds a category id and name as read-only strings.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 黄页类别
 */
public class YellowPageCategory implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
