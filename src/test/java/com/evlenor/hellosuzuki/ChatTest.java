/*
 * Robolectric tests that drive the chat screens through real clicks and then check the views, the
 * Firestore documents the app writes, and the push payloads that LocalServices records. Each test
 * signs in with HomeTest's helpers and moves between activities by hand. A click records a started
 * intent, openStarted builds the next activity from it, and returnResult passes a finished
 * activity's result back. LocalStart.idle follows each action so asynchronous writes and listeners
 * settle before anything is asserted. Messages are read per member, from
 * "MessageThailand/<member>/<room>", so one room can be read through either member's path.
 */
package com.evlenor.hellosuzuki;

import static com.evlenor.hellosuzuki.HomeTest.document;
import static com.evlenor.hellosuzuki.HomeTest.openStarted;
import static com.evlenor.hellosuzuki.HomeTest.returnResult;
import static com.evlenor.hellosuzuki.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlenor.hellosuzuki.activity.BroadcastActivity;
import com.evlenor.hellosuzuki.activity.ChatActivity;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.ChatProfileActivity;
import com.evlenor.hellosuzuki.activity.EditDisplayNameActivity;
import com.evlenor.hellosuzuki.activity.StartChatActivity;
import com.evlenor.localservices.LocalServices;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.nikartm.support.ImageBadgeView;

