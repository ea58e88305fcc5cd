/*
 * Shows the page named by the "newurl" intent extra in a full-screen AdvancedWebView, with a
 * native banner ad, a three-button floating menu for back, home and forward, and pull-to-refresh.
 * onCreate sets up the ad, the web settings and the first load, then installs the clients and
 * listeners. Links matching ExternalLinkWebViewClient's patterns go to other apps; others load in
 * place with a spinner that onPageFinished stops. Lifecycle callbacks forward pause, resume and
 * destroy to the view, clear its cache, and pair the scroll listener that gates pull-to-refresh.
 * refreshDelaySeconds is static, so its value carries across instances until DelayResetTask zeroes
 * it.
 */
package com.syneria.livecricket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.linroid.filtermenu.library.FilterMenu;
import com.linroid.filtermenu.library.FilterMenuLayout;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Shared by every instance; when it is positive at onCreate, a DelayResetTask sets it back to
     * 0 after that many seconds, e.g. 5 gives a 5000 ms delay.
     */
    public static int refreshDelaySeconds;
    /**
     * Bar for the ad: shown with loadingText while the native banner loads and hidden in
     * onAdLoaded.
     */
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Looked up in onCreate and read by ProgressWebChromeClient, which disables the refresh
     * gesture through it on each progress report.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts as the "newurl" extra and then follows each finished page through onPageFinished.
     */
    private String currentUrl;
    AdvancedWebView webView;
    TextView loadingText;
    private WebViewScrollListener scrollListener;
    /**
     * Counts loads that reach 100 percent progress; it wraps to 0 on reaching 6, so between
     * reports it stays within 0 to 5.
     */
    public int pageCounter = 0;
    FilterMenuLayout filterMenu;
    /**
     * Reused for each MainActivity launch from the floating menu.
     */
    private Intent intent;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adContainer;
    /**
     * Holds the delayed reload posted by pull-to-refresh so onDestroy can drop it; the no-argument
     * Handler binds to the main thread that creates the activity.
     */
    private final Handler reloadHandler = new Handler();


    /**
     * Ids follow the addItem order in createFilterMenu: 0 is back, 1 is home, and any other id is
     * forward.
     */
    FilterMenu.OnMenuChangeListener filterMenuListener = new FilterMenu.OnMenuChangeListener() {
        @Override
        public void onMenuItemClick(View view, int id) {
            if (id == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    Toast.makeText(WebViewActivity.this, "Back", Toast.LENGTH_SHORT).show();
                } else {
                    // With no history left, back starts MainActivity instead; finish is not
                    // called, so this activity stays on the stack below it.
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(WebViewActivity.this, "Back", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 1) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                Toast.makeText(WebViewActivity.this, "Home", Toast.LENGTH_SHORT).show();
            } else {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                // The toast shows even when there is no page to go forward to.
                Toast.makeText(WebViewActivity.this, "Forward ", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onMenuCollapse() {

        }

        @Override
        public void onMenuExpand() {

        }
    };


    /**
     * The order of builder.addItem calls fixes the ids passed to filterMenuListener, so reordering icons
     * changes what each button does.
     */
    private FilterMenu createFilterMenu(FilterMenuLayout fab) {
        FilterMenu.Builder builder = new FilterMenu.Builder(this);
        builder.addItem(R.drawable.ic_arrow_back_grey_24dp);
        builder.addItem(R.drawable.ic_home_blue_24dp);
        builder.addItem(R.drawable.ic_arrow_forward_grey_24dp);
        builder.attach(fab);
        builder.withListener(filterMenuListener);
        // The built menu is returned, but onCreate discards it and relies only on its attachment
        // to fab.
        return builder.build();
    }

    /**
     * Shows the loading bar and text, then requests the ad asynchronously; only onAdLoaded hides
     * them, so they stay visible if onError fires instead.
     */
    private void loadNativeBannerAd(){
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        // The placement id comes from the native_banner_id string resource.
        nativeBannerAd = new NativeBannerAd(this,getString(R.string.native_banner_id));
        adContainer= findViewById(R.id.native_banner_ad_container_sipguide1);
        // add for loading callback
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError error) {

            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                // add to the view here
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);
                // Renders the loaded ad with the colours above at the HEIGHT_100 size and appends
                // it to the container.
                adContainer.addView(NativeBannerAdView.render(WebViewActivity.this,nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100,viewAttributes));
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener is set before loadAd so that no load callback arrives before it is in
        // place.
        nativeBannerAd.setAdListener(listener);

        nativeBannerAd.loadAd();
    }



    public static void setRefreshDelaySeconds(int seconds) {
        refreshDelaySeconds = seconds;
    }

    /**
     * Returns true only for an active Wi-Fi or mobile network; with no active network, or with any
     * other network type, the result is false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
            return false;
        return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reloads by loading the view's current URL again, and installs a new ProgressWebChromeClient
     * on each call.
     */
    public final void reloadPage() {
        webView.loadUrl(webView.getUrl());
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result so that AdvancedWebView can handle results for requests it
        // started.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the view's history first and closes the activity only when the
        // history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);
        //ads
        progressBar = findViewById(R.id.progreesBar2);
        loadingText = findViewById(R.id.text_ads2);
        // Ad loading starts here because it needs progressBar and loadingText, which are assigned
        // just above.
        loadNativeBannerAd();

        webView = findViewById(R.id.webview);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        filterMenu = findViewById(R.id.filter_menu);

        progressDialog = new ProgressDialog(WebViewActivity.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Waiting...");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Only the menu's attachment to filterMenu matters; the returned menu is not kept.
        createFilterMenu(filterMenu);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Blocks file URLs inside the view.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // LOAD_NO_CACHE sends every load to the network despite the app cache settings above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The first load happens online or offline; offline, the loading image and a toast are
        // also shown.
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            currentUrl = getIntent().getStringExtra("newurl");
            webView.loadUrl(currentUrl);
            // Only this branch installs ProgressWebChromeClient, through reloadPage, which loads
            // the view's URL a second time.
            reloadPage();
            refreshLayout = findViewById(R.id.swipeContainer);
        } else {
            // loadingImage is the same bar that ProgressWebChromeClient shows and hides.
            findViewById(R.id.loadingImage).setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
            currentUrl = getIntent().getStringExtra("newurl");
            webView.loadUrl(currentUrl);
        }
        // This client is replaced by the anonymous WebViewClient set below, which asks it first
        // whether a link goes to another app.
        final ExternalLinkWebViewClient externalLinks = new ExternalLinkWebViewClient(this);
        webView.setWebViewClient(externalLinks);
        // A positive delay schedules DelayResetTask on a new main-thread Handler; e.g. 10 seconds
        // posts it 10000 ms later.
        if (refreshDelaySeconds > 0) {
            new Handler().postDelayed(new DelayResetTask(), refreshDelaySeconds * 1000);
        }
        // refreshLayout and swipeRefreshLayout point to the same view, so the listener set below
        // replaces this one.
        refreshLayout = findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });
        // This client stays in force; it asks externalLinks.shouldOpenExternally before loading
        // any link itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String str) {
                super.onLoadResource(webView, str);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Records the finished URL and stops both the dialog and the spinner, whether the
                // load came from a link, a refresh or the first load.
                currentUrl = url;
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, currentUrl);
            }

            // Load errors cause no message and no state change here.
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
            }

            // The framework's default request-based overload forwards to this String form, so this
            // one method handles link clicks on every API level.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // After an external launch, returning true keeps the view on its current page.
                if (externalLinks.shouldOpenExternally(url)) {
                    return true;
                }
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(true);
                // Every other link is loaded inside the view and the refresh spinner starts;
                // onPageFinished stops it.
                webView.loadUrl(url);
                // Returning true stops the WebView's own navigation, since loadUrl above has
                // already started it.
                return true;
            }
        });
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The result is ignored; the dialog shows and the page reloads after 3000 ms
                // whatever the connection state; onDestroy drops a reload that is still pending.
                isOnline(WebViewActivity.this);
                progressDialog.show();
                reloadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the cache, then tears down the AdvancedWebView before the activity is destroyed.
        reloadHandler.removeCallbacksAndMessages(null);
        // nativeBannerAd is always created in onCreate through loadNativeBannerAd, so it is set by
        // the time this runs.
        nativeBannerAd.destroy();
        webView.clearCache(true);
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        // Forwards the pause to AdvancedWebView before the activity's own pause.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return from the stopped state clears the cache again, on top of the clear done in
        // onStop.
        webView.clearCache(true);
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        webView.onResume();
        // The listener made here is the one onStop removes, so these two calls must stay paired; one
        // left from a resume without an intervening stop is removed first.
        swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new WebViewScrollListener(this));
    }

    @Override
    public void onStop() {
        swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
        // The cache is cleared after the activity has stopped, so the next start loads from the
        // network.
        webView.clearCache(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the window's system UI flags each time focus returns, on API 19 and above.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5895);
        }
    }


    private final class ExternalLinkWebViewClient extends WebViewClient {
        final WebViewActivity activity;

        public ExternalLinkWebViewClient(WebViewActivity webViewActivity) {
            activity = webViewActivity;
        }

        private boolean shouldOpenExternally(String url) {
            if (url.contains("market://") || url.contains("tv.") || url.contains(".m3u8") || url.contains(".mp3") || url.contains(".mp4") || url.contains("mailto:") || url.contains("play.google") || url.contains("tel:") || url.contains("vid:") || url.contains("youtube") || url.contains("sms:") || url.contains("whatsapp:") || url.contains("fb-messenger:") || url.contains("?s=") || url.contains("?target=external")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("?target=external", ""))));
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
        }

        /**
         * Used on API 24 and above; the String overload below serves older versions, and both
         * return whatever shouldOpenExternally decides.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return shouldOpenExternally(webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return shouldOpenExternally(url);
        }
    }

    /**
     * Shows the loadingImage bar while progress is under 100 and hides it at 100; the refresh
     * gesture is disabled in both cases.
     */
    private final class ProgressWebChromeClient extends WebChromeClient {
        final WebViewActivity activity;

        public ProgressWebChromeClient(WebViewActivity webViewActivity) {
            activity = webViewActivity;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            ProgressBar progressBar = activity.findViewById(R.id.loadingImage);
            if (progress == 100) {
                activity.refreshLayout.setEnabled(false);
                progressBar.setVisibility(View.INVISIBLE);
                // The counter runs from 1 to 5 and resets on the sixth completed load, e.g. 5
                // becomes 6 and then 0; both branches return the same way.
                activity.pageCounter++;
                if (activity.pageCounter >= 6) {
                    activity.pageCounter = 0;
                    return;
                }
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            activity.refreshLayout.setEnabled(false);
        }
    }

    /**
     * Clears the static delay so that later onCreate calls schedule nothing until something sets
     * it again.
     */
    private class DelayResetTask implements Runnable {
        public DelayResetTask() {
        }

        @Override
        public void run() {
            setRefreshDelaySeconds(0);
        }
    }
}
