package com.galbebex.quoteey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import stub.backend.Backend;

/**
 * Starts the backend stand-in once and points the app (Config.URL) and the database stand-in at
 * it, before any test touches Config; installs what Android installs from the manifest; and runs
 * the main looper while replies come in.
 */
public final class AppTestSupport {
    private static Backend backend;
    private static int port;
    private static Path storage;

    private AppTestSupport() {
    }

    /**
     * The host's part before the app starts: the backend with its data as shipped, the content
     * providers of the manifest that Robolectric leaves out (Picasso takes its context from one),
     * and shared storage laid out as on a device: one folder for the process (FileProvider keeps
     * its roots), empty at each test, its public folders inside it.
     */
    public static Backend host() {
        backend().reset(Backend.DEFAULT_DATA_FILE);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galbebex.quoteey.com.squareup.picasso");
        try {
            if (storage == null) {
                storage = Files.createTempDirectory("storage");
            }
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(storage)).forEach(file -> file.toFile().delete());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        return backend;
    }

    public static synchronized Backend backend() {
        try {
            if (backend == null) {
                backend = Backend.start(port);
                port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/$", "$1"));
                System.setProperty("quoteey.api.url", backend.url());
                System.setProperty("firebase.database.url", backend.url() + "db/");
            }
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves the shipped data as edited, e.g. with another setting, until the next host(). */
    public static void serveData(Consumer<JsonObject> edit) {
        try {
            JsonObject json = JsonParser.parseString(Files.readString(Backend.DEFAULT_DATA_FILE)).getAsJsonObject();
            edit.accept(json);
            Path data = Files.createTempFile("data", ".json");
            Files.writeString(data, json.toString());
            backend().reset(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the main screen as the splash screen does, with the home tab loaded. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Grants storage and lets the device have apps, WhatsApp too, that take shared files of the type. */
    public static void allowDownloadsAndSharing(String type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        for (String app : new String[] {"org.example.share", "com.whatsapp"}) {
            ResolveInfo sharer = new ResolveInfo();
            sharer.activityInfo = new ActivityInfo();
            sharer.activityInfo.packageName = app;
            sharer.activityInfo.name = app + ".Share";
            Intent send = new Intent(Intent.ACTION_SEND).setType(type).setPackage(app.equals("com.whatsapp") ? app : null);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, sharer);
        }
    }

    /**
     * Clicks the download-type button and lets the download, and the ten seconds the app waits
     * after it, pass: until the download dialog shows its close icon.
     */
    public static void download(View button, View closeIcon) {
        button.performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return closeIcon.getVisibility() == View.VISIBLE;
        });
    }

    /** Where the app keeps a downloaded file of that name. */
    public static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Quoteey/" + name);
    }

    /** Clicks the view and returns the activity it started, if any. */
    public static Intent tap(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /** A finger's tap on the middle of the view, as the screen hands it to the view's window. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list screen from its top to its bottom, where it asks for the next page. */
    public static void scrollToBottom(View root) {
        NestedScrollView scroll = root.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    /**
     * The paging rules of a list screen that shows its first page of ten: a page that failed is
     * asked for again at the next bottom; a pull-to-refresh ends its spinner once page 1 is back;
     * and the reply for a next page that a refresh overtook is dropped. The backend's restart
     * forgets what a test stored in it, so restore stores it again.
     */
    public static void checkPaging(RecyclerView list, SwipeRefreshLayout.OnRefreshListener screen, int total, Runnable restore) throws InterruptedException {
        View root = list.getRootView();
        View spinner = root.findViewById(R.id.mRotateloading);
        stopBackend();
        scrollToBottom(root);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        backend();
        restore.run();
        scrollToBottom(root);
        waitFor(() -> list.getAdapter().getItemCount() == total);

        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        scrollToBottom(root);
        Thread.sleep(500); // page 2's reply waits on the main looper
        screen.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Runs the main looper for more than one turn of a banner slider and fails if it moves. */
    public static void assertStaysStill(ViewPager slider) {
        int shown = slider.getCurrentItem();
        long end = System.currentTimeMillis() + 4500;
        waitFor(() -> slider.getCurrentItem() != shown || System.currentTimeMillis() > end);
        assertEquals(shown, slider.getCurrentItem());
    }

    /** Stops the backend; the next backend() starts it again on the same port. */
    public static synchronized void stopBackend() {
        backend().stop();
        backend = null;
    }

    /** The text of the last toast, whether plain or shown with the app's own toast layout. */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the ad stand-in or AppLovin's logged the request, e.g. ("GoogleAds", "interstitial <id>"). */
    public static boolean adRequested(String tag, String request) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(request));
    }

    /** The next activity the app asked to start, left in the queue. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Runs the main looper, its clock going on 10 ms a step (layout passes and delayed tasks
     * come due), until the condition holds, for up to ten seconds of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                // one more step lays out what the last one changed
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
