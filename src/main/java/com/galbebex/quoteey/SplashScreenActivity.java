/*
 * Shows the splash layout, gets the Firebase Cloud Messaging token, and sends it with the current
 * ApiResources.user_id and username to the settings endpoint. If the reply's version_code equals
 * Config.APP_VERSION, the returned user, share and ad settings are copied into static ApiResources
 * fields and MainActivity opens. Any other version code shows a dialog that cannot be dismissed,
 * with the server's update text and a button that opens the update URL. A failed call or a
 * non-success status shows a toast and opens ErrorActivity. The settings request starts only after
 * the token task succeeds.
 */
package com.galbebex.quoteey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;
import com.galbebex.quoteey.util.PrefManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Update prompt built once in onCreate but shown only on a version mismatch;
     * setCancelable(false) stops back presses and outside taps from dismissing it, so the user
     * stays on this screen.
     */
    private AlertDialog addToDialog;
    /**
     * Message and button from the dialog's layout, kept in fields so onResponse can fill them
     * after the dialog is shown.
     */
    private TextView txtUpdatemsg;
    private Button btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreenActivity.this);
        // Inflated with a null parent because the view is attached to the dialog through setView,
        // not to the activity's own hierarchy.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_update, null);
        addToDialog = adb.create();
        addToDialog.setView(v);
        addToDialog.setCancelable(false);
        txtUpdatemsg = v.findViewById(R.id.txtUpdatemsg);
        btnUpdate = v.findViewById(R.id.btnUpdate);

        // Task listeners added without an executor run on the main thread. On a failed token the
        // listener returns, no request is made and the splash stays on screen with no navigation.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        startactivity(task.getResult());
                    }
                });
    }

    /**
     * Builds the Api from ApiClient and enqueues the settings call; Retrofit on Android delivers
     * the callbacks on the main thread, so they may touch views and start activities directly.
     */
    public void startactivity(String token) {
        Api api = ApiClient.getClient().create(Api.class);
        // Sends whatever user_id and username ApiResources holds at this moment; a matching reply
        // then replaces user_id with the server's value.
        api.setting(token,ApiResources.user_id,ApiResources.username).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply for a splash that the user already left, or that was recreated, is
                // dropped: its window is gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only a successful HTTP reply is applied. Any other status routes to
                // ErrorActivity as a failure does.
                if(response.isSuccessful()) {
                    // The Gson JsonObject is turned back into JSON text and reparsed with org.json
                    // so optString can be used, which gives an empty string for a missing key
                    // instead of throwing.
                    String data = response.body().toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // Settings are only applied when the server's version code matches; otherwise an update is requested
                        if (json.optString("version_code").equals(Config.APP_VERSION)) {
                            // Later screens read these static fields, and they last only as long
                            // as the process; TextFragment, for example, reads share_content,
                            // share_link, subscription and the text_share_ads fields.
                            ApiResources.user_id = json.optString("user_id");
                            ApiResources.share_content = json.optString("share_content");
                            ApiResources.share_link = json.optString("share_link");
                            ApiResources.subscription = json.optString("subscription");
                            ApiResources.update_status = json.optString("update_status");
                            ApiResources.app_open_ads = json.optString("app_open_ads");
                            ApiResources.app_open_ads_type = json.optString("app_open_ads_type");
                            ApiResources.home_item_ads = json.optString("home_item_ads");
                            ApiResources.text_item_ads = json.optString("text_item_ads");
                            ApiResources.image_item_ads = json.optString("image_item_ads");
                            ApiResources.swipe_video_back_ads = json.optString("swipe_video_back_ads");
                            ApiResources.swipe_video_back_ads_type = json.optString("swipe_video_back_ads_type");
                            ApiResources.swipe_video_back_ads_count = json.optString("swipe_video_back_ads_count");
                            ApiResources.swipe_video_item_ads = json.optString("swipe_video_item_ads");
                            ApiResources.swipe_video_full_ads = json.optString("swipe_video_full_ads");
                            ApiResources.swipe_video_full_ads_type = json.optString("swipe_video_full_ads_type");
                            ApiResources.swipe_video_full_ads_count = json.optString("swipe_video_full_ads_count");
                            ApiResources.swipe_video_download_ads = json.optString("swipe_video_download_ads");
                            ApiResources.swipe_video_download_ads_type = json.optString("swipe_video_download_ads_type");
                            ApiResources.swipe_image_back_ads = json.optString("swipe_image_back_ads");
                            ApiResources.swipe_image_back_ads_type = json.optString("swipe_image_back_ads_type");
                            ApiResources.swipe_image_back_ads_count = json.optString("swipe_image_back_ads_count");
                            ApiResources.swipe_image_full_ads = json.optString("swipe_image_full_ads");
                            ApiResources.swipe_image_full_ads_type = json.optString("swipe_image_full_ads_type");
                            ApiResources.swipe_image_full_ads_count = json.optString("swipe_image_full_ads_count");
                            ApiResources.swipe_image_download_ads = json.optString("swipe_image_download_ads");
                            ApiResources.swipe_image_download_ads_type = json.optString("swipe_image_download_ads_type");
                            ApiResources.swipe_image_item_ads = json.optString("swipe_image_item_ads");
                            // The text_share_ads fields are read from the text_copy_ads keys;
                            // TextFragment's share, WhatsApp and copy actions use them to decide
                            // when an interstitial appears.
                            ApiResources.text_share_ads = json.optString("text_copy_ads");
                            ApiResources.text_share_ads_type = json.optString("text_copy_ads_type");
                            ApiResources.text_share_ads_count = json.optString("text_copy_ads_count");
                            ApiResources.swipe_video_item_ads = json.optString("swipe_video_item_ads");
                            ApiResources.swipe_image_item_ads = json.optString("swipe_image_item_ads");
                            ApiResources.swipe_video_banner_ads = json.optString("swipe_video_banner_ads");
                            ApiResources.swipe_image_banner_ads = json.optString("swipe_image_banner_ads");
                            ApiResources.swipe_video_download_ads_count = json.optString("swipe_video_download_ads_count");
                            ApiResources.swipe_video_download_r_ads_count = json.optString("swipe_video_download_r_ads_count");

                            // Finishing right after starting MainActivity removes the splash from
                            // the back stack, so back from MainActivity does not return here.
                            Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            // The text is set after show(); because the views are held in fields,
                            // the visible dialog still updates.
                            addToDialog.show();
                            txtUpdatemsg.setText(Html.fromHtml(json.optString("update_description"), Html.FROM_HTML_MODE_COMPACT));
                            // Clicking leaves the dialog open, so after returning from the update
                            // page the prompt is still there and can be used again.
                            btnUpdate.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("update_url")));
                                startActivity(intent);
                            });
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged: no activity starts and no dialog opens,
                        // so the splash stays.
                        e.printStackTrace();
                    }
                } else {
                    // A non-success status is passed through onFailure with an IOException such as
                    // "HTTP 500", so both paths share the toast and ErrorActivity handling.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Shows the toast, then opens ErrorActivity and finishes so back does not lead to
                // this splash again.
                PrefManager.ShowToast(SplashScreenActivity.this, "Error try again open app...!", false);
                Intent i = new Intent(SplashScreenActivity.this, ErrorActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
