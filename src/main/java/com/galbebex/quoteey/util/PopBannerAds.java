/*
 * Same flow as BannerAds, but with the medium rectangle size and the admob_m_id unit.
 */
package com.galbebex.quoteey.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PopBannerAds {
    public static void ShowBannerAds(Context mContext, RelativeLayout mAdBg) {
        AdView mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(ApiResources.admob_m_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Added right away, before its ad loads, with the default layout params RelativeLayout
        // gives a child added without any.
        mAdBg.addView(mAdView);
    }
}
