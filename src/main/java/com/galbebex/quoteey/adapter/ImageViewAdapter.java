/*
 * Pages through images, putting a native ad in every slot whose position is a nonzero multiple of
 * the frequency passed to the constructor. getItemViewType picks the slot kind by position, and
 * onCreateViewHolder inflates either the swipe image layout or the fullscreen ad layout.
 * onBindViewHolder either loads the image and binds the three action buttons, or requests a new
 * native ad for the slot. Button taps are not handled here; they go to the caller's
 * OnItemClickListener together with the position and the item.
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
import com.squareup.picasso.Picasso;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.model.Image_Modal;
import com.galbebex.quoteey.util.AdmobAdHolder;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;

public class ImageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;
    /**
     * Ad spacing supplied by the caller. It must be nonzero, because getItemViewType takes the
     * position modulo it and a zero throws ArithmeticException.
     */
    private final int AD_DISPLAY_FREQUENCY;
    private final Context context;
    /**
     * Held by reference. Entries at ad positions are never read, so each ad hides the image stored
     * at its index.
     */
    List<Image_Modal> list;
    private final OnItemClickListener listener;

    public ImageViewAdapter(List<Image_Modal> list, Context context, final int ad_display_frequency,OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.AD_DISPLAY_FREQUENCY=ad_display_frequency;
        this.listener = listener;
    }


    /**
     * One callback serves all three buttons. The view argument is the tapped button, which is how
     * the receiver tells the actions apart.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Image_Modal link, View view);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad slots get the fullscreen native ad layout; every other slot gets the swipe image
        // layout with its buttons.
        if (viewType == AD_TYPE) {

            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_am_native_ad_fullscreen, parent, false);
            return new AdmobAdHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_swipe, parent, false);
            return new ImageViewAdapter.MyOwnViewHolder(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With a frequency of 4, positions 4, 8 and 12 are ads, while 0 to 3 and 5 to 7 are
        // images. Position 0 is excluded because 0 % n is 0 for any nonzero n.
        if (position % AD_DISPLAY_FREQUENCY == 0 && position!=0) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case POST_TYPE:
                final MyOwnViewHolder holder_post = (ImageViewAdapter.MyOwnViewHolder) holder;
                final Image_Modal obj = list.get(position);

                // Listeners are rebound with this position and item on every bind, so a recycled
                // page reports the item it now shows.
                holder_post.bind(position,obj,listener);
                Picasso.get().load(obj.getImage()).into(holder_post.image);

                break;
            case AD_TYPE:

                final AdmobAdHolder adViewHolder = (AdmobAdHolder) holder;

                // A new loader is built on every bind, so returning to an ad page requests another
                // ad.
                final AdLoader.Builder builder = new AdLoader.Builder(context, ApiResources.admob_n_id);
                // Fills the headline and media, then shows or hides each optional asset. Unlike
                // the other two adapters, no body text is set here. The icon collapses with GONE,
                // while other missing assets keep their space as INVISIBLE.
                builder.forNativeAd(nativeAd -> {
                    ((TextView)adViewHolder.getAdView().getHeadlineView()).setText(nativeAd.getHeadline());
                    adViewHolder.getAdView().getMediaView().setMediaContent(nativeAd.getMediaContent());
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
                    // Registers the ad with the view once its assets are set, then makes the ad
                    // view the only child of its parent, so rebinding does not stack copies.
                    adViewHolder.getAdView().setNativeAd(nativeAd);
                    adViewHolder.getAdParentView().removeAllViews();
                    adViewHolder.getAdParentView().addView(adViewHolder.getAdView());
                });
                // Kept hidden until the request succeeds. onAdLoaded reveals it, and after a
                // failure it stays hidden with its size kept.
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
    public int getItemCount() {
        // Includes the ad positions, because ads occupy list indices.
        return list.size();
    }

   /**
    * Caches the image view and the three action button containers, looked up once per inflated
    * page.
    */
   public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        ImageView image,img_like;
        RelativeLayout btn_download,btn_whatsapp,btn_share;

        public MyOwnViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            btn_download = v.findViewById(R.id.btn_download);
            btn_whatsapp = v.findViewById(R.id.btn_whatsapp);
            btn_share = v.findViewById(R.id.btn_share);

        }
       /**
        * Replaces all three click listeners on each bind. The position is captured as it was at
        * bind time, so if items move without a rebind, the callback gets the older index.
        */
       public void bind(int position, Image_Modal link, OnItemClickListener listener) {
           btn_download.setOnClickListener(view -> listener.onItemClick(position, link, view));
           btn_whatsapp.setOnClickListener(view -> listener.onItemClick(position, link, view));
           btn_share.setOnClickListener(view -> listener.onItemClick(position, link, view));


       }
    }
}
