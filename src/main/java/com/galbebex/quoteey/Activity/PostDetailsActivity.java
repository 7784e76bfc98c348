/*
 * Shows one movie's details screen for the "movie_id" intent extra and fills it from four
 * asynchronous Retrofit calls: details, related movies, and, on demand, the watch links and
 * download links, each list in its own dialog that is built once. Counters held in ApiResources
 * decide, when the screen opens and when download is pressed, whether a full-screen ad is
 * requested, from which network (AdMob or AppLovin MAX) and of which kind (interstitial or
 * rewarded). On the download path the ad callbacks take over opening the download dialog, starting
 * the link request and closing the progress dialog, so that path must reach one of them. Ads
 * requested with type "open" have no follow-up work.
 */
package com.galbebex.quoteey.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;
import com.galbebex.quoteey.Adapter.DownloadLinkAdapter;
import com.galbebex.quoteey.Adapter.MovieCategoryAdapter;
import com.galbebex.quoteey.Adapter.WatchLinkAdapter;
import com.galbebex.quoteey.Model.Download_link_Modal;
import com.galbebex.quoteey.Model.Movie_model;
import com.galbebex.quoteey.Model.Watch_link_Modal;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDetailsActivity extends AppCompatActivity {

    private ImageView imgThumbnail;
    private TextView txtName,txtRating,txtReleaseDate,txtGenres,txtDescription;
    /**
     * rlMsg is the message layout inside the download dialog and rlMsg_l the one inside the watch
     * dialog; each is shown when its link request fails and hidden when a new request starts.
     */
    private RelativeLayout rlMsg,rlMsg_l;

    private RecyclerView rvWatchLink;
    private RecyclerView rvDownloadLink;
    /**
     * Kept as a field, unlike the watch dialog, because the ad callbacks in the show* methods open
     * it as well as the click handler.
     */
    private AlertDialog addToDialog_d;

    private String movie_id;

    private RecyclerView rvRelated;

    /**
     * These four fields hold the ad currently being shown by each network and kind; the AdMob ones
     * are cleared to null when their ad ends or fails.
     */
    private InterstitialAd admobInterstitialAd;
    private RewardedAd mRewardedAd;

    private MaxInterstitialAd interstitialAdApplovin;
    private MaxRewardedAd rewardedAdAdApplovin;

    /**
     * A "Loading..." dialog the user cannot cancel, shown while a download ad loads; whichever
     * path opens the download dialog also dismisses it.
     */
    private ProgressDialog prDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        // An ad is requested only when ads are on globally and for this screen, and the shared
        // counter has reached the configured count; otherwise the counter goes up by one. With
        // count "2" and the counter at 0, two openings raise it to 1 and then 2, and the third
        // requests an ad; a non-numeric count makes parseInt throw.
        if (ApiResources.ads_status.equals("1")) {
            if (ApiResources.movie_details_ads.equals("1")) {
                if (ApiResources.movie_details_ads_count_temp == Integer.parseInt(ApiResources.movie_details_ads_count)) {
                    // ads_type "0" selects AdMob, whose SDK is initialised through AdsUtils first;
                    // any other value selects AppLovin MAX. movie_details_ads_type "0" selects an
                    // interstitial and any other value a rewarded ad.
                    if (ApiResources.ads_type.equals("0")) {
                        AdsUtils.MobileAdsInitialize(this);
                        if (ApiResources.movie_details_ads_type.equals("0")) {
                            // With "open" the ad callbacks run nothing after the ad, so the screen
                            // below keeps loading while the ad shows.
                            showAdmobInterstitialAd("open");
                        } else {
                            showAdmobRewarded("open");
                        }
                    } else {
                        AppLovinSdk.initializeSdk(this);
                        if (ApiResources.movie_details_ads_type.equals("0")) {
                            showInterAdApplovin("open");
                        } else {
                            showRewardAdApplovin("open");
                        }
                    }
                } else {
                    ApiResources.movie_details_ads_count_temp = ApiResources.movie_details_ads_count_temp + 1;
                }
            }
        }

        findViewById(R.id.Goback).setOnClickListener(v -> {
            onBackPressed();
        });

        prDialog = new ProgressDialog(this);
        prDialog.setMessage("Loading...");
        prDialog.setCancelable(false);

        imgThumbnail = findViewById(R.id.imgThumbnail);
        txtName = findViewById(R.id.txtName);
        txtRating = findViewById(R.id.txtRating);
        txtReleaseDate = findViewById(R.id.txtReleaseDate);
        txtGenres = findViewById(R.id.txtGenres);
        txtDescription = findViewById(R.id.txtDescription);

        RelativeLayout btn_play = findViewById(R.id.btn_play);
        RelativeLayout btn_download = findViewById(R.id.btn_download);


        // The activity must be started with extras that contain "movie_id"; the field must be set
        // before the requests below, because each of them reads it.
        movie_id = getIntent().getExtras().getString("movie_id");

        // Both requests run at the same time and their replies may come back in either order; each
        // one fills only its own views.
        get_movie_details();
        get_related_movie();

        LayoutInflater infl = LayoutInflater.from(this);
        // The dialog views are inflated once and reused, so reopening the dialog only refreshes
        // its list.
        final View dialogView = infl.inflate(R.layout.layout_watch_link, null);
        AlertDialog watchLinkDialog = new AlertDialog.Builder(this).create();
        watchLinkDialog.setView(dialogView);

        rvWatchLink = dialogView.findViewById(R.id.rvWatchLink);
        rlMsg_l = dialogView.findViewById(R.id.rlMsg_l);

        ImageView imgClose_l = dialogView.findViewById(R.id.imgClose);

        rvWatchLink.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWatchLink.setLayoutManager(mLayoutManager);

        // Each press shows the dialog at once and sends a new request; when the reply arrives, the
        // list is replaced.
        btn_play.setOnClickListener(v -> {
            watchLinkDialog.show();
            get_watch_link();
        });

        imgClose_l.setOnClickListener(v -> watchLinkDialog.dismiss());

        LayoutInflater infl_d = LayoutInflater.from(this);
        final View dialogView_d = infl_d.inflate(R.layout.layout_download_link, null);
        addToDialog_d = new AlertDialog.Builder(this).create();
        addToDialog_d.setView(dialogView_d);

        rvDownloadLink = dialogView_d.findViewById(R.id.rvDownloadLink);

        ImageView imgClose_d = dialogView_d.findViewById(R.id.imgClose);

        rlMsg = dialogView_d.findViewById(R.id.rlMsg);

        imgClose_d.setOnClickListener(v -> addToDialog_d.dismiss());

        rvDownloadLink.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager_d = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvDownloadLink.setLayoutManager(mLayoutManager_d);

        btn_download.setOnClickListener(v -> {
            // The progress dialog is shown before the ad decision; the branch below or an ad
            // callback must dismiss it.
            prDialog.show();

            boolean adRequested = false;
            if (ApiResources.ads_status.equals("1")) {
                if (ApiResources.download_link_ads.equals("1")) {
                    // Uses the same counter rule as the screen-open ad but with separate download
                    // settings and its own counter.
                    if (ApiResources.download_link_ads_count_temp == Integer.parseInt(ApiResources.download_link_ads_count)) {
                        adRequested = true;
                        if (ApiResources.ads_type.equals("0")) {
                            AdsUtils.MobileAdsInitialize(PostDetailsActivity.this);
                            if (ApiResources.download_link_ads_type.equals("0")) {
                                showAdmobInterstitialAd("download");
                            } else {
                                showAdmobRewarded("download");
                            }
                        } else {
                            AppLovinSdk.initializeSdk(PostDetailsActivity.this);
                            if (ApiResources.download_link_ads_type.equals("0")) {
                                showInterAdApplovin("download");
                            } else {
                                showRewardAdApplovin("download");
                            }
                        }
                    } else {
                        ApiResources.download_link_ads_count_temp = ApiResources.download_link_ads_count_temp + 1;
                    }
                }
            }

            // Without an ad callback nothing else would open the links or close the progress dialog
            if (!adRequested) {
                addToDialog_d.show();
                get_download_link();
                prDialog.dismiss();
            }
        });
    }


    /**
     * Sets up the horizontal related-movies list and fills it with one MovieCategoryAdapter when
     * the request succeeds; an HTTP error or a failure leaves the list empty.
     */
    public void get_related_movie() {
        rvRelated = findViewById(R.id.rvRelated);
        rvRelated.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvRelated.setLayoutManager(mLayoutManager);

        Api api = ApiClient.getClient().create(Api.class);

        Call<List<Movie_model>> call = api.get_related_movie(movie_id);
        call.enqueue(new Callback<List<Movie_model>>() {
            @Override
            public void onResponse(Call<List<Movie_model>> call, Response<List<Movie_model>> response) {
                if (response.isSuccessful()) {
                    List<Movie_model> data = response.body();

                    rvRelated.setAdapter(new MovieCategoryAdapter(data, PostDetailsActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<Movie_model>> call, Throwable t) {

            }
        });
    }

    public void get_watch_link() {
        // Hiding the message before the request keeps an error from an earlier try from staying
        // visible while this request runs.
        rlMsg_l.setVisibility(View.GONE);
        Api api = ApiClient.getClient().create(Api.class);

        Call<List<Watch_link_Modal>> call = api.get_watch_link(movie_id);
        call.enqueue(new Callback<List<Watch_link_Modal>>() {
            @Override
            public void onResponse(Call<List<Watch_link_Modal>> call, Response<List<Watch_link_Modal>> response) {
                // As for the download links, both an HTTP error and a transport failure show the
                // message.
                if (response.isSuccessful()) {
                    rlMsg_l.setVisibility(View.GONE);
                    List<Watch_link_Modal> data = response.body();
                    // Each successful reply gets a new adapter rather than updating the old list.
                    rvWatchLink.setAdapter(new WatchLinkAdapter(data));
                } else {
                    rlMsg_l.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Watch_link_Modal>> call, Throwable t) {
                rlMsg_l.setVisibility(View.VISIBLE);
            }
        });
    }

    public void get_download_link() {
        // Clears any earlier error message for the same reason as in get_watch_link.
        rlMsg.setVisibility(View.GONE);

        Api api = ApiClient.getClient().create(Api.class);

        Call<List<Download_link_Modal>> call = api.get_download_link(movie_id);
        call.enqueue(new Callback<List<Download_link_Modal>>() {
            @Override
            public void onResponse(Call<List<Download_link_Modal>> call, Response<List<Download_link_Modal>> response) {
                // Both an HTTP error and a transport failure show the message here.
                if (response.isSuccessful()) {
                    rlMsg.setVisibility(View.GONE);
                    List<Download_link_Modal> data = response.body();
                    rvDownloadLink.setAdapter(new DownloadLinkAdapter(data));
                } else {
                    rlMsg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Download_link_Modal>> call, Throwable t) {
                rlMsg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests the details as a Gson JsonObject and fills the text views and the thumbnail;
     * nothing happens on failure or on an HTTP error.
     */
    public void get_movie_details() {

        Api api = ApiClient.getClient().create(Api.class);

        Call<JsonObject> call = api.get_movie_details(movie_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply for a screen that the user already closed has nothing to fill.
                if (isDestroyed()) {
                    return;
                }
                if (response.isSuccessful()) {

                    // The Gson tree is turned into text and parsed again with org.json so that
                    // optString can be used; a parse error is only printed.
                    String strRes = response.body().toString();


                    try {
                        JSONObject jObj = new JSONObject(strRes);

                        // The views are filled only when status is "1". optString gives an empty
                        // string for any missing field, so a missing field blanks its view instead
                        // of throwing.
                        if (jObj.optString("status").equals("1")) {

                            txtName.setText(jObj.optString("name"));
                            txtRating.setText(jObj.optString("rating"));
                            txtReleaseDate.setText(jObj.optString("release_date"));
                            txtGenres.setText(jObj.optString("genres"));
                            txtDescription.setText(jObj.optString("description"));

                            // Glide is bound to this activity, so it loads the thumbnail URL into
                            // the image view within the activity's lifecycle.
                            Glide.with(PostDetailsActivity.this)
                                    .load(jObj.optString("thumbnail"))
                                    .into(imgThumbnail);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Loads an AdMob interstitial with admob_i_id and shows it as soon as it loads. For
     * "download", each ending (load failed, show failed, dismissed) opens the download dialog,
     * starts the link request and closes the progress dialog, so the user reaches the links once
     * the ad is over or has failed.
     */
    public void showAdmobInterstitialAd(final String type) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, ApiResources.admob_i_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        admobInterstitialAd = interstitialAd;
                        // The content callback is set before show() so that the dismissal and
                        // show-failure events reach it.
                        admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                admobInterstitialAd = null;
                                if (type.equals("download")) {
                                    addToDialog_d.show();
                                    get_download_link();
                                    prDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                admobInterstitialAd = null;
                                if (type.equals("download")) {
                                    addToDialog_d.show();
                                    get_download_link();
                                    prDialog.dismiss();
                                }
                            }
                        });
                        admobInterstitialAd.show(PostDetailsActivity.this);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        admobInterstitialAd = null;
                        if (type.equals("download")) {
                            addToDialog_d.show();
                            get_download_link();
                            prDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Loads an AdMob rewarded ad with admob_r_id and shows it as soon as it loads. The reward
     * listener is empty, so the download continues after the ad whether or not a reward was
     * earned; a load failure or show failure continues it as well.
     */
    public void showAdmobRewarded(final String type) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, ApiResources.admob_r_id, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedAd = null;
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                mRewardedAd.show(PostDetailsActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    }
                });

                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (type.equals("download")) {
                            addToDialog_d.show();
                            get_download_link();
                            prDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mRewardedAd = null;

                        if (type.equals("download")) {
                            addToDialog_d.show();
                            get_download_link();
                            prDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Builds a new MAX interstitial on each call and shows it from onAdLoaded once it is ready.
     * For "download", the follow-up runs on onAdDisplayed, so the download dialog opens while the
     * ad is still on screen, unlike the AdMob path, which waits for dismissal. It also runs when
     * loading or display fails.
     */
    public void showInterAdApplovin(String type) {
        interstitialAdApplovin = new MaxInterstitialAd(ApiResources.applovin_i_id, this);
        interstitialAdApplovin.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (interstitialAdApplovin.isReady()) {
                    interstitialAdApplovin.showAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }
        });
        // loadAd is called after setListener so that the load and display events reach the
        // listener.
        interstitialAdApplovin.loadAd();
    }

    /**
     * Takes the MAX rewarded instance for applovin_r_id from getInstance rather than building one,
     * then follows the same load, show and download steps as showInterAdApplovin; the reward
     * callback is empty.
     */
    public void showRewardAdApplovin(String type) {
        rewardedAdAdApplovin = MaxRewardedAd.getInstance(ApiResources.applovin_r_id,this);
        rewardedAdAdApplovin.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (rewardedAdAdApplovin.isReady()) {
                    rewardedAdAdApplovin.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                if (type.equals("download")) {
                    addToDialog_d.show();
                    get_download_link();
                    prDialog.dismiss();
                }
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
            }
        });

        rewardedAdAdApplovin.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Only AppLovin ads are released here, and movie_details_ads_type picks which field to
        // destroy; the null checks cover the case where this screen created no ad.
        if (ApiResources.ads_status.equals("1")) {
            if (ApiResources.movie_details_ads.equals("1")) {
                if (ApiResources.ads_type.equals("1")) {
                    AppLovinSdk.initializeSdk(PostDetailsActivity.this);
                    if (ApiResources.movie_details_ads_type.equals("0")) {
                        if (interstitialAdApplovin != null) {
                            interstitialAdApplovin.destroy();
                        }
                    } else {
                        if (rewardedAdAdApplovin != null) {
                            rewardedAdAdApplovin.destroy();
                        }
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish() comes after the default back handling so that the screen is closed in every
        // case.
        super.onBackPressed();
        finish();
    }
}
