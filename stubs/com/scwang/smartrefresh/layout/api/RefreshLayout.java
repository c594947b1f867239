// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): the refresh layout as the
// listeners see it. The app only passes it around; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
