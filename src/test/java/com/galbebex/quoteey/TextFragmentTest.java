/*
 * Tests the quotes tab of MainActivity. setUp selects the tab in the bottom navigation, runs the
 * main looper so the fragment is attached, and waits for the first 10 quotes. One test checks the
 * trending order, paging to 14 rows, scrolling back and switching to the latest order. The other
 * checks the text carried by share, wapp and copy, and when an interstitial is requested, counted
 * from "GoogleAds" log lines.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.checkPaging;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.latestToastText;
import static com.galbebex.quoteey.AppTestSupport.startMain;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    /**
     * The first quote in trending order, expected at the top both before and after paging.
     */
    private static final String TRENDING_FIRST = "Ask one more question before you answer.";

    private MainActivity activity;
    private TextFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() {
        host();
        activity = startMain();
        activity.bottomNavigationView.setSelectedItemId(R.id.text);
        // Selecting the tab only queues the fragment change; idling runs it so that
        // findFragmentById returns the TextFragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (TextFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        list = fragment.requireView().findViewById(R.id.recyclerViewText);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private long interstitialRequests() {
        return ShadowLog.getLogsForTag("GoogleAds").stream().filter(log -> log.msg.startsWith("interstitial")).count();
    }

    private String quote(int position) {
        return ((TextView) row(position).findViewById(R.id.textQuotes)).getText().toString();
    }

    @Test
    public void theQuotesPageRefreshAndOrder() throws Exception {
        View tab = fragment.requireView();
        // Position 5 has view type 1, a different kind of row from the quote rows.
        assertEquals(1, list.getAdapter().getItemViewType(5));
        assertEquals(TRENDING_FIRST, quote(0));

        // Expects paging to bring the list to 14 items, with no extra step between loads.
        checkPaging(list, fragment, 14, () -> {});
        ((NestedScrollView) tab.findViewById(R.id.nestedScrollView)).scrollTo(0, 0);
        assertEquals(TRENDING_FIRST, quote(0));
        tab.findViewById(R.id.txtLatest).performClick();
        // Switching to the latest order loads the list again, so the count goes back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Laugh often; it makes the day shorter and the road lighter.", quote(0));
    }

    @Test
    public void shareWhatsAppAndCopyCarryTheQuoteAndEveryFewActionsAskForAnInterstitial() {
        // With a count of 2 the third action asks for an ad, as traced below.
        ApiResources.text_share_ads_count = "2";
        // Every action carries the quote, a blank line, share_content, and share_link on its own
        // line.
        String expected = quote(0) + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link;

        Intent chooser = tap(row(0).findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent whatsApp = ((Intent) tap(row(0).findViewById(R.id.wapp)).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(expected, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        // Two actions so far, both within the count, so no interstitial has been requested yet.
        assertEquals(0, interstitialRequests());

        // The third action after a reset is the text_share_ads_count+1-th: it asks for an ad.
        row(0).findViewById(R.id.copy).performClick();
        // Idling runs the work the click posted before the clipboard and toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", latestToastText());
        assertEquals(1, interstitialRequests());
    }
}
