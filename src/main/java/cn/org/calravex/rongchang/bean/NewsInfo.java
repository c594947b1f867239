/*
 * Holds one news item as read-only data: a title, two links and the first image as a string. Any
 * field left unfilled stays null.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 资讯：link 为原文地址，detailLink 为详情页地址
 */
public class NewsInfo implements Serializable {
    private String title;
    private String link;
    private String detailLink;
    private String firstImage;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public String getFirstImage() {
        return firstImage;
    }
}
