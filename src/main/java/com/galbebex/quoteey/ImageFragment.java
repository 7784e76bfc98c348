/*
 * Shows a two-column staggered grid of images fetched page by page, ordered trending, latest or
 * random. The three order tabs and pull-to-refresh reset to page 1 with an empty list, reaching
 * the scroll bottom asks for the next page, and all of them go through loadMoreData, which appends
 * each reply to the items list shared with the adapter. The pending field holds the latest call: a
 * reply to any other call is ignored, and the scroll path requests more only while it is null. A
 * failed or empty reply rolls page back so that page is asked for again.
 */
package com.galbebex.quoteey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbebex.quoteey.adapter.ImageAdapter;
import com.galbebex.quoteey.model.Image_Modal;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.MyDiffCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One-based page sent with each image request; reset to 1 by tabs and refresh, raised by
     * reaching the bottom, lowered again by a failed or empty reply.
     */
    private int page = 1;
    private RecyclerView.Adapter adapter;
    private Api api;
    private TextView txtTrending, txtLatest, txtRandom;
    private ProgressBar mRotateloading;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sort key sent with every request; each tab sets its own value and refresh keeps the current
     * one.
     */
    private String orderBy = "trending";
    /** The page request in flight, null when none is; a reply to an earlier one is dropped. */
    private Call<List<Image_Modal>> pending;

    public static ImageFragment newInstance() {
        ImageFragment fragment = new ImageFragment();
        return fragment;
    }

    /**
     * The list given to ImageAdapter; it is only changed in place and the adapter is notified
     * after each change.
     */
    private final List<Object> items = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        // Called each time the view is created, before the adapter is built.
        AdsUtils.MobileAdsInitialize(requireContext());

        api = ApiClient.getClient().create(Api.class);
        // Fields outlive the view, so a recreated view starts from page 1 with an empty grid.
        page = 1;
        items.clear();

        txtTrending = rootView.findViewById(R.id.txtTrending);
        txtLatest = rootView.findViewById(R.id.txtLatest);
        txtRandom = rootView.findViewById(R.id.txtRandom);
        // Each tab highlights itself, dims the others, switches the order and reloads from page 1;
        // the new request replaces pending, so a reply still due for the old order is dropped.
        txtTrending.setOnClickListener(v -> {
            txtTrending.setTextColor(getResources().getColor(R.color.activeText));
            txtLatest.setTextColor(getResources().getColor(R.color.inText));
            txtRandom.setTextColor(getResources().getColor(R.color.inText));
            orderBy = "trending";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();

        });
        txtLatest.setOnClickListener(v -> {
            txtLatest.setTextColor(getResources().getColor(R.color.activeText));
            txtTrending.setTextColor(getResources().getColor(R.color.inText));
            txtRandom.setTextColor(getResources().getColor(R.color.inText));
            orderBy = "latest";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();
        });

        txtRandom.setOnClickListener(v -> {
            txtRandom.setTextColor(getResources().getColor(R.color.activeText));
            txtTrending.setTextColor(getResources().getColor(R.color.inText));
            txtLatest.setTextColor(getResources().getColor(R.color.inText));
            orderBy = "random";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();

        });
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        mRotateloading = rootView.findViewById(R.id.mRotateloading);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewImage);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        adapter = new ImageAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        // Requested before the scroll listener exists; pending is then non-null, so reaching the
        // bottom before this reply arrives requests nothing more.
        loadMoreData();

        // implement setOnScrollChangeListener event on NestedScrollView
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The next page is requested only when scrollY exactly matches the bottom: child
            // height minus viewport height, and no page is still loading. Any other scroll
            // position hides the spinner.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                mRotateloading.setVisibility(View.VISIBLE);
                if (pending == null) {
                    page++;
                    loadMoreData();
                }
            } else {
                mRotateloading.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    private void loadMoreData() {
        // Assigned before enqueue so the callbacks can tell whether they belong to the latest
        // request.
        pending = api.getImage(page, orderBy);
        pending.enqueue(new Callback<List<Image_Modal>>() {
            @Override
            public void onResponse(Call<List<Image_Modal>> call, Response<List<Image_Modal>> response) {
                // Replies to a call replaced by a tab tap or refresh are ignored, so rows of an
                // old order are never appended and page is left alone.
                if (call != pending) {
                    return;
                }
                pending = null;
                // A failed or empty response keeps the current items and undoes the page
                // increment, so the next scroll asks for the same page again.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Copied before addAll because items changes in place; MyDiffCallback needs
                    // the old and new contents as separate lists.
                    List<Object> oldItems = new ArrayList<>(items);
                    items.addAll(response.body());
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    page--;
                }
                mRotateloading.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Image_Modal>> call, Throwable t) {
                if (call != pending) {
                    return;
                }
                pending = null;
                // Undoes the scroll increment: from page 2 the bottom asks for 3, a failure sets
                // page back to 2, and the next bottom scroll asks for 3 again.
                page--;
                mRotateloading.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same reset as a tab tap but with the current order; clearing and notifying first empties
        // the grid before the new page arrives.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMoreData();
    }
}
