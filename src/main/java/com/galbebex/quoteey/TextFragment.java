/*
 * Shows a paged list of text quotes in a single-column RecyclerView inside a NestedScrollView,
 * loaded with api.getText(page, orderBy). Three tabs set the order to "trending", "latest" or
 * "random". A tab click, a pull-to-refresh or a new view each reset page to 1, clear the list and
 * load again; reaching the scroll bottom moves page forward and appends. The pending field marks
 * the one request whose reply still counts. Each row's share, WhatsApp and copy actions add
 * ApiResources share text and step a shared counter that shows an interstitial every so many
 * actions.
 */
package com.galbebex.quoteey;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbebex.quoteey.adapter.TextAdapter;
import com.galbebex.quoteey.model.Text_Modal;
import com.galbebex.quoteey.util.AdmobInterstitial;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.MyDiffCallback;
import com.galbebex.quoteey.util.PrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The onClick from View.OnClickListener does nothing; every click is handled by the lambdas set in
 * onCreateView.
 */
public class TextFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The backing list handed to TextAdapter. It is changed only here, and each change is followed
     * by a notify or a DiffUtil dispatch.
     */
    private final List<Object> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private Api api;
    private TextView txtTrending, txtLatest, txtRandom;
    private ProgressBar mRotateloading;
    private SwipeRefreshLayout swipeRefreshLayout;
    /** The page request in flight, null when none is; a reply to an earlier one is dropped. */
    private Call<List<Text_Modal>> pending;

    /**
     * Page number of the newest request, starting at 1; it is stepped back when that request
     * brings nothing.
     */
    private int page = 1;
    /**
     * Order key sent with each page request; a tab click sets it, and refresh keeps it.
     */
    private String orderBy = "trending";
    public static TextFragment newInstance() {
        return new TextFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        AdsUtils.MobileAdsInitialize(requireContext());
        api = ApiClient.getClient().create(Api.class);

        // The fragment can build its view again while its fields survive, so page and items are
        // reset here; otherwise the new page 1 would be appended after the old rows.
        page = 1;
        items.clear();
        txtTrending = view.findViewById(R.id.txtTrending);
        txtLatest = view.findViewById(R.id.txtLatest);
        txtRandom = view.findViewById(R.id.txtRandom);
        // Each tab highlights itself and dims the other two, clears the list, and notifies the
        // adapter so the empty list draws before page 1 arrives. The new request becomes pending,
        // so a reply still due for the old order is dropped.
        txtTrending.setOnClickListener(view1 -> {
            txtTrending.setTextColor(getResources().getColor(R.color.activeText));
            txtLatest.setTextColor(getResources().getColor(R.color.inText));
            txtRandom.setTextColor(getResources().getColor(R.color.inText));

            orderBy = "trending";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();
        });

        txtLatest.setOnClickListener(view12 -> {
            txtLatest.setTextColor(getResources().getColor(R.color.activeText));
            txtTrending.setTextColor(getResources().getColor(R.color.inText));
            txtRandom.setTextColor(getResources().getColor(R.color.inText));

            orderBy = "latest";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();
        });

        txtRandom.setOnClickListener(view13 -> {
            txtRandom.setTextColor(getResources().getColor(R.color.activeText));
            txtTrending.setTextColor(getResources().getColor(R.color.inText));
            txtLatest.setTextColor(getResources().getColor(R.color.inText));

            orderBy = "random";
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();
        });

        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        mRotateloading = view.findViewById(R.id.mRotateloading);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewText);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The click callback checks which view was tapped; the share, wapp and copy ids each lead
        // to one action.
        adapter = new TextAdapter(items, getContext(), (position, modal, view14) -> {
            if (view14.getId() == R.id.share) {
                shareToDefault(modal);
            }
            if (view14.getId() == R.id.wapp) {
                shareWhatsapp(modal);
            }
            if (view14.getId() == R.id.copy) {
                copyToClipBoard(modal);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first page is requested before the scroll listener is attached, so the initial load
        // needs no scrolling.
        loadMoreData();
        // Load the next page once the scroll view reaches the bottom
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldscrollX, oldScrollY) -> {
            // Fires only when scrollY exactly equals content height minus viewport height. For
            // example, 3000px of content in a 1200px view fires at scrollY 1800. A hit while no page
            // is loading advances page before the request.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // The spinner shows at the bottom even while a page is loading; scrolling away or
                // an accepted reply hides it.
                mRotateloading.setVisibility(View.VISIBLE);
                // Only one page loads at a time; without this check, repeated scroll events at the
                // bottom would raise page several times for a single load.
                if (pending == null) {
                    page++;
                    loadMoreData();
                }
            } else {
                mRotateloading.setVisibility(View.GONE);
            }
        });
        return view;
    }

    private void loadMoreData() {
        // Replacing pending makes any older call fail the identity check in its callbacks. For
        // example, if a tab is clicked while page 3 loads, pending becomes the page-1 call and the
        // page-3 reply is ignored.
        pending = api.getText(page, orderBy);
        pending.enqueue(new Callback<List<Text_Modal>>() {
            @Override
            public void onResponse(Call<List<Text_Modal>> call, Response<List<Text_Modal>> response) {
                if (call != pending) {
                    return;
                }
                pending = null;
                // The snapshot is taken before addAll so DiffUtil can compare the old rows with
                // the longer list and send MyDiffCallback's changes to the adapter. A null or
                // empty body, or an error status, counts as no data.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<Object> old = new ArrayList<>(items);
                    items.addAll(response.body());
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(old, items));
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    // Nothing came: the next scroll asks for the same page again.
                    page--;
                }
                // Both indicators are cleared on every accepted reply, which covers both bottom
                // loads and pull-to-refresh.
                mRotateloading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Text_Modal>> call, Throwable t) {
                // A stale failure is ignored so it cannot lower page for a newer request.
                if (call != pending) {
                    return;
                }
                pending = null;
                // If page 1 fails, page drops to 0, and the next bottom hit raises it to 1, so
                // page 1 is asked for again.
                page--;
                mRotateloading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Ads apply only when text_share_ads and ads_status are "1" and subscription is "0". The
     * shared counter rises by one per action until it equals text_share_ads_count, and then that
     * action resets it and loads an interstitial. From 0 with a count of "3", three actions raise
     * it to 3 and the fourth shows the ad. The shared text is the quote, a blank line,
     * share_content, a newline and share_link.
     */
    public void shareToDefault(Text_Modal modal) {
        if (ApiResources.text_share_ads.equals("1") && ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.text_share_ads_count_temp == Integer.parseInt(ApiResources.text_share_ads_count)) {
                ApiResources.text_share_ads_count_temp = 0;
                new AdmobInterstitial(requireActivity(), new AdmobInterstitial.AdmobInterstitialCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                ApiResources.text_share_ads_count_temp++;
            }
        }
        String description = modal.getText();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }

    /**
     * Uses the same ad check, counter and text as shareToDefault; setPackage limits the send to
     * the com.whatsapp package.
     */
    public void shareWhatsapp(Text_Modal modal) {
        if (ApiResources.text_share_ads.equals("1") && ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.text_share_ads_count_temp == Integer.parseInt(ApiResources.text_share_ads_count)) {
                ApiResources.text_share_ads_count_temp = 0;
                new AdmobInterstitial(requireActivity(), new AdmobInterstitial.AdmobInterstitialCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                ApiResources.text_share_ads_count_temp++;
            }
        }
        String description = modal.getText();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        sharingIntent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }

    /**
     * Uses the same ad check and counter as the share actions, then puts the same combined text on
     * the clipboard and confirms with a toast.
     */
    public void copyToClipBoard(Text_Modal modal) {
        if (ApiResources.text_share_ads.equals("1") && ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.text_share_ads_count_temp == Integer.parseInt(ApiResources.text_share_ads_count)) {
                ApiResources.text_share_ads_count_temp = 0;
                new AdmobInterstitial(requireActivity(), new AdmobInterstitial.AdmobInterstitialCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                ApiResources.text_share_ads_count_temp++;
            }
        }
        String description = modal.getText();
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label",description + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        clipboard.setPrimaryClip(clip);
        PrefManager.ShowToast(requireActivity(), getString(R.string.copyToClipBoard),true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMoreData();
    }
}
