/*
 * Covers the image tab of the main screen. The test switches the bottom navigation to image and
 * idles the main looper so the tab's fragment is in place. It then checks the grid's first page of
 * ten, that a tap on an item's image opens ImageViewActivity with that id, and the ad slot at
 * position 5. Last come paging to 14 and the latest ordering, which puts id 14 first.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.checkPaging;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.startMain;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {

    @Before
    public void setUp() {
        host();
    }

    private static String openedId(RecyclerView grid, int position) {
        // The tap goes to the item's inner R.id.image view, the view these tests expect to open
        // the feed.
        return tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image)).getStringExtra("id");
    }

    @Test
    public void theImageGridPagesOrdersAndOpensTheImageFeed() throws Exception {
        MainActivity activity = startMain();
        activity.bottomNavigationView.setSelectedItemId(R.id.image);
        // Changing tab queues a fragment transaction; idling runs it before findFragmentById reads
        // flFragment.
        shadowOf(Looper.getMainLooper()).idle();
        ImageFragment fragment = (ImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        View tab = fragment.requireView();
        RecyclerView grid = tab.findViewById(R.id.recyclerViewImage);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        Intent feed = tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        assertEquals(ImageViewActivity.class.getName(), feed.getComponent().getClassName());
        // In the trending order id 6 comes first.
        assertEquals("6", feed.getStringExtra("id"));
        assertEquals(1, grid.getAdapter().getItemViewType(5));

        checkPaging(grid, fragment, 14, () -> {});
        ((NestedScrollView) tab.findViewById(R.id.nestedScrollView)).scrollTo(0, 0);
        // The tab is scrolled back to the top first, so the txtLatest control is tapped in place.
        tab.findViewById(R.id.txtLatest).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("14", openedId(grid, 0));
    }
}
