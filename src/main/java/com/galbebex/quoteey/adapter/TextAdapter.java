/*
 * Lists text quotes from a mixed list, with a native ad in place of every nonzero position that is
 * a multiple of a spacing read from ApiResources. getItemViewType chooses the slot kind by
 * position, and onCreateViewHolder inflates the quote layout or the ad layout. onBindViewHolder
 * either sets the quote text and binds share, wapp and copy to the caller's OnItemClickListener,
 * or starts a new native ad request. The ad binding checks each asset view with
 * Objects.requireNonNull, so a layout missing one of those views throws NullPointerException as
 * soon as an ad arrives.
 */
package com.galbebex.quoteey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.model.Text_Modal;
import com.galbebex.quoteey.util.AdmobAdHolder;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;
import java.util.Objects;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference. Non-ad positions must hold Text_Modal objects for the cast in
     * onBindViewHolder, and entries at ad positions are never read.
     */
    private List<Object> items;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Parsed once at class load from a string. It must be a positive integer, because parseInt
     * throws on non-numeric text and getItemViewType takes the position modulo it.
     */
    private static final int AD_DISPLAY = Integer.parseInt(ApiResources.text_item_ads);
    private final OnItemClickListener listener;
    /**
     * Shared by the three buttons of a quote row. The view argument is the tapped button, and the
     * receiver tells the actions apart by it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Text_Modal link, View view);
    }

    public TextAdapter(List<Object> items, Context context, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad slots use their own grid ad layout; other slots use the quote row layout.
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_am_native_ad_grid_1, parent, false);
            return new AdmobAdHolder(itemView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_text, parent, false);
            return new MyOwnViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case POST_TYPE:
                MyOwnViewHolder postHolder = (MyOwnViewHolder) holder;
                Text_Modal obj_img = (Text_Modal) items.get(position);
                // Each bind replaces the listeners, so a recycled row reports the quote it now
                // shows.
                postHolder.bind(position,obj_img,listener);
                postHolder.textQuotes.setText(obj_img.getText());
                break;
            case AD_TYPE:
                final AdmobAdHolder adViewHolder = (AdmobAdHolder) holder;

                // A new loader and request on every bind, so each time an ad slot is bound it
                // fetches another ad.
                final AdLoader.Builder builder = new AdLoader.Builder(context, ApiResources.admob_n_id);
                builder.forNativeAd(nativeAd -> {
                    ((TextView) Objects.requireNonNull(adViewHolder.getAdView().getHeadlineView())).setText(nativeAd.getHeadline());
                    // requireNonNull also covers the ad's media content, so an ad without media
                    // throws NullPointerException here and the rest of the callback, including
                    // adding the ad view, is skipped.
                    Objects.requireNonNull(adViewHolder.getAdView().getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
                    // Each optional asset is either shown with its value or hidden. INVISIBLE
                    // keeps the space so the row layout stays stable; only the icon uses GONE and
                    // collapses.
                    if (nativeAd.getBody() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getBodyView()).setVisibility(View.INVISIBLE);
                    } else {
                        Objects.requireNonNull(adViewHolder.getAdView().getBodyView()).setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getCallToActionView()).setVisibility(View.INVISIBLE);
                    } else {
                        Objects.requireNonNull(adViewHolder.getAdView().getCallToActionView()).setVisibility(View.VISIBLE);
                        ((Button) adViewHolder.getAdView().getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getIconView()).setVisibility(View.GONE);
                    } else {
                        ((ImageView) Objects.requireNonNull(adViewHolder.getAdView().getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adViewHolder.getAdView().getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getPriceView()).setVisibility(View.INVISIBLE);
                    } else {
                        Objects.requireNonNull(adViewHolder.getAdView().getPriceView()).setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getPriceView()).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getStoreView()).setVisibility(View.INVISIBLE);
                    } else {
                        Objects.requireNonNull(adViewHolder.getAdView().getStoreView()).setVisibility(View.VISIBLE);
                        ((TextView) adViewHolder.getAdView().getStoreView()).setText(nativeAd.getStore());
                    }
                    if (nativeAd.getStarRating() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getStarRatingView()).setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) Objects.requireNonNull(adViewHolder.getAdView().getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
                        adViewHolder.getAdView().getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getAdvertiser() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getAdvertiserView()).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) Objects.requireNonNull(adViewHolder.getAdView().getAdvertiserView())).setText(nativeAd.getAdvertiser());
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Registers the ad on the view after filling it, then makes the ad view the
                    // sole child of the parent. removeAllViews first stops a rebound slot from
                    // stacking views, and avoids re-adding a view that already has this parent.
                    adViewHolder.getAdView().setNativeAd(nativeAd);
                    adViewHolder.getAdParentView().removeAllViews();
                    adViewHolder.getAdParentView().addView(adViewHolder.getAdView());
                });
                // Hidden during loading, so a recycled slot does not show its previous ad.
                // onAdLoaded makes it visible, and a failure leaves it hidden.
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
        // With a spacing of 3, positions 3, 6 and 9 are ads and 0, 1, 2, 4 and 5 are quotes.
        // Position 0 is excluded because 0 % n is 0.
        if (position % AD_DISPLAY == 0 && position!=0) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots are part of this count because they replace list entries.
        return items.size();
    }


    /**
     * Caches the quote text view and the share, wapp and copy containers, looked up once per
     * inflated row.
     */
    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        public TextView textQuotes;
        public RelativeLayout share,wapp,copy;

        public MyOwnViewHolder(View view) {
            super(view);
            textQuotes = (TextView) view.findViewById(R.id.textQuotes);
            share = view.findViewById(R.id.share);
            wapp = view.findViewById(R.id.wapp);
            copy = view.findViewById(R.id.copy);
        }
        /**
         * The position and quote are captured as of this bind, so if rows move without a rebind,
         * the callback receives the older index.
         */
        public void bind(int position, Text_Modal link, OnItemClickListener listener) {
            share.setOnClickListener(view -> listener.onItemClick(position, link, view));
            wapp.setOnClickListener(view -> listener.onItemClick(position, link, view));
            copy.setOnClickListener(view -> listener.onItemClick(position, link, view));

        }
    }
}
