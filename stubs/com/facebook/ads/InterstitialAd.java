// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad; show() reports it displayed, then dismissed. */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.load(context, error -> AdRequest.answer(listener, this, error));
    }

    /**
     * Dismissed on the next loop turn; in the SDK, the user closes it.
     */
    public void show() {
        if (listener == null) {
            return;
        }
        listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
