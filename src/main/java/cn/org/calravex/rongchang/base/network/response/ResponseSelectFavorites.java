/*
 * Favorite-check result held as a string flag.
 */
package cn.org.calravex.rongchang.base.network.response;

/**
 * 检测poi点是否在收藏中
 */

public class ResponseSelectFavorites {
    public String result;

    /**
     * True only for exactly "1"; null, "0" or " 1" all give false.
     */
    public boolean isSelected(){
        return "1".equals(result);
    }
}
