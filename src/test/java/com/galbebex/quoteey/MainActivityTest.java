/*
 * Checks the main screen's shell: the bottom navigation swapping HomeFragment, ImageFragment and
 * TextFragment into flFragment, and that the chosen tab survives a recreate. It also covers the
 * menu sheet's rows, WebviewActivity, the exit dialog on back, and which ads are asked for under
 * the static ApiResources switches. Tab changes queue fragment transactions, so each one is
 * followed by idling the main looper before flFragment is read. Tests that change static
 * ApiResources fields leave them set unless they reset them, as the subscription test does.
 */
package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.adRequested;
import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.nextStarted;
import static com.galbebex.quoteey.AppTestSupport.startMain;
import static com.galbebex.quoteey.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbebex.quoteey.util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        host();
    }

    @Test
    public void theThreeTabsLoadTheirFragmentsIntoFlFragment() {
        MainActivity activity = startMain();
        // Home is the tab shown when the activity first starts.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof HomeFragment);

        activity.bottomNavigationView.setSelectedItemId(R.id.image);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof ImageFragment);

        activity.bottomNavigationView.setSelectedItemId(R.id.text);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof TextFragment);

        activity.bottomNavigationView.setSelectedItemId(R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof HomeFragment);
    }

    @Test
    public void aRecreatedMainScreenKeepsTheChosenTabAndItsScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().bottomNavigationView.setSelectedItemId(R.id.text);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity from its saved state. The text tab and TextFragment must
        // come back, not the default home tab.
        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.text, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof TextFragment);
    }

    /** Opens the menu sheet, taps a row and returns what it started. */
    private static Intent tapMenuRow(MainActivity activity, int row) {
        // Cleared so that nextStarted returns what this row started, not an activity started by an
        // earlier tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The sheet opens from the "Menu" label, the second child of imgMenu's parent; the text
        // assert guards that child index.
        TextView word = (TextView) ((ViewGroup) activity.imgMenu.getParent()).getChildAt(1);
        assertEquals("Menu", word.getText().toString());
        touch(word);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(row).performClick();
        // A row tap must also dismiss the sheet.
        assertFalse(sheet.isShowing());
        return nextStarted();
    }

    @Test
    public void theMenuSheetOpensFavouritesTheStorePageTheWebPagesAndTheShareChooser() {
        MainActivity activity = startMain();

        assertEquals(FavoriteActivity.class.getName(), tapMenuRow(activity, R.id.favorite).getComponent().getClassName());
        // The store page link is built from the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.galbebex.quoteey",
                tapMenuRow(activity, R.id.rate_5_star).getDataString());

        Intent privacy = tapMenuRow(activity, R.id.privacy_policy);
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        Intent feedback = tapMenuRow(activity, R.id.feedback);
        assertEquals("Feedback", feedback.getStringExtra("title"));
        assertEquals("https://sites.google.com/view/quoteey/feedback", feedback.getStringExtra("url"));

        // The share text is share_content, a newline, then share_link.
        ApiResources.share_content = "Try it:";
        Intent chooser = tapMenuRow(activity, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try it:\n" + ApiResources.share_link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theWebPageShowsItsTitleAndLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("title", "Feedback").putExtra("url", "https://example.org/feedback");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        assertEquals("Feedback", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        // The WebView shadow records the last url loaded, which must be the url extra.
        assertEquals("https://example.org/feedback", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity activity = startMain();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first back press only shows the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so that any work queued by the positive button has run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsOnTheAppOpenManagerAndTheMainScreenAskForTheirAds() {
        // app_open_ads "1" switches the app-open ad on, and type "0" picks the app-open format.
        // The main screen also asks for an interstitial.
        ApiResources.app_open_ads = "1";
        ApiResources.app_open_ads_type = "0";
        startMain();
        assertTrue(adRequested("GoogleAds", "app-open " + ApiResources.admob_a_id));
        assertTrue(adRequested("GoogleAds", "interstitial " + ApiResources.admob_i_id));

        // With type "1" the app-open slot asks for a rewarded ad instead; a fresh startMain picks
        // up the change.
        ApiResources.app_open_ads_type = "1";
        startMain();
        assertTrue(adRequested("GoogleAds", "rewarded " + ApiResources.admob_r_id));
    }

    @Test
    public void withASubscriptionNoAdIsAskedFor() {
        ApiResources.app_open_ads = "1";
        // A subscription suppresses both requests even with app_open_ads on. The finally puts the
        // static field back so later tests still see ads.
        ApiResources.subscription = "1";
        try {
            startMain();
            assertFalse(adRequested("GoogleAds", "app-open " + ApiResources.admob_a_id));
            assertFalse(adRequested("GoogleAds", "interstitial " + ApiResources.admob_i_id));
        } finally {
            ApiResources.subscription = "0";
        }
    }
}
