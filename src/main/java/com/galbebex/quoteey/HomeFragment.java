/*
 * Builds the home screen from three independent network loads: an auto-advancing image slider, a
 * custom banner that shows either an image or a playing video, and a two-column grid of videos
 * fetched page by page. The grid's items list is handed to its adapter, and the three order tabs,
 * pull-to-refresh and reaching the scroll bottom all lead into loadMoreData, which asks for the
 * current page and order and appends what comes back. The pending field links those paths: each
 * new request replaces it, a reply to any other call is ignored, and the scroll path asks for a
 * further page only while it is null. onCreateView must set up api, the views and the adapter
 * before any listener fires, and onDestroyView stops the slider timer and releases the banner's
 * player.
 */
package com.galbebex.quoteey;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galbebex.quoteey.adapter.Admob_native_video_adapter;
import com.galbebex.quoteey.adapter.HomeSliderAdapter;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.response.BannerObj;
import com.galbebex.quoteey.response.Homebanner.HomeBannerResponse;
import com.galbebex.quoteey.response.ResponseData;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.MyDiffCallback;
import com.galbebex.quoteey.util.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One-based page number sent with each grid request; tabs and refresh reset it to 1, each
     * bottom-of-scroll request adds 1, and a failed or empty reply takes 1 back off.
     */
    private int page = 1;
    private TextView txtTrending, txtLatest, txtRandom;
    private RecyclerView.Adapter adapter;
    private Api api;

    private NestedScrollView nestedScrollView;
    private ProgressBar mRotateloading;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the slide the timer shows next; it wraps to 0 once it reaches the number of
     * banners.
     */
    private int currentPage = 0;
    private final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    /**
     * Gap between slider moves once the timer runs, so with DELAY_MS the first move comes 1 s
     * after the banners arrive and then one every 3 s.
     */
    private final long PERIOD_MS = 3000;
    private PlayerView playerview_custome_ads;


    private ViewPager viewPager;
    private ArrayList<HomeBannerResponse> sliderImageResponseArrayList;
    private HomeSliderAdapter myCustomPagerAdapter;
    private ResponseData responseData;
    /**
     * Set in onCreateView and cleared in onDestroyView; the slider reply checks it before building
     * its adapter and timer.
     */
    private Context mContext;
    /**
     * Sort key sent with every grid request; each tab sets it to its own value, and refresh keeps
     * whichever is current.
     */
    private String orderBy = "trending";
    private Timer timer;
    /** The page request in flight, null when none is; a reply to an earlier one is dropped. */
    private Call<List<Video_modal>> pending;
    private CardView cardViewBanner;

    public HomeFragment() {
        // Required empty public constructor
    }


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * The list given to the grid adapter; the fragment only changes it in place with clear and
     * addAll and then notifies the adapter, so both keep working on this one object.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = requireContext();
        txtTrending = rootView.findViewById(R.id.txtTrending);
        txtLatest = rootView.findViewById(R.id.txtLatest);
        txtRandom = rootView.findViewById(R.id.txtRandom);
        // Created before the tab listeners are set and before loadVideo requests the first page,
        // since loadMoreData uses it.
        api = ApiClient.getClient().create(Api.class);
        // Fields outlive the view, so a recreated view starts again from page 1 with an empty
        // grid.
        page = 1;
        items.clear();
        // Each tab highlights itself, dims the other two, switches the order and restarts at page
        // 1 with an empty grid; the new request replaces pending, so a reply still due for the old
        // order is dropped.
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

        page = 1;
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        mRotateloading = rootView.findViewById(R.id.mRotateloading);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        cardViewBanner = rootView.findViewById(R.id.cardViewBanner);
        viewPager = rootView.findViewById(R.id.viewPager);
        // These views must be found first: loadVideo's scroll listener and the grid callbacks use
        // nestedScrollView, mRotateloading and mSwipeRefreshLayout.
        loadCustomeBanner(rootView);
        getImageSlider();
        loadVideo(rootView);
        return rootView;
    }

    /**
     * Status 1 shows the slider card, fills a fresh adapter with the returned banners and starts
     * the timer; any other status hides the card, while a null body or a network failure leaves it
     * as it is.
     */
    private void getImageSlider() {
        Api api = ApiClient.getClient().create(Api.class);
        Call<ResponseData> call = api.homeBanner();
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.body() != null) {
                    if (response.body().getStatuscode() == 1) {
                        cardViewBanner.setVisibility(View.VISIBLE);
                        responseData = response.body();
                        sliderImageResponseArrayList = new ArrayList<HomeBannerResponse>();
                        sliderImageResponseArrayList.addAll(responseData.getData());
                        if (mContext != null) {
                            myCustomPagerAdapter = new HomeSliderAdapter(mContext, sliderImageResponseArrayList);
                            viewPager.setAdapter(myCustomPagerAdapter);

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    //do nothing
                                }

                                @Override
                                public void onPageSelected(int i) {
                                    //do nothing
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    //do nothing
                                }
                            });

                            /*After setting the adapter use the timer */
                            final Handler handler = new Handler();
                            // Wraps before showing, then post-increments: with 3 banners it shows
                            // slides 0, 1, 2, then finds currentPage at 3, resets it to 0 and
                            // shows slide 0 again.
                            final Runnable Update = () -> {
                                if (currentPage == responseData.getData().size()) {
                                    currentPage = 0;
                                }
                                viewPager.setCurrentItem(currentPage++, true);
                            };

                            // The timer first fires after DELAY_MS and then every PERIOD_MS; its
                            // task only posts Update to the handler.
                            timer = new Timer(); // This will create a new Thread
                            timer.schedule(new TimerTask() { // task to be scheduled

                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, DELAY_MS, PERIOD_MS);
                        }
                    } else {
                        cardViewBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the custom banner and, when the reply is successful with status "1", fills the
     * banner views found under view, the root passed in from onCreateView; other statuses change
     * nothing and an unsuccessful reply shows an error toast.
     */
    public void loadCustomeBanner(View view) {
        ApiClient.getClient().create(Api.class).get_CustomeBanner().enqueue(new Callback<BannerObj>() {
            @Override
            public void onResponse(Call<BannerObj> call, Response<BannerObj> response) {
                // A reply that comes after the user left the screen has nowhere to show.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    BannerObj obj = response.body();

                    if (obj.getStatus().equals("1")) {

                        LinearLayout linearLayout = view.findViewById(R.id.custome_banner_layout);
                        linearLayout.setVisibility(View.VISIBLE);

                        // Kept in a field so onDestroyView can reach the player attached to it and
                        // release it.
                        playerview_custome_ads = view.findViewById(R.id.playerview_custome_ads);
                        Button btn_ads = view.findViewById(R.id.btn_ads);
                        btn_ads.setOnClickListener(v -> {

                            // Read when the button is tapped, from the banner reply this lambda
                            // captured.
                            String link = obj.getLink();

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            HomeSliderAdapter.openCustomTab((Activity) requireContext(), builder.build(), Uri.parse(link));


                        });

                        // Type "1" shows the image banner and hides the player. Any other type
                        // hides the image and plays video_link in the player view.
                        if (obj.getBanner_ads_type().equals("1")) {
                            playerview_custome_ads.setVisibility(View.INVISIBLE);

                            ImageView customBannerImageView = view.findViewById(R.id.custom_banner_image);

                            btn_ads.setText(obj.getBtn_text());
                            Glide.with(requireContext())
                                    .load(obj.getImageurl())
                                    .into(customBannerImageView);

                        } else {
                            ImageView customBannerImageView = view.findViewById(R.id.custom_banner_image);
                            customBannerImageView.setVisibility(View.INVISIBLE);
                            playerview_custome_ads.setVisibility(View.VISIBLE);
                            // A new player is built for each reply and attached to the player
                            // view, which is how onDestroyView finds it through getPlayer() to
                            // release it.
                            SimpleExoPlayer player = new SimpleExoPlayer.Builder(requireContext()).build();
                            player.setMediaItem(MediaItem.fromUri(obj.getVideo_link()));
                            playerview_custome_ads.setPlayer(player);
                            player.prepare();
                            player.play();

                            btn_ads.setText(obj.getBtn_text());
                        }
                    }
                } else {
                    PrefManager.ShowToast(requireActivity(), getString(R.string.Error_Please_try_again), false);
                }
            }

            @Override
            public void onFailure(Call<BannerObj> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                PrefManager.ShowToast(requireActivity(), t.getMessage(), false);

            }
        });
    }

    /**
     * Sets up a two-column grid on the shared items list, requests the first page, then installs
     * the bottom-of-scroll listener; since the first request is already pending, reaching the
     * bottom early asks for no second page.
     */
    public void loadVideo(View rootView) {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new Admob_native_video_adapter(items, requireContext(),"1");

        recyclerView.setAdapter(adapter);
        loadMoreData();




        // implement setOnScrollChangeListener event on NestedScrollView
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when scrollY exactly equals the content height minus the viewport height.
            // For example, with content 2400 px and viewport 1600 px it fires at scrollY 800. Each
            // arrival at the bottom while no page is loading requests the next page; any other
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

    }

    private void loadMoreData() {

        // Assigned before enqueue so both callbacks can compare their call against it; replacing
        // it makes any earlier call still in flight stale.
        pending = api.getItems(page, orderBy);
        pending.enqueue(new Callback<List<Video_modal>>() {
            @Override
            public void onResponse(Call<List<Video_modal>> call, Response<List<Video_modal>> response) {
                // A reply to a replaced call, for example one sent before a tab switch or refresh,
                // would append rows of the old order and change page, so it is ignored and the
                // newer call handles the spinners.
                if (call != pending) {
                    return;
                }
                pending = null;
                // An unsuccessful or empty response leaves the list unchanged and rolls page back,
                // so the next scroll asks for the same page again.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {

                    // Snapshot taken before addAll because items changes in place; without it both
                    // lists handed to MyDiffCallback would be the same object.
                    List<Object> oldItems = new ArrayList<>(items);
                    items.addAll(response.body());
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    page--;
                }
                // Hidden on every outcome so neither the spinner shown at the bottom of the scroll
                // nor the pull-to-refresh one stays up.
                mRotateloading.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video_modal>> call, Throwable t) {
                if (call != pending) {
                    return;
                }
                pending = null;
                // A failure undoes the increment like an empty reply: scrolling from page 3 asks
                // for 4, the failure sets page back to 3, and the next bottom scroll asks for 4
                // again.
                page--;
                mRotateloading.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer, and the custom banner's video player, end with the view that shows
        // them; a slider reply that comes later starts no timer.
        if (timer != null) {
            timer.cancel();
        }
        // From here the slider reply sees a null context.
        mContext = null;
        if (playerview_custome_ads != null && playerview_custome_ads.getPlayer() != null) {
            playerview_custome_ads.getPlayer().release();
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as a tab tap but keeps the current order; the grid is emptied and the adapter
        // told before the request, so the old rows vanish at once.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMoreData();
    }

}
