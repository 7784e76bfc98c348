package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.host;
import static com.galbebex.quoteey.AppTestSupport.serveData;
import static com.galbebex.quoteey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Before
    public void setUp() {
        host();
    }

    @Test
    public void showsTheHtmlOfTheDataNodeAsText() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        TextView txtError = activity.findViewById(R.id.txtError);
        // The read is asynchronous, so the main looper runs until text appears before the
        // comparison.
        waitFor(() -> txtError.getText().length() > 0);

        assertEquals("Server maintenance\nPlease come back later.", txtError.getText().toString());
    }

    @Test
    public void aMissingNodeLeavesTheTextEmpty() throws Exception {
        serveData(data -> data.remove("Data"));
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        Thread.sleep(500); // the node's reply comes in
        // With no text to wait for, the idle runs the callback of the reply that arrived during
        // the sleep, so the assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) activity.findViewById(R.id.txtError)).getText().toString());
    }

    @Test
    public void aFailedReadShowsFailToGetData() {
        String database = System.getProperty("firebase.database.url");
        // This points the database at a loopback address where the test expects the connection to
        // fail, so the activity's read takes its failure path.
        System.setProperty("firebase.database.url", "http://127.0.0.1:1/");
        try {
            ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
            waitFor(() -> ShadowToast.getLatestToast() != null);

            assertEquals("Fail to get data.", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) activity.findViewById(R.id.txtError)).getText().toString());
        } finally {
            // The property is process-wide, so it is restored in finally; otherwise later tests
            // would read from the unreachable address.
            System.setProperty("firebase.database.url", database);
        }
    }
}
