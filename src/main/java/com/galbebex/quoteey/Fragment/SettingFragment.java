/*
 * Shows the settings screen: the app version is written at once from ApiResources, then a
 * menu-setting request fetches contact and sharing values. On a successful reply the JSON is
 * parsed with org.json, the four values are stored in ApiResources static fields, and the email is
 * displayed. Only then are click handlers attached to the five rows, so the rows do nothing until
 * the reply arrives. Each handler reads ApiResources when clicked, not when attached.
 */
package com.galbebex.quoteey.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.WebviewActivity;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;
import com.galbebex.quoteey.util.ApiResources;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment {

    private TextView txtMail;
    private LinearLayout lrMail,lrWebbsite,lrTelegram,lrTerms,lrShare;

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        TextView txtAppver = view.findViewById(R.id.txtAppversion);
        txtMail = view.findViewById(R.id.txtMail);
        lrMail = view.findViewById(R.id.lrMail);
        lrWebbsite = view.findViewById(R.id.lrWebbsite);
        lrTelegram = view.findViewById(R.id.lrTelegram);
        lrTerms = view.findViewById(R.id.lrTerms);
        lrShare = view.findViewById(R.id.lrShare);

        txtAppver.setText(ApiResources.app_version);
        startactivity();
        return view;
    }


    /**
     * Despite its name this starts no activity; it fetches the settings and then attaches the row
     * click handlers.
     */
    public void startactivity(){

        Call<JsonObject> call = ApiClient.getClient().create(Api.class).menu_setting();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    // The Gson object is turned back into text and reparsed with org.json so
                    // optString can be used.
                    String jsonString = response.body().toString();
                    JSONObject obj;
                    try {
                        obj = new JSONObject(jsonString);

                        // optString returns an empty string for a missing key instead of throwing,
                        // so one absent field does not stop the rest.
                        ApiResources.email= obj.optString("email");
                        ApiResources.website= obj.optString("website");
                        ApiResources.telegram= obj.optString("telegram");
                        ApiResources.share_link= obj.optString("share_link");

                        txtMail.setText(ApiResources.email);

                        lrMail.setOnClickListener(v -> {
                            // A mailto URI with ACTION_VIEW lets an installed mail app open a
                            // message to the fetched address.
                            Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + ApiResources.email));
                            startActivity(mailIntent);
                        });

                        lrWebbsite.setOnClickListener(v -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiResources.website));
                            startActivity(intent);
                        });

                        lrTelegram.setOnClickListener(v -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiResources.telegram));
                            startActivity(intent);
                        });

                        lrTerms.setOnClickListener(v -> {
                            // The terms row opens an in-app screen and does not use any fetched
                            // value.
                            Intent i = new Intent(requireContext(), WebviewActivity.class);
                            startActivity(i);
                        });

                        lrShare.setOnClickListener(v -> {
                            // The link is read at click time, so it reflects the latest value
                            // stored in ApiResources.
                            String share_link = ApiResources.share_link;
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // NEW_DOCUMENT lets the share flow open as its own entry in the
                            // recent-apps list.
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download App");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_link);
                            // The chooser lets the user pick which app receives the plain-text
                            // link.
                            startActivity(Intent.createChooser(sendIntent, "Share link!"));
                        });


                    } catch (JSONException e) {
                        // A parse error only logs; the rows then stay without click handlers.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
