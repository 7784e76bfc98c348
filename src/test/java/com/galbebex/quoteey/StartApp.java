/*
 * Walks the app along its own navigation. Each loop round builds the activity named by the intent
 * the previous screen started and passes that intent in. It waits for the screen to settle, prints
 * its visible texts and then takes the next started intent. The walk ends when a screen starts
 * nothing or starts an intent without a component. describe turns the view tree, and any showing
 * dialog, into indented text, which settle compares between looper runs.
 */
package com.galbebex.quoteey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the backend stand-in and launches the app as Android
 * does, with its Application class and launcher activity; each activity the app starts is then
 * created in turn. Prints every screen reached, with the texts it shows, once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppTestSupport.host().url());
        // An explicit component with ACTION_MAIN, the way the launcher starts the app's first
        // screen.
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("com.galbebex.quoteey", SplashScreenActivity.class.getName());
        while (next != null && next.getComponent() != null) {
            // asSubclass throws ClassCastException if the started component is not an Activity,
            // which ends the walk with an error.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed on, so the new activity sees the extras the previous
            // screen put in it.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            String shown = settle(activity);
            System.out.println("== " + type.getSimpleName() + "\n" + shown);
            // A null intent, or one without a component such as a chooser, ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper until the screen stops changing for a second (at most 20 seconds). */
    private static String settle(Activity activity) throws InterruptedException {
        String shown = "";
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 20_000;
        // Example: if the text last changes 300 ms in, the loop ends about 1.3 s in; a screen that
        // keeps changing stops at the 20 s limit.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1_000) {
            // Runs the tasks posted to the main thread so far, such as callbacks that update
            // views.
            shadowOf(Looper.getMainLooper()).idle();
            String now = describe(activity.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // The dialog is part of the compared text, so a change inside it also restarts the
                // one-second wait.
                now += "  dialog:\n" + describe(dialog.getWindow().getDecorView(), "  ");
            }
            if (!now.equals(shown)) {
                shown = now;
                stableSince = System.currentTimeMillis();
            }
            // Sleeping, not only idling, gives work on other threads time to finish and post its
            // results.
            Thread.sleep(50);
        }
        return shown;
    }

    private static String describe(View view, String indent) {
        // GONE and INVISIBLE views return nothing, and their whole subtree is skipped with them.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // The else-if chain writes at most one line per view, and an empty TextView writes none.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append(indent).append("  [list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items]\n");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(indent).append("  [slider of ").append(((ViewPager) view).getAdapter().getCount()).append(" banners]\n");
        }
        // RecyclerView and ViewPager are ViewGroups too, so after their summary line the texts of
        // their laid-out children follow.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i), indent));
            }
        }
        return out.toString();
    }
}
