/*
 * Builds the home screen: inflating the view starts two independent network calls, one filling an
 * auto-advancing banner slider and one filling a vertical category list. A banner reply with
 * status 1 sets the pager adapter, links page changes to the dot indicator, and starts a Timer
 * whose ticks post a page-advance step through a Handler. The shared counter currentPage wraps to
 * zero at the banner count. Both replies return early once the fragment is detached, and
 * onDestroyView cancels the timer.
 */
package com.galbebex.quoteey.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.galbebex.quoteey.Adapter.Category_home_adapter;
import com.galbebex.quoteey.adapter.HomeSliderAdapter;
import com.galbebex.quoteey.Model.Category_modal;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.response.Homebanner.HomeBannerResponse;
import com.galbebex.quoteey.response.ResponseData;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the swipe-refresh listener, so it receives pull gestures itself, but its onRefresh
 * body is empty.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    private RecyclerView recyclerView;
    private ProgressBar mRotateloading;
    private CardView cardViewBanner;
    private ViewPager viewPager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PageIndicatorView pageIndicatorView;
    private NestedScrollView nestedScrollView;
    private HomeSliderAdapter myCustomPagerAdapter;
    private ArrayList<HomeBannerResponse> sliderImageResponseArrayList;
    private ResponseData responseData;
    /**
     * Index of the next banner the timer shows. With 3 banners the ticks show pages 0, 1 and 2,
     * then the counter reaches 3 and is reset to 0.
     */
    private int currentPage = 0;
    private Timer timer;
    /**
     * The first tick comes one second after the timer starts; later ticks follow every PERIOD_MS,
     * three seconds apart.
     */
    private final long DELAY_MS = 1000;
    private final long PERIOD_MS = 3000;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is taken from the hosting activity rather than the argument; the banner
        // reply checks it for null before building the slider adapter.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        mRotateloading = view.findViewById(R.id.mRotateloading);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Pull gestures go to onRefresh, which does nothing, so pulling does not reload either
        // list.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        cardViewBanner = view.findViewById(R.id.cardViewBanner);
        viewPager = view.findViewById(R.id.viewPager);
        pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Both requests are only enqueued here, so their replies may arrive in either order and
        // neither waits for the other.
        getImageSlider();
        getCategory();
        return view;
    }

    private void getImageSlider(){
        ApiClient.getClient().create(Api.class).homeBanner().enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, final Response<ResponseData> response) {
                // A reply that comes after the user left the screen starts no slider.
                if (!isAdded()) {
                    return;
                }
                // With a null body the banner card keeps whatever visibility the layout gives it.
                if (response.body() != null) {
                    // Status code 1 shows the slider; any other value hides the card in the else
                    // branch.
                    if (response.body().getStatuscode() == 1) {
                        cardViewBanner.setVisibility(View.VISIBLE);

                        // The response is kept in a field because the timer step reads the size of
                        // its data list on every tick.
                        responseData = response.body();
                        sliderImageResponseArrayList = new ArrayList<>();
                        // The adapter gets this copy of the banner list, while the wrap check
                        // reads the size from responseData.
                        sliderImageResponseArrayList.addAll(responseData.getData());

                        if (mContext != null) {
                            myCustomPagerAdapter = new HomeSliderAdapter(mContext, sliderImageResponseArrayList);
                            viewPager.setAdapter(myCustomPagerAdapter);
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    pageIndicatorView.setSelection(i);
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });

                            /*After setting the adapter use the timer */
                            final Handler handler = new Handler();
                            // Post-increment shows the current index and then advances it, so the
                            // first tick shows page 0 and leaves currentPage at 1.
                            final Runnable Update = () -> {
                                if (currentPage == responseData.getData().size()) {
                                    currentPage = 0;
                                }
                                viewPager.setCurrentItem(currentPage++, true);
                            };

                            // Timer tasks run on the timer's own thread, which must not touch
                            // views, hence the Handler hop below.
                            timer = new Timer(); // This will create a new Thread
                            timer.schedule(new TimerTask() { // task to be scheduled

                                @Override
                                public void run() {
                                    // Posting runs the page change on the thread the Handler was
                                    // created on, the one that delivered the reply.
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

    // Calling API ---------------------------------------------------------------------------------

    public void getCategory() {
        // The spinner stays visible until one of the two callbacks below hides it.
        mRotateloading.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // requireContext throws if the fragment is not attached; here it runs during onCreateView,
        // while it is.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Call<List<Category_modal>> call = ApiClient.getClient().create(Api.class).get_category_list();
        call.enqueue(new Callback<List<Category_modal>>() {
            @Override
            public void onResponse(Call<List<Category_modal>> call, Response<List<Category_modal>> response) {
                if (!isAdded()) {
                    return;
                }
                // Only a successful response sets an adapter; otherwise the list stays empty and
                // only the spinner is hidden.
                if (response.isSuccessful()) {
                    recyclerView.setAdapter(new Category_home_adapter(response.body(), requireContext()));
                }
                mRotateloading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Category_modal>> call, Throwable t) {
                // On a network failure the list stays empty and no error is shown.
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer ends with the view that it turns.
        if (timer != null) {
            // The timer exists only after a banner reply with status 1; cancelling stops further
            // ticks.
            timer.cancel();
        }
    }

    @Override
    public void onRefresh() {

    }
}
