// Stand-in for the SmartRefreshLayout library's RefreshLayout, which can't be had here.
package com.scwang.smartrefresh.layout.api;

/**
 * A pull-to-refresh container, as handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {
}
