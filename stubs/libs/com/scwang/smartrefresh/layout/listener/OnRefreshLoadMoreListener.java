package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the 1.x listener com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener,
 * which no registry serves. The stand-in SmartRefreshLayout calls it from the 2.x kernel's listener.
 */
public interface OnRefreshLoadMoreListener {
    /** Pull-up past the footer: the next page is wanted. */
    void onLoadMore(RefreshLayout refreshLayout);

    /** Pull-down past the header: the first page is wanted again. */
    void onRefresh(RefreshLayout refreshLayout);
}
