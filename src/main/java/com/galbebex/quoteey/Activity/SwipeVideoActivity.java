/*
 * Plays a video link full screen in landscape by wrapping the "url" extra in an iframe that a
 * JavaScript-enabled WebView loads. On entry, the same counter rule used for other screens decides
 * whether an ad helper is created for the player; its callbacks are empty, so the page loads
 * whatever the ad does. A progress overlay and bar follow the WebView's loading events, and
 * onResume reapplies the immersive system UI flags.
 */
package com.galbebex.quoteey.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.util.AdmobInterstitial;
import com.galbebex.quoteey.util.AdmobRewarded;
import com.galbebex.quoteey.util.AdsUtils;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.InterAdApplovin;
import com.galbebex.quoteey.util.RewardAdApplovin;

public class SwipeVideoActivity extends AppCompatActivity {

    private WebView webView;
    private RelativeLayout rlProgressBar;
    private ProgressBar progressBar;
    private String url, movie_id;

    /**
     * At most one of these four helpers is created per visit, chosen by ads_type and
     * player_view_ads_type; onDestroy releases only the AppLovin ones.
     */
    private AdmobInterstitial admobInterstitial;
    private AdmobRewarded admobRewarded;

    private InterAdApplovin interAdApplovin;
    private RewardAdApplovin rewardAdApplovin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_player);

        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (ApiResources.ads_status.equals("1")) {
            if (ApiResources.player_view_ads.equals("1")) {
                // Same counter rule as on the details screen: with count "1", the first visit
                // raises the counter from 0 to 1 and the second creates an ad helper.
                if (ApiResources.player_view_ads_count_temp == Integer.parseInt(ApiResources.player_view_ads_count)) {
                    if (ApiResources.ads_type.equals("0")) {
                        AdsUtils.MobileAdsInitialize(this);
                        if (ApiResources.player_view_ads_type.equals("0")) {
                            // Nothing waits on these callbacks, so the player setup below goes on
                            // right away.
                            admobInterstitial = new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                        } else {
                            admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                        }
                    } else {
                        AppLovinSdk.initializeSdk(this);
                        if(ApiResources.player_view_ads_type.equals("0")) {
                            interAdApplovin = new InterAdApplovin(this);
                        } else {
                            rewardAdApplovin = new RewardAdApplovin(this);
                        }
                    }
                } else {
                    ApiResources.player_view_ads_count_temp = ApiResources.player_view_ads_count_temp + 1;
                }
            }
        }

        // Both extras are read from getExtras(), so the activity must be started with extras that
        // hold them.
        movie_id = getIntent().getExtras().getString("movie_id");
        url = getIntent().getExtras().getString("url");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        rlProgressBar = findViewById(R.id.rlProgressBar);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // Escape the url so it cannot break out of the iframe's src attribute
        String safeUrl = url == null ? null : url.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
        // After escaping, a link such as a?x=1&y="2" goes into src as a?x=1&amp;y=&quot;2&quot;,
        // which the HTML parser reads back as the original link. A missing url is joined in as the
        // text null.
        String data = "<html><head><style>body { padding: 0px; margin: 0px; }  iframe {  width: 100%; height: 100%; }</style></head><body><iframe src=\"" + safeUrl + "\" frameborder=\"0\" scrolling=\"no\" allowfullscreen=\"true\" ></iframe></body></html>";
        // With a base URL the page is taken as it is: a "#" or "%" in the link stays in the src.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the WebView's history and leaves the screen only when
        // there is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the details screen's onDestroy, but with the player settings: only an AppLovin
        // helper, if one was created, is destroyed.
        if (ApiResources.ads_status.equals("1")) {
            if (ApiResources.player_view_ads.equals("1")) {
                if (ApiResources.ads_type.equals("1")) {
                    AppLovinSdk.initializeSdk(this);
                    if(ApiResources.player_view_ads_type.equals("0")) {
                        if (interAdApplovin != null) {
                            interAdApplovin.destroy();
                        }
                    } else {
                        if (rewardAdApplovin != null) {
                            rewardAdApplovin.destroy();
                        }
                    }
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Shows the progress overlay from the moment a page starts loading until it has finished.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            rlProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true tells the WebView that the app has handled the navigation; since
            // nothing else is done, the WebView does not load that URL.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            rlProgressBar.setVisibility(View.GONE);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The chrome client reports progress from 0 to 100, which is passed straight to the
            // bar.
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onResume() {
        // Set on every resume, not only once, because the system bars can come back after the
        // screen is left; the sticky flag lets a swipe show the bars briefly before they hide
        // again.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        super.onResume();
    }
}
