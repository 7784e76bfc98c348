/*
 * Loads one AdMob interstitial with the unit id in ApiResources and shows it as soon as it loads,
 * reporting the outcome through a two-method callback. All work starts in the constructor, so each
 * new instance makes one request and at most one show.
 */
package com.galbebex.quoteey.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial {
    private InterstitialAd admobInterstitialAd;

    public interface AdmobInterstitialCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * The caller gets one callback per instance: onFailure when loading or showing fails,
     * onSuccess once the user closes the ad.
     */
    public AdmobInterstitial(Activity activity, AdmobInterstitialCallback callback) {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, ApiResources.admob_i_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                admobInterstitialAd = interstitialAd;
                // The content callback is attached before show() so that a show failure or the
                // dismissal is not missed.
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        admobInterstitialAd = null;
                        callback.onFailure();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Dropping the reference after dismissal releases the used ad, since an
                        // interstitial is shown once.
                        admobInterstitialAd = null;
                        callback.onSuccess();
                    }
                });
                admobInterstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On load failure nothing is shown and onFailure is the only callback.
                admobInterstitialAd = null;
                callback.onFailure();
            }
        });


    }
}
