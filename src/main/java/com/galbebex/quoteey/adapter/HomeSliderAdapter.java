/*
 * Supplies the pages of a home banner slider. Each page shows a banner image and reacts to taps
 * according to the banner's action text. instantiateItem inflates a page, loads its image with
 * Glide, adds the page to the container and returns the page view itself as the key, which
 * isViewFromObject and destroyItem depend on. A tap maps the action to a code, and only the
 * browser and custom tab actions open the banner URL; other recognized actions and unknown ones do
 * nothing. A static MD5 hex helper and a custom tab launcher sit beside the pager methods.
 */
package com.galbebex.quoteey.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.response.Homebanner.HomeBannerResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HomeBannerResponse> sliderImageResponseArrayList;
    private final LayoutInflater layoutInflater;

    public HomeSliderAdapter(Context context, ArrayList<HomeBannerResponse> sliderImageResponseArrayList) {
        this.context = context;
        this.sliderImageResponseArrayList = sliderImageResponseArrayList;
        // The inflater is fetched once and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sliderImageResponseArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // This works because instantiateItem returns the inflated view as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = layoutInflater.inflate(R.layout.item_banner_image, container, false);

        ImageView imgDisplay = mView.findViewById(R.id.imageView);

        HomeBannerResponse homeBannerResponse = sliderImageResponseArrayList.get(position);

        final String userPhoto = homeBannerResponse.getImage();
        final String btn_action = homeBannerResponse.getBtn_action();

        Glide.with(context)
                .load(userPhoto)
                .into(imgDisplay);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int action;
                // Switching on a null action throws NullPointerException, so every banner needs a
                // non-null btn_action. Matching is exact and case-sensitive.
                switch (btn_action) {
                    case "BROWSER":
                        action = 0;
                        break;
                    case "CUSTOME_TAB":
                        action = 1;
                        break;
                    case "STATUS_VIDEO":
                        action = 2;
                        break;
                    case "COMEDY_VIDEO":
                        action = 3;
                        break;
                    case "USER_FORM":
                        action = 4;
                        break;
                    default:
                        action = -1;
                        break;
                }
                // Codes 2, 3, 4 and -1 have no case here, so banners with those actions ignore
                // taps.
                switch (action) {
                    case 1:
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The cast requires the adapter to be built with an Activity context; any
                        // other context throws ClassCastException on tap.
                        Activity activity = (Activity) context;
                        openCustomTab(
                                activity,
                                builder.build(),
                                Uri.parse(homeBannerResponse.getUrl())
                        );
                        break;
                    case 0:
                        // Opens the URL in whichever app handles ACTION_VIEW for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeBannerResponse.getUrl()));
                        context.startActivity(intent);
                        break;
                }
            }
        });
        // The page must be added to the container before it is returned, because the pager expects
        // instantiateItem to attach it.
        container.addView(mView);
        return mView;
    }

    public static String getMd5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed as the
            // bytes of that encoding.
            byte[] messageDigest = md.digest(input.getBytes());
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);
            // BigInteger drops leading zero digits. For example, a digest whose first byte is 0x0a
            // gives 31 hex digits, and this loop pads the result back to 32.
            while (md5.length() < 32)
                md5 = "0" + md5;
            return md5;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", e.getLocalizedMessage());
            // Callers receive null when the MD5 algorithm is not available.
            return null;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes the banner layout's root is a LinearLayout; any other root type throws
        // ClassCastException when a page is destroyed.
        container.removeView((LinearLayout) object);
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // Chrome's package for the custom tab
        String packageName = "com.android.chrome";

        // Pinning the package makes launchUrl open the tab only in that browser, and startActivity
        // throws ActivityNotFoundException if that browser is not installed.
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }

}
