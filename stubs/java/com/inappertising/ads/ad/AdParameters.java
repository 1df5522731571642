/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.ad;

public class AdParameters {
    private final String placementKey;

    AdParameters(String placementKey) {
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
