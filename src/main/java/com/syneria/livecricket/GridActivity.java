/*
 * Shows a full-screen grid of eighteen tappable tiles and a back link, and starts loading a native
 * banner and a standard banner as soon as the screen is created. Each tile tap shows the progress
 * dialog, stores a WebViewActivity intent carrying a page address under the "newurl" extra in the
 * shared nextIntent field, and then starts an interstitial load. The interstitial listener shows
 * the ad once it loads. When the ad is dismissed or fails, the listener closes the dialog and
 * launches whatever nextIntent holds at that moment. Because the field is read only when the
 * callback fires, it must be set before the load starts, and a later tap or back action overwrites
 * it. The back link and the system back key both open ListActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * and onDestroy releases the three ad objects.
 */
package com.syneria.livecricket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Views and ad objects are fields so that the anonymous listeners created in onCreate and in the
 * load methods can still reach them after those methods have returned.
 */
public class GridActivity extends AppCompatActivity {

    /**
     * Shown by every tile tap and dismissed only in an interstitial listener's
     * onInterstitialDismissed or onError callback.
     */
    private ProgressDialog progressDialog;
    ProgressBar progressBar;
    private TextView backText;
    /**
     * Holds the next screen to open. Tile taps, the back link and the back key all write it, and
     * the interstitial callbacks read it later, so the most recent write decides where the user
     * goes.
     */
    private Intent nextIntent;
    TextView adsLoadingText;

