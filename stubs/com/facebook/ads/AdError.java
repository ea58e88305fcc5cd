// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
