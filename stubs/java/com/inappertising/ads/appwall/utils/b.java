/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.appwall.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;

/**
 * Gives the app wall's ad parameters for a placement.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public AdParameters a(Context context, String placementKey, boolean isIncent) {
        return AdParametersBuilder.createTypicalBuilder(context).setPlacementKey(placementKey).build();
    }
}
