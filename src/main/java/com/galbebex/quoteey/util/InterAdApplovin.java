/*
 * Shows an interstitial ad as soon as it loads. The constructor creates the ad for
 * ApiResources.applovin_i_id, attaches a listener and starts loading, and the listener's load
 * callback displays the ad. The other callbacks are empty, so a failed load or display is dropped
 * and not retried.
 */
package com.galbebex.quoteey.util;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterAdApplovin  {
    private MaxInterstitialAd interstitialAdApplovin;

    public InterAdApplovin(Activity context) {
        interstitialAdApplovin = new MaxInterstitialAd(ApiResources.applovin_i_id, context);
        // The listener is attached before loadAd is called so that the result of the load reaches
        // onAdLoaded.
        interstitialAdApplovin.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAdApplovin.isReady() will now return 'true'

                // Show ad
                if (interstitialAdApplovin.isReady()) {
                    interstitialAdApplovin.showAd();
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });
        interstitialAdApplovin.loadAd();
    }
    /**
     * Releases the ad object; the null check skips the call if the field was never set.
     */
    public void destroy() {
        if (interstitialAdApplovin != null) {
            interstitialAdApplovin.destroy();
        }
    }
}
