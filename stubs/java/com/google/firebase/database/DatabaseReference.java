// Stand-in for Firebase Realtime Database (com.google.firebase.database): reads a node over HTTP, REST style, from the URL in system property "firebase.database.url".
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * addValueEventListener reads the node once on a new thread; the real listener stays attached and
 * fires again on every change.
 */
public class DatabaseReference {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Thread(() -> read(listener)).start();
        return listener;
    }

    private void read(final ValueEventListener listener) {
        String baseUrl = System.getProperty("firebase.database.url");
        if (baseUrl == null) {
            cancel(listener, new DatabaseError());
            return;
        }
        Request request = new Request.Builder().url(baseUrl + path + ".json").build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                cancel(listener, new DatabaseError());
                return;
            }
            Object value = new JSONTokener(response.body().string()).nextValue();
            final DataSnapshot snapshot = new DataSnapshot(value == JSONObject.NULL ? null : value);
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            cancel(listener, new DatabaseError());
        }
    }

    private static void cancel(final ValueEventListener listener, final DatabaseError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(error));
    }
}
