/*
 * Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: the layout handed
 * to the listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
