/*
 * Lets the activity's swipe-refresh layout react only while its web view is scrolled to the very
 * top (scrollY 0).
 */
package com.syneria.livecricket;

import android.view.ViewTreeObserver;

class WebView2ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WebView2Activity activity;

    WebView2ScrollListener(WebView2Activity web2Activity) {
        activity = web2Activity;
    }

    @Override
    public void onScrollChanged() {
        activity.swipeLayout.setEnabled(activity.webView.getScrollY() == 0);
    }
}
