/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.ad;

import android.content.Context;

public class AdParametersBuilder {
    private String placementKey;

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        return new AdParametersBuilder();
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
        return this;
    }

    public AdParameters build() {
        return new AdParameters(placementKey);
    }
}
