/*
 * Drives the owner-manual list, the accessories carousel and the two PDF viewers under Robolectric
 * against the local services, which setUp resets to their seed before each test. The tests poll
 * with LocalStart.waitFor or the helpers here, which also move the main looper's clock, so
 * carousel timers fire while HTTP work on other threads finishes. Downloads are checked three
 * ways: the viewer intent's "file" extra, the bytes kept under the app's external Documents
 * folder, and the list of PDFs the local services report serving. Screens are reached either
 * through the home screen's menu (openFromMenu) or by building the activity directly.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.hellosuzuki.activity.FileActivity;
import com.evlenor.hellosuzuki.activity.OwnerManualActivity;
import com.evlenor.hellosuzuki.activity.PdfViewActivity;
import com.evlenor.hellosuzuki.activity.WebViewActivity;
import com.evlenor.hellosuzuki.model.PdfListItem;
import com.evlenor.localservices.LocalServices;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Owner manuals, accessory catalogues and the PDF viewers, for a signed-in owner with cars. */
@RunWith(RobolectricTestRunner.class)
public class ManualsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs first so the sign-in below goes to freshly seeded services and a FirebaseApp bound
        // to this test's application.
        LocalStart.startServices();
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        // The sign-in task completes on the main looper, so it is idled before any screen reads
        // the signed-in user.
        LocalStart.idle();
        // commit writes synchronously, so the user id and type are already in the preferences when
        // the first activity reads them on create.
        app.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", "owner-001").putString("userType", "user").commit();
    }

    @Test
    public void ownerManualFollowsTheCarouselAndOpensTheKeptDownload() throws Exception {
        Activity manuals = openFromMenu(R.string.OwnerManual);
        RecyclerView list = manuals.findViewById(R.id.pdfRecyclerView);
        // The carousel moves on to the second car, then plays by itself, back round to the first.
        for (String model : Arrays.asList("Celerio", "Ertiga", "Ciaz", "XL7", "Carry", "SX4", "Jimny", "Swift")) {
            // firstRowModel moves the clock 100 ms on every poll, so each waitFor gives the
            // carousel up to about 25 s of simulated time to reach the next model; the list ends
            // back at Swift after going round.
            assertTrue(model, LocalStart.waitFor(() -> model.equals(firstRowModel(list))));
        }
        // With Swift in front, the list holds two manual rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // Rows only exist as child views once laid out; without this getChildAt(0) can be null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the rows are laid out
        list.getChildAt(0).performClick();
        // The download runs off the main thread, so the viewer's start is polled for rather than
        // expected right after the click.
        assertTrue(LocalStart.waitFor(() -> shadowOf(manuals).peekNextStartedActivity() != null));
        Intent viewer = shadowOf(manuals).getNextStartedActivity();
        File kept = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "swift-1.pdf");
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(kept.getPath(), viewer.getStringExtra("file"));
        assertArrayEquals(pdf("owner-manual.pdf"), Files.readAllBytes(kept.toPath()));

        // The second time the kept file is opened at once, without asking the server again.
        list.getChildAt(0).performClick();
        LocalStart.idle();
        // Only an idle is needed here: the kept file is found at once, with no network round trip
        // to wait for.
        assertEquals(kept.getPath(), shadowOf(manuals).getNextStartedActivity().getStringExtra("file"));
        // The single served path shows that the second tap never reached the server.
        assertEquals(Collections.singletonList("/manuals/swift-1.pdf"), LocalServices.pdfsServed());
    }

    @Test
    public void failedDownloadIsNotKept() throws Exception {
        String services = System.getProperty("hellosuzuki.services.url");
        // Built directly rather than through the menu, since only the list and a download are
        // needed.
        Activity manuals = Robolectric.buildActivity(OwnerManualActivity.class).setup().get();
        RecyclerView list = manuals.findViewById(R.id.pdfRecyclerView);
        assertTrue(LocalStart.waitFor(() -> firstRowModel(list) != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Switched only after the list has loaded, so the list comes from the working address and
        // only the click's download goes to the altered one.
        System.setProperty("hellosuzuki.services.url", services + "gone/");
        try {
            list.getChildAt(0).performClick();
            File documents = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            // assertFalse means this waits out the full poll of about five seconds, during which
            // no file may appear in the Documents folder.
            assertFalse(LocalStart.waitFor(() -> documents.list() != null && documents.list().length > 0));
            assertNull(shadowOf(manuals).getNextStartedActivity());
        } finally {
            // Restored even when an assertion above fails.
            System.setProperty("hellosuzuki.services.url", services);
        }
    }

    @Test
    public void accessoriesLogoFollowsTheSlideAndTheCardsOpenThatCar() throws Exception {
        Activity accessories = openFromMenu(R.string.AccessoriesTitle);
        ViewGroup carousel = accessories.findViewById(R.id.carousel);
        ImageView logo = accessories.findViewById(R.id.ivLogo);
        // The expected order starts and ends with xl7, so the carousel must go all the way round;
        // for each slide the logo has to switch to the matching logo_ resource.
        for (String model : Arrays.asList("xl7", "celerio", "ertiga", "jimny", "jimny_offroad", "carry", "swift", "xl7")) {
            assertTrue(model, waitWithClock(() -> ("s_text_model_" + model).equals(slideInView(carousel))));
            assertEquals("logo_" + model, resourceName(logo));
        }

        accessories.findViewById(R.id.webCardView).performClick();
        // The WebViewActivity is opened so its WebView can report the URL it actually loaded, not
        // only the URL handed to it.
        Activity web = LocalStart.open(shadowOf(accessories).getNextStartedActivity());
        assertTrue(web instanceof WebViewActivity);
        WebView page = findWebView(web.getWindow().getDecorView());
        assertEquals("https://www.dealer-service.example/accessories/xl7", shadowOf(page).getLastLoadedUrl());

        ProgressBar progress = accessories.findViewById(R.id.progressBar);
        accessories.findViewById(R.id.pdfCardView).performClick();
        // The bar has to reach 100 while visible before the viewer starts; a plain idle would run
        // everything at once and could miss that state.
        assertTrue(progressShownUntilNextScreen(accessories, progress));
        Intent viewer = shadowOf(accessories).getNextStartedActivity();
        File kept = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "xl7.pdf");
        assertEquals(kept.getPath(), viewer.getStringExtra("file"));
        assertArrayEquals(pdf("accessories.pdf"), Files.readAllBytes(kept.toPath()));
        assertEquals(Collections.singletonList("/accessories/xl7.pdf"), LocalServices.pdfsServed());
    }

    /**
     * Robolectric cannot run PdfRenderer on a file here (it fails inside the framework before a
     * page is drawn), so the viewers are checked around the drawing: sharing the kept file, and the
     * plain viewer's answer to a file it cannot open.
     */
    @Test
    public void pdfViewerSharesTheKeptFileAndPlainViewerReportsAFileItCannotOpen() throws Exception {
        File kept = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "swift-1.pdf");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), pdf("owner-manual.pdf"));
        Activity viewer = LocalStart.open(new Intent(app, PdfViewActivity.class)
                .putExtra("file", kept.getPath()).putExtra("fileName", "swift-1.pdf").putExtra("isCanShare", true));
        View share = viewer.findViewById(R.id.shareButton);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share goes through the app's content provider under its documents path, not a file
        // URI.
        assertEquals("content://com.evlenor.hellosuzuki.provider/documents/swift-1.pdf", stream.toString());
        // The provider answers for the kept file (opening it needs the descriptor Robolectric lacks).
        try (Cursor shared = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("swift-1.pdf", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(kept.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // A path with ".missing" appended names a file that was never written.
        Activity file = LocalStart.open(new Intent(app, FileActivity.class).putExtra("file", kept.getPath() + ".missing"));
        assertEquals("Unable to load this file.", ShadowToast.getTextOfLatestToast());
        // The loading indicator must be hidden once the error is shown.
        assertEquals(View.GONE, file.findViewById(R.id.pdfLoading).getVisibility());
    }

    /** From the signed-in start to the home screen, then a tap on the menu entry with this label. */
    private Activity openFromMenu(int label) throws Exception {
        LocalStart.open(LocalStart.launcherIntent());
        // The launcher screen moves on to the home screen by itself for a signed-in user; up to
        // five seconds of clock are allowed for that.
        Activity home = LocalStart.open(LocalStart.waitForNextActivity(5));
        LocalStart.idle();
        ListView menu = home.findViewById(R.id.lvMenu);
        for (int i = 0; i < menu.getCount(); i++) {
            // Each row is built through the adapter, so labels are found even for rows not laid
            // out on screen.
            TextView title = menu.getAdapter().getView(i, null, menu).findViewById(R.id.tvMenu);
            if (title.getText().toString().equals(home.getString(label))) {
                // Drains every start queued so far, so the start read after the click can only be
                // the one the menu row made.
                while (shadowOf(home).getNextStartedActivity() != null) {
                    // earlier starts (the permission request) are not the menu's
                }
                menu.performItemClick(null, i, i);
                return LocalStart.open(shadowOf(home).getNextStartedActivity());
            }
        }
        throw new AssertionError("no menu entry " + home.getString(label));
    }

    /** The model on the first row of the manual list, or null while it is empty. */
    private static String firstRowModel(RecyclerView list) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListAdapter<?, ?> adapter = (ListAdapter<?, ?>) list.getAdapter();
        // The adapter's current list holds PdfListItem.Details entries, and getLineEn1 on the
        // first one is the model name compared in the tests, such as "Swift".
        return adapter.getItemCount() == 0 ? null : ((PdfListItem.Details) adapter.getCurrentList().get(0)).getLineEn1();
    }

    /** Like LocalStart.waitFor, with the main looper's clock moving on 100 ms each round. */
    private static boolean waitWithClock(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return LocalStart.waitFor(() -> {
            // Moving the clock inside the condition means each of waitFor's up to 250 rounds
            // advances carousel timers by 100 ms, about 25 s of simulated time in all.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The image of the slide in the middle of the carousel. */
    private static String slideInView(ViewGroup carousel) {
        // The carousel wraps a RecyclerView as its first child; its slides are the RecyclerView's
        // children.
        RecyclerView slides = (RecyclerView) carousel.getChildAt(0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            View slide = slides.getChildAt(i);
            // The slide in view is the one spanning the horizontal middle: with a width of 1000, a
            // slide from 500 to 1000 counts, one from 0 to 500 does not.
            if (slide.getLeft() <= slides.getWidth() / 2 && slide.getRight() > slides.getWidth() / 2) {
                return resourceName(slide.findViewById(R.id.imageView));
            }
        }
        return null;
    }

    private static String resourceName(ImageView image) {
        // Robolectric's drawable shadow keeps the resource id the image was loaded from, which
        // gives names like "logo_xl7".
        return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches depth first; the instanceof test in the loop condition makes views that are not
        // groups end the search at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main thread's work one task at a time until the screen starts another one; whether
     * the bar showed the whole download (100) meanwhile.
     */
    private static boolean progressShownUntilNextScreen(Activity screen, ProgressBar bar) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean shown = false;
        // Stops only when the full bar has been seen and another screen was started, or after 250
        // rounds of about 20 ms each; with no start it returns whatever was seen in that time.
        for (int i = 0; i < 250 && !(shown && shadowOf(screen).peekNextStartedActivity() != null); i++) {
            while (!looper.isIdle()) {
                looper.runOneTask();
                // Checked after every single task, because the bar can reach 100 and be hidden
                // again within one idle pass.
                shown |= bar.getVisibility() == View.VISIBLE && bar.getProgress() == 100;
            }
            Thread.sleep(20);
        }
        return shown;
    }

    private static byte[] pdf(String name) throws Exception {
        // Reads the same PDF the local services serve, from the test resources, so downloaded
        // bytes can be compared exactly.
        try (InputStream in = ManualsTest.class.getResourceAsStream("/localservices/pdf/" + name)) {
            return in.readAllBytes();
        }
    }
}
