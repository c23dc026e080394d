package com.evlenor.hellosuzuki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.widget.TextView;

import com.evlenor.localservices.LocalServices;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Starts the local services once and points the app at them; every run starts from the seed.
     * Also creates the content providers the manifest declares, as a phone does at start
     * (Robolectric creates none).
     */
    public static void startServices() throws Exception {
        // On a phone Retrofit answers on the main thread. It tells a phone by the VM's name, read
        // once when it loads, so it is loaded here under Android's VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        System.setProperty("hellosuzuki.services.url", LocalServices.start());
        LocalServices.reset();
        Context context = RuntimeEnvironment.getApplication();
        // FirebaseApp outlives a test's application (initializeApp keeps the first one), and the
        // Auth session and Storage files are kept through it: bind it to this application.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(context);
        FirebaseFirestore.resetForTests();
        FirebaseAuth.resetForTests();
        FirebaseStorage.resetForTests();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** Lets pending main-thread work run, then returns the task's result. */
    public static <T> T result(Task<T> task) {
        idle();
        return task.getResult();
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

    /**
     * Lets the main looper run while work on other threads (HTTP calls) finishes, until the
     * condition holds or about five seconds have passed; returns whether it holds.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets pending main-thread work run, then returns the activity it started, or null. */
    public static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text the view with this id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets pending main-thread work run without moving the clock. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String shownDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
