/*
 * Shows a grid of video thumbnails in which native ads take the place of items at a fixed interval
 * of positions. getItemViewType decides for each position whether it is an ad or a video,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either starts a new native
 * ad load for that holder or binds the thumbnail and a tap handler. Ads and videos share the index
 * space of items, so the object at an ad index is never drawn. Tapping a video opens
 * SwipeVideoActivity with the video's id, its category and the videoType given to the constructor.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.SwipeVideoActivity;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.util.AdmobAdHolder;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;
import java.util.Objects;

public class Admob_native_video_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    // Every n-th position (except the first) shows a native ad.
    private static final int AD_DISPLAY_FREQUENCY = Integer.parseInt(ApiResources.home_item_ads);

    /**
     * Typed as Object, but every position bound as a video is cast to Video_modal, so all non-ad
     * positions must hold that type.
     */
    private List<Object> items;

    // An ad's view type.
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;
    /**
     * Handed unchanged to SwipeVideoActivity as the "videoType" extra.
     */
    String videoType;

    public Admob_native_video_adapter(List<Object> items, Context context, String videoType) {
        this.items = items;
        this.context = context;
        this.videoType = videoType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so these two branches must stay in step with its
        // AD_TYPE and POST_TYPE results.
        if (viewType == AD_TYPE) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_am_native_ad_grid, parent, false);
            return new AdmobAdHolder(itemView);
        } else //POST_TYPE
        {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_video, parent, false);
            return new MyOwnViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case AD_TYPE:
                final AdmobAdHolder adViewHolder = (AdmobAdHolder) holder;
                // Each bind of an ad slot builds a new loader and requests a fresh ad, so an ad
                // holder that scrolls back into view loads again.
                AdLoader.Builder builder = new AdLoader.Builder(context, ApiResources.admob_n_id);

                // Runs when an ad arrives. It fills each asset view, hides the views whose asset
                // is null, then registers the ad and re-attaches the ad view. requireNonNull
                // throws NullPointerException if the layout lacks an asset view or the ad has no
                // media content.
                builder.forNativeAd(nativeAd ->
                {

                    ((TextView) Objects.requireNonNull(adViewHolder.getAdView().getHeadlineView())).setText(nativeAd.getHeadline());
                    Objects.requireNonNull(adViewHolder.getAdView().getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

                    // INVISIBLE keeps the button's space so the card does not shift; only the icon
                    // below uses GONE and collapses.
                    if (nativeAd.getCallToAction() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getCallToActionView()).setVisibility(View.INVISIBLE);
                    } else {
                        Objects.requireNonNull(adViewHolder.getAdView().getCallToActionView()).setVisibility(View.VISIBLE);
                        ((Button) adViewHolder.getAdView().getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getIconView()).setVisibility(View.GONE);
                    } else {
                        ((ImageView) Objects.requireNonNull(adViewHolder.getAdView().getIconView())).setImageDrawable(
                                nativeAd.getIcon().getDrawable());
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
                        ((RatingBar) Objects.requireNonNull(adViewHolder.getAdView().getStarRatingView())).setRating(nativeAd.getStarRating()
                                .floatValue());
                        adViewHolder.getAdView().getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                        Objects.requireNonNull(adViewHolder.getAdView().getAdvertiserView()).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) Objects.requireNonNull(adViewHolder.getAdView().getAdvertiserView())).setText(
                                nativeAd.getAdvertiser());
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Registering the ad after its views are filled lets the SDK attach its
                    // impression and click handling to those views.
                    adViewHolder.getAdView().setNativeAd(nativeAd);

                    // The parent is emptied first so a recycled holder shows only this ad view,
                    // and the ad view is not added while it is still a child of that parent.
                    adViewHolder.getAdParentView().removeAllViews();
                    adViewHolder.getAdParentView().addView(adViewHolder.getAdView());
                });

                // The view stays hidden until onAdLoaded shows it, so a slot whose load fails
                // stays blank instead of showing empty or old asset views.
                adViewHolder.getAdView().setVisibility(View.INVISIBLE);

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A failed load only reaches the base class; the ad view stays invisible.
                        super.onAdFailedToLoad(adError);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewHolder.getAdView().setVisibility(View.VISIBLE);
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
                break;
            case POST_TYPE:
            default:
                final MyOwnViewHolder userViewHolder = (MyOwnViewHolder) holder;
                Video_modal video = (Video_modal) items.get(position);

                // The placeholder is shown until the image loads, which also covers a recycled row
                // that would otherwise show the previous thumbnail.
                Picasso.get().load(video.getImage()).placeholder(R.drawable.placeholder).into(userViewHolder.image);
                // The listener is replaced on every bind, so the video it captures always matches
                // the current position.
                userViewHolder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(holder.itemView.getContext(), SwipeVideoActivity.class);

                        // To pass any data to next activity
                        Bundle extras = new Bundle();
                        // The next screen receives the keys "id", "videoType" and "categoryId".
                        intent.putExtra("id", video.getId());
                        intent.putExtra("videoType", videoType);
                        intent.putExtra("categoryId", video.getCategory_id());

                        // send bundle to next activity
                        intent.putExtras(extras);

                        // start next activity
                        holder.itemView.getContext().startActivity(intent);
                    });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a frequency of 5, positions 5, 10 and 15 are ads and positions 0 to 4 and 6 to 9
        // are videos. Position 0 is excluded, so the list never starts with an ad.
        return position % AD_DISPLAY_FREQUENCY == 0 && position != 0 ? AD_TYPE : POST_TYPE;
    }

    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyOwnViewHolder(View view) {
            super(view);
            // The image view is looked up once per holder and reused on every rebind.
            image = view.findViewById(R.id.image);
        }
    }

}
