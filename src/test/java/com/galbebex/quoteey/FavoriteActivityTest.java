package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;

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
        ApiResources.user_id = "1001";
    }

    @Test
    public void showsTheVideosTheUserLikedPagedAndOpensThemInTheFeed() throws Exception {
        Api api = ApiClient.getClient().create(Api.class);
        for (int id = 1; id <= 12; id++) {
            api.set_like("1001", String.valueOf(id), "like").execute();
        }
        api.set_like("1002", "13", "like").execute();

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewVideo);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        // Most recently liked first; a tap opens the feed of favourites.
        Intent feed = tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(SwipeVideoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("12", feed.getStringExtra("id"));
        assertEquals("3", feed.getStringExtra("videoType"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
        assertEquals(true, adRequested("GoogleAds", "banner " + ApiResources.admob_b_id));

        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> grid.getAdapter().getItemCount() == 12);

        scroll.scrollTo(0, 0);
        activity.onRefresh();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
    }
}
