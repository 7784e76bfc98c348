/*
 * Initializes the Mobile Ads SDK when the app process starts, then creates the app-open ad manager
 * for this application.
 */
package com.galbebex.quoteey;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class AppOpenAdsAdmob extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(
                this,
                initializationStatus -> {
                });
        new AppOpenManager(this);
    }
}
