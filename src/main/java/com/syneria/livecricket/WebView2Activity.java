/*
 * Shows the URL passed in the launching intent's "newurl" extra in a full-screen WebView, with a
 * native banner ad, a three-item floating menu for back, home and forward, and pull-to-refresh.
 * onCreate sets this up in order: it finds views, starts the ad load, configures the WebView,
 * loads the page, and installs the web and swipe clients. A chrome client tracks load progress to
 * show or hide a loading indicator. The web client hands some links to other apps and loads the
 * rest in place. Lifecycle callbacks forward pause, resume and destroy to the WebView, clear its
 * cache, and add or remove a scroll listener on the swipe container.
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

/**
 * The WebView, swipe container and menu fields are assigned in onCreate and used without null
 * checks by later callbacks, so onCreate must run first.
 */
public class WebView2Activity extends AppCompatActivity {
    private NativeBannerAd bannerAd;
    private LinearLayout adContainer;

    TextView adLabel;
    ProgressBar loadingBar;

    /**
     * Static, so one value is shared by every instance of this activity; when it is above 0,
     * onCreate schedules a reset to 0 after that many seconds.
     */
    public static int delaySeconds;
    private SwipeRefreshLayout refreshLayout;
    private WebView2ScrollListener scrollListener;
    AdvancedWebView webView;
    private String currentUrl;
    private Intent mainIntent;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. The delayed pull-to-refresh reload goes through it so onDestroy can cancel that
     * reload.
     */
    private final Handler reloadHandler = new Handler();
    /**
     * Counts completed page loads reported by ProgressChromeClient, cycling through 0 to 5.
     */
    public int loadCount = 0;
    SwipeRefreshLayout swipeLayout;
    ProgressDialog waitDialog;
    FilterMenuLayout filterMenu;

    /**
     * Item positions follow the addItem order, so the listener receives 0 for back, 1 for home and
     * 2 for forward; the returned menu is not kept by the caller.
     */
    private FilterMenu setupFilterMenu(FilterMenuLayout layout) {
        FilterMenu.Builder builder = new FilterMenu.Builder(this);
        builder.addItem(R.drawable.ic_arrow_back_grey_24dp);
        builder.addItem(R.drawable.ic_home_blue_24dp);
        builder.addItem(R.drawable.ic_arrow_forward_grey_24dp);
        builder.attach(layout);
        builder.withListener(menuListener);
        return builder.build();
    }

    private void loadBannerAd(){
        // The loading bar and its label stay visible until onAdLoaded hides them, and onError does
        // nothing, so a failed load leaves both shown. Both views must already be found, which is
        // why onCreate looks them up before calling this.
        loadingBar.setVisibility(View.VISIBLE);
        adLabel.setVisibility(View.VISIBLE);
        bannerAd=new NativeBannerAd(this,getString(R.string.native_banner_id));
        adContainer=findViewById(R.id.native_banner_ad_container_sipguide1);

        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes attributes=new NativeAdViewAttributes().setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                // The rendered ad view is appended to the container with fixed gray, white and
                // black colors in the 100-height layout.
                adContainer.addView(NativeBannerAdView.render(WebView2Activity.this,bannerAd, NativeBannerAdView.Type.HEIGHT_100,attributes));
                loadingBar.setVisibility(View.GONE);
                adLabel.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }

