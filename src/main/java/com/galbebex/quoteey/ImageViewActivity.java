/*
 * Shows a vertically paging list of images for the id passed in the launching intent, and lets the
 * user download an item, share it, or send it to WhatsApp. Volley requests fetch the list one page
 * at a time and append to imageModalList, which the adapter renders; reaching the last fully
 * visible item asks for the next page. Each button tap goes through downloadImage, which checks
 * storage permissions, reuses a file already saved under the item id, or starts a Fetch download
 * shown in a dialog built once in onCreate. Whether ads appear depends on flags and static
 * counters in ApiResources, so the counts carry over from one opening of this activity to the
 * next.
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.galbebex.quoteey.adapter.ImageViewAdapter;
import com.galbebex.quoteey.model.Image_Modal;
import com.galbebex.quoteey.util.AdmobInterstitial;
import com.galbebex.quoteey.util.AdmobRewarded;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.BannerAds;
import com.galbebex.quoteey.util.PopBannerAds;
import com.galbebex.quoteey.util.PrefManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Image_Modal> imageModalList;
    /**
     * Next page number to request, starting at 1. getData advances it as soon as it queues a
     * request, and a failed request sets it back.
     */
    private int page = 1;
    private RequestQueue requestQueue;
    ProgressBar p_bar;
    private RelativeLayout adView, adViewPopub;
    private AdmobInterstitial admobInterstitialAd;
    private AdmobRewarded admobRewarded;
    /**
     * List position scrolled to in onCreate. Nothing shown changes it from 0, so the list opens at
     * its first item.
     */
    int position=0;
    /**
     * Parsed when the activity is constructed, so a non-numeric setting throws there. onScrolled
     * also uses it as a modulus, so it must not be zero.
     */
    private int AD_DISPLAY_FREQUENCY = Integer.parseInt(ApiResources.swipe_image_item_ads);
    LinearLayout lrCloseIcon;
    /**
     * Starts at -1 so that the first onScrolled call, which computes page 0, always counts as a
     * change.
     */
    int currentPage = -1;
    /**
     * Download dialog, created once in onCreate and reused for every download. Its title, progress
     * bar, banner container and close icon are held in the fields that follow.
     */
    private AlertDialog addToDialog_d;
    private ProgressBar progressDownload;
    private TextView txt_title;
    /**
     * Set on each startDownload and closed when that download completes or fails.
     */
    private Fetch fetch;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        AdsUtils.MobileAdsInitialize(ImageViewActivity.this);

        // Ads run only when ads_status is "1" and subscription is "0". image_view_open then counts
        // this opening toward a back ad.
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_video_banner_ads.equals("1")){
                adView = (RelativeLayout) findViewById(R.id.adView);
                BannerAds.ShowBannerAds(ImageViewActivity.this, adView);
            }
            image_view_open();
        }

        p_bar=(ProgressBar)findViewById(R.id.mRotateloading);

        findViewById(R.id.Goback).setOnClickListener(v -> onBackPressed());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager combined with the PagerSnapHelper below makes each item
        // settle into place like a full page.
        layoutManager = new LinearLayoutManager(ImageViewActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        SnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(recyclerView);

        imageModalList = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);
        // The adapter receives the same list object that parseData appends to, so
        // notifyDataSetChanged shows new pages. Its click callback maps each button id to a
        // downloadImage mode: "download", "wp" or "share".
        adapter = new ImageViewAdapter(imageModalList, ImageViewActivity.this, AD_DISPLAY_FREQUENCY, (position, item, v) -> {
            if (v.getId() == R.id.btn_download)
                downloadImage(item,"download");
            if (v.getId() == R.id.btn_whatsapp)
                downloadImage(item,"wp");
            if (v.getId() == R.id.btn_share)
                downloadImage(item,"share");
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
                // Page index is the vertical scroll offset divided by the view height. For
                // example, offset 2400 with height 800 gives page 3, and integer division keeps a
                // partly scrolled page at the lower index.
                int scrolledPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Only a change of page counts, so the many onScrolled calls made within one page
                // call show_ads_scroll at most once.
                if (scrolledPosition != currentPage) {
                    currentPage = scrolledPosition;
                    // Pages holding an in-list ad slot don't trigger the full-screen ad
                    if (currentPage % AD_DISPLAY_FREQUENCY == 0 && currentPage != 0) {
                    } else {
                        // With a frequency of 4, pages 1, 2, 3 and 5 reach here but pages 4 and 8
                        // do not. Page 0 always reaches here.
                        show_ads_scroll();
                    }
                }
            }
        });

        // Fires on every scroll change. While the last item stays fully visible, each event shows
        // the spinner and queues another page, and every call advances page.
        recyclerView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isLastItemDisplaying(recyclerView)) {
                p_bar.setVisibility(View.VISIBLE);
                getData();
            }
        });

        recyclerView.scrollToPosition(position);

        // Requests the first page at startup, which leaves page at 2.
        getData();

        // The dialog is not cancelable, so only the close icon dismisses it. startDownload hides
        // that icon until the download finishes or fails.
        View v = LayoutInflater.from(ImageViewActivity.this).inflate(R.layout.layout_download, null);
        addToDialog_d = new AlertDialog.Builder(this).create();
        addToDialog_d.setCancelable(false);
        addToDialog_d.setView(v);
        txt_title = v.findViewById(R.id.txt_title);
        progressDownload = (ProgressBar) v.findViewById(R.id.progressDownload);
        adViewPopub = (RelativeLayout) v.findViewById(R.id.adViewPopub);
        lrCloseIcon = (LinearLayout) v.findViewById(R.id.lrCloseIcon);
        // Clearing the popup banner container when ads are active means the next AdmobPopupBanner
        // call starts from an empty container.
        lrCloseIcon.setOnClickListener(view -> {
            addToDialog_d.dismiss();

            if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0"))
            adViewPopub.removeAllViews();
        });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Counts openings in a static counter and builds an ad once the counter equals the configured
     * count, then resets it. For example, with count "2": the first opening moves temp 0→1 and the
     * second 1→2, so the third builds the ad and sets temp back to 0. Type "0" builds an
     * interstitial and any other type builds a rewarded ad; both callbacks do nothing.
     */
    public void image_view_open() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_image_back_ads.equals("1")) {
                if (ApiResources.swipe_image_back_ads_count_temp == Integer.parseInt(ApiResources.swipe_image_back_ads_count)) {
                    ApiResources.swipe_image_back_ads_count_temp = 0;

                    if (ApiResources.swipe_image_back_ads_type.equals("0")) {
                        admobInterstitialAd = new AdmobInterstitial(ImageViewActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    } else {
                        admobRewarded = new AdmobRewarded(ImageViewActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                } else {
                    ApiResources.swipe_image_back_ads_count_temp++;
                }
            }
        }
    }

    /**
     * Uses the same counting scheme as image_view_open, but with the full-screen swipe settings
     * and its own counter. It checks only swipe_image_full_ads, not ads_status or subscription.
     */
    public void show_ads_scroll() {

        if (ApiResources.swipe_image_full_ads.equals("1")) {
            if (ApiResources.swipe_image_full_ads_count_temp == Integer.parseInt(ApiResources.swipe_image_full_ads_count)) {
                ApiResources.swipe_image_full_ads_count_temp = 0;
                if (ApiResources.swipe_image_full_ads_type.equals("0")) {
                    admobInterstitialAd = new AdmobInterstitial(ImageViewActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    admobRewarded = new AdmobRewarded(ImageViewActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            } else {
                ApiResources.swipe_image_full_ads_count_temp++;
            }
        }
    }

    /**
     * The URL is Config.IMAGE_VIEW followed by the page number, then "&id=" and the "id" extra.
     * For example, page 3 with id "12" ends in "3&id=12". The launching intent must carry extras.
     * Both outcomes hide the spinner. An error rewinds page to requestCount so the next getData
     * asks for the same page.
     */
    private JsonArrayRequest getDataFromServer(int requestCount) {
        String url = Config.IMAGE_VIEW + String.valueOf(requestCount)+"&id="+getIntent().getExtras().getString("id");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> {
                    p_bar.setVisibility(View.GONE);
                    parseData(response);
                }, error -> {
                    p_bar.setVisibility(View.GONE);
                    page = requestCount;
                });
        return jsonArrayRequest;
    }

    private void getData() {
        // page is advanced as soon as the request is queued; a failed request sets it back, so
        // the next call asks for that page again.
        requestQueue.add(getDataFromServer(page));
        page += 1;
    }

    /**
     * Turns each array element into an Image_Modal holding its id and image URL. If an element
     * lacks either key, the exception is printed and the partly filled modal is still added. An
     * empty array adds nothing but still notifies the adapter.
     */
    private void parseData(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {
            Image_Modal modal = new Image_Modal();
            try {
                JSONObject json = array.getJSONObject(i);
                modal.setId(json.getString("id"));
                modal.setImage(json.getString("image"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageModalList.add(modal);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when the list is non-empty and the last completely visible position is the last
     * adapter index. For example, with 10 items and position 9 fully visible, this returns true.
     * The cast relies on the LinearLayoutManager set in onCreate.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * The existing-file check and the popup banner run before the permission check. Without
     * permission the user only gets a prompt and must tap again. With an existing file the share
     * is sent straight away, or "download" just shows a toast. Otherwise a new download starts.
     */
    public void downloadImage(Image_Modal model,String type) {
        boolean hasCurrentVideo = hasCurrentVideo(model);
        AdmobPopupBanner();

        if (!checkPer()) {
            Toast.makeText(this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
            requestPer();
        } else if (hasCurrentVideo) {
            if (type.equals("wp"))
                shareToWhatsapp(model);

            if (type.equals("share"))
                shareToDefault(model);

            if (type.equals("download"))
                PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Image_Alreay_Download), false);
        } else {
            startDownload(model,type);
        }

    }

    /**
     * Resets the dialog before showing progress: the close icon is hidden, progress is set to 0
     * and a start message is shown.
     */
    private void startDownload(Image_Modal model,String type) {
        addToDialog_d.show();
        lrCloseIcon.setVisibility(View.GONE);
        progressDownload.setProgress(0);
        txt_title.setText("Downloading is start...");


        // Builds a Fetch configuration on every call, allowing up to three concurrent downloads.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(ImageViewActivity.this)
                .setDownloadConcurrentLimit(3)
                .build();

        fetch = Fetch.Impl.getInstance(fetchConfiguration);

        File folder;
        // On Android 11 and later the folder sits under the public Documents directory; on older
        // versions it sits at the external storage root. The download_folder string is appended
        // directly, without a separator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder)
            );
        } else
            folder = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder));

        // The target name is the item id followed by ".png", placed inside the folder, the name
        // that hasCurrentVideo and the share methods look for.
        String main_File = folder + "/" + model.getId() + ".png";

        String url = model.getImage();
        // Downloads the item's image URL to main_File with high priority, over any network type.
        final Request request = new Request(url, main_File);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        fetch.enqueue(request, updatedRequest -> {
            //Request was successfully enqueued for download.
        }, error -> {
            // Enqueue failures and download errors show the same message in the dialog and as a
            // toast, and the close icon.
            txt_title.setText(getString(R.string.msg_Download_error_try_again));
            PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Download_error_try_again), false);
            lrCloseIcon.setVisibility(View.VISIBLE);
        });

        // A listener is added to this Fetch instance for each download. Only the completion, error
        // and progress events do anything.
        fetch.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                // Closes this Fetch instance once its download is done. The next startDownload
                // obtains an instance again.
                fetch.close();
                // Asks the media scanner to look at the downloaded file.
                MediaScannerConnection.scanFile(ImageViewActivity.this, new String[]
                        {download.getFile()}, null, (path, uri) -> {
                });
                // The completion text, the close icon, the download ad and the share that the tap
                // asked for all come 10 seconds after Fetch reports completion, not immediately.
                new Handler().postDelayed(() -> {
                    txt_title.setText(getString(R.string.text_Download_Complate));
                    PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.text_Download_Complate), true);
                    lrCloseIcon.setVisibility(View.VISIBLE);
                    download_video_show_ads();
                    // type is the mode captured from the tap. "download" stops after the message
                    // and ad, while "wp" and "share" go on to send the new file.
                    if (type.equals("wp"))
                        shareToWhatsapp(model);
                    if (type.equals("share"))
                        shareToDefault(model);
                }, 10 * 1000);
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                // Shows the same outcome as an enqueue failure: the error message in the dialog
                // and as a toast, and the close icon shown again.
                fetch.close();
                txt_title.setText(getString(R.string.msg_Download_error_try_again));
                PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Download_error_try_again), false);
                lrCloseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {
                // Mirrors the download percentage in the bar and the title. For example, 45 shows
                // the text_Downloading string followed by "... 45%".
                int progress = download.getProgress();
                progressDownload.setProgress(progress);
                txt_title.setText(getString(R.string.text_Downloading)+"... " + progress + "%");
            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

            }
        });

    }

    /**
     * Builds the path for the same version-specific folder, with the item id plus ".png" appended
     * directly after download_folder. For example, id "7" looks for "7.png". The return value says
     * whether that file already exists.
     */
    private boolean hasCurrentVideo(Image_Modal model) {
        File file;
        String fileName = model.getId() + ".png";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder)+fileName
            );
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder)+fileName);
        }

        return file.exists();
    }

    /**
     * Adds the two permission results together. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
     * -1, so the sum equals GRANTED only when both are granted; one denial gives -1. Android 13
     * and later checks the media read permissions, while earlier versions check storage read and
     * write.
     */
    boolean checkPer() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            return storage == PackageManager.PERMISSION_GRANTED;
        } else {
            int storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return storage == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Requests the same pair of permissions that checkPer tests for this Android version, using
     * request code 200, which onRequestPermissionsResult matches.
     */
    void requestPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            }, 200);
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined, so a denial of the second permission alone shows no
        // toast. A grant does nothing further, and the user taps the button again.
        if (requestCode != 200 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Locates the item's file by the same path rule as hasCurrentVideo, wraps it in a FileProvider
     * URI and grants read access so the receiving app can open it. The text sent is share_content,
     * a newline, then share_link.
     */
    private void shareToDefault(Image_Modal model) {
        Uri uri;
        File file;
        String fileName = model.getId() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                            + getString(R.string.download_folder) + fileName
            );
        } else
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + fileName);

        String authority = getString(R.string.authority);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        uri = FileProvider.getUriForFile(ImageViewActivity.this, authority, file);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content +"\n"+ ApiResources.share_link);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opens the chooser only if some installed activity accepts the intent; otherwise shows
        // the try-later toast.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sendIntent, "Share to"));
        } else {
            PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_try_later), false);
        }
    }

    /**
     * Builds the same send intent as shareToDefault but limited to the WhatsApp package, and shows
     * a not-installed toast when no matching activity is found.
     */
    public void shareToWhatsapp(Image_Modal model) {
        Uri uri;
        File file;
        String fileName = model.getId() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + getString(R.string.download_folder) + fileName);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + fileName);
        }

        String authority = getString(R.string.authority);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        uri = FileProvider.getUriForFile(ImageViewActivity.this, authority, file);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content +"\n"+ ApiResources.share_link);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage returns the same intent, so the package limit already applies when
        // resolveActivity checks for a handler.
        if (sendIntent.setPackage("com.whatsapp").resolveActivity(getPackageManager()) != null) {
            sendIntent.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(sendIntent, "Share to"));
        } else {
            PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_wp_not_install), false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * When enabled, builds an interstitial (type "0") or a rewarded ad after every completed
     * download, with no counter.
     */
    private void download_video_show_ads() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_image_download_ads.equals("1")) {

                if (ApiResources.swipe_image_download_ads_type.equals("0")) {
                    admobInterstitialAd = new AdmobInterstitial(ImageViewActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    admobRewarded = new AdmobRewarded(ImageViewActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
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
    }

    /**
     * Places a popup banner in the dialog's container on every download tap, but only when ads are
     * active. The close icon clears that container.
     */
    private void AdmobPopupBanner() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0"))
            PopBannerAds.ShowBannerAds(ImageViewActivity.this, adViewPopub);
    }
}
