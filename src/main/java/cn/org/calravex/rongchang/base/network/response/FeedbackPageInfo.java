/*
 * One page of feedback results: rows holds this page's FeedbackInfo entries, while total and
 * maxPage are taken from the response as given.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.io.Serializable;
import java.util.List;

public class FeedbackPageInfo implements Serializable {

    public int total;
    public List<FeedbackInfo> rows;
    public int maxPage;

    @Override
    public String toString() {
        return "FeedbackPageInfo{" +
                "total=" + total +
                ", rows=" + rows +
                ", maxPage=" + maxPage +
                '}';
    }
}
