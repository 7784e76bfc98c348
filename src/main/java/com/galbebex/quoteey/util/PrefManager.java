/*
 * Shows custom success or error toasts, and holds a shared Api instance created once when the
 * class is first loaded plus a static context set by the constructor.
 */
package com.galbebex.quoteey.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galbebex.quoteey.R;

public class PrefManager {
    static Context context;
    static AppCompatActivity activity;

    /**
     * Built during class initialization, so the first use of PrefManager also creates the Retrofit
     * client through ApiClient.
     */
    static Api api = ApiClient.getClient().create(Api.class);

    public PrefManager(Context context) {
        PrefManager.context = context;
    }

    /**
     * res picks toast_success when true and toast_error when false; since it is a Boolean, a null
     * res throws a NullPointerException when unboxed.
     */
    public static void ShowToast(Activity activity, String message, Boolean res) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout;
        if (res) {
            layout = inflater.inflate(R.layout.toast_success, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        } else {
            layout = inflater.inflate(R.layout.toast_error, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        }
        // The inflated layout must contain a TextView with id text; setting it after setView is
        // fine, as nothing is drawn until show().
        TextView textView = (TextView) layout.findViewById(R.id.text);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, -30);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        textView.setText(message);
        toast.show();
    }
}
