// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

/** An ad that a listener hears about. */
public interface Ad {
}
