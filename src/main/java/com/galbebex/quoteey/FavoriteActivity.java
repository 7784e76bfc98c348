/*
 * Shows the user's favourite videos in a two-column grid, fetched page by page through Retrofit
 * with the stored user id. onCreate sets up the API client, the banner ad and the refresh
 * listener, then loadVideo wires the grid and the scroll listener and fetches the first page.
 * Reaching the bottom of the scroll view fetches the next page. The page counter and the pending
 * call are shared by the scroll listener, the callbacks in loadMoreData and onRefresh, so only one
 * request counts at a time. Each reply either appends rows through a DiffUtil diff or rolls the
 * page counter back.
 */
package com.galbebex.quoteey;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbebex.quoteey.adapter.Admob_native_video_adapter;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.BannerAds;
import com.galbebex.quoteey.util.MyDiffCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Grows as pages arrive and is handed to the adapter when it is created; each change here is
     * followed by a diff dispatch or a notify call, so the grid matches it.
     */
    private final List<Object> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Page number of the latest request; it is raised before a fetch and lowered again when that
     * fetch fails or brings nothing.
     */
    private int page = 1;
    private Api api;
    private ProgressBar mRotateloading;
    private SwipeRefreshLayout swipeRefreshLayout;
    /** The page request in flight, null when none is; a reply to an earlier one is dropped. */
    private Call<List<Video_modal>> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        api = ApiClient.getClient().create(Api.class);
        page = 1;

        AdsUtils.MobileAdsInitialize(this);
        RelativeLayout adView = findViewById(R.id.adView);

        // The banner shows only when ads are on, there is no subscription and the swipe-video
        // banner flag is set, each compared as a "1" or "0" string.
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.swipe_video_banner_ads.equals("1")) {
                BannerAds.ShowBannerAds(this, adView);
            }
        }

        findViewById(R.id.Goback).setOnClickListener(v -> onBackPressed());

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        TextView txtResponseError = findViewById(R.id.txtResponseError);

        loadVideo();
    }

    private void loadVideo() {
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        mRotateloading = findViewById(R.id.mRotateloading);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewVideo);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Admob_native_video_adapter(items, this, "3");
        recyclerView.setAdapter(adapter);

        loadMoreData();

        // Load the next page once the scroll view reaches the bottom
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when the offset equals content height minus viewport height,
            // e.g. 2400 - 1600 = 800. Each arrival there while no page is loading requests the next.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                mRotateloading.setVisibility(View.VISIBLE);
                // While a request is pending, later arrivals at the bottom only show the spinner,
                // so one long scroll can't skip pages.
                if (pending == null) {
                    page = page + 1;
                    loadMoreData();
                }
            } else
                mRotateloading.setVisibility(View.GONE);
        });
    }

    private void loadMoreData() {
        pending = api.getFavouriteVideo(page, ApiResources.user_id);
        pending.enqueue(new Callback<List<Video_modal>>() {

            @Override
            public void onResponse(Call<List<Video_modal>> call, Response<List<Video_modal>> response) {
                // onRefresh replaces pending with a new call, so a reply to the call it replaced
                // is ignored here instead of appending stale rows.
                if (call != pending) {
                    return;
                }
                pending = null;
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // The copy keeps the previous contents, so MyDiffCallback can compare them
                    // with the grown list and only the changes are dispatched.
                    final List<Object> oldItems = new ArrayList<>(items);
                    items.addAll(response.body());
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                            new MyDiffCallback(oldItems, items)
                    );
                    result.dispatchUpdatesTo(adapter);
                } else {
                    // A page that failed or brought nothing is asked for again on the next scroll.
                    page--;
                }
                mRotateloading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video_modal>> call, Throwable t) {
                if (call != pending) {
                    return;
                }
                pending = null;
                // Rolling back lets the next arrival at the bottom retry the same page: if page 3
                // fails, page drops to 2 and the next scroll raises it to 3 again.
                page--;
                mRotateloading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting page and clearing the rows before loadMoreData starts the list over from page
        // 1, and the new call also supersedes any pending one.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMoreData();
    }
}
