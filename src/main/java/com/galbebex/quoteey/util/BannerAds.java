/*
 * Creates a standard-size AdMob banner for the banner unit id in ApiResources, starts loading it
 * and adds it to the given layout.
 */
package com.galbebex.quoteey.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {
    public static void ShowBannerAds(Context mContext, RelativeLayout mAdBg) {
        AdView mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ApiResources.admob_b_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Added before the load finishes; each call adds another AdView, so two calls on one
        // layout show two banners.
        mAdBg.addView(mAdView);
    }
}
