/*
 * Starts the Google Mobile Ads SDK for the given context.
 */
package com.galbebex.quoteey.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsUtils {
    public static void MobileAdsInitialize(Context mContext) {
        // The completion listener is empty, so callers get no signal when initialization ends and
        // nothing here waits on it.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
    }
}
