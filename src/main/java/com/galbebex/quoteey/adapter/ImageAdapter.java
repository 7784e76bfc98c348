/*
 * Shows a grid of images from a mixed list and puts a native ad in every slot whose position is a
 * nonzero multiple of AD_DISPLAY. getItemViewType picks the slot kind from the position alone, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either loads the image
 * with Picasso and wires a tap that opens ImageViewActivity, or starts a new native ad request for
 * that slot. Ads take list slots rather than being inserted, so whatever the list holds at an ad
 * position is never read.
 */
package com.galbebex.quoteey.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.galbebex.quoteey.ImageViewActivity;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.model.Image_Modal;
import com.galbebex.quoteey.util.AdmobAdHolder;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied. Each non-ad position must hold an Image_Modal, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List<Object> items;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Parsed once when the class loads. It must be a positive integer: parseInt throws
     * NumberFormatException on non-numeric text, and a zero would make the modulo in
     * getItemViewType throw ArithmeticException.
     */
    private static final int AD_DISPLAY = Integer.parseInt(ApiResources.image_item_ads);


    /**
     * Caches the image view, looked up once per inflated cell, so binding does not search the view
     * tree again.
     */
    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView favIcon;

        public MyOwnViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);

        }
    }
    public ImageAdapter(List<Object> items,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Ad positions get the grid ad layout. Inflating with attachToRoot false leaves
        // RecyclerView to attach the cell itself.
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_am_native_ad_grid, parent, false);
            return new AdmobAdHolder(itemView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image, parent, false);
            return new MyOwnViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case POST_TYPE:
                MyOwnViewHolder postHolder = (MyOwnViewHolder) holder;
                // A POST_TYPE position is expected to hold an Image_Modal.
                Image_Modal obj_img = (Image_Modal)items.get(position);

                // The placeholder is set at once, so a recycled cell does not keep showing its
                // previous image while the new one downloads.
                Picasso.get().load(obj_img.getImage()).placeholder(R.drawable.placeholder).into(postHolder.image);
                // The listener is replaced on every bind, so a recycled cell opens the item it now
                // shows. Only the item's id goes into the Intent, under the "id" extra.
                postHolder.image.setOnClickListener(v -> {
                    Intent intent = new Intent(postHolder.itemView.getContext(), ImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("id",obj_img.getId());
                    intent.putExtras(bundle);
                    postHolder.itemView.getContext().startActivity(intent);
                });
                break;
            case AD_TYPE:
                final AdmobAdHolder adViewHolder = (AdmobAdHolder) holder;

                // Each bind builds a new loader and requests a new ad, so scrolling an ad slot
                // back into view fetches another ad rather than reusing the old one.
                final AdLoader.Builder builder = new AdLoader.Builder(context, ApiResources.admob_n_id);
                // Runs when an ad arrives. It fills the headline and media, then shows or hides
                // each optional asset. A missing asset is set INVISIBLE so it keeps its space and
                // the card does not shift; only the icon uses GONE and collapses.
                builder.forNativeAd(nativeAd -> {
                    ((TextView)adViewHolder.getAdView().getHeadlineView()).setText(nativeAd.getHeadline());
                    adViewHolder.getAdView().getMediaView().setMediaContent(nativeAd.getMediaContent());
                    if (nativeAd.getBody() == null) {
                        adViewHolder.getAdView().getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adViewHolder.getAdView().getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        adViewHolder.getAdView().getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adViewHolder.getAdView().getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adViewHolder.getAdView().getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        adViewHolder.getAdView().getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adViewHolder.getAdView().getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adViewHolder.getAdView().getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        adViewHolder.getAdView().getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adViewHolder.getAdView().getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getPriceView()).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        adViewHolder.getAdView().getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adViewHolder.getAdView().getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getStoreView()).setText(nativeAd.getStore());
                    }
                    if (nativeAd.getStarRating() == null) {
                        adViewHolder.getAdView().getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adViewHolder.getAdView().getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        adViewHolder.getAdView().getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getAdvertiser() == null) {
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adViewHolder.getAdView().getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Links the ad to its view after the assets are filled, then makes the ad view
                    // the only child of its parent. Clearing the parent first stops a rebound slot
                    // from getting a second copy, and avoids adding a view that already has this
                    // parent.
                    adViewHolder.getAdView().setNativeAd(nativeAd);
                    adViewHolder.getAdParentView().removeAllViews();
                    adViewHolder.getAdParentView().addView(adViewHolder.getAdView());
                });
                // Hidden until onAdLoaded, so a recycled slot does not show its earlier ad while
                // the new one loads.
                adViewHolder.getAdView().setVisibility(View.INVISIBLE);
                AdLoader adLoader = builder.withAdListener(new AdListener()
                {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded() {
                        adViewHolder.getAdView().setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                }).build();

                adLoader.loadAd(new AdRequest.Builder().build());

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With AD_DISPLAY 5, positions 5, 10 and 15 give AD_TYPE, while 0 to 4 and 6 to 9 give
        // POST_TYPE. The position != 0 check keeps the grid from opening with an ad, since 0 % n
        // is 0.
        if (position % AD_DISPLAY == 0 && position!=0) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted too, because ads replace list entries rather than sitting between
        // them.
        return items.size();
    }

}