    FilterMenu.OnMenuChangeListener menuListener = new FilterMenu.OnMenuChangeListener() {
        @Override
        public void onMenuItemClick(View view, int itemId) {
            String message;
            // Any id other than 0 or 1 falls into the forward branch. With no back history, back
            // opens MainActivity just like home, without finishing this activity. Forward shows
            // its toast even when there is no forward page.
            if (itemId == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    message = "Back";
                } else {
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    message = "Back";
                }
            } else if (itemId == 1) {
                mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
                message = "Home";
            } else {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                message = "Forward ";
            }
            Toast.makeText(WebView2Activity.this, message, Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onMenuCollapse() {

        }

        @Override
        public void onMenuExpand() {

        }
    };


    public static void setDelaySeconds(int delaySeconds) {
        WebView2Activity.delaySeconds = delaySeconds;
    }


    /**
     * The constructor ignores its argument, and run only clears the shared delaySeconds. For
     * example, with delaySeconds at 4, onCreate posts this task 4000 ms later and it sets the
     * value back to 0.
     */
    private class DelayResetTask implements Runnable {
        public DelayResetTask(WebView2Activity webViewActivity) {
        }

        @Override
        public void run() {
            setDelaySeconds(0);
        }
    }

    public boolean isOnline(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns true only when an active network exists and reports the Wi-Fi or mobile type;
        // other transport types count as offline.
        return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private class ProgressChromeClient extends WebChromeClient {

        final WebView2Activity activity;

        public ProgressChromeClient(WebView2Activity webViewActivity) {
            this.activity = webViewActivity;
        }


        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Looked up on each callback. loadingImage is a different view from the ad's loading
            // bar found in onCreate.
            ProgressBar progressBar = WebView2Activity.this.findViewById(R.id.loadingImage);
            // At 100 the bar is hidden and loadCount advances; when it reaches 6 it is set back to
            // 0, so after six finished loads it reads 0 again. Both branches disable
            // refreshLayout, the swipe container, so its swipe gesture is off both during and
            // after loads.
            if (progress == 100) {
                WebView2Activity.this.refreshLayout.setEnabled(false);
                // INVISIBLE keeps the bar's layout space.
                progressBar.setVisibility(View.INVISIBLE);
                int count = WebView2Activity.this.loadCount + 1;
                WebView2Activity.this.loadCount = count;
                if (count >= 6) {
                    WebView2Activity.this.loadCount = 0;
                    return;
                }
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            WebView2Activity.this.refreshLayout.setEnabled(false);
        }
    }

    public final void reloadPage() {
        // Loads whatever URL the WebView currently reports, not currentUrl, and installs a fresh
        // ProgressChromeClient on each call.
        webView.loadUrl(webView.getUrl());
        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Walks back through WebView history first and closes the activity only when none is left,
        // unlike the menu's back item, which opens MainActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen window features are requested before setContentView, which
        // Android requires for requestWindowFeature.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view_2);

        loadingBar=findViewById(R.id.progreesBar2);
        adLabel=findViewById(R.id.text_ads2);
        // Runs after loadingBar and adLabel are found, because loadBannerAd makes them visible at
        // once.
        loadBannerAd();


        webView= findViewById(R.id.webview);
        swipeLayout=findViewById(R.id.swipeContainer);
        filterMenu=findViewById(R.id.filter_menu);

        waitDialog=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        waitDialog.setMessage("Waiting...");

        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        setupFilterMenu(filterMenu);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // LOAD_NO_CACHE makes page loads skip the HTTP cache even though app cache, database and
        // DOM storage are turned on above.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Unlike isOnline, this check accepts any connected network type. Offline, the page is
        // still requested but no ProgressChromeClient is installed, so the loadingImage shown here
        // is not hidden by progress callbacks.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            this.currentUrl = getIntent().getStringExtra("newurl");
            this.webView.loadUrl(this.currentUrl);
            // This loads the same page a second time right after the load above and installs the
            // progress client. Both loads start before the WebViewClient is set below.
            reloadPage();
            // refreshLayout must be set before any progress callback, because ProgressChromeClient
            // uses it without a null check. It is assigned again below for the offline path.
            this.refreshLayout = findViewById(R.id.swipeContainer);
        } else {
            findViewById(R.id.loadingImage).setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
            this.currentUrl = getIntent().getStringExtra("newurl");
            this.webView.loadUrl(this.currentUrl);
        }
        // Kept in a final local because the replacement client below calls its
        // launchExternalIfNeeded.
        final UrlOverrideClient externalLinks = new UrlOverrideClient(this);
        this.webView.setWebViewClient(externalLinks);
        if (delaySeconds > 0) {
            // Converts the static delay to milliseconds for a one-off reset; nothing is posted
            // when it is 0 or negative.
            new Handler().postDelayed(new DelayResetTask(this), delaySeconds * 1000);
        }
        this.refreshLayout = findViewById(R.id.swipeContainer);
        // refreshLayout and swipeLayout are the same swipeContainer view, so the listener set on
        // swipeLayout further down replaces this one.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                WebView2Activity.this.reloadPage();
            }
        });

        // Only one WebViewClient is active at a time, so this client replaces the
        // UrlOverrideClient set a few lines above; it still hands the links that one picks to
        // other apps and loads the rest inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own. Links that
                // are not handed out are loaded explicitly with loadUrl after the refresh spinner
                // is turned on.
                if (externalLinks.launchExternalIfNeeded(url)) {
                    return true;
                }
                waitDialog.dismiss();
                swipeLayout.setRefreshing(true);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Keeps currentUrl in step with the last finished page, and stops the spinner and
                // wait dialog started by link clicks or pull-to-refresh.
                currentUrl = url;
                waitDialog.dismiss();
                swipeLayout.setRefreshing(false);
                super.onPageFinished(view, currentUrl);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isOnline(WebView2Activity.this);
                // The wait dialog covers the 3000 ms delay before the reload and is dismissed in
                // onPageFinished when the reloaded page completes.
                waitDialog.show();
                // This handler runs on the main thread. onDestroy drops a reload that is still
                // pending.
                reloadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reload current URL
                        webView.reload();
                    }
                }, 3000);
            }
        });
    }


    /**
     * Both shouldOverrideUrlLoading overloads delegate to the same check, so request-based and
     * string-based callbacks pick the same links.
     */
    private class UrlOverrideClient extends WebViewClient {
        final WebView2Activity activity;

        public UrlOverrideClient(WebView2Activity webViewActivity) {
            this.activity = webViewActivity;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return launchExternalIfNeeded(webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return launchExternalIfNeeded(url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }

        // Hands links for apps, media and external targets to another app via ACTION_VIEW
        private boolean launchExternalIfNeeded(String url) {
            if (!url.contains("market://") && !url.contains("tv.") && !url.contains(".m3u8") && !url.contains(".mp3") && !url.contains(".mp4") && !url.contains("mailto:") && !url.contains("play.google") && !url.contains("tel:") && !url.contains("vid:") && !url.contains("youtube") && !url.contains("sms:") && !url.contains("whatsapp:") && !url.contains("fb-messenger:") && !url.contains("?s=") && !url.contains("?target=external")) {
                return false;
            }
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("?target=external", ""))));
            return true;
        }
    }


    @Override
    public void onDestroy() {
        // The cache is cleared before the WebView's own teardown, which runs before
        // super.onDestroy.
        reloadHandler.removeCallbacksAndMessages(null);
        // onCreate always calls loadBannerAd, so bannerAd is set by the time the activity is
        // destroyed.
        bannerAd.destroy();
        webView.clearCache(true);
        this.webView.onDestroy();
        super.onDestroy();

    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPause() {
        this.webView.onPause();
        super.onPause();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // The cache is also cleared in onStop and onDestroy, so a restart begins from an emptied
        // WebView cache.
        webView.clearCache(true);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onResume() {
        super.onResume();
        this.webView.onResume();

        // A new listener is created on each resume and removed in onStop; one left from a resume
        // without an intervening stop is removed first.
        swipeLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollListener = new WebView2ScrollListener(WebView2Activity.this);
        swipeLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

    }

    @Override
    public void onStop() {
        swipeLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
        webView.clearCache(true);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window gains focus, on KitKat or newer only; older versions keep
        // just the fullscreen flag set in onCreate.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide the system bars in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(5895);
        }
    }
}
