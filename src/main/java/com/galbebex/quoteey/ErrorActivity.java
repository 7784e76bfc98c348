/*
 * Shows a message read from the "Data" node of the Firebase Realtime Database, rendered as HTML,
 * and shows a toast if the read is cancelled.
 */
package com.galbebex.quoteey;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ErrorActivity extends AppCompatActivity {
    private TextView txtError;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        txtError = findViewById(R.id.txtError);

        // Firebase
        firebaseDatabase = FirebaseDatabase.getInstance();
        // getdata must run after this reference is set, because it registers its listener on it.
        databaseReference = firebaseDatabase.getReference("Data");

        getdata();
    }

    private void getdata() {
        // A value listener fires once with the current data and again on each change, so the text
        // follows later edits while the listener stays attached.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                // A missing or empty node has no text to show.
                if (value != null) {
                    // Compact mode separates block-level elements with one line break instead of
                    // two.
                    txtError.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(ErrorActivity.this, "Fail to get data.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
