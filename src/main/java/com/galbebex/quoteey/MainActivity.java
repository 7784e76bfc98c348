/*
 * Hosts the app's main screen: it starts the mobile ads SDK, builds a bottom-sheet menu, and swaps
 * tab fragments into the flFragment container. onCreate wires everything in order. It decides from
 * ApiResources flags whether to construct an ad helper, inflates the menu sheet and attaches its
 * click handlers, then sets up the bottom bar and loads the home fragment on a first start. The
 * menu icon only shows the prebuilt sheet, and the back key asks for confirmation before
 * finishing.
 */
package com.galbebex.quoteey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galbebex.quoteey.util.AdmobInterstitial;
import com.galbebex.quoteey.util.AdmobRewarded;
import com.galbebex.quoteey.util.ApiResources;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {


    ImageView imgMenu;
    BottomNavigationView bottomNavigationView;
    /**
     * Built once in onCreate and reused by every show and dismiss, so the menu content is inflated
     * a single time per activity instance.
     */
    private BottomSheetDialog bottomSheetDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imgMenu = findViewById(R.id.imgMenu);

        // The completion listener is empty, so nothing here waits for initialization before the ad
        // helpers below are constructed.
        MobileAds.initialize(this, initializationStatus -> {
        });



        // Flags are compared as strings: the ad branch runs only when ads_status is "1",
        // subscription is "0" and app_open_ads is "1".
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.app_open_ads.equals("1")) {
                // A type of "0" picks the interstitial helper; any other value, such as "1" or
                // "2", falls to the rewarded helper.
                if (ApiResources.app_open_ads_type.equals("0")) {
                    // Both callbacks are empty, so the screen continues the same way whether the
                    // helper reports success or failure.
                    new AdmobInterstitial(MainActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }else {
                    new AdmobRewarded(MainActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }

        }


        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_menu_dialog,
                findViewById(R.id.bottomSheetContainer));
        // The sheet's rows can only be looked up after its content view is set, which is why this
        // comes before the findViewById calls.
        bottomSheetDialog.setContentView(bottomSheetView);

        RelativeLayout favorite = bottomSheetDialog.findViewById(R.id.favorite);
        RelativeLayout rate_5_star = bottomSheetDialog.findViewById(R.id.rate_5_star);
        RelativeLayout privacy_policy = bottomSheetDialog.findViewById(R.id.privacy_policy);
        RelativeLayout feedback = bottomSheetDialog.findViewById(R.id.feedback);
        RelativeLayout share_app = bottomSheetDialog.findViewById(R.id.share_app);

        // Every menu row dismisses the sheet first, so it is not left open over the next screen or
        // chooser.
        favorite.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
        });

        rate_5_star.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The URL is built from the running package name, for example
            // "...details?id=com.galbebex.quoteey".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        });

        privacy_policy.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The web screen gets its page title and address as the string extras "title" and
            // "url".
            Intent web = new Intent(getApplicationContext(), WebviewActivity.class);
            Bundle bundle = new Bundle();
            web.putExtra("title", "Privacy Policy");
            web.putExtra("url", "https://sites.google.com/view/quoteey/privacy-policy");
            web.putExtras(bundle);
            startActivity(web);
        });

        feedback.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // Same extras as the privacy row, only with the feedback title and page.
            Intent web = new Intent(getApplicationContext(), WebviewActivity.class);
            Bundle bundle = new Bundle();
            web.putExtra("title", "Feedback");
            web.putExtra("url", "https://sites.google.com/view/quoteey/feedback");
            web.putExtras(bundle);
            startActivity(web);

        });


        share_app.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
            // Text and link are joined by a newline, for example share_content "Try it" and
            // share_link "X" give "Try it\nX".
            String shareBody = ApiResources.share_content + "\n" + ApiResources.share_link;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Makes the chooser's target open as its own document task rather than inside this
            // app's task.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        });


        imgMenu.setOnClickListener(view -> bottomSheetDialog.show());

        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list draws the menu icons in their own colors instead of a single tint.
        bottomNavigationView.setItemIconTintList(null);
        // The listener is not attached until the next line, so this selection only marks the tab
        // and does not replace any fragment.
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Only home, image and text are mapped; any other item id leaves this null and
            // requireNonNull throws NullPointerException.
            Fragment fragment = null;

            if (item.getItemId() == R.id.home) {
                fragment = HomeFragment.newInstance();
            }

            if (item.getItemId() == R.id.image) {
                fragment = ImageFragment.newInstance();
            }

            if (item.getItemId() == R.id.text) {
                fragment = TextFragment.newInstance();
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each tap creates a fresh fragment instance and replaces whatever is in the
            // container, even when the same tab is tapped again.
            fragmentTransaction.replace(R.id.flFragment, Objects.requireNonNull(fragment));
            fragmentTransaction.commit();
            return true;
        });

        // Only the first start shows home; a recreate keeps the fragment restored into flFragment,
        // which matches the tab that the bottom bar restores.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.flFragment, HomeFragment.newInstance());
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is intercepted: only "Yes" finishes the activity, while "No" has a null listener
        // and just closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.logo)
                .setTitle(getString(R.string.Closing_App))
                .setMessage(getString(R.string.Are_you_sure_you_want_to_close_this_App))
                .setPositiveButton("Yes", (dialogInterface, i) -> finish())
                .setNegativeButton("No", null)
                .show();
    }
}