/** Chats: starting one, the room and its messages, sending, the other member's profile, a dealer's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Room id used throughout, as the collection name under both member paths and as the chatroom
     * field expected in a push.
     */
    private static final String ROOM = "100101owner-001";

    /**
     * Every helper below reads from the local services, so they are started before each test.
     */
    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
    }

    /**
     * Blocks on the Firestore query through LocalStart.result and returns one member's copy of the
     * room in Firestore's default order, which is by document id rather than by date.
     */
    private static List<DocumentSnapshot> messages(String member, String room) {
        return LocalStart.result(FirebaseFirestore.getInstance().collection("MessageThailand/" + member + "/" + room).get()).getDocuments();
    }

    /**
     * Returns the message with the greatest date string, or null for an empty room. Dates are
     * compared as strings, so this relies on one fixed-width digit layout: "20261210100003" sorts
     * after "20261210100002".
     */
    private static DocumentSnapshot lastMessage(String member, String room) {
        DocumentSnapshot last = null;
        for (DocumentSnapshot message : messages(member, room)) {
            // Using >= lets a later-iterated message with an equal date replace the current pick,
            // so ties go to the last one seen.
            if (last == null || message.getString("date").compareTo(last.getString("date")) >= 0) {
                last = message;
            }
        }
        return last;
    }

    /**
     * Returns the first recorded push, not the newest, so it suits tests that trigger a single
     * push. assertTrue fails the test if waitFor gives up.
     */
    private static JsonObject awaitPush() throws InterruptedException {
        assertTrue(LocalStart.waitFor(() -> !LocalServices.pushes().isEmpty()));
        return LocalServices.pushes().get(0);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the newest room on the home screen's chat page. */
    private static ChatActivity openNewestRoom(ChatAppActivity home) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Lets the page change settle before the recent list is clicked.
        LocalStart.idle();
        ((ListView) home.findViewById(R.id.lvRecent)).performItemClick(null, 0, 0);
        // The item click only records an intent, and openStarted builds the ChatActivity from it.
        return openStarted(home, ChatActivity.class);
    }

    @Test
    public void contactOpensTheSeededRoomWhereATextIsSentAndPushed() throws Exception {
        // Signs in as the owner; page 0 holds the contact list, and the first contact is clicked.
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123");
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
        LocalStart.idle();
        ((ListView) home.findViewById(R.id.lvContact)).performItemClick(null, 0, 0);
        StartChatActivity start = openStarted(home, StartChatActivity.class);
        // The start screen names the dealer before any chat exists.
        assertEquals("Bangkok Central Motors", text(start.getWindow().getDecorView(), R.id.tvChatName));
        start.findViewById(R.id.btStartChat).performClick();
        LocalStart.idle();
        // btStartChat must finish StartChatActivity, since returnResult asserts that before
        // handing the result to home, which then starts the chat.
        returnResult(home, start);

        ChatActivity chat = openStarted(home, ChatActivity.class);
        // Three messages are already in the room before anything is sent.
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.rvMessages)).getAdapter().getItemCount());
        // The dealer's unread survey is read now, on both sides, and the chat badge drops to the other room's one.
        assertEquals("read", document("MessageThailand/100101/" + ROOM + "/" + ROOM + "-m3").getString("status"));
        assertEquals("1", text(home.findViewById(R.id.tabLayout), R.id.tvBadgeChats));

        ((EditText) chat.findViewById(R.id.etMessage)).setText("Is my car ready?");
        // The idle is needed so the send's writes and listeners complete before Firestore is read.
        chat.findViewById(R.id.btSend).performClick();
        LocalStart.idle();
        // The message is sent from the owner's side and counted in the owner's copy (3 + 1 = 4),
        // while lastMessage finds it in the dealer's copy, so the send wrote to both paths.
        assertEquals(4, messages("owner-001", ROOM).size());
        DocumentSnapshot sent = lastMessage("100101", ROOM);
        assertEquals("Is my car ready?", sent.getString("message"));
        // Delivered rather than read, because the dealer has not opened the room.
        assertEquals("delivered", sent.getString("status"));
        DocumentSnapshot dealerRecent = document("RecentThailand/recent-100101-owner-001");
        assertEquals("Is my car ready?", dealerRecent.getString("lastMessage"));
        // The dealer's recent entry now counts one unread message.
        assertEquals(Long.valueOf(1), dealerRecent.getLong("counter"));
        JsonObject push = awaitPush();
        // The push goes to a single recipient id taken as the dealer's device, and carries this
        // room id so a tap can open it.
        assertEquals("6f1c2a9e-3b4d-4e5f-8a7b-1c2d3e4f5a01", push.getAsJsonArray("include_player_ids").get(0).getAsString());
        assertEquals(ROOM, push.getAsJsonObject("data").get("chatroom").getAsString());
        // The home screen's chat list follows the room as it changes.
        ListView recents = home.findViewById(R.id.lvRecent);
        // A fresh row 0 from the adapter shows the new text, so the home list picked up the change
        // without a reload.
        assertEquals("Is my car ready?", text(recents.getAdapter().getView(0, null, recents), R.id.tvRecentLastMessage));
    }

    @Test
    public void recentOpensItsRoomAndAPictureIsSent() throws Exception {
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123");
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        LocalStart.idle();
        ListView recents = home.findViewById(R.id.lvRecent);
        // The owner has two recent rooms; the newest one is first and shows one unread message.
        assertEquals(2, recents.getCount());
        View newest = recents.getAdapter().getView(0, null, recents);
        assertEquals("Bangkok Central Motors", text(newest, R.id.tvRecentName));
        assertEquals("1", text(newest, R.id.tvRecentUnread));
        recents.performItemClick(newest, 0, 0);

        ChatActivity chat = openStarted(home, ChatActivity.class);
        chat.findViewById(R.id.btAttachPicture).performClick();
        // Attaching starts a picker intent; the test answers that same intent with RESULT_OK and a
        // small JPEG, as a picker would.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(HomeTest.picture(chat)));
        LocalStart.idle();

        DocumentSnapshot sent = lastMessage("100101", ROOM);
        assertEquals("picture", sent.getString("type"));
        // The stored picture field is a file URI, and the assert requires its path to name an
        // existing file.
        assertTrue(new File(Uri.parse(sent.getString("picture")).getPath()).isFile());
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A holder built for the last item's view type shows which layout the adapter picks for
        // the sent picture, without laying out the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
        assertEquals("ImageOutcomingMessageViewHolder", holder.getClass().getSimpleName());
        // For a picture the push text ends with a "[picture]" marker instead of message text.
        assertTrue(awaitPush().getAsJsonObject("contents").get("en").getAsString().endsWith("[picture]"));
    }

    @Test
    public void everyKindOfMessageIsDrawnByItsHolder() throws Exception {
        // Each kind is written twice, first from the dealer and then from the owner, so ids run
        // from kind-00 to kind-13.
        String[] kinds = {"text", "unsent", "picture", "video", "survey", "saleSurvey", "serviceReminder"};
        int n = 0;
        for (String kind : kinds) {
            for (String sender : new String[]{"100101", "owner-001"}) {
                // The %02d format keeps ids two digits wide, so substring(5) yields "00".."13" and
                // the dates below sort in id order, e.g. kind-03 gets "20261210100003".
                String id = String.format("kind-%02d", n++);
                Map<String, Object> message = new HashMap<>();
                message.put("messageId", id);
                message.put("message", kind);
                message.put("senderId", sender);
                message.put("date", "202612101000" + id.substring(5));
                message.put("status", "read");
                // "unsent" is stored as a text message that differs from the plain text one only
                // by the isUnsent flag.
                message.put("type", kind.equals("unsent") ? "text" : kind);
                message.put("isUnsent", kind.equals("unsent"));
                // All kinds get the same full field set, so one map covers whichever fields a
                // given holder reads.
                message.put("picture", "file:///none.jpg");
                message.put("video", "file:///none.mp4");
                message.put("taxNo", "TX1");
                message.put("taxDate", "2026-12-05");
                message.put("sendCount", 1L);
                message.put("isSurveyDone", false);
                message.put("deliveryDate", "2026-12-01");
                message.put("messageEn", "How was the sale?");
                message.put("messageTh", "How was the sale?");
                message.put("opTypeCode", "MA-001");
                message.put("nextPmDate", "2027-01-10");
                message.put("isBooking", false);
                // Written only to the owner's copy and before sign-in; set is not waited on, and
                // the messages are read once the room opens.
                FirebaseFirestore.getInstance().collection("MessageThailand/owner-001/" + ROOM).document(id).set(message);
            }
        }
        ChatActivity chat = openNewestRoom(signIn("somchai@mail.example", "Somchai123"));

        RecyclerView list = chat.findViewById(R.id.rvMessages);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> holders = new ArrayList<>();
        // Starts at 3 to skip the room's three existing messages, which the expected list shows
        // come first.
        for (int i = 3; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // Binding as well as creating, so a holder that cannot handle these fields fails here.
            adapter.bindViewHolder(holder, i);
            // Strips the shared suffix, e.g. TextIncomingMessageViewHolder becomes TextIncoming.
            holders.add(holder.getClass().getSimpleName().replace("MessageViewHolder", ""));
        }
        // Incoming precedes outgoing in each pair because the dealer's message has the lower id
        // and earlier date, and the signed-in owner sees it as incoming.
        assertEquals(Arrays.asList("TextIncoming", "TextOutcoming", "UnsendIncoming", "UnsendOutcoming",
                "ImageIncoming", "ImageOutcoming", "VideoIncoming", "VideoOutcoming", "SurveyIncoming", "SurveyOutcoming",
                "SaleSurveyIncoming", "SaleSurveyOutcoming", "ServiceReminderIncoming", "ServiceReminderOutcoming"), holders);
    }

    @Test
    public void theDealerIsRenamedFromTheirProfileAndCalled() throws Exception {
        ChatActivity chat = openNewestRoom(signIn("somchai@mail.example", "Somchai123"));

        // Tapping the toolbar title opens the other member's profile.
        chat.findViewById(R.id.tv_toolbar_title).performClick();
        LocalStart.idle();
        ChatProfileActivity profile = openStarted(chat, ChatProfileActivity.class);
        assertEquals("Bangkok Central Motors", text(profile.getWindow().getDecorView(), R.id.tvName));
        assertEquals("123 Rama IV Rd, Khlong Toei, Bangkok 10110", text(profile.getWindow().getDecorView(), R.id.tvRow2));

        profile.findViewById(R.id.btEditName).performClick();
        EditDisplayNameActivity edit = openStarted(profile, EditDisplayNameActivity.class);
        ((EditText) edit.findViewById(R.id.etNewDisplayName)).setText("My service centre");
        // The idle lets the rename writes finish before returnResult checks that the edit screen
        // finished.
        edit.findViewById(R.id.btEditName).performClick();
        LocalStart.idle();
        returnResult(profile, edit);
        assertEquals("My service centre", text(profile.getWindow().getDecorView(), R.id.tv_toolbar_title));
        // The new name lands in the owner's friend record and in the owner's recent entry for this
        // room, not only in the view.
        assertEquals("My service centre", document("UserFriendsThailand/owner-001/owner-001/100101").getString("friendDisplayName"));
        assertEquals("My service centre", document("RecentThailand/recent-owner-001-100101").getString("withUserDisplayName"));

        // Granting CALL_PHONE first lets the call go ahead without a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        profile.findViewById(R.id.fabPhoneCall).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The phone button opens a list dialog whose first item leads to a direct ACTION_CALL with
        // the dealer's number.
        confirm.getListView().performItemClick(null, 0, 0);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:02-123-4567"), call.getData());

        // returnResult asserts isFinishing, so the profile is finished by hand before its result
        // goes back to the chat, whose title must follow the rename.
        profile.finish();
        returnResult(chat, profile);
        assertEquals("My service centre", text(chat.getWindow().getDecorView(), R.id.tv_toolbar_title));
    }

    @Test
    public void dealerBroadcastReachesEveryFriend() throws Exception {
        // Signs in as the dealer whose notification badge shows 2.
        ChatAppActivity home = signIn("100101@corp.example", "Dealer1234");
        assertEquals(2, ((ImageBadgeView) home.findViewById(R.id.notificationButton)).getBadgeValue());
        home.findViewById(R.id.fabBroadcast).performClick();
        BroadcastActivity broadcast = openStarted(home, BroadcastActivity.class);
        assertEquals(home.getString(R.string.Broadcast), text(broadcast.getWindow().getDecorView(), R.id.tv_toolbar_title));

        ((EditText) broadcast.findViewById(R.id.etBroadcastMessage)).setText("Songkran service hours: 9-15");
        broadcast.findViewById(R.id.btBroadcastSend).performClick();
        LocalStart.idle();
        // A successful send closes the broadcast screen.
        assertTrue(broadcast.isFinishing());
        // The newest message in two different owners' rooms with this dealer must be the broadcast
        // text.
        assertEquals("Songkran service hours: 9-15", lastMessage("owner-001", ROOM).getString("message"));
        assertEquals("Songkran service hours: 9-15", lastMessage("owner-003", "100101owner-003").getString("message"));
        assertEquals("Songkran service hours: 9-15", document("RecentThailand/recent-owner-003-100101").getString("lastMessage"));
        // Waits until exactly two pushes are recorded, matching the two rooms checked above.
        assertTrue(LocalStart.waitFor(() -> LocalServices.pushes().size() == 2));
    }
}
