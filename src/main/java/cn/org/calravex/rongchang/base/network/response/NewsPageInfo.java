/*
 * Serializable page of NewsInfo records, with an int total that defaults to 0.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.NewsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */

public class NewsPageInfo implements Serializable{
    public List<NewsInfo> records;
    public int total;
}
