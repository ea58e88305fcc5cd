/*
 * Reports whether the device has an active network and whether that network is connected, using
 * ConnectivityManager's active-network info.
 */
package com.syneria.livecricket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class NetworkUtil {
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, and that counts as offline instead of
        // throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
