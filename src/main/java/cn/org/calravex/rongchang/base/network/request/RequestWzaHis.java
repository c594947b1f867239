/*
 * History query with paging counts that default to 0 and a user_code that is null until set.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestWzaHis {
    public int page;
    public int pagesize;
    public String user_code;
}
