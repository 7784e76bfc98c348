/*
 * Loads one AdMob rewarded ad with the rewarded unit id from ApiResources and shows it right after
 * it loads. The reward listener and the content callback share the rewarded flag, so dismissal can
 * tell whether the reward was already earned.
 */
package com.galbebex.quoteey.util;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewarded {
    private RewardedAd mRewardedAd;
    /**
     * Starts false and is set only by the reward listener; loading begins in the constructor, so
     * an instance is used once and the flag is never reset.
     */
    private boolean rewarded;

    public interface AdmobRewardedCallback {
        void onFailure();

        void onSuccess();
    }

    public AdmobRewarded(Activity activity, AdmobRewardedCallback callback) {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, ApiResources.admob_r_id, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                // The content callback is attached before show() below, so a show failure always
                // reaches the caller.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        callback.onFailure();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mRewardedAd = null;
                        // A user who closes the ad before earning the reward gets onFailure.
                        if (!rewarded) {
                            callback.onFailure();
                        }
                    }
                });
                // onSuccess fires when the reward is earned, not on dismissal.
                mRewardedAd.show(activity, rewardItem -> {
                    // Set before onSuccess so the later dismissal sees it: watching until the
                    // reward and then closing gives onSuccess only, closing early gives onFailure
                    // only.
                    rewarded = true;
                    callback.onSuccess();
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On load failure nothing is shown and onFailure is the only callback.
                mRewardedAd = null;
                callback.onFailure();
            }
        });


    }
}
