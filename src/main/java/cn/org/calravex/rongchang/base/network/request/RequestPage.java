/*
 * Paging body. The Integer fields are set only from int arguments, so they are never null and both
 * are always sent.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 分页参数：current 从 1 开始
 */
public class RequestPage {
    private Integer current;
    private Integer pageSize;

    public RequestPage(int current, int pageSize) {
        this.current = current;
        this.pageSize = pageSize;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
