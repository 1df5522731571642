/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.inappertising.ads.ad.models.Ad;

public class SDKManager {
    static final String TAG = "InappertisingStub";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Loading "succeeds" at once: the last created interstitial's listener gets a plain Ad.
     */
    public static void preloadInterstitialAd() {
        Log.i(TAG, "preloadInterstitialAd");
        Interstitial interstitial = Interstitial.current;
        if (interstitial != null && interstitial.listener != null) {
            interstitial.listener.onAdReady(new Ad());
        }
    }

    public static void showInterstitialAd() {
        Log.i(TAG, "showInterstitialAd");
    }
}
