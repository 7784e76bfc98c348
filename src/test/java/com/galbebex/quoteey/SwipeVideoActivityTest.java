/*
 * Exercises SwipeVideoActivity's vertical video feed under Robolectric. Each test opens the feed
 * through an intent and waits until previously_player is ready. The intent is either built with
 * id, videoType and categoryId extras or taken from a tap on the home grid. Pages, players and
 * labels are then reached through layoutManager positions. Server-side effects are checked by
 * reading the API through api and polling until a counter or the favourites list changes, while ad
 * requests are counted from "GoogleAds" log lines. Tests switch ad behaviour by writing
 * ApiResources static fields, and every test runs as user "1001".
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.allowDownloadsAndSharing;
import static com.galbebex.quoteey.AppTestSupport.downloaded;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.latestToastText;
import static com.galbebex.quoteey.AppTestSupport.serveData;
import static com.galbebex.quoteey.AppTestSupport.startMain;
import static com.galbebex.quoteey.AppTestSupport.tap;
import static com.galbebex.quoteey.AppTestSupport.touch;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeVideoActivityTest {

    private Api api;

    @Before
    public void setUp() {
        host();
        // A client of its own, so tests read the server's counts and favourites directly rather
        // than through the activity's views.
        api = ApiClient.getClient().create(Api.class);
        // favourites() asks for user "1001", so the likes the feed sends must be made as that
        // user.
        ApiResources.user_id = "1001";
    }

    private static SwipeVideoActivity open(Intent intent) {
        SwipeVideoActivity activity = Robolectric.buildActivity(SwipeVideoActivity.class, intent).setup().get();
        // Returns only once the first page's player reports STATE_READY; later steps assume page 0
        // is laid out and has media loaded.
        waitFor(() -> activity.previously_player != null && activity.previously_player.getPlaybackState() == Player.STATE_READY);
        return activity;
    }

    private static SwipeVideoActivity open(String id, String videoType) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SwipeVideoActivity.class)
                .putExtra("id", id).putExtra("videoType", videoType).putExtra("categoryId", "1"));
    }

    private static View page(SwipeVideoActivity activity, int position) {
        // findViewByPosition gives null for a position that is not laid out, so callers scroll or
        // wait before asking for it.
        return activity.layoutManager.findViewByPosition(position);
    }

    private static Player player(SwipeVideoActivity activity, int position) {
        return ((PlayerView) page(activity, position).findViewById(R.id.playerview)).getPlayer();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The video as the server counts it now. */
    private Video_modal video(String id) {
        try {
            // Merges the first two pages of the latest order; get() throws NoSuchElementException
            // if the id is in neither.
            List<Video_modal> all = api.getItems(1, "latest").execute().body();
            all.addAll(api.getItems(2, "latest").execute().body());
            return all.stream().filter(v -> v.getId().equals(id)).findFirst().get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void fromTheHomeTabTheFeedPlaysLikesDownloadsAndSharesTheFirstVideo() {
        // Counts are read before the feed opens, so the waits below can look for exactly one more.
        Video_modal before = video("11");
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        SwipeVideoActivity feed = open(tap(grid.findViewHolderForAdapterPosition(0).itemView));

        // The feed starts at the tapped video (the first trending one), plays it and counts a view.
        View first = page(feed, 0);
        assertEquals("11", text(first, R.id.txtname));
        assertEquals(before.getVideo(), player(feed, 0).getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player(feed, 0).isPlaying());
        // Polls the server until its view count is exactly one above the count read before the
        // feed opened.
        waitFor(() -> count(video("11").getView()) == count(before.getView()) + 1);

        // Like, tapped on its word: the heart and the count change at once, and the server keeps it.
        TextView like = (TextView) ((ViewGroup) first.findViewById(R.id.img_like).getParent()).getChildAt(1);
        assertEquals("Like", like.getText().toString());
        touch(like);
        // Looked up again because the row may have been rebound after the like.
        first = page(feed, 0);
        // The count on screen rises at once, while the wait below checks the server separately.
        assertEquals(String.valueOf(count(before.getLike()) + 1), text(first, R.id.txt_like_count));
        assertEquals(R.drawable.icon_heart_fill, shadowOf(((ImageView) first.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
        waitFor(() -> favourites().contains("11"));

        // Download with the progress dialog; the share then carries the downloaded file.
        allowDownloadsAndSharing("video/*");
        download(feed, 0);
        assertEquals(3072, downloaded("11.mp4").length());
        assertEquals("Download complete", latestToastText());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog stays up after finishing, with the bar at 100 and its title changed.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressDownload)).getProgress());
        assertEquals("Download complete", ((TextView) progress.findViewById(R.id.txt_title)).getText().toString());

        Intent chooser = tap(page(feed, 0).findViewById(R.id.btn_share));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("content://com.galbebex.quoteey.provider/downloads/Documents/Quoteey/11.mp4", file.toString());
        waitFor(() -> count(video("11").getShare()) == count(before.getShare()) + 1);
    }

    @Test
    public void swipingPlaysTheVisiblePageReleasesThePreviousSkipsAdSlotsAndLoadsTheNextPage() {
        Video_modal fourth = video("4");
        SwipeVideoActivity feed = open("3", "1");
        RecyclerView pages = feed.recyclerView;
        Player first = player(feed, 0);

        // The activity listens to its player: the spinner follows the player's state.
        feed.p_bar.setVisibility(View.VISIBLE);
        // One page height moves the feed to position 1.
        pages.scrollBy(0, pages.getHeight());
        waitFor(() -> player(feed, 1).getPlaybackState() == Player.STATE_READY);
        // The previous page's player is back in STATE_IDLE, so it was released when its page left.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals("4", text(page(feed, 1), R.id.txtname));
        // p_bar was forced visible just before, so GONE shows the player listener hid it.
        assertEquals(View.GONE, feed.p_bar.getVisibility());
        waitFor(() -> count(video("4").getView()) == count(fourth.getView()) + 1);

        // Every swipe_video_item_ads-th page is an ad slot: it plays nothing.
        Player second = player(feed, 1);
        // Four more heights land on position 5, the slot with view type 1.
        pages.scrollBy(0, 4 * pages.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getAdapter().getItemViewType(5));
        assertEquals(Player.STATE_IDLE, second.getPlaybackState());
        // The ad slot leaves previously_player on the last real video instead of replacing it.
        assertEquals(second, feed.previously_player);

        pages.scrollBy(0, 4 * pages.getHeight());
        // At position 9 the feed grows from its first 10 items to 14 once the next page loads, and
        // position 9 shows video 12.
        waitFor(() -> pages.getAdapter().getItemCount() == 14);
        assertEquals("12", text(page(feed, 9), R.id.txtname));
    }

    @Test
    public void likeAndUnlikeSendTheNewStateSoTheNextFeedAndTheFavouritesShowIt() {
        SwipeVideoActivity feed = open("5", "1");
        page(feed, 0).findViewById(R.id.btn_like).performClick();
        // favourites() ends each id with a space, so "5 " means video 5 is the only liked one.
        waitFor(() -> favourites().equals("5 "));

        SwipeVideoActivity again = open("5", "1");
        View liked = page(again, 0);
        // The reopened feed shows the filled heart from the like state the server sends back.
        assertEquals(R.drawable.icon_heart_fill, shadowOf(((ImageView) liked.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
        String likes = text(liked, R.id.txt_like_count);
        liked.findViewById(R.id.btn_like).performClick();
        // Idling lets the click's view update run before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        View unliked = page(again, 0);
        assertEquals(R.drawable.icon_heart, shadowOf(((ImageView) unliked.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
        // One less than the count shown before the unlike.
        assertEquals(String.valueOf(count(likes) - 1), text(unliked, R.id.txt_like_count));
        waitFor(() -> favourites().isEmpty());
    }

    @Test
    public void withoutPermissionItAsksAndAFileAlreadyThereIsSharedAtOnce() throws IOException {
        Video_modal third = video("3");
        SwipeVideoActivity feed = open("3", "1");
        // No permission has been granted yet, so the click asks for it with request code 200
        // instead of downloading.
        page(feed, 0).findViewById(R.id.btn_download).performClick();
        assertEquals("Please allow Permission to continue..", latestToastText());
        assertEquals(200, shadowOf(feed).getLastRequestedPermission().requestCode);

        allowDownloadsAndSharing("video/*");
        File file = downloaded("3.mp4");
        // mkdirs returning true shows the folder did not exist before; the empty file then makes
        // the download step skip, as the toast below confirms.
        assertTrue(file.getParentFile().mkdirs());
        assertTrue(file.createNewFile());
        page(feed, 0).findViewById(R.id.btn_download).performClick();
        assertEquals("Video already downloaded", latestToastText());

        // The chooser from this button wraps an intent addressed to one package and carrying the
        // file already on disk.
        Intent whatsApp = ((Intent) tap(page(feed, 0).findViewById(R.id.btn_whatsapp)).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("content://com.galbebex.quoteey.provider/downloads/Documents/Quoteey/3.mp4",
                whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // This button raises the wp_share counter, not share.
        waitFor(() -> count(video("3").getWp_share()) == count(third.getWp_share()) + 1);
        // Sharing leaves the feed open.
        assertFalse(feed.isFinishing());
    }

    private static long adRequests(String kind) {
        // Counts "GoogleAds" log lines whose message starts with the given kind, such as
        // "interstitial" or "rewarded".
        return ShadowLog.getLogsForTag("GoogleAds").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    @Test
    public void theOpenPageAndDownloadAdCountersStepAsTheirCommentsSay() {
        // Full and download ads are off, so the first two openings can only count back ads.
        ApiResources.swipe_video_full_ads = "0";
        ApiResources.swipe_video_download_ads = "0";
        // Back (open) ads: with a count of 1, the second opening shows one.
        ApiResources.swipe_video_back_ads_count = "1";
        ApiResources.swipe_video_back_ads_type = "0";
        open("3", "1");
        assertEquals(0, adRequests("interstitial"));
        open("3", "1");
        assertEquals(1, adRequests("interstitial"));

        // Full ads: with a count of 1, the second page change shows one.
        ApiResources.swipe_video_back_ads = "0";
        ApiResources.swipe_video_full_ads = "1";
        ApiResources.swipe_video_full_ads_count = "1";
        ApiResources.swipe_video_full_ads_type = "1";
        SwipeVideoActivity feed = open("3", "1");
        assertEquals(0, adRequests("rewarded"));
        // With type "1" the ad for the page change is a rewarded one, and the zero count above
        // shows that opening the feed requested none.
        feed.recyclerView.scrollBy(0, feed.recyclerView.getHeight());
        waitFor(() -> adRequests("rewarded") == 1);

        // Download ads: each completed download past the count shows one; of those of type 0,
        // every swipe_video_download_r_ads_count+1-th is a rewarded one, the others interstitials.
        ApiResources.swipe_video_full_ads = "0";
        ApiResources.swipe_video_download_ads = "1";
        ApiResources.swipe_video_download_ads_count = "0";
        ApiResources.swipe_video_download_ads_type = "0";
        ApiResources.swipe_video_download_r_ads_count = "1";
        allowDownloadsAndSharing("video/*");
        // Trace: the interstitial count was 1 after the back ads; with a download count of 0 this
        // first download adds one, giving 2.
        download(feed, 1);
        assertEquals(2, adRequests("interstitial"));
        // Share of a video not downloaded yet: it downloads first, then shares the file.
        assertTrue(downloaded("4.mp4").delete());
        AppTestSupport.download(page(feed, 1).findViewById(R.id.btn_share), feed.lrCloseIcon);
        // Trace: the rewarded count was 1 from the page change; this second download is the
        // r_ads_count+1-th, so it is rewarded and the total becomes 2.
        assertEquals(2, adRequests("rewarded"));
        Intent share = ((Intent) AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("content://com.galbebex.quoteey.provider/downloads/Documents/Quoteey/4.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aFailedDownloadSaysSoAndLetsTheDialogBeClosed() {
        // Points the fourth video record's file at a path the server does not have, so downloading
        // the page at position 1 fails.
        serveData(data -> data.getAsJsonArray("videos").get(3).getAsJsonObject().addProperty("video", "media/missing.mp4"));
        SwipeVideoActivity feed = open("3", "1");
        feed.recyclerView.scrollBy(0, feed.recyclerView.getHeight());
        // Waits until position 1 is laid out before its download button is used.
        waitFor(() -> page(feed, 1) != null);
        allowDownloadsAndSharing("video/*");
        download(feed, 1);
        assertEquals("Download error, try again.", latestToastText());
    }

    private static void download(SwipeVideoActivity feed, int position) {
        AppTestSupport.download(page(feed, position).findViewById(R.id.btn_download), feed.lrCloseIcon);
    }

    private static int count(String value) {
        // Throws NumberFormatException if the count is not a plain integer.
        return Integer.parseInt(value);
    }

    private String favourites() {
        // Reads page 1 of user "1001"'s favourites and joins the ids, each followed by a space;
        // with no likes the result is an empty string.
        try {
            StringBuilder ids = new StringBuilder();
            for (Video_modal video : api.getFavouriteVideo(1, "1001").execute().body()) {
                ids.append(video.getId()).append(' ');
            }
            return ids.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
