// Stand-in for AppLovin MAX (com.applovin): what its interstitial and rewarded ads share here; every ad load fails.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private final String kind;
    private final String adUnitId;
    private L listener;

    MaxFullscreenAd(String kind, String adUnitId) {
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Every load fails here via a main-thread post, unlike AppLovin MAX, which fetches real ads.
     */
    public void loadAd() {
        Log.i("AppLovin", kind + " " + adUnitId);
        final L target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, new MaxError() {
            }));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