    /**
     * Tile containers looked up from btn_1 to btn_18; each one is used only to attach its click
     * listener.
     */
    private LinearLayout cricketButton1, cricketButton2, cricketButton3, cricketButton4,
            cricketButton5, cricketButton6, cricketButton7, cricketButton8,
            cricketButton9, cricketButton10, cricketButton11, cricketButton12,
            cricketButton13, cricketButton14, cricketButton15, cricketButton16,
            cricketButton17, cricketButton18;
    /**
     * Kept as a field so that onDestroy can release the banner created in loadBannerAd.
     */
    AdView bannerAdView;
    /**
     * Each loader destroys the previous interstitial before assigning a new one, so at most one
     * interstitial is live and onDestroy releases whichever is current.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdContainer;

    /**
     * Makes the spinner and loading text visible, then requests a native banner ad; the indicators
     * are hidden again only in onAdLoaded.
     */
    private void loadNativeBannerAd() {
        // progressBar and adsLoadingText must already be looked up; onCreate does this just before
        // calling here, otherwise these calls would throw a NullPointerException.
        progressBar.setVisibility(View.VISIBLE);
        adsLoadingText.setVisibility(View.VISIBLE);
        // The placement id comes from the native_banner_id string resource.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        // This lookup depends on setContentView having run first, which onCreate guarantees.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_sipguide1);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad loading failed; nothing to do.
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded successfully.
                // Inflate the NativeBannerAdView with the loaded ad.
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                // Builds the ad view from the loaded ad using the fixed HEIGHT_100 template,
                // styled by the attributes above.
                View adView = NativeBannerAdView.render(
                        GridActivity.this,
                        nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100,
                        viewAttributes
                );

                // Appends to the container rather than replacing its contents.
                nativeAdContainer.addView(adView);
                progressBar.setVisibility(View.GONE);
                adsLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached before loadAd so that the outcome of this load reaches it.
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Builds a fresh interstitial on the interstitial_id_2 placement and navigates through
     * nextIntent when the ad ends or fails. Callers show progressDialog and set nextIntent before
     * calling, because the callbacks use both.
     */
    private void loadInterstitialAd() {
        // Each call destroys the interstitial of an earlier tap before replacing the field.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A new instance is needed on every call because the previous one was just destroyed.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id_2));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The progress dialog shown by the click closes before the next screen starts.
                progressDialog.dismiss();
                // Reads nextIntent now, not when the tap happened. For example, if back is pressed
                // while the ad loads, the ListActivity intent is launched here instead of the
                // tile's page.
                startActivity(nextIntent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load: go on to the next screen without it
                progressDialog.dismiss();
                // On failure the user is not left stuck behind the modal dialog; navigation
                // proceeds exactly as after a dismissal.
                startActivity(nextIntent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad is loaded, show it right away
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is set before loadAd so that onAdLoaded, onError and
        // onInterstitialDismissed all reach it.
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();

    }

    /**
     * Follows the same steps with the same placement id as loadInterstitialAd. Tiles 2, 4, 8, 10,
     * 12, 13, 15, 16 and 18 call this method, and the other tiles call loadInterstitialAd.
     */
    private void loadInterstitialAdFallback() {
        // Releases the interstitial of an earlier tap before the field is replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id_2));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dialog is closed before the next screen starts, so it does not remain over
                // this activity when the user comes back.
                progressDialog.dismiss();
                startActivity(nextIntent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load: go on to the next screen without it
                progressDialog.dismiss();
                // A failed load still navigates, so the tap always ends on the chosen page.
                startActivity(nextIntent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad is loaded, show it right away
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Attaching the listener before loading means the show-then-navigate sequence runs for
        // this instance.
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();

    }

    /**
     * Creates a banner of size BANNER_HEIGHT_50 from the banner_id resource, places it in the
     * banner container, then loads it. Load errors are reported to the user in a long toast.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The view is added before loading so that it fills in place once the ad arrives.
        adContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Handle ad load error
                Toast.makeText(getApplicationContext(), "Error: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Called last, after the view is in the layout and the listener is attached.
        bannerAdView.loadAd();
    }

    /**
     * Back returns to the ListActivity below, closing this activity and anything above that list.
     */
    @Override
    public void onBackPressed() {
        // Reuses the shared nextIntent field, so an interstitial callback that fires after this
        // also launches ListActivity instead of a tile's page.
        nextIntent = new Intent(getApplicationContext(), ListActivity.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before any window or view work.
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or the platform throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById lookup below depends on this layout being set first.
        setContentView(R.layout.activity_grid);
        // Both indicator views must be found before loadNativeBannerAd, which makes them visible.
        progressBar = findViewById(R.id.progreesBar);
        adsLoadingText = findViewById(R.id.text_ads);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");
        // Both banner loads start before the tiles are wired, so they run while the grid is
        // already on screen.
        loadNativeBannerAd();
        loadBannerAd();
        backText = findViewById(R.id.textBack);
        // The click handlers and interstitial callbacks all read the field, so they use the dialog
        // assigned here.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");
        // Each lookup must succeed for the setOnClickListener calls below, which would otherwise
        // throw a NullPointerException.
        cricketButton1 = findViewById(R.id.btn_1);
        cricketButton2 = findViewById(R.id.btn_2);
        cricketButton3 = findViewById(R.id.btn_3);
        cricketButton4 = findViewById(R.id.btn_4);
        cricketButton5 = findViewById(R.id.btn_5);
        cricketButton6 = findViewById(R.id.btn_6);
        cricketButton7 = findViewById(R.id.btn_7);
        cricketButton8 = findViewById(R.id.btn_8);
        cricketButton9 = findViewById(R.id.btn_9);
        cricketButton10 = findViewById(R.id.btn_10);
        cricketButton11 = findViewById(R.id.btn_11);
        cricketButton12 = findViewById(R.id.btn_12);
        cricketButton13 = findViewById(R.id.btn_13);
        cricketButton14 = findViewById(R.id.btn_14);
        cricketButton15 = findViewById(R.id.btn_15);
        cricketButton16 = findViewById(R.id.btn_16);
        cricketButton17 = findViewById(R.id.btn_17);
        cricketButton18 = findViewById(R.id.btn_18);
        // Does the same as onBackPressed, including overwriting nextIntent.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(getApplicationContext(), ListActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextIntent);
            }
        });

        // Every tile follows this order: show the dialog, build nextIntent, then start the
        // interstitial load. For tile 1 the load's onAdLoaded shows the ad, and after dismissal
        // the page passed as "newurl" opens in WebViewActivity.
        cricketButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.cricbuzz.com/cricket-match/live-scores");
                loadInterstitialAd();
            }
        });
        // Tile 2 uses the fallback loader, and its address is the same as tiles 4 and 13.
        cricketButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadInterstitialAdFallback();
            }
        });
        cricketButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://cricket.willow.tv/");
                loadInterstitialAd();
            }
        });
        cricketButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadInterstitialAdFallback();
            }
        });
        cricketButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://www.espncricinfo.com/ci/content/video_audio/index.html");
                loadInterstitialAd();
            }
        });
        cricketButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://www.geosuper.tv/");
                loadInterstitialAd();
            }
        });
        cricketButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://www.bcci.tv/");
                loadInterstitialAd();
            }
        });
        cricketButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.skysports.com/cricket");
                loadInterstitialAdFallback();
            }
        });
        cricketButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://sports.ndtv.com/cricket");
                loadInterstitialAd();
            }
        });
        cricketButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.cricingif.com/");
                loadInterstitialAdFallback();
            }
        });
        cricketButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://ssl.ustreamix.com/");
                loadInterstitialAd();
            }
        });
        cricketButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://www.bbc.com/sport/cricket");
                loadInterstitialAdFallback();
            }
        });
        cricketButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadInterstitialAdFallback();
            }
        });
        cricketButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.espn.in/cricket/");
                loadInterstitialAd();
            }
        });
        cricketButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.sonyliv.com/custompage/cricket_page");
                loadInterstitialAdFallback();
            }
        });
        cricketButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://www.sonypicturessportsnetwork.com/sports-details/15/cricket");
                loadInterstitialAdFallback();
            }
        });
        cricketButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "http://www.nexgtv.com/live-tv.html");
                loadInterstitialAd();
            }
        });
        // The last tile uses the same show-dialog, set-intent, load sequence with the fallback
        // loader.
        cricketButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                nextIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                nextIntent.putExtra("newurl", "https://cricket2.wishnquotes.com/cricket-live-streaming.html");
                loadInterstitialAdFallback();
            }
        });

    }

    /**
     * Releases the banners and the last interstitial before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        // onCreate always assigns the two banners, but interstitialAd remains null until the first
        // tile tap, which is why every field is checked.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The superclass teardown runs only after all ad objects are released.
        super.onDestroy();
    }
}
