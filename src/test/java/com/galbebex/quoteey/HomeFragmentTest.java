/*
 * Exercises the home tab of MainActivity: the video grid with its ad slots, paging, refresh and
 * the latest ordering, the banner slider, the custom banner in its video and image forms, and the
 * slider adapter's MD5 helper. Each test starts the main screen and takes the HomeFragment out of
 * flFragment through homeTab. It then waits on adapter or visibility state before asserting, since
 * data arrives from the backend. serveData changes the served data, so it must run before homeTab
 * opens the tab.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.assertStaysStill;
import static com.galbebex.quoteey.AppTestSupport.backend;
import static com.galbebex.quoteey.AppTestSupport.checkPaging;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.serveData;
import static com.galbebex.quoteey.AppTestSupport.startMain;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbebex.quoteey.adapter.HomeSliderAdapter;
import com.galbebex.quoteey.util.ApiResources;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        host();
    }

    /**
     * Filled by homeTab. Tests that detach the fragment, page it or call into it read this field,
     * so homeTab must run first.
     */
    private HomeFragment fragment;

    private View homeTab() {
        fragment = (HomeFragment) startMain().getSupportFragmentManager().findFragmentById(R.id.flFragment);
        return fragment.requireView();
    }

    /** The video id that a tap on the grid's item opens in the video feed. */
    private static String openedId(RecyclerView grid, int position) {
        // The scroll comes first because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        grid.scrollToPosition(position);
        return tap(grid.findViewHolderForAdapterPosition(position).itemView).getStringExtra("id");
    }

    @Test
    public void theVideoGridPagesOrdersRefreshesAndOpensTheFeed() throws Exception {
        View home = homeTab();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        // Trending first; every home_item_ads-th position but 0 is a native ad slot.
        assertEquals("11", openedId(grid, 0));
        // Position 5 reports view type 1, the ad slot, while positions 0 and 1 open videos.
        assertEquals(1, grid.getAdapter().getItemViewType(5));
        assertTrue(adRequested("GoogleAds", "native " + ApiResources.admob_n_id));
        Intent feed = tap(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(SwipeVideoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("2", feed.getStringExtra("id"));
        // Home grid items open the feed with videoType "1", unlike the "3" the favourites screen
        // sends. The item's categoryId travels along with it.
        assertEquals("1", feed.getStringExtra("videoType"));
        assertEquals("2", feed.getStringExtra("categoryId"));

        // Reaching the bottom loads the next page; pull-to-refresh starts again from page 1.
        checkPaging(grid, fragment, 14, () -> {});
        ((NestedScrollView) home.findViewById(R.id.nestedScrollView)).scrollTo(0, 0);
        assertEquals("11", openedId(grid, 0));

        // Switching to latest puts the newest id, 14, first where trending put 11, and the count
        // drops back to a first page of ten.
        home.findViewById(R.id.txtLatest).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("14", openedId(grid, 0));
    }

    @Test
    public void aNewViewStartsItsListAfreshAndALeftScreenStopsItsSliderAndLeavesLateReplies() throws Exception {
        View home = homeTab();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        MainActivity activity = (MainActivity) fragment.requireActivity();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and reattaching rebuilds the fragment's view. newGrid and slider below are
        // therefore new views, while the old list's ten items were already loaded.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        RecyclerView newGrid = fragment.requireView().findViewById(R.id.recyclerView);
        ViewPager slider = fragment.requireView().findViewById(R.id.viewPager);
        // This pause lets page 1's reply land, so if the new view appended it to the old ten, the
        // exact count of 10 below would fail.
        Thread.sleep(500); // page 1's reply comes in
        waitFor(() -> newGrid.getAdapter().getItemCount() >= 10 && slider.getAdapter() != null);
        assertEquals(10, newGrid.getAdapter().getItemCount());

        // The user leaves while the custom banner is asked for: its reply comes after.
        fragment.loadCustomeBanner(fragment.requireView());
        // Changing tab replaces the home fragment. executePendingTransactions applies the change
        // at once, so the banner reply arrives after the view has gone.
        activity.bottomNavigationView.setSelectedItemId(R.id.image);
        fragments.executePendingTransactions();
        assertStaysStill(slider);
    }

    @Test
    public void theBannersFillTheSliderAdvanceByThemselvesAndOpenTheirLinks() {
        View home = homeTab();
        ViewPager slider = home.findViewById(R.id.viewPager);
        waitFor(() -> slider.getAdapter() != null);

        assertEquals(View.VISIBLE, home.findViewById(R.id.cardViewBanner).getVisibility());
        // The served data holds three banners.
        assertEquals(3, slider.getAdapter().getCount());
        Intent browser = tap(slider.getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The first two banners take different paths: the first a plain view intent, the second an
        // intent bound to one browser package.
        assertEquals("https://example.org/spring-sale", browser.getDataString());
        Intent customTab = tap(slider.getChildAt(1));
        assertEquals("com.android.chrome", customTab.getPackage());
        assertEquals("https://example.org/news?from=app&page=1", customTab.getDataString());

        // No swipe is made here, so reaching item 1 shows that the slider moves on its own timer.
        waitFor(() -> slider.getCurrentItem() == 1);
    }

    @Test
    public void theCustomBannerPlaysItsVideoAndItsButtonOpensTheLink() {
        View home = homeTab();
        PlayerView playerView = home.findViewById(R.id.playerview_custome_ads);
        // The player has to reach STATE_READY before visibility and playback are checked.
        waitFor(() -> playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_READY);

        assertEquals(View.VISIBLE, home.findViewById(R.id.custome_banner_layout).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.custom_banner_image).getVisibility());
        // The video path in the data is relative and is resolved against the backend's url.
        assertEquals(backend().url() + "media/video3.mp4", playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(playerView.getPlayer().isPlaying());
        Button button = home.findViewById(R.id.btn_ads);
        assertEquals("Open", button.getText().toString());
        assertEquals("https://example.org/offer", tap(button).getDataString());
    }

    @Test
    public void withoutBannersTheCardIsHiddenAndAnImageCustomBannerShowsItsImage() {
        // Applied before homeTab so the fragment loads the edited data: an empty banner list, and
        // banner_ads_type "1" to switch the custom banner to an image.
        serveData(data -> {
            data.add("banners", new JsonArray());
            data.getAsJsonObject("custom_banner").addProperty("banner_ads_type", "1");
        });
        View home = homeTab();
        waitFor(() -> home.findViewById(R.id.custome_banner_layout).getVisibility() == View.VISIBLE);

        // With no banners the card is GONE, which takes no layout space, not just INVISIBLE.
        waitFor(() -> home.findViewById(R.id.cardViewBanner).getVisibility() == View.GONE);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.playerview_custome_ads).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.custom_banner_image).getVisibility());
    }

    @Test
    public void md5HashIs32LowerCaseDigitsWithLeadingZerosKept() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HomeSliderAdapter.getMd5Hash(""));
        // The hash of "168" begins with two zeros, so this case fails if leading zeros are dropped
        // from the 32-digit result.
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", HomeSliderAdapter.getMd5Hash("168"));
    }
}
