/*
 * Shows one chat room and sends messages into it. While the screen is started, a Firestore
 * snapshot listener on my own copy of the room rebuilds the message list, scrolls to the newest
 * entry and marks the other members' delivered messages read in every copy. Stopping the screen
 * removes that listener, and both start and stop zero my unread counter in the recents. Text and
 * uploaded pictures both go through newMessage, which builds the document, and then sendMessage,
 * which writes it under one id to each member's copy and updates the recents with a push. Tapping
 * the title opens the other member's profile and shows any rename on return, and the inner adapter
 * maps each message to one of fourteen layouts.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.messageview.ImageIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.ImageOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.SaleSurveyIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.SaleSurveyOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.ServiceReminderIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.ServiceReminderOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.SurveyIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.SurveyOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.TextIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.TextOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.UnsendIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.UnsendOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.VideoIncomingMessageViewHolder;
import com.evlenor.hellosuzuki.messageview.VideoOutcomingMessageViewHolder;
import com.evlenor.hellosuzuki.model.Message;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One chat room: the messages of MessageThailand/{me}/{chatRoomId}, live and ordered by date,
 * sending text and pictures to every member's copy, and marking the other members' messages read
 * while the screen shows. Started by ChatAppActivity.goToChat with chatRoomId, titleName,
 * memberIds and membersToPush; the other member's avatar comes through profilePhoto.
 */
public class ChatActivity extends AppCompatActivity {

    /** Avatar of the other member, set by the caller before the screen starts. */
    public static String profilePhoto;

    /**
     * The two request codes let onActivityResult tell a picked picture apart from a return from
     * the profile screen.
     */
    private static final int REQUEST_PICTURE = 301;
    private static final int REQUEST_PROFILE = 302;
    /**
     * Root of the Storage bucket that sendPicture resolves with getReferenceFromUrl before adding
     * the picture path.
     */
    private static final String STORAGE_BUCKET = "gs://YOUR_FIREBASE_BUCKET.appspot.com";

    // View types: kind * 2, plus 1 for a message sent by me.
    private static final int TEXT = 0, UNSENT = 1, IMAGE = 2, VIDEO = 3, SURVEY = 4, SALE_SURVEY = 5, SERVICE_REMINDER = 6;
    /**
     * Indexed directly by view type, so the order must stay incoming then outgoing for each kind,
     * in kind order: for example, entry 5 is kind IMAGE (2) times 2, plus 1 for outgoing.
     */
    private static final int[] LAYOUTS = {
            R.layout.item_custom_incoming_text_message, R.layout.item_custom_outcoming_text_message,
            R.layout.item_custom_incoming_unsend_message, R.layout.item_custom_outcoming_unsend_message,
            R.layout.item_custom_incoming_image_message, R.layout.item_custom_outcoming_image_message,
            R.layout.item_custom_incoming_video_message, R.layout.item_custom_outcoming_video_message,
            R.layout.item_custom_incoming_survey_message, R.layout.item_custom_outcoming_survey_message,
            R.layout.item_custom_incoming_sale_survey_message, R.layout.item_custom_outcoming_sale_survey_message,
            R.layout.item_custom_incoming_service_reminder_message, R.layout.item_custom_outcoming_service_reminder_message};

    /**
     * Read once in onCreate from the intent and from MyPreference; a missing currentUserId becomes
     * "" and a missing extra stays null.
     */
    String chatRoomId, titleName, currentUserId, userType;
    /**
     * Every loop over memberIds includes me, so each message write and each read mark also lands
     * in my own copy of the room.
     */
    String[] memberIds, membersToPush;

    TextView tvTitle;
    EditText etMessage;
    RecyclerView rvMessages;
    /**
     * Replaced as a whole on each snapshot and read by the adapter, so the adapter's positions
     * always match the last snapshot.
     */
    final ArrayList<Message> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * Non-null only while the screen is started; onStop removes and clears it.
     */
    ListenerRegistration messageListener;
    /** The other member as shown in ChatProfileActivity, which may rename them. */
    UserChat profileUser;

