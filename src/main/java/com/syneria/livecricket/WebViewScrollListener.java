/*
 * Lets the activity's swipe-refresh layout respond only while its web view is scrolled to the very
 * top (scrollY 0).
 */
package com.syneria.livecricket;

import android.view.ViewTreeObserver;

class WebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WebViewActivity activity;

    WebViewScrollListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onScrollChanged() {
        activity.swipeRefreshLayout.setEnabled(activity.webView.getScrollY() == 0);
    }
}
