/*
 * Robolectric tests of the home screen reached through sign-in, plus the helpers ChatTest imports:
 * signIn, document, openStarted, returnResult and picture. Activities are chained by hand. A click
 * records a started intent in Robolectric's shadow, openStarted checks its target class and builds
 * the activity, and returnResult feeds a finished activity's result to its starter. The helpers
 * that change state end with LocalStart.idle, so asynchronous Firestore work and listeners finish
 * before assertions read views or documents.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlenor.hellosuzuki.activity.AddDealerActivity;
import com.evlenor.hellosuzuki.activity.ChatActivity;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.DealerMapActivity;
import com.evlenor.hellosuzuki.activity.LoginActivity;
import com.evlenor.hellosuzuki.activity.PostTimelineActivity;
import com.evlenor.localservices.LocalServices;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import ru.nikartm.support.ImageBadgeView;

/** The home screen after sign-in: its pages, badges and version prompt, push routing, contacts, timeline. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each test starts the local services first, since sign-in and every document read depend on
     * them.
     */
    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
    }

    /** Signs in through the login screen and opens the home screen it starts. */
    static ChatAppActivity signIn(String email, String password) throws Exception {
        // setup runs the login activity through create, start and resume so its views exist before
        // they are filled.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText(email);
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        // Waits for the asynchronous sign-in to start the next activity and opens it; the cast
        // throws ClassCastException if login led anywhere but the home screen.
        ChatAppActivity home = (ChatAppActivity) LocalStart.open(LocalStart.waitForNextActivity(2));
        LocalStart.idle();
        return home;
    }

    /**
     * Splits a full path at its last slash into collection and id, so "UsersThailand/owner-001"
     * reads document "owner-001" of "UsersThailand", then blocks on the fetch. A path without a
     * slash gives -1, and substring(0, -1) throws.
     */
    static DocumentSnapshot document(String path) {
        int slash = path.lastIndexOf('/');
        return LocalStart.result(FirebaseFirestore.getInstance().collection(path.substring(0, slash))
                .document(path.substring(slash + 1)).get());
    }

    /** Opens the activity the given one started last, as the system would. */
    static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call uses up one start.
        // With none pending the result is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The built activity gets the started intent with its extras and is taken to resumed
        // before the idle.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        LocalStart.idle();
        return next;
    }

    /** Hands the result of a finished activity back to the one that started it. */
    static void returnResult(Activity from, Activity finished) {
        // Fails unless the finished activity called finish. Its recorded result code and data are
        // then delivered to the starter's onActivityResult, matched by the finished activity's own
        // intent.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        LocalStart.idle();
    }

    /** A small JPEG file, as a picker would hand it back. */
    static Uri picture(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "picked.jpg");
        // ImageIO writes an 8x8 all-black RGB image as JPEG into the app's cache directory, which
        // gives a real file for a file URI.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    private static void setStoredVersion(String version) {
        Map<String, Object> update = new HashMap<>();
        update.put("appVersion", version);
        update.put("isDisplay", true);
        // update merges the two fields into the existing Android document and is not waited on;
        // Firestore fails an update when the document does not exist.
        FirebaseFirestore.getInstance().collection("AppVersionThailand").document("Android").update(update);
    }

    @Test
    public void homeShowsFivePagesTheUnreadCountsAndANewerVersion() throws Exception {
        // Stored before sign-in so the home screen's version check reads it.
        setStoredVersion("6.13");
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123");

        assertEquals(5, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        assertEquals(5, pages.size());
        for (Fragment page : pages) {
            // All five fragments must have built their views, not merely been added.
            assertNotNull(page.getView());
        }
        // The resume records this device on the owner's document.
        assertEquals("Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT,
                document("UsersThailand/owner-001").getString("osVersion"));
        // Four unread notifications of owner-001; two unread chat messages over the two rooms.
        assertEquals(4, ((ImageBadgeView) home.findViewById(R.id.notificationButton)).getBadgeValue());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The chat badge lives in the custom view of tab 1.
        assertEquals("2", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvBadgeChats)).getText().toString());
        // This test expects the update prompt for version 6.13, and the next one expects none for
        // 6.9.
        assertEquals("Please update the app to the latest version.", LocalStart.shownDialogMessage());
    }

    @Test
    public void olderStoredVersionIsNotOffered() throws Exception {
        setStoredVersion("6.9");
        signIn("somchai@mail.example", "Somchai123");
        // A null message means no dialog was shown at all.
        assertNull(LocalStart.shownDialogMessage());
    }

    @Test
    public void chatPushClickedOpensItsRoom() throws Exception {
        // As the push click handler leaves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .edit().putString("chatRoomId", "100101owner-001").commit();
        // Set before sign-in so the home screen finds the room id once it starts.
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123");

        // The pending room switches the pager to the chat page and opens that room.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        ChatActivity chat = openStarted(home, ChatActivity.class);
        assertEquals("Bangkok Central Motors", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void contactsAreSearchedAndAnAddedDealerBecomesOne() throws Exception {
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123");
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
        LocalStart.idle();
        ListView contacts = home.findViewById(R.id.lvContact);
        // The owner starts with two contacts.
        assertEquals(2, contacts.getCount());
        MaterialSearchBar searchBar = home.findViewById(R.id.searchBar);
        searchBar.performClick();
        ((EditText) searchBar.getChildAt(1)).setText("khon");
        assertEquals(1, contacts.getCount());
        contacts.performItemClick(null, 0, 0);
        // The contact click carries the room id as an extra; the intent is only inspected here,
        // and using it up keeps it out of the next openStarted.
        assertEquals("100103owner-001", shadowOf(home).getNextStartedActivity().getStringExtra("chatRoomId"));

        home.findViewById(R.id.fabAddDealer).performClick();
        AddDealerActivity addDealer = openStarted(home, AddDealerActivity.class);
        ListView dealers = addDealer.findViewById(R.id.lvDealer);
        // Three dealers are listed; choosing area index 3 leaves one, "khon" within that area
        // leaves none, and clearing the text brings the one back.
        assertEquals(3, dealers.getCount());
        ((Spinner) addDealer.findViewById(R.id.dropdownArea)).setSelection(3);
        LocalStart.idle();
        assertEquals(1, dealers.getCount());
        ((EditText) addDealer.findViewById(R.id.etDealerSearch)).setText("khon");
        assertEquals(0, dealers.getCount());
        ((EditText) addDealer.findViewById(R.id.etDealerSearch)).setText("");
        View row = dealers.getAdapter().getView(0, null, dealers);
        assertEquals("Chiang Mai Auto Service", ((TextView) row.findViewById(R.id.tvDealerName)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.callDealerButton).performClick();
        Intent call = shadowOf(addDealer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Calling from the dealer row dials the dealer's number directly, since the permission is
        // granted.
        assertEquals(Uri.parse("tel:053222333"), call.getData());
        row.findViewById(R.id.mapDealerButton).performClick();
        // openStarted consumes the map intent, so the call intent read above must be taken first.
        DealerMapActivity map = openStarted(addDealer, DealerMapActivity.class);
        assertEquals("Chiang Mai Auto Service", ((TextView) map.findViewById(R.id.tv_toolbar_title)).getText().toString());

        row.findViewById(R.id.selectDealerButton).performClick();
        LocalStart.idle();
        // Selecting the dealer must finish AddDealerActivity, and its result reaches home, whose
        // list grows from two to three.
        returnResult(home, addDealer);
        assertEquals(3, contacts.getCount());
        // The new friendship is written on both sides: each member's friend record and each
        // member's friends array.
        assertTrue(document("UserFriendsThailand/owner-001/owner-001/100102").exists());
        assertEquals("Somchai Jaidee", document("DealerFriendsThailand/100102/100102/owner-001").getString("friendNameEn"));
        assertTrue(((List<?>) document("UsersThailand/owner-001").get("friends")).contains("100102"));
        assertTrue(((List<?>) document("DealersThailand/100102").get("friends")).contains("owner-001"));
        // Two recent entries share the new room id, one for each member.
        assertEquals(2, LocalStart.result(FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", "100102owner-001").get()).size());
        // Adding the dealer sends a push to one recipient id, taken as the new dealer's device.
        assertTrue(LocalStart.waitFor(() -> !LocalServices.pushes().isEmpty()));
        JsonObject push = LocalServices.pushes().get(0);
        assertEquals("6f1c2a9e-3b4d-4e5f-8a7b-1c2d3e4f5a02", push.getAsJsonArray("include_player_ids").get(0).getAsString());
    }

    @Test
    public void officePostsToTheTimelineAndThePhotoOpensFullSize() throws Exception {
        // An office account starts with an empty timeline.
        ChatAppActivity home = signIn("smt@corp.example", "Office1234");
        ListView timeline = home.findViewById(R.id.lvTimeline);
        assertEquals(0, timeline.getCount());

        home.findViewById(R.id.fabPostTimeline).performClick();
        PostTimelineActivity post = openStarted(home, PostTimelineActivity.class);
        ((EditText) post.findViewById(R.id.etTextPost)).setText("Service campaign this weekend");
        post.findViewById(R.id.fabSelectImage).performClick();
        // The image picker's intent is answered with RESULT_OK and a small JPEG before the post is
        // sent.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture(post)));
        post.findViewById(R.id.fabPostTimeline).performClick();
        LocalStart.idle();
        returnResult(home, post);

        assertEquals(1, timeline.getCount());
        View item = timeline.getAdapter().getView(0, null, timeline);
        assertEquals("Service campaign this weekend", ((TextView) item.findViewById(R.id.tvTimelineText)).getText().toString());
        // Picasso loads the stored photo on its own thread; a tap shows it once it is there.
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        // waitFor re-runs this check. Each try taps the photo again and looks through the window
        // manager's views for one holding fullImage, so an early tap before the photo loads does
        // not fail the test.
        assertTrue(LocalStart.waitFor(() -> {
            item.findViewById(R.id.ivTimelinePhoto).performClick();
            return windows.getViews().stream().anyMatch(view -> view.findViewById(R.id.fullImage) != null);
        }));
    }
}
