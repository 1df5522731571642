/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.Ad;

public class Interstitial {
    static Interstitial current;
    InterstitialListener listener;

    public static Interstitial a(Context context, AdParameters parameters) {
        current = new Interstitial();
        return current;
    }

    public void a(InterstitialListener listener) {
        this.listener = listener;
    }

    public enum ErrorCode {
    }

    public interface InterstitialListener {
        void onAdReady(Ad ad);

        void onAdReadyFailed(ErrorCode errorCode);

        void onAdShow(Ad ad);

        void onDismiss(Ad ad);

        void onAdClick(Ad ad);

        void onOptLoadFailed(ErrorCode errorCode);
    }
}
