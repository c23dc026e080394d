/*
 * Checks app start under Robolectric against services started locally before each test. A
 * signed-out start goes from LaunchActivity to MainActivity's language choice, where the English
 * button stores "en" and opens WelcomeActivity with an English title. Start-up also stores the
 * address that the lookup service reports into the "MyPreference" store.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evlenor.hellosuzuki.activity.LaunchActivity;
import com.evlenor.hellosuzuki.activity.MainActivity;
import com.evlenor.hellosuzuki.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // The services must be running before any activity opens, because start-up talks to them
        // right away.
        LocalStart.startServices();
    }

    /**
     * Seeding "th" first shows that the English button overwrites an earlier choice, so the test
     * does not pass merely because both values match.
     */
    @Test
    public void signedOutStartShowsLanguageChoiceAndEnglishOpensWelcomeInEnglish() throws Exception {
        // A user who last chose Thai, now signed out.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .edit().putString("language", "th").commit();

        Activity launch = LocalStart.open(LocalStart.launcherIntent());
        assertTrue(launch instanceof LaunchActivity);
        // LaunchActivity moves on by starting another activity, so the next started intent is
        // checked rather than the launch screen itself.
        Intent next = LocalStart.waitForNextActivity(5);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = LocalStart.open(next);
        main.findViewById(R.id.uk_btn).performClick();
        assertEquals("en", main.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getString("language", ""));

        // One click both writes the preference and starts WelcomeActivity. The English title
        // proves the welcome screen read the new value.
        Intent welcome = LocalStart.waitForNextActivity(1);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        TextView title = LocalStart.open(welcome).findViewById(R.id.tv_toolbar_title);
        assertEquals("Welcome", title.getText().toString());
    }

    @Test
    public void startStoresThePublicAddressTheLookupAnswers() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // The address arrives asynchronously, so the preference is polled with waitFor instead of
        // being read right after open.
        LocalStart.open(LocalStart.launcherIntent());
        // The local service answers with the address it saw the request come from.
        assertTrue(LocalStart.waitFor(() -> "127.0.0.1".equals(prefs.getString("ipAddress", ""))));
    }
}
