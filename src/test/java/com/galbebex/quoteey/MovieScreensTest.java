/*
 * Exercises the movie screens kept in the Fragment and Activity subpackages. hosted adds a
 * fragment to a bare AppCompatActivity with commitNow, so its view exists as soon as the call
 * returns. openFirstMovie goes through the movie home and builds PostDetailsActivity from the
 * intent a real tap produced. The tests cover the home's banners and categories, search, a stopped
 * backend, screens left before their replies arrive, settings, details with watch and download
 * dialogs, the ad counters and the web player. Ad tests set ApiResources counters to "0" and their
 * temp values to 0 before opening a screen, because those static fields carry over between tests.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.assertStaysStill;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.nextStarted;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.touch;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbebex.quoteey.Activity.PostDetailsActivity;
import com.galbebex.quoteey.Fragment.SearchFragment;
import com.galbebex.quoteey.Fragment.SettingFragment;
import com.galbebex.quoteey.util.ApiResources;
import com.rd.PageIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The movie app's screens that share the package: each fragment is hosted in a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {

    @Before
    public void setUp() {
        host();
    }

    private static View hosted(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow rather than commit, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the first movie of the movie home's first category, as a tap does. */
    private static PostDetailsActivity openFirstMovie() {
        // Fully qualified because this package has its own HomeFragment, which the plain name
        // would pick.
        View home = hosted(com.galbebex.quoteey.Fragment.HomeFragment.newInstance());
        RecyclerView categories = home.findViewById(R.id.recyclerView);
        waitFor(() -> categories.getAdapter() != null);
        // The category row holds its own list under the same R.id.recyclerView. Searching from the
        // item view finds that inner list, not the outer one.
        RecyclerView movies = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        // The intent from the tap builds the activity, so details opens with exactly the movie_id
        // the grid sent.
        return Robolectric.buildActivity(PostDetailsActivity.class, tap(movies.findViewHolderForAdapterPosition(0).itemView)).setup().get();
    }

    @Test
    public void theMovieHomeShowsTheBannersWithTheirIndicatorAndEachCategoryWithItsMovies() {
        View home = hosted(com.galbebex.quoteey.Fragment.HomeFragment.newInstance());
        ViewPager slider = home.findViewById(R.id.viewPager);
        RecyclerView categories = home.findViewById(R.id.recyclerView);
        waitFor(() -> slider.getAdapter() != null && categories.getAdapter() != null);

        assertEquals(3, slider.getAdapter().getCount());
        slider.setCurrentItem(2);
        // The page indicator follows the slider, so page 2 shows as selection 2.
        assertEquals(2, ((PageIndicatorView) home.findViewById(R.id.pageIndicatorView)).getSelection());
        assertEquals(View.GONE, home.findViewById(R.id.mRotateloading).getVisibility());
        // The served data has two categories. The first, "Adventure", holds three movies, and the
        // first of those has movie_id "1".
        assertEquals(2, categories.getAdapter().getItemCount());
        View row = categories.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Adventure", text(row.findViewById(R.id.txtName)));
        RecyclerView movies = row.findViewById(R.id.recyclerView);
        assertEquals(3, movies.getAdapter().getItemCount());
        Intent details = tap(movies.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("movie_id"));
    }

    @Test
    public void searchShowsMatchesThreeToARowAndSaysWhenNothingIsFound() {
        View search = hosted(SearchFragment.newInstance());
        EditText field = search.findViewById(R.id.etSearch);
        RecyclerView results = search.findViewById(R.id.recyclerView);

        // Setting the text is enough to start a search; nothing is submitted.
        field.setText("the");
        waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getItemCount());
        // "the" matches two movies, laid out in a grid of three columns.
        assertEquals(3, ((GridLayoutManager) results.getLayoutManager()).getSpanCount());

        field.setText("zzz");
        waitFor(() -> search.findViewById(R.id.txtResponseError).getVisibility() == View.VISIBLE);
        assertEquals("Search result not found", text(search.findViewById(R.id.txtResponseError)));
        // With no match the error text is shown and the result list is GONE.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void withTheBackendDownTheMovieHomeOnlyHidesItsSpinnerAndSearchFindsNothing() {
        // The backend is stopped for this test. The finally calls backend() so it is there again
        // for later tests, even when an assertion fails.
        AppTestSupport.stopBackend();
        try {
            View home = hosted(com.galbebex.quoteey.Fragment.HomeFragment.newInstance());
            waitFor(() -> home.findViewById(R.id.mRotateloading).getVisibility() == View.GONE);
            // A failed load only hides the spinner; the category list never gets an adapter.
            assertNull(((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter());

            View search = hosted(SearchFragment.newInstance());
            ((EditText) search.findViewById(R.id.etSearch)).setText("the");
            waitFor(() -> search.findViewById(R.id.txtResponseError).getVisibility() == View.VISIBLE);
            // A failed search shows the same message as a search that finds nothing.
            assertEquals("Search result not found", text(search.findViewById(R.id.txtResponseError)));
        } finally {
            AppTestSupport.backend();
        }
    }

    @Test
    public void screensLeftBeforeTheirRepliesComeStayQuietAndALeftMovieHomeStopsItsSlider() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        Fragment loaded = com.galbebex.quoteey.Fragment.HomeFragment.newInstance();
        fragments.beginTransaction().add(android.R.id.content, loaded).commitNow();
        ViewPager slider = loaded.requireView().findViewById(R.id.viewPager);
        waitFor(() -> slider.getAdapter() != null);

        // The user leaves it, a second movie home, a search and a movie's details before the
        // replies of the last three come.
        Fragment left = com.galbebex.quoteey.Fragment.HomeFragment.newInstance();
        Fragment search = SearchFragment.newInstance();
        // A second home and a search are added together, and typing sends the search's request.
        // All three fragments are then removed in one commit before any reply arrives.
        fragments.beginTransaction().add(android.R.id.content, left).add(android.R.id.content, search).commitNow();
        ((EditText) search.requireView().findViewById(R.id.etSearch)).setText("the");
        fragments.beginTransaction().remove(loaded).remove(left).remove(search).commitNow();
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.galbebex.quoteey", PostDetailsActivity.class.getName()).putExtra("movie_id", "1");
        ActivityController<PostDetailsActivity> details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup();
        // The details request is sent once more by hand, and the activity is destroyed right
        // after, so its reply lands on a dead screen.
        details.get().get_movie_details();
        details.pause().stop().destroy();

        // The first home was removed, so its slider must stop advancing.
        assertStaysStill(slider);
    }

    @Test
    public void settingsShowTheVersionAndMailAndTheRowsOpenTheirPages() {
        View settings = hosted(SettingFragment.newInstance());
        // The version is shown at once, while the mail comes from a reply and has to be waited
        // for.
        assertEquals("11", text(settings.findViewById(R.id.txtAppversion)));
        waitFor(() -> text(settings.findViewById(R.id.txtMail)).equals("support@example.org"));

        assertEquals("mailto:support@example.org", tap(settings.findViewById(R.id.lrMail)).getDataString());
        assertEquals("https://example.org", tap(settings.findViewById(R.id.lrWebbsite)).getDataString());
        assertEquals("https://t.example.org/channel", tap(settings.findViewById(R.id.lrTelegram)).getDataString());
        assertEquals(WebviewActivity.class.getName(), tap(settings.findViewById(R.id.lrTerms)).getComponent().getClassName());
        // Sharing goes through a chooser, and the share text is the app link alone.
        Intent share = tap(settings.findViewById(R.id.lrShare)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void movieDetailsShowTheMovieRelatedMoviesAndItsWatchAndDownloadLinks() {
        PostDetailsActivity details = openFirstMovie();
        // The movie name is the sign that the details reply has been applied.
        waitFor(() -> text(details.findViewById(R.id.txtName)).equals("The Lost Compass"));
        assertEquals("7.8", text(details.findViewById(R.id.txtRating)));
        assertEquals("Adventure, Family", text(details.findViewById(R.id.txtGenres)));
        RecyclerView related = details.findViewById(R.id.rvRelated);
        waitFor(() -> related.getAdapter() != null);
        assertEquals(2, related.getAdapter().getItemCount());

        details.findViewById(R.id.btn_play).performClick();
        Dialog watch = ShadowDialog.getLatestDialog();
        RecyclerView watchLinks = watch.findViewById(R.id.rvWatchLink);
        waitFor(() -> watchLinks.getAdapter() != null);
        Intent player = tap(watchLinks.findViewHolderForAdapterPosition(0).itemView);
        // Fully qualified because the same package has another SwipeVideoActivity.
        assertEquals(com.galbebex.quoteey.Activity.SwipeVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://player.example.org/embed/1?x=1&y=2", player.getStringExtra("url"));
        assertEquals("1", player.getStringExtra("movie_id"));
        // The dialog closes from the "Close" label beside imgClose; the text assert guards the
        // child index.
        TextView close = (TextView) ((ViewGroup) watch.findViewById(R.id.imgClose).getParent()).getChildAt(1);
        assertEquals("Close", text(close));
        touch(close);
        assertFalse(watch.isShowing());

        details.findViewById(R.id.btn_download).performClick();
        Dialog downloads = ShadowDialog.getLatestDialog();
        RecyclerView downloadLinks = downloads.findViewById(R.id.rvDownloadLink);
        waitFor(() -> downloadLinks.getAdapter() != null);
        assertEquals(2, downloadLinks.getAdapter().getItemCount());
        // A download link opens as a view intent on the file's url.
        assertEquals("https://files.example.org/movie1-720.mp4", tap(downloadLinks.findViewHolderForAdapterPosition(0).itemView).getDataString());
    }

    @Test
    public void aMovieWithoutDownloadLinksShowsTheMessage() {
        // Movie 6 is served with no download links, so the dialog shows rlMsg instead of a list.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.galbebex.quoteey", PostDetailsActivity.class.getName()).putExtra("movie_id", "6");
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.btn_download).performClick();
        Dialog downloads = ShadowDialog.getLatestDialog();
        waitFor(() -> downloads.findViewById(R.id.rlMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOpenAndDownloadAdCountersOfMovieDetailsAskTheAdServices() {
        // With a count of 0 every opening shows an ad, as the counter is left as it is.
        ApiResources.ads_type = "0";
        ApiResources.movie_details_ads_count = "0";
        ApiResources.movie_details_ads_count_temp = 0;
        openFirstMovie();
        assertTrue(adRequested("GoogleAds", "interstitial " + ApiResources.admob_i_id));
        // ads_type "1" moves the interstitial to the other ad service.
        ApiResources.ads_type = "1";
        PostDetailsActivity details = openFirstMovie();
        assertTrue(adRequested("AppLovin", "interstitial " + ApiResources.applovin_i_id));

        // The download ad fails to load, and the links open all the same.
        ApiResources.download_link_ads_count = "0";
        ApiResources.download_link_ads_count_temp = 0;
        // download_link_ads_type "1" makes the download button ask for a rewarded ad first.
        ApiResources.download_link_ads_type = "1";
        details.findViewById(R.id.btn_download).performClick();
        assertTrue(adRequested("AppLovin", "rewarded " + ApiResources.applovin_r_id));
        waitFor(() -> {
            // The dialog is looked up inside the condition because it only exists once the ad path
            // has finished.
            RecyclerView downloadLinks = ShadowDialog.getLatestDialog().findViewById(R.id.rvDownloadLink);
            return downloadLinks != null && downloadLinks.getAdapter() != null;
        });
    }

    @Test
    public void theWebPlayerShowsTheEscapedLinkInLandscapeAndBackStepsBackThroughItsPages() {
        // ads_type "0" and a count of 0 make the player ask for the interstitial as soon as it
        // opens.
        ApiResources.ads_type = "0";
        ApiResources.player_view_ads_count = "0";
        ApiResources.player_view_ads_count_temp = 0;
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.galbebex.quoteey", com.galbebex.quoteey.Activity.SwipeVideoActivity.class.getName())
                .putExtra("url", "https://player.example.org/embed/1?x=1&y=2").putExtra("movie_id", "1");
        com.galbebex.quoteey.Activity.SwipeVideoActivity player = Robolectric.buildActivity(com.galbebex.quoteey.Activity.SwipeVideoActivity.class, intent).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(adRequested("GoogleAds", "interstitial " + ApiResources.admob_i_id));
        ShadowWebView web = shadowOf((WebView) player.findViewById(R.id.webView));
        // The & in the link is written as &amp; inside the iframe's src attribute.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<iframe src=\"https://player.example.org/embed/1?x=1&amp;y=2\""));

        // While the page can go back, a back press steps back through the web history. Once it
        // cannot, back finishes the activity.
        web.setCanGoBack(true);
        player.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(player.isFinishing());
        web.setCanGoBack(false);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