    /**
     * Shared by every holder that onCreateViewHolder makes, so avatars and pictures all load
     * through Glide into the given view.
     */
    final ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, String url, Object payload) {
            Glide.with(ChatActivity.this).load(url).into(imageView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = findViewById(R.id.tv_toolbar_title);

        // The room id picks the subcollection for every read and write, so it must be present
        // before onStart runs.
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        titleName = getIntent().getStringExtra("titleName");
        memberIds = getIntent().getStringArrayExtra("memberIds");
        membersToPush = getIntent().getStringArrayExtra("membersToPush");

        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        currentUserId = pref.getString("currentUserId", "");
        userType = pref.getString("userType", "");

        tvTitle.setText(titleName);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        FontManager fontManager = new FontManager(this);
        // A Thai locale gets the bold Thai font at 24 and any other language gets the bold English
        // font at 20.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        rvMessages = findViewById(R.id.rvMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes a short conversation sit at the bottom of the screen, like a
        // chat.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        rvMessages.setAdapter(adapter);

        etMessage = findViewById(R.id.etMessage);
        ImageButton btSend = findViewById(R.id.btSend);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        ImageButton btAttachPicture = findViewById(R.id.btAttachPicture);
        btAttachPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser result comes back to onActivityResult under REQUEST_PICTURE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), REQUEST_PICTURE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener sorts by the "date" string that newMessage writes, so the order on screen
        // follows how that string sorts.
        messageListener = FirebaseFirestore.getInstance().collection("MessageThailand")
                .document(currentUserId)
                .collection(chatRoomId)
                .orderBy("date", Query.Direction.ASCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                        // On an error the current list is left untouched and nothing is marked
                        // read.
                        if (e != null) {
                            return;
                        }
                        // Each snapshot holds the whole ordered room, so the list is cleared and
                        // refilled rather than patched.
                        messages.clear();
                        for (QueryDocumentSnapshot document : value) {
                            // Each document's fields are turned to JSON for Message, together with
                            // the static profilePhoto, so the avatar must be set before onStart.
                            messages.add(new Message(new Gson().toJson(document.getData()), profilePhoto));
                        }
                        adapter.notifyDataSetChanged();
                        // The scroll is skipped for an empty room, where size - 1 would be -1.
                        if (!messages.isEmpty()) {
                            rvMessages.scrollToPosition(messages.size() - 1);
                        }
                        // Marking read runs on every snapshot. The update to my own copy brings a
                        // new snapshot in which those messages are already "read", so they fail
                        // the check the next time.
                        markRead(value);
                    }
                });
        // Run here and again in onStop, so messages that arrive while the screen shows never leave
        // the counter above zero once it closes.
        resetCounter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener also stops markRead, so messages that arrive while the screen is
        // hidden stay "delivered".
        if (messageListener != null) {
            messageListener.remove();
            messageListener = null;
        }
        // Messages that came in while the screen showed were read here.
        resetCounter();
    }

    /**
     * The other members' messages that are still "delivered" become "read" in every member's copy,
     * so the senders see them as read.
     */
    private void markRead(QuerySnapshot value) {
        for (QueryDocumentSnapshot document : value) {
            // Only messages still "delivered" and sent by someone else qualify; my own messages
            // and those already read are skipped.
            if ("delivered".equals(document.getString("status")) && !currentUserId.equals(document.getString("senderId"))) {
                // The message id is the same in every member's copy because sendMessage writes one
                // id everywhere, so document.getId() finds the matching copy for each member.
                for (String memberId : memberIds) {
                    FirebaseFirestore.getInstance().collection("MessageThailand")
                            .document(memberId)
                            .collection(chatRoomId)
                            .document(document.getId())
                            .update("status", "read");
                }
            }
        }
    }

    /**
     * My own entry of the room in RecentThailand has no unread messages left.
     */
    private void resetCounter() {
        // Every recent entry that matches both this room and me is zeroed, not just the first.
        FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .whereEqualTo("userId", currentUserId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed query is ignored, and the counter keeps its value until the
                        // next start or stop.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                FirebaseFirestore.getInstance().collection("RecentThailand")
                                        .document(document.getId())
                                        .update("counter", 0L);
                            }
                        }
                    }
                });
    }

    private void sendText() {
        // Text that is empty or only whitespace is dropped and the field is left as it was;
        // otherwise the trimmed text is sent.
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // The field is cleared before the writes are issued, without waiting for them to succeed.
        etMessage.setText("");
        // A random UUID serves as the document id in each member's copy and as the key that
        // markRead and the push use.
        String messageId = UUID.randomUUID().toString();
        sendMessage(newMessage(messageId, text, "text"), text);
    }

    /**
     * The fields every message document carries; the sender is the signed-in member.
     */
    private Map<String, Object> newMessage(String messageId, String text, String type) {
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        Map<String, Object> documentMap = new HashMap<>();
        documentMap.put("messageId", messageId);
        documentMap.put("message", text);
        documentMap.put("senderId", currentUserId);
        documentMap.put("senderName", getMyName());
        // This client-side string drives the listener's ordering, while sendTimestamp below is
        // filled in by the server on write.
        documentMap.put("date", Utils.getDateNowString());
        documentMap.put("status", "delivered");
        documentMap.put("type", type);
        // The placeholder is replaced with the server's time when the document is stored.
        documentMap.put("sendTimestamp", FieldValue.serverTimestamp());
        documentMap.put("senderIpAddress", pref.getString("ipAddress", ""));
        documentMap.put("senderPushId", pref.getString("pushId", ""));
        // Every new message starts as not deleted and "delivered"; markRead later moves the status
        // to "read".
        documentMap.put("isDeleted", false);
        return documentMap;
    }

    /**
     * Writes the message to every member's copy of the room, then updates the recents and pushes
     * lastMessage to the other members.
     */
    private void sendMessage(Map<String, Object> documentMap, String lastMessage) {
        // sendPicture sets this id to match the name of the uploaded file, so the message and the
        // picture share one id.
        String messageId = (String) documentMap.get("messageId");
        // One set per member, each issued without waiting on the others; a failed write affects
        // only that member's copy.
        for (String memberId : memberIds) {
            FirebaseFirestore.getInstance().collection("MessageThailand")
                    .document(memberId)
                    .collection(chatRoomId)
                    .document(messageId)
                    .set(documentMap);
        }
        // The push body is the sender name, a newline, and the last message, for example
        // "Name\n[picture]" for a picture.
        RecentManager.updateRecentsWithSendPush(this, chatRoomId, lastMessage, membersToPush,
                documentMap.get("senderName") + "\n" + lastMessage, messageId, null);
    }

    private String getMyName() {
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // My name comes from the stored currentUser JSON, read as "user" when userType is "user"
        // and as "dealer" otherwise, with no display name or group.
        UserChat me = new UserChat(pref.getString("currentUser", ""), userType.equals("user") ? "user" : "dealer", "", "");
        // The Thai original name goes with a Thai locale and the English one with any other
        // locale.
        return Locale.getDefault().getLanguage().equals("th") ? me.getOriginNameTh() : me.getOriginNameEn();
    }

    /**
     * Uploads the picked picture to PictureMessagesThailand/{chatRoomId}/{messageId}.jpg and sends
     * a picture message holding its download address.
     */
    private void sendPicture(Uri uri) {
        // Any stream the resolver can open is decoded whole into memory, then compressed to JPEG
        // at quality 80 before upload.
        Bitmap bitmap;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // If the picture can't be read, nothing is uploaded and no message is sent.
            e.printStackTrace();
            return;
        }
        // decodeStream returns null for data that isn't a picture; that case ends quietly with no
        // toast.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        final String messageId = UUID.randomUUID().toString();
        final StorageReference pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(STORAGE_BUCKET)
                .child("PictureMessagesThailand/" + chatRoomId + "/" + messageId + ".jpg");
        // Rethrowing the upload failure makes the chained task fail too, so the listener below
        // handles upload errors and download-address errors in one path.
        pathReference.putBytes(baos.toByteArray()).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return pathReference.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    // The text "[picture]" is both the message body and the recents' last message,
                    // and the download address goes in its own "picture" field.
                    Map<String, Object> documentMap = newMessage(messageId, "[picture]", "picture");
                    documentMap.put("picture", task.getResult().toString());
                    sendMessage(documentMap, "[picture]");
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.SomethingWentWrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens ChatProfileActivity for the other member: a dealer's record for an owner, an owner's
     * record for a dealer, with the name and group from my recent of this room.
     */
    private void openProfile() {
        // The loop keeps the last member who isn't me; in a two-member room that is the one other
        // person.
        String otherId = null;
        for (String memberId : memberIds) {
            if (!memberId.equals(currentUserId)) {
                otherId = memberId;
            }
        }
        if (otherId == null) {
            return;
        }
        // A member whose userType is not "user" is chatting with an owner, read from
        // UsersThailand; otherwise the other member is a dealer, read from DealersThailand.
        final boolean otherIsUser = !userType.equals("user");
        // The record fetch starts before the recents query, so both run at once and the nested
        // listener below waits for both to finish.
        final Task<DocumentSnapshot> otherTask = FirebaseFirestore.getInstance()
                .collection(otherIsUser ? "UsersThailand" : "DealersThailand").document(otherId).get();
        FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .whereEqualTo("userId", currentUserId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull final Task<QuerySnapshot> recentTask) {
                        otherTask.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                // If either lookup fails, no recent entry matches, or the record
                                // doesn't exist, the profile does not open and no message is
                                // shown.
                                if (!recentTask.isSuccessful() || recentTask.getResult().isEmpty()
                                        || !task.isSuccessful() || !task.getResult().exists()) {
                                    return;
                                }
                                // Only the first matching recent supplies the display name and
                                // group.
                                DocumentSnapshot recent = recentTask.getResult().getDocuments().get(0);
                                profileUser = new UserChat(new Gson().toJson(task.getResult().getData()),
                                        otherIsUser ? "user" : "dealer",
                                        recent.getString("withUserDisplayName"),
                                        recent.getString("withUserGroup"));
                                // The profile is handed over through a static field and kept in
                                // profileUser, so a rename made there can be read back on return.
                                ChatProfileActivity.uChat = profileUser;
                                startActivityForResult(new Intent(ChatActivity.this, ChatProfileActivity.class), REQUEST_PROFILE);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture is sent only for an OK result carrying a content address; the profile branch
        // runs for any result code.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendPicture(data.getData());
        } else if (requestCode == REQUEST_PROFILE && profileUser != null) {
            // ChatProfileActivity keeps a new display name on the shared UserChat.
            String displayName = profileUser.getDisplayName();
            // With no display name set, the title falls back to the original name in the current
            // language.
            if (displayName == null || displayName.isEmpty()) {
                displayName = Locale.getDefault().getLanguage().equals("th") ? profileUser.getOriginNameTh() : profileUser.getOriginNameEn();
            }
            tvTitle.setText(displayName);
        }
    }

    /**
     * Picks the holder by the message's kind and by whether I sent it.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolders.BaseMessageViewHolder<Message>> {

        @Override
        public int getItemViewType(int position) {
            Message message = messages.get(position);
            // A missing type counts as "", which falls through to TEXT.
            String type = message.getType() == null ? "" : message.getType();
            int kind;
            // The unsent flag overrides the message type, so an unsent picture still shows as an
            // unsent message.
            if (Boolean.TRUE.equals(message.getUnsent())) {
                kind = UNSENT;
            } else if (type.equals("picture")) {
                kind = IMAGE;
            } else if (type.equals("video")) {
                kind = VIDEO;
            } else if (type.equals("survey")) {
                kind = SURVEY;
            } else if (type.equalsIgnoreCase("saleSurvey")) {
                kind = SALE_SURVEY;
            } else if (type.equalsIgnoreCase("serviceReminder")) {
                kind = SERVICE_REMINDER;
            } else {
                kind = TEXT;
            }
            return kind * 2 + (currentUserId.equals(message.getUser().getId()) ? 1 : 0);
        }

        @NonNull
        @Override
        public MessageHolders.BaseMessageViewHolder<Message> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the index into LAYOUTS, so the layout and the holder chosen below
            // always pair up for the same kind and direction.
            View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
            MessageHolders.BaseMessageViewHolder<Message> holder;
            switch (viewType) {
                case UNSENT * 2: holder = new UnsendIncomingMessageViewHolder(view, null); break;
                case UNSENT * 2 + 1: holder = new UnsendOutcomingMessageViewHolder(view, null); break;
                case IMAGE * 2: holder = new ImageIncomingMessageViewHolder(view, null); break;
                case IMAGE * 2 + 1: holder = new ImageOutcomingMessageViewHolder(view, null); break;
                case VIDEO * 2: holder = new VideoIncomingMessageViewHolder(view, null); break;
                case VIDEO * 2 + 1: holder = new VideoOutcomingMessageViewHolder(view, null); break;
                case SURVEY * 2: holder = new SurveyIncomingMessageViewHolder(view, null); break;
                case SURVEY * 2 + 1: holder = new SurveyOutcomingMessageViewHolder(view, null); break;
                case SALE_SURVEY * 2: holder = new SaleSurveyIncomingMessageViewHolder(view, null); break;
                case SALE_SURVEY * 2 + 1: holder = new SaleSurveyOutcomingMessageViewHolder(view, null); break;
                case SERVICE_REMINDER * 2: holder = new ServiceReminderIncomingMessageViewHolder(view, null); break;
                case SERVICE_REMINDER * 2 + 1: holder = new ServiceReminderOutcomingMessageViewHolder(view, null); break;
                case TEXT * 2 + 1: holder = new TextOutcomingMessageViewHolder(view, null); break;
                // The default covers TEXT * 2, the incoming text message.
                default: holder = new TextIncomingMessageViewHolder(view, null); break;
            }
            // Each holder gets the Glide loader before binding, so its pictures can load when
            // onBindViewHolder runs.
            holder.setImageLoader(imageLoader);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolders.BaseMessageViewHolder<Message> holder, int position) {
            // Binding reads the list by position, which stays valid because each snapshot is
            // followed by notifyDataSetChanged.
            holder.onBind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
