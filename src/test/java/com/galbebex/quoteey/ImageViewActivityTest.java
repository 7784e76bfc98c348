/*
 * Exercises the image feed. open() starts ImageViewActivity on image id "3" and waits for ten
 * pages. The tests then check that a download is refused without permission, and that a share of
 * an image not yet stored downloads and then shares it while a rewarded ad is asked for. They also
 * check that later shares reuse the same stored file and that scrolling to the last page loads
 * more. allowDownloadsAndSharing has to be called before download so that the flow can complete.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.allowDownloadsAndSharing;
import static com.galbebex.quoteey.AppTestSupport.download;
import static com.galbebex.quoteey.AppTestSupport.downloaded;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.latestToastText;
import static com.galbebex.quoteey.AppTestSupport.nextStarted;
import static com.galbebex.quoteey.AppTestSupport.serveData;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Before
    public void setUp() {
        host();
    }

    private static ImageViewActivity open() {
        // The only extra is the id. The feed opens with that image at position 0, which is why the
        // stored file below is named 3.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("id", "3");
        ImageViewActivity feed = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        waitFor(() -> pages.getAdapter().getItemCount() == 10);
        return feed;
    }

    @Test
    public void theFeedStartsAtTheTappedImageAndADownloadedImageIsSharedWithoutFetchingItAgain() {
        ImageViewActivity feed = open();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        View first = feed.layoutManager.findViewByPosition(0);

        first.findViewById(R.id.btn_download).performClick();
        // Before allowDownloadsAndSharing is called, a download tap ends in this permission toast.
        assertEquals("Please allow Permission to continue..", latestToastText());

        // A share tap on an image not stored yet downloads it, then shares it.
        allowDownloadsAndSharing("image/*");
        download(first.findViewById(R.id.btn_share), feed.lrCloseIcon);
        // The file is named after the image id, and its 160 bytes are the size of the served
        // image.
        assertEquals(160, downloaded("3.png").length());
        assertEquals(true, adRequested("GoogleAds", "rewarded " + ApiResources.admob_r_id));
        // What was started is a chooser; the share intent proper is carried in its EXTRA_INTENT.
        Intent shared = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("content://com.galbebex.quoteey.provider/downloads/Documents/Quoteey/3.png",
                shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // A second share of the same image gives the same content uri as the first, pointing at
        // the file the first tap saved.
        Intent chooser = tap(first.findViewById(R.id.btn_share));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.galbebex.quoteey.provider/downloads/Documents/Quoteey/3.png",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Intent whatsApp = ((Intent) tap(first.findViewById(R.id.btn_whatsapp)).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The share aimed at one messaging package carries the same stream uri as the general
        // share.
        assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, feed.lrCloseIcon.getVisibility());

        // The last page reached loads the next one.
        pages.scrollBy(0, 9 * pages.getHeight());
        waitFor(() -> pages.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aFailedDownloadSaysSoAndLetsTheDialogBeClosed() {
        // The third image, index 2, is pointed at a file the backend does not have, so its
        // download fails.
        serveData(data -> data.getAsJsonArray("images").get(2).getAsJsonObject().addProperty("image", "media/missing.png"));
        ImageViewActivity feed = open();
        allowDownloadsAndSharing("image/*");
        download(feed.layoutManager.findViewByPosition(0).findViewById(R.id.btn_download), feed.lrCloseIcon);
        assertEquals("Download error, try again.", latestToastText());
    }
}
