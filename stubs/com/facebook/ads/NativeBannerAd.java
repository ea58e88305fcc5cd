// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

import android.content.Context;

/** A native banner, drawn by NativeBannerAdView.render once loaded. */
public class NativeBannerAd implements Ad {
    private final Context context;
    private NativeAdListener listener;

    /**
     * placementId is ignored here, unlike the SDK.
     */
    public NativeBannerAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.load(context, error -> AdRequest.answer(listener, this, error));
    }

    public void destroy() {
        listener = null;
    }
}
