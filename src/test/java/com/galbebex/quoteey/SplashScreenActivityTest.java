package com.galbebex.quoteey;

import static com.galbebex.quoteey.AppTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        host();
    }

    @Test
    public void startsWithTheApplicationClassAndShowsItsLayout() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppOpenAdsAdmob);
        // The committed ids name the resources the compiled table holds.
        assertEquals("activity_splash_screen", activity.getResources().getResourceEntryName(R.layout.activity_splash_screen));
        assertEquals(0x7f0d0020, R.layout.activity_splash_screen);
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
