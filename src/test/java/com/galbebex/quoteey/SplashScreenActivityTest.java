/*
 * Drives SplashScreenActivity under Robolectric and checks where it goes once the settings reply
 * arrives: to MainActivity with values copied into ApiResources, to an update dialog for another
 * version_code, or to ErrorActivity. Each test builds the activity with setup(), which runs it
 * through create, start and resume. It then polls with waitFor for the started intent or the
 * showing dialog. The reply is varied per test through serveData or by stopping the backend, and
 * setUp calls host() before every test.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.backend;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.latestToastText;
import static com.galbebex.quoteey.AppTestSupport.nextStarted;
import static com.galbebex.quoteey.AppTestSupport.serveData;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbebex.quoteey.util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        host();
    }

    @Test
    public void startsWithTheApplicationClassAndShowsItsLayout() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // Robolectric creates the Application class named in the manifest, so this shows the app
        // runs with AppOpenAdsAdmob rather than a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppOpenAdsAdmob);
        // The committed ids name the resources that the compiled table holds.
        assertEquals(0x7f0d0020, R.layout.activity_splash_screen);
        assertEquals("activity_splash_screen", activity.getResources().getResourceEntryName(R.layout.activity_splash_screen));
        assertEquals("txtUpdatemsg", activity.getResources().getResourceEntryName(R.id.txtUpdatemsg));
        // Exactly one child under the content frame means setContentView added a single root view.
        assertEquals(1, activity.<ViewGroup>findViewById(android.R.id.content).getChildCount());
    }

    @Test
    public void version11SettingsLandInApiResourcesAndOpenTheMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The next activity is not started inside setup(), so the test polls until an activity has
        // been started instead of asserting at once.
        waitFor(() -> nextStarted() != null);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash finishes itself after starting MainActivity, so it is not left behind it on
        // the back stack.
        assertTrue(splash.isFinishing());
        assertEquals("1001", ApiResources.user_id);
        assertEquals("https://example.org/app", ApiResources.share_link);
        // text_share_* come from the text_copy_* keys
        assertEquals("3", ApiResources.text_share_ads_count);

        // The same device keeps its user id at the next start.
        ApiResources.user_id = "0005";
        // Cleared so that nextStarted() cannot return the MainActivity intent from the first
        // launch, which would make the wait below pass at once.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> nextStarted() != null);
        // The field is back to "1001" from "0005", so the second start fetched the settings again
        // and overwrote it with the same id as before.
        assertEquals("1001", ApiResources.user_id);
    }

    @Test
    public void anotherVersionCodeShowsTheUpdateDialogWhoseButtonOpensTheUpdateUrl() {
        // Only version_code changes in the served settings, so the dialog can come only from the
        // version check.
        serveData(data -> data.getAsJsonObject("settings").addProperty("version_code", "12"));

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Both conditions are checked because getLatestDialog() can return a dialog that exists
        // but is not showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version is ready\nSmoother playback and small fixes.",
                ((TextView) dialog.findViewById(R.id.txtUpdatemsg)).getText().toString());
        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent update = nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/update", update.getDataString());
        // The dialog stays showing after the click, so opening the link does not dismiss the
        // update prompt.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anErrorStatusOrTheBackendDownShowsTheErrorToastAndOpensTheErrorScreen() {
        // Without the settings object the reply counts as an error, and the splash opens
        // ErrorActivity instead of MainActivity.
        serveData(data -> data.remove("settings"));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> nextStarted() != null);
        assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With the backend stopped the request itself fails; backend() sits in the finally block
        // so it runs even if an assertion below fails.
        AppTestSupport.stopBackend();
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            waitFor(() -> nextStarted() != null);

            assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
            // The toast is asserted only on this path, where the request fails.
            assertEquals("Error try again open app...!", latestToastText());
        } finally {
            backend();
        }
    }
}
