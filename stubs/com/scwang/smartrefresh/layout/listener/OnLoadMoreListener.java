// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): called when the user pulls
// the content up from its bottom.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
