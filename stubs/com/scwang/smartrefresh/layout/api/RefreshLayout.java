// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, not served here): the
// type the app's refresh and load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
