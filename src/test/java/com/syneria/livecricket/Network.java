/*
 * Clears the shadow ConnectivityManager's active network, so any code that reads
 * getActiveNetworkInfo gets null and treats the device as offline.
 */
package com.syneria.livecricket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

/** Takes the device's network away for a test. */
final class Network {
    private Network() {
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
