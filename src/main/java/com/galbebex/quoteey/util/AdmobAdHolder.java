/*
 * RecyclerView row holder for a native ad. The constructor finds the card and the NativeAdView in
 * the row and registers each child view as the matching ad asset slot, so the SDK knows where
 * headline, body, icon and the rest are drawn. It only registers views; filling them and attaching
 * an ad happen elsewhere.
 */
package com.galbebex.quoteey.util;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galbebex.quoteey.R;

public class AdmobAdHolder extends RecyclerView.ViewHolder {
    CardView mAdParentView;
    NativeAdView mUnifiedNativeAdView;

    public NativeAdView getAdView() {
        return mUnifiedNativeAdView;
    }

    public CardView getAdParentView() {
        return mAdParentView;
    }

    /**
     * The row layout must contain unifiedNativeAdView, or the next call throws a
     * NullPointerException, and ad_media must be a MediaView, or the cast throws a
     * ClassCastException.
     */
    public AdmobAdHolder(View itemView) {
        super(itemView);
        mAdParentView = itemView.findViewById(R.id.adCardView);
        mUnifiedNativeAdView = itemView.findViewById(R.id.unifiedNativeAdView);
        mUnifiedNativeAdView.setMediaView((MediaView) itemView.findViewById(R.id.ad_media));
        mUnifiedNativeAdView.setHeadlineView(itemView.findViewById(R.id.ad_headline));
        mUnifiedNativeAdView.setBodyView(itemView.findViewById(R.id.ad_body));
        mUnifiedNativeAdView.setCallToActionView(itemView.findViewById(R.id.ad_call_to_action));
        mUnifiedNativeAdView.setIconView(itemView.findViewById(R.id.ad_app_icon));
        mUnifiedNativeAdView.setPriceView(itemView.findViewById(R.id.ad_price));
        mUnifiedNativeAdView.setStarRatingView(itemView.findViewById(R.id.ad_stars));
        mUnifiedNativeAdView.setStoreView(itemView.findViewById(R.id.ad_store));
        mUnifiedNativeAdView.setAdvertiserView(itemView.findViewById(R.id.ad_advertiser));
    }
}
