/*
 * Drives a full-screen swipe feed of videos in which native ads take the place of items at a fixed
 * interval. getItemViewType picks ad or video for each position, onCreateViewHolder inflates the
 * full-screen ad layout or the video layout, and onBindViewHolder either loads a fresh native ad
 * into the holder or fills in the video's like state and counters. A video page has four action
 * buttons, and all of them report to the one OnItemClickListener given to the constructor, which
 * tells them apart by the tapped view. Ads and videos share the index space of videoModals, so the
 * video at an ad index is not shown.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.util.AdmobAdHolder;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;

public class Admob_swipe_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    // Every n-th position (except the first) shows a native ad.
    private static final int AD_DISPLAY_FREQUENCY = Integer.parseInt(ApiResources.swipe_video_item_ads);

    List<Video_modal> videoModals;
    /**
     * Receives every button tap from video pages; it is passed to each holder in bind.
     */
    private OnItemClickListener listener;

    // An ad's view type.
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;

    public interface OnItemClickListener {
        /**
         * view is the tapped button, so the callback can branch on its id to tell the like,
         * download and two share buttons apart.
         */
        void onItemClick(int position, Video_modal model, View view);
    }

    public Admob_swipe_adapter(List<Video_modal> videoModals, Context context, OnItemClickListener listener) {
        this.videoModals = videoModals;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType; ad slots get the full-screen native ad layout.
        if (viewType == AD_TYPE) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_am_native_ad_fullscreen, parent, false);
            return new AdmobAdHolder(itemView);
        } else //POST_TYPE
        {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_swipe_video, parent, false);
            return new MyOwnViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case AD_TYPE:
                final AdmobAdHolder adViewHolder = (AdmobAdHolder) holder;
                // A new loader and request are made on every bind, so a recycled ad page loads a
                // new ad each time it is bound.
                AdLoader.Builder builder = new AdLoader.Builder(context, ApiResources.admob_n_id);

                // Fills the headline, the media and the optional assets once the ad arrives. Asset
                // views are used without null checks here, so a layout that lacks one of them
                // throws NullPointerException when the ad is bound.
                builder.forNativeAd(nativeAd ->
                {

                    ((TextView) adViewHolder.getAdView().getHeadlineView()).setText(nativeAd.getHeadline());
                    adViewHolder.getAdView().getMediaView().setMediaContent(nativeAd.getMediaContent());

                    // Missing optional assets are set INVISIBLE so the page layout stays fixed;
                    // only the icon uses GONE.
                    if (nativeAd.getCallToAction() == null) {
                        adViewHolder.getAdView().getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adViewHolder.getAdView().getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adViewHolder.getAdView().getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                        adViewHolder.getAdView().getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adViewHolder.getAdView().getIconView()).setImageDrawable(
                                nativeAd.getIcon().getDrawable());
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
                        ((RatingBar) adViewHolder.getAdView().getStarRatingView()).setRating(nativeAd.getStarRating()
                                .floatValue());
                        adViewHolder.getAdView().getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adViewHolder.getAdView().getAdvertiserView()).setText(
                                nativeAd.getAdvertiser());
                        adViewHolder.getAdView().getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Registering the native ad after its views are filled lets the SDK track
                    // impressions and clicks on those views.
                    adViewHolder.getAdView().setNativeAd(nativeAd);

                    // The parent is emptied before the ad view is added, so a rebound holder holds
                    // just this one ad view and the ad view is never added while still attached
                    // there.
                    adViewHolder.getAdParentView().removeAllViews();
                    adViewHolder.getAdParentView().addView(adViewHolder.getAdView());
                });

                // The page stays hidden until onAdLoaded makes it visible, so a failed load leaves
                // a blank page.
                adViewHolder.getAdView().setVisibility(View.INVISIBLE);

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A failure does nothing beyond the base call; the ad view stays
                        // invisible.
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
                final MyOwnViewHolder myOwnViewHolder = (MyOwnViewHolder) holder;
                // position is used directly as the index into videoModals.
                Video_modal videoModal = videoModals.get(position);

                // The buttons are rewired on every bind, so the position and video they capture
                // match the item now shown.
                myOwnViewHolder.bind(position, videoModal, listener);

                // Only the exact string "like" shows the filled heart, and any other value shows
                // the outline. getIs_like must not return null, or equals throws
                // NullPointerException.
                if (videoModal.getIs_like().equals("like")) {
                    myOwnViewHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_heart_fill));
                } else {
                    myOwnViewHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_heart));
                }

                // The counters are copied straight from the model, with no formatting.
                myOwnViewHolder.txt_like_count.setText(videoModal.getLike());
                myOwnViewHolder.txt_view_count.setText(videoModal.getView());
                myOwnViewHolder.txt_download_count.setText(videoModal.getDownload());
                myOwnViewHolder.txt_wp_share_count.setText(videoModal.getWp_share());
                myOwnViewHolder.txt_share_count.setText(videoModal.getShare());
                // The name field shows the video's id, not a title.
                myOwnViewHolder.txtname.setText(videoModal.getId());
                break;
        }

    }

    @Override
    public int getItemCount() {
        return videoModals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a frequency of 4, pages 4, 8 and 12 are ads, and page 0 is always a video.
        return position % AD_DISPLAY_FREQUENCY == 0 && position != 0 ? AD_TYPE : POST_TYPE;
    }

    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private fields, set once in the constructor and written by onBindViewHolder on
         * every bind.
         */
        TextView txtname, txt_like_count, txt_view_count, txt_download_count, txt_wp_share_count, txt_share_count;
        ImageView img_like;
        RelativeLayout btn_like, btn_download, btn_whatsapp, btn_share;

        public MyOwnViewHolder(View view) {
            super(view);
            txtname = view.findViewById(R.id.txtname);
            txt_like_count = view.findViewById(R.id.txt_like_count);
            txt_view_count = view.findViewById(R.id.txt_view_count);
            txt_download_count = view.findViewById(R.id.txt_download_count);
            txt_wp_share_count = view.findViewById(R.id.txt_wp_share_count);
            txt_share_count = view.findViewById(R.id.txt_share_count);
            img_like = view.findViewById(R.id.img_like);
            btn_like = view.findViewById(R.id.btn_like);
            btn_download = view.findViewById(R.id.btn_download);
            btn_whatsapp = view.findViewById(R.id.btn_whatsapp);
            btn_share = view.findViewById(R.id.btn_share);
        }

        /**
         * All four buttons call the same callback with the same position and model; only the view
         * argument differs. The position is the one captured at bind time, so it reflects the list
         * as it stood at that bind.
         */
        public void bind(int position, Video_modal videoModal, OnItemClickListener listener) {
            btn_like.setOnClickListener(view -> {
                listener.onItemClick(position, videoModal, view);
            });
            btn_download.setOnClickListener(view -> {
                listener.onItemClick(position, videoModal, view);
            });
            btn_whatsapp.setOnClickListener(view -> {
                listener.onItemClick(position, videoModal, view);
            });
            btn_share.setOnClickListener(view -> {
                listener.onItemClick(position, videoModal, view);
            });
        }

    }

}
