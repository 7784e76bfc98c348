/*
 * Drives the favourites screen in Robolectric from posted likes to what its grid shows. Likes are
 * posted through the app's own Api client, then FavoriteActivity is built and the test waits for
 * its grid before tapping an item, checking the banner ad and paging. likeTwelve does two jobs: it
 * seeds the data, and it is the refill step handed to checkPaging.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.checkPaging;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() {
        host();
        // This is the same literal user id that likeTwelve posts with, so the seeded likes belong
        // to the user the screen is opened as.
        ApiResources.user_id = "1001";
    }

    @Test
    public void showsTheVideosTheUserLikedPagedAndOpensThemInTheFeed() throws Exception {
        likeTwelve();
        // This like comes from a different user, on video 13. Position 0 must still open "12", so
        // the grid leaves other users' likes out.
        ApiClient.getClient().create(Api.class).set_like("1002", "13", "like").execute();

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewVideo);
        // Twelve likes are posted but the grid shows ten items, the size of the first page.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        // Most recently liked first; a tap opens the feed of favourites.
        Intent feed = tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(SwipeVideoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("12", feed.getStringExtra("id"));
        assertEquals("3", feed.getStringExtra("videoType"));
        // The banner container must hold exactly one child once the screen is set up.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
        assertEquals(true, adRequested("GoogleAds", "banner " + ApiResources.admob_b_id));

        // The expected total of 12 counts only user 1001's likes; the foreign like on video 13 is
        // not part of it.
        checkPaging(grid, activity, 12, FavoriteActivityTest::likeTwelve);
    }

    private static void likeTwelve() {
        try {
            Api api = ApiClient.getClient().create(Api.class);
            for (int id = 1; id <= 12; id++) {
                api.set_like("1001", String.valueOf(id), "like").execute();
            }
        } catch (IOException e) {
            // Rethrown unchecked so that likeTwelve declares no checked exception and can be
            // passed as FavoriteActivityTest::likeTwelve.
            throw new UncheckedIOException(e);
        }
    }
}
