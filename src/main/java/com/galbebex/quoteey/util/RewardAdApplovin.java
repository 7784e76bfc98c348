/*
 * Runs the same load-then-show flow as the interstitial wrapper, but for a rewarded ad from
 * ApiResources.applovin_r_id. The constructor obtains the ad through MaxRewardedAd.getInstance,
 * registers a listener and then loads it. onAdLoaded shows the ad once isReady reports true.
 */
package com.galbebex.quoteey.util;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardAdApplovin {
    private MaxRewardedAd rewardedAdAdApplovin;

    public RewardAdApplovin(Activity context) {
        rewardedAdAdApplovin = MaxRewardedAd.getInstance(ApiResources.applovin_r_id, context);
        // The listener is registered ahead of loadAd so the loaded callback is not missed.
        rewardedAdAdApplovin.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Rewarded ad is ready to be shown. rewardedAdAdApplovin.isReady() will now return 'true'

                // Show ad
                if (rewardedAdAdApplovin.isReady()) {
                    rewardedAdAdApplovin.showAd();
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            // Empty, so a failed load shows nothing and no reload is attempted.
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

            // The reward callback arrives here but nothing acts on it; the MaxReward amount is
            // never read or passed on.
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {}

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}
        });
        rewardedAdAdApplovin.loadAd();
    }
    /**
     * Releases the rewarded ad; the null check guards against an unset field.
     */
    public void destroy() {
        if (rewardedAdAdApplovin != null) {
            rewardedAdAdApplovin.destroy();
        }
    }
}
