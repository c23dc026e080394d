package com.evlenor.hellosuzuki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evlenor.localservices.LocalServices;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What the start program and the tests share: the local services started and the app pointed at
 * them (system property hellosuzuki.services.url), the stand-ins back at their seed data, and
 * following the app from one activity to the next as a phone would.
 */
public final class LocalStart {

    private LocalStart() {
    }

    /** Starts the local services once and points the app at them; every run starts from the seed. */
    public static void startServices() throws Exception {
        System.setProperty("hellosuzuki.services.url", LocalServices.start());
        LocalServices.reset();
        FirebaseFirestore.resetForTests();
        FirebaseAuth.resetForTests();
        FirebaseStorage.resetForTests();
    }

    /** The intent of the launcher activity, read from the manifest as the home screen reads it. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the main looper's clock run, a second at a time up to the given number of seconds, until
     * the app starts another activity; returns its intent, or null when none was started.
     */
    public static Intent waitForNextActivity(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
