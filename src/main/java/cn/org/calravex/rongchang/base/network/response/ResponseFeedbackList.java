/*
 * Serializable page of FeedbackInfo records plus an int total; FeedbackInfo resolves from this
 * same package.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 用户反馈列表
 */

public class ResponseFeedbackList implements Serializable {
    public List<FeedbackInfo> records;
    public int total;


}
