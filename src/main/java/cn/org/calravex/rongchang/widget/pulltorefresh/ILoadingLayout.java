package cn.org.calravex.rongchang.widget.pulltorefresh;

/**
 * What a caller may change on the header and footer of a pull-to-refresh view.
 */
public interface ILoadingLayout {

    /**
     * Shows a line such as "最后更新：10月1日 12:00" under the state text; null hides it.
     */
    void setLastUpdatedLabel(CharSequence label);
}
