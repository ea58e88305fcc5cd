// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Answers a load later on the main thread: no error when the device has a connected network. */
final class AdRequest {
    private AdRequest() {
    }

    static void load(Context context, Consumer<AdError> done) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        AdError error = network != null && network.isConnected() ? null : new AdError("No network connection");
        new Handler(Looper.getMainLooper()).post(() -> done.accept(error));
    }

    /** Tells the listener, if the ad still has one, that the ad loaded or why it did not. */
    static void answer(AdListener listener, Ad ad, AdError error) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(ad, error);
        } else {
            listener.onAdLoaded(ad);
        }
    }
}
