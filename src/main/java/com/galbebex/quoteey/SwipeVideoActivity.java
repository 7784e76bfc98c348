/*
 * Shows a vertically paged feed of videos, loaded page by page from a JSON endpoint with Volley
 * and played with one ExoPlayer at a time. A scroll listener turns the scroll offset into a page
 * index. On each page change it releases the last player, builds a new one for the visible item,
 * reports a view, and steps counters kept in ApiResources that decide when banner, interstitial or
 * rewarded ads appear. The adapter's like, download, WhatsApp and share buttons call back into
 * this class. A like updates the list at once and posts to the server. The other three first make
 * sure the video file exists in external storage, downloading it with Fetch behind a modal
 * progress dialog, and the WhatsApp and share types then hand the file to a send intent through a
 * FileProvider URI.
 */
package com.galbebex.quoteey;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.galbebex.quoteey.adapter.Admob_swipe_adapter;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.util.AdmobInterstitial;
import com.galbebex.quoteey.util.AdmobRewarded;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.BannerAds;
import com.galbebex.quoteey.util.PopBannerAds;
import com.galbebex.quoteey.util.PrefManager;
import com.galbebex.quoteey.util.ResponseObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwipeVideoActivity extends AppCompatActivity implements Player.EventListener, View.OnClickListener {

    /**
     * Backing list handed to the adapter when it is built, so items appended in parseData appear
     * after notifyDataSetChanged; page indices from the scroll listener are used directly as
     * indices into it.
     */
    private List<Video_modal> videoItems;
    /**
     * Parsed once when the class is initialised, so the string must hold an integer; it is also
     * the divisor in the scroll listener, so it must not be zero.
     */
    private static final int AD_DISPLAY_FREQUENCY = Integer.parseInt(ApiResources.swipe_video_item_ads);
    private RecyclerView.Adapter adapter;
    /**
     * Number of the next feed page to request; it starts at 1 and getData advances it.
     */
    private int page = 1;
    private RequestQueue requestQueue;
    ProgressBar p_bar;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * Only read by the scrollToPosition call in onCreate, where it is still 0.
     */
    int position = 0;
    /**
     * Starts at -1 so that the first onScrolled call counts as a page change and starts playback
     * of page 0. RecyclerView also makes that call with zero deltas after a layout.
     */
    int currentPage = -1;
    /**
     * The single live player; Set_Player replaces it, Privies_Player releases it, and lifecycle
     * and ad callbacks pause or resume it.
     */
    SimpleExoPlayer previously_player;



    private AdmobInterstitial admobInterstitialAd;
    private AdmobRewarded admobRewarded;



    private AlertDialog addToDialog_d;
    private TextView txt_title;
    private ProgressBar progressDownload;

    private Fetch fetch;

    /**
     * adView is assigned only when banner ads are enabled for this screen and stays null
     * otherwise, which is why every use checks for null; adViewPopub lives inside the download
     * dialog.
     */
    private RelativeLayout adView,adViewPopub;
    LinearLayout lrCloseIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_video);

        // Ads are initialised on every entry, even when the checks below end up showing none.
        AdsUtils.MobileAdsInitialize(this);

        // Ads of any kind are shown only when ads_status is "1" and subscription is "0"; the same
        // pair of checks gates every ad path in this class.
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_video_banner_ads.equals("1")) {
                adView = findViewById(R.id.adView);
                BannerAds.ShowBannerAds(SwipeVideoActivity.this, adView);

            }
            // Counts this entry toward the open-screen ad and may show one; see video_open_ads.
            video_open_ads();


        }
        p_bar = findViewById(R.id.progress_bar);
        findViewById(R.id.Goback).setOnClickListener(view -> onBackPressed());






        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The snap helper makes each fling settle on exactly one item, which the offset-to-page
        // arithmetic in the scroll listener relies on.
        recyclerView.setHasFixedSize(false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        videoItems = new ArrayList<>();

        requestQueue = Volley.newRequestQueue(this);

        // All four buttons report through one callback with the view's id. Download, WhatsApp and
        // share all go through downloadVideo with a type string that decides what happens once the
        // file exists.
        adapter = new Admob_swipe_adapter(videoItems, this, (position, video_modal, view) -> {
            if (view.getId() == R.id.btn_like) {
                like_video(position, video_modal);
            }

            if (view.getId() == R.id.btn_download) {
                downloadVideo(video_modal, "download");
            }

            if (view.getId() == R.id.btn_whatsapp) {
                downloadVideo(video_modal, "wp");
            }

            if (view.getId() == R.id.btn_share) {
                downloadVideo(video_modal, "share");
            }



        });


        recyclerView.setAdapter(adapter);



            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer division of the scroll offset by the list's height gives the page on
                // screen. Example: height 2000 px and offset 4100 px give page 2, and it stays 2
                // until the offset reaches 6000.
                int viewPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (viewPosition != currentPage) {

                    currentPage = viewPosition; //page set
                    // Every AD_DISPLAY_FREQUENCY-th page except page 0 is treated as an ad slot.
                    // With a frequency of 5, pages 5, 10 and 15 hide the banner, stop playback and
                    // start no player or view count.
                    if (viewPosition % AD_DISPLAY_FREQUENCY == 0 && viewPosition != 0) {
                        if (adView != null)
                            adView.setVisibility(View.GONE);


                        Privies_Player(); // stop privies play
                    } else {

                        // currentPage is used as an index into videoItems, so it must lie inside
                        // the loaded list.
                        video_view_count(currentPage, "view"); // current position view count

                        // The old player must be released before Set_Player overwrites
                        // previously_player, or it would keep a reference nobody could release.
                        Privies_Player(); // stop privies play
                        Set_Player(currentPage); // set current play
                        if (adView != null)
                            adView.setVisibility(View.VISIBLE);


                        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                            if (ApiResources.swipe_video_full_ads.equals("1")) {
                                // The shared counter shows a full-screen ad once it equals the
                                // configured count, then restarts from 0; otherwise it is
                                // incremented. Example: with a count of "3" and the counter
                                // starting at 0, the first three eligible page changes raise it to
                                // 3 and the fourth shows an ad.
                                if (ApiResources.swipe_video_full_ads_count_temp == Integer.parseInt(ApiResources.swipe_video_full_ads_count)) {
                                    ApiResources.swipe_video_full_ads_count_temp = 0;
                                    // Type "0" selects an interstitial; any other value selects a
                                    // rewarded ad.
                                    if (ApiResources.swipe_video_full_ads_type.equals("0")) {

                                        admobInterstitialAd = new AdmobInterstitial(SwipeVideoActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Whether the ad succeeded or failed, playback of
                                                // the last started player is switched back on.
                                                if (previously_player!=null)
                                                    previously_player.setPlayWhenReady(true);

                                            }

                                            @Override
                                            public void onFailure() {
                                                if (previously_player!=null)
                                                    previously_player.setPlayWhenReady(true);


                                            }
                                        });


                                    } else {



                                        admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (previously_player!=null)
                                                    previously_player.setPlayWhenReady(true);


                                            }
                                            @Override
                                            public void onFailure() {
                                                if (previously_player!=null)
                                                    previously_player.setPlayWhenReady(true);

                                            }


                                        });



                                    }
                                } else {


                                    ApiResources.swipe_video_full_ads_count_temp = ApiResources.swipe_video_full_ads_count_temp + 1;
                                }

                            }
                        }
                    }
                }

            }
        });


        // View.OnScrollChangeListener fires on every scroll step; a new page is requested whenever
        // the last item is completely visible.
        recyclerView.setOnScrollChangeListener((view, i, i1, i2, i3) -> {
            if (isLastItemDisplaying(recyclerView)) {
                p_bar.setVisibility(View.VISIBLE);
                getData();
            }
        });

        recyclerView.scrollToPosition(position);

        // Requests page 1; later pages are requested from the scroll-change listener above.
        getData();

        // A single download dialog is built once here and reused for every download; its title,
        // progress bar, popup banner slot and close icon are kept in fields for startDownload and
        // the Fetch listener.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_download, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        addToDialog_d = adb.create();
        addToDialog_d.setCancelable(false);
        addToDialog_d.setView(dialogLayout);

        txt_title = dialogLayout.findViewById(R.id.txt_title);
        progressDownload = dialogLayout.findViewById(R.id.progressDownload);
        adViewPopub = dialogLayout.findViewById(R.id.adViewPopub);
        lrCloseIcon = dialogLayout.findViewById(R.id.lrCloseIcon);
        // Closing the dialog also clears the popup banner, so the next AdmobPopupBanner call fills
        // an empty slot.
        lrCloseIcon.setOnClickListener(v -> {
            addToDialog_d.dismiss();
            if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                adViewPopub.removeAllViews();
            }
        });

    }

    /**
     * Same count-then-reset scheme as the full-screen ads in the scroll listener, but on the
     * back-ad counter and called once per onCreate. Example: with a count of "2" and a counter
     * starting at 0, the third entry to this screen shows the ad.
     */
    public void video_open_ads() {

        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_video_back_ads.equals("1")) {
                if (ApiResources.swipe_video_back_ads_count_temp == Integer.parseInt(ApiResources.swipe_video_back_ads_count)) {
                    ApiResources.swipe_video_back_ads_count_temp = 0;
                    if (ApiResources.swipe_video_back_ads_type.equals("0")) {

                        admobInterstitialAd = new AdmobInterstitial(SwipeVideoActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);

                            }

                            @Override
                            public void onFailure() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);


                            }
                        });


                    } else {


                        admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);


                            }

                            @Override
                            public void onFailure() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);

                            }


                        });
                    }
                } else {
                    ApiResources.swipe_video_back_ads_count_temp = ApiResources.swipe_video_back_ads_count_temp + 1;
                }
            }
        }
    }

    /**
     * True only when the list is non-empty and the last adapter position is completely on screen.
     * Example: with 10 items, a last fully visible position of 9 returns true, while 8 or
     * NO_POSITION returns false. requireNonNull throws if the adapter or layout manager is
     * missing.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;

        }

        return false;
    }

    /**
     * Sends status for the video at position through set_video_view; the reply and any failure are
     * ignored, so nothing changes locally.
     */
    public void video_view_count(int position, String status) {

        String vid = videoItems.get(position).getId();


        Api api = ApiClient.getClient().create(Api.class);
        Call<ResponseObj> call = api.set_video_view(vid, status);
        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObj> call, @NonNull Response<ResponseObj> response) {

            }

            @Override
            public void onFailure(@NonNull Call<ResponseObj> call, @NonNull Throwable t) {

            }
        });


    }

    /**
     * Reuses the view endpoint with a status such as "share" or "wp" to count a share; as with
     * views, the result is ignored.
     */
    public void share_count(String status, Video_modal video_modal) {

        String vid = video_modal.getId();

        Api api = ApiClient.getClient().create(Api.class);
        Call<ResponseObj> call = api.set_video_view(vid, status);

        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObj> call, @NonNull Response<ResponseObj> response) {

            }

            @Override
            public void onFailure(@NonNull Call<ResponseObj> call, @NonNull Throwable t) {

            }
        });


    }

    /**
     * The page number advances as soon as the request is queued, not when it succeeds; a failed
     * request sets it back, so that page is requested again.
     */
    private void getData() {
        JsonArrayRequest jsonArrayRequest = getDataFromServer(page);
        requestQueue.add(jsonArrayRequest);
        // Example: the first call requests page 1 and leaves page at 2 while the request is still
        // in flight.
        page = page + 1;
    }

    private JsonArrayRequest getDataFromServer(int requestCount) {
        // getExtras() must be non-null, so this activity has to be started with extras. A missing
        // key yields null, which string concatenation turns into the text "null" in the URL.
        String id = getIntent().getExtras().getString("id");
        String categoryId = getIntent().getExtras().getString("categoryId");
        String videoType = getIntent().getExtras().getString("videoType");



        // requestCount goes directly after the base URL, followed by the video id, video type,
        // category and user id as query parameters. Volley runs both callbacks on the main thread,
        // so they may touch views.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Config.SWIPE_VIDEO + requestCount + "&videoid=" + id + "&videoType=" + videoType + "&category_id=" + categoryId+"&user_id=" + ApiResources.user_id, response -> {

            p_bar.setVisibility(View.GONE);
            parseData(response);
        }, error -> {
            p_bar.setVisibility(View.GONE);
            // Sets page back to the failed page even if later requests have advanced it since.
            // Example: if page 3 fails while page is already 5, the next getData asks for page 3
            // again.
            page = requestCount;
        });
        return jsonArrayRequest;
    }

    /**
     * Each array element becomes one Video_modal appended to the end of the list, and the whole
     * adapter is refreshed afterwards. An empty array adds nothing but still refreshes.
     */
    private void parseData(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            Video_modal video_modal = new Video_modal();
            JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                video_modal.setId(jsonObject.getString("id"));
                video_modal.setName(jsonObject.getString("name"));
                video_modal.setImage(jsonObject.getString("image"));
                video_modal.setVideo(jsonObject.getString("video"));
                video_modal.setView(jsonObject.getString("view"));
                video_modal.setLike(jsonObject.getString("like"));
                video_modal.setIs_like(jsonObject.getString("is_like"));
                video_modal.setDownload(jsonObject.getString("download"));
                video_modal.setWp_share(jsonObject.getString("wp_share"));
                video_modal.setShare(jsonObject.getString("share"));
                video_modal.setIs_watermark(jsonObject.getString("is_watermark"));
                video_modal.setPro_status(jsonObject.getString("pro_status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            videoItems.add(video_modal);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The view at position must already be laid out, or requireNonNull throws
     * NullPointerException. Each call builds a new player; callers release the previous one
     * through Privies_Player first.
     */
    public void Set_Player(int position) {
        Video_modal video_modal = videoItems.get(position);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        // Registering this activity lets onPlayerStateChanged show and hide the progress bar for
        // this player.
        player.addListener(this);
        // simpleExoPlayer and previously_player end up holding the same instance; onRestart uses
        // the first, everything else uses the second.
        simpleExoPlayer = player;
        PlayerView playerView = Objects.requireNonNull(layoutManager.findViewByPosition(position)).findViewById(R.id.playerview);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(video_modal.getVideo()));
        player.setMediaItem(mediaItem);
        // REPEAT_MODE_ALL with a single media item loops the video until the page changes.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.setPlayer(player);
        player.prepare();
        player.play();
        player.setPlayWhenReady(true);
        previously_player = player;

    }


    public void Privies_Player() {
        if (previously_player != null) {
            // The listener is removed before release, so a released player no longer drives the
            // progress bar.
            previously_player.removeListener(this);
            previously_player.release();
        }
    }


    /**
     * Flips the like state locally and then posts it. Any is_like value other than "like" counts
     * as not liked. Example: like "12" with is_like "like" becomes "11" and sends "unlike". The
     * like count must parse as an integer.
     */
    public void like_video(int position, Video_modal video_modal) {

        String status = "";


        if (video_modal.getIs_like().equals("like")) {
            status = "unlike";

            int like = Integer.parseInt(video_modal.getLike());
            like = like - 1;
            video_modal.setLike(String.valueOf(like));

        } else {
            status = "like";
            int like = Integer.parseInt(video_modal.getLike());
            like = like + 1;
            video_modal.setLike(String.valueOf(like));
        }


        // Removing and re-adding the same object at the same index keeps the list order, and
        // notifyDataSetChanged redraws the changed counts.
        videoItems.remove(position);
        video_modal.setIs_like(status);
        videoItems.add(position, video_modal);

        adapter.notifyDataSetChanged();


        Api api = ApiClient.getClient().create(Api.class);
        // Nothing is rolled back if this request fails; the local like state stays as set above.
        Call<ResponseObj> call = api.set_like(ApiResources.user_id, video_modal.getId(), status);

        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObj> call, @NonNull Response<ResponseObj> response) {

            }

            @Override
            public void onFailure(@NonNull Call<ResponseObj> call, @NonNull Throwable t) {

            }
        });


    }

    /**
     * The file check runs first, but it is acted on only when storage permission is held. Without
     * permission, the user sees a toast and the system prompt, and nothing further happens until
     * the button is tapped again.
     */
    public void downloadVideo(Video_modal item, String type) {

        boolean videoFound = hasCurrentVideo(item);


        // The popup banner is loaded into the download dialog before the permission check, on
        // every tap.
        AdmobPopupBanner();

        if (!checkPer()) {
            Toast.makeText(this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
            requestPer();
        } else {
            if (videoFound) {

                if (type.equals("wp")) {
                    createDynamicLink(item, type);
                }
                if (type.equals("share")) {
                    createDynamicLink(item, type);
                }

                // For "download" an existing file only produces a toast; for "wp" and "share" it
                // skips straight to sharing without downloading again.
                if (type.equals("download")) {
                    PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Video_already_download), false);
                }

            } else {
                startDownload(item, type);
            }

        }

    }

    public void startDownload(Video_modal item, String type) {

        // One dialog serves every download. It cannot be cancelled, and its close icon stays
        // hidden until completion or an error, so it cannot be dismissed mid-download.
        addToDialog_d.show();

        lrCloseIcon.setVisibility(View.GONE);
        progressDownload.setProgress(0);
        txt_title.setText("Downloading is start...");

        // The configuration allows up to three parallel downloads and is passed to getInstance on
        // each call; the listener below closes the instance on completion or error.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this).setDownloadConcurrentLimit(3).build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);

        String folder = null;
        final String thumb_name = item.getId();


        File sdCard;
        // From Android 11 (R) on, the file goes under the public Documents directory; before that,
        // under the external storage root. In both cases the download_folder string is appended
        // directly, and the file is named after the video id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder));
        } else {
            sdCard = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder));
        }

        folder = sdCard + "/" + thumb_name + ".mp4";

        final Request request = new Request(item.getVideo(), folder);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        // The enqueue error callback updates the dialog the same way onError does, making the
        // close icon visible so the user can leave the dialog.
        fetch.enqueue(request, updatedRequest -> {
        }, error -> {
            txt_title.setText(getString(R.string.msg_Download_error_try_again));
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Download_error_try_again), false);
            lrCloseIcon.setVisibility(View.VISIBLE);
        });

        fetch.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NonNull Download download) {
            }

            @Override
            public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onQueued(@NonNull Download download, boolean b) {

            }

            @Override
            public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                fetch.close();
                txt_title.setText(getString(R.string.msg_Download_error_try_again));
                PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Download_error_try_again), false);
                lrCloseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(@NonNull Download download, long l, long l1) {
                // getProgress reports a percentage, so the bar and text run from 0 to 100.
                int progress = download.getProgress();
                progressDownload.setProgress(progress);
                txt_title.setText(getString(R.string.text_Downloading) + "... " + progress + "%");


            }

            @Override
            public void onPaused(@NonNull Download download) {

            }

            @Override
            public void onResumed(@NonNull Download download) {

            }

            @Override
            public void onCancelled(@NonNull Download download) {

            }

            @Override
            public void onCompleted(@NonNull Download download) {
                fetch.close();
                // Scanning the finished file makes it visible to gallery apps through the media
                // store; the scan result is ignored.
                MediaScannerConnection.scanFile(SwipeVideoActivity.this, new String[]{download.getFile()}, null, (path, uri) -> {
                });

                // The completion message, close icon and follow-up sharing wait 10000 ms, which is
                // ten seconds, after the download finishes.
                new Handler().postDelayed(() -> {
                    txt_title.setText(getString(R.string.text_Download_Complate));
                    PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.text_Download_Complate), true);
                    lrCloseIcon.setVisibility(View.VISIBLE);

                    download_ads(item, type);
                }, 10000);

            }

            @Override
            public void onRemoved(@NonNull Download download) {

            }

            @Override
            public void onDeleted(@NonNull Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onAdded(@NonNull Download download) {

            }
        });
    }

    /**
     * Every path ends in createDynamicLink, either directly or from both callbacks of whichever ad
     * is created, so sharing still happens when an ad fails. With ads active, the download counter
     * works like the others: once it reaches its count it resets and an ad is chosen, and
     * otherwise sharing happens at once and the counter is incremented.
     */
    private void download_ads(Video_modal item, String type) {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_video_download_ads.equals("1")) {
                if (ApiResources.swipe_video_download_ads_count_temp == Integer.parseInt(ApiResources.swipe_video_download_ads_count)) {
                    ApiResources.swipe_video_download_ads_count_temp = 0;
                    if (ApiResources.swipe_video_download_ads_type.equals("0")) {

                        // For type "0" a second counter picks between ad kinds. When it reaches
                        // its own count it resets and a rewarded ad is used; otherwise an
                        // interstitial is used and the counter is incremented. Example: with an
                        // r-count of "1" and a counter starting at 0, eligible downloads alternate
                        // interstitial, rewarded, interstitial.
                        if (ApiResources.swipe_video_download_r_ads_count_temp == Integer.parseInt(ApiResources.swipe_video_download_r_ads_count)) {
                            ApiResources.swipe_video_download_r_ads_count_temp = 0;

                            admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                                @Override
                                public void onSuccess() {
                                    if (previously_player!=null)
                                        previously_player.setPlayWhenReady(true);

                                    createDynamicLink(item, type);

                                }

                                @Override
                                public void onFailure() {
                                    if (previously_player!=null)
                                        previously_player.setPlayWhenReady(true);

                                    createDynamicLink(item, type);

                                }
                            });
                        } else {

                            admobInterstitialAd = new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (previously_player!=null)
                                        previously_player.setPlayWhenReady(true);


                                    createDynamicLink(item, type);


                                }

                                @Override
                                public void onFailure() {
                                    if (previously_player!=null)
                                        previously_player.setPlayWhenReady(true);


                                    createDynamicLink(item, type);

                                }
                            });
                            ApiResources.swipe_video_download_r_ads_count_temp = ApiResources.swipe_video_download_r_ads_count_temp + 1;

                        }
                    } else {


                        admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);

                                createDynamicLink(item, type);



                            }

                            @Override
                            public void onFailure() {
                                if (previously_player!=null)
                                    previously_player.setPlayWhenReady(true);

                                createDynamicLink(item, type);
                            }


                        });
                    }
                } else {

                    // Below the threshold sharing runs immediately. Example: with a count of "2"
                    // and the counter at 0, the first two eligible downloads share directly and
                    // the third goes through an ad.
                    createDynamicLink(item, type);

                    ApiResources.swipe_video_download_ads_count_temp = ApiResources.swipe_video_download_ads_count_temp + 1;
                }

            }else {
                createDynamicLink(item, type);
            }
        }else {
            createDynamicLink(item, type);
        }

    }


    /**
     * The path is rebuilt the same way hasCurrentVideo builds it. getUriForFile throws
     * IllegalArgumentException if the file lies outside the paths configured for the provider
     * authority.
     */
    private void shareToDefault(Video_modal video_modal) {


        String video_nm = video_modal.getId() + ".mp4";

        File file = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder) + video_nm);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + video_nm);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");


        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SwipeVideoActivity.this, getString(R.string.authority), file));
        intent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content + "\n" + ApiResources.share_link);

        // The read grant lets the receiving app open the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The share is counted on the server only when some app can handle the intent, and before
        // the chooser opens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            share_count("share", video_modal);
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_try_later), false);
        }

    }

    public void shareToWhatsapp(Video_modal video_modal) {

        String video_nm = video_modal.getId() + ".mp4";

        File file = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder) + video_nm);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + video_nm);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");


        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SwipeVideoActivity.this, getString(R.string.authority), file));
        intent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content + "\n" + ApiResources.share_link);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // setPackage returns the same intent, so the restriction to WhatsApp is already in place
        // when it is resolved; the toast appears when no matching app handles video sends.
        if (intent.setPackage("com.whatsapp").resolveActivity(getPackageManager()) != null) {
            intent.setPackage("com.whatsapp");

            share_count("wp", video_modal);
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_wp_not_install), false);
        }


    }

    /**
     * Only "wp" and "share" lead anywhere; for "download" this does nothing, so a finished
     * download just stays in storage.
     */
    private void createDynamicLink(Video_modal video_modal, String type) {
        if (type.equals("wp")) {
            shareToWhatsapp(video_modal);
        }
        if (type.equals("share")) {
            shareToDefault(video_modal);
        }

    }


    /**
     * Fills the download dialog's banner slot; the dialog's close icon empties it again.
     */
    private void AdmobPopupBanner() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            PopBannerAds.ShowBannerAds(SwipeVideoActivity.this, adViewPopub);
        }
    }

    /**
     * True when a file with this video's id already exists. The path is built by direct
     * concatenation of the folder string and the file name, with no separator added.
     */
    private boolean hasCurrentVideo(Video_modal item) {
        String video_nm = item.getId() + ".mp4";

        File sdCard;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder) + video_nm);
        } else {
            sdCard = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + video_nm);
        }

        return sdCard.exists();
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals PERMISSION_GRANTED
     * only when both checks pass. Example: 0 + (-1) = -1 fails. On Android 13 and later the media
     * read permissions are checked; before that, external storage read and write.
     */
    boolean checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Request code 200 is the value onRequestPermissionsResult matches; the permission pairs
     * follow the same version split as checkPer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void requestPer() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    }, 200
            );
        } else {
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 200
            );
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is inspected, and a grant does not restart the download that asked
        // for it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers no results
        if (requestCode != 200 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pausing keeps the player and its position, so playback can resume later; only onDestroy
     * releases it.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (previously_player != null) {
            previously_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (previously_player != null) {
            previously_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previously_player != null) {
            previously_player.release();
        }
    }



    //ExoPlayer

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Other states, such as idle or ended, leave the progress bar as it is.
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {

            p_bar.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onRestart() {
        // Resumes the player created last by Set_Player, which is the same instance as
        // previously_player.
        super.onRestart();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.getPlaybackState();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    @Override
    public void onClick(View v) {

    }

}
