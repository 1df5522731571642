/*
 * Registers a full-screen interstitial listener once per process and preloads an ad whenever no ad
 * has been reported ready. The listener shows the ad as soon as it is ready and records that in
 * isFullScreen; a ready failure resets the flag. Later calls skip registration and preload again
 * only while the flag is false.
 */
package speed.game.booster.utils;

import android.content.Context;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.models.Ad;

public class HelperFullScreen {

    private static Interstitial.InterstitialListener interstitialListener = null;
    public static boolean isFullScreen;

    public static void initFullScreen(Context activity) {
        // The listener is static, so registration happens on the first call only, and contexts
        // passed later are not registered.
        if(interstitialListener == null) {
            isFullScreen = false;
            interstitialListener = new Interstitial.InterstitialListener() {
                @Override
                public void onAdReady(Ad interstitialAd) {
                    // Marks readiness and shows the ad immediately, without waiting for a caller.
                    HelperFullScreen.isFullScreen = true;
                    SDKManager.showInterstitialAd();
                }

                @Override
                public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
                    HelperFullScreen.isFullScreen = false;
                }

                @Override
                public void onAdShow(Ad interstitialAd) {

                }

                @Override
                public void onDismiss(Ad interstitialAd) {

                }

                @Override
                public void onAdClick(Ad interstitialAd) {

                }

                @Override
                public void onOptLoadFailed(Interstitial.ErrorCode errorCode) {

                }
            };

            // Builds the parameters from the application context with the placement key "ir_game".
            AdParameters interstitialParams = AdParametersBuilder.createTypicalBuilder(activity.getApplicationContext())
                    .setPlacementKey("ir_game").build();

            Interstitial.a(activity, interstitialParams).a(interstitialListener);
        }

        // Once an ad has reported ready, the flag stays true, so later calls do not preload again
        // unless a failure resets it.
        if (!isFullScreen) {
            SDKManager.preloadInterstitialAd();
        }
    }

}
