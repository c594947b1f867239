/*
 * Holds the integer request codes that activities share when one starts another for a result, so
 * that the caller and the callee compare the same values.
 */
package cn.org.calravex.rongchang.base.common;

/**
 * StartActivity的请求码 和返回值 常量
 */
public class StartActivityConstact {

    public static final int REQUEST_CODE_SEARCH_POI = 9998;//搜索地址
    public static final int REQUEST_CODE_SHOW_MORE_POI = 9999;//显示更多地址

    public static final int REQUEST_CODE_POI_SEARCH = 9997;//室内POI搜索

    public static final int REQUEST_SUCCESS_POI_SEARCH = 9996;//室内POI搜索

}
