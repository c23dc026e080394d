/*
 * Lets the user set a custom display name for one friend, prefilled from the intent, and on
 * confirmation writes it to Firestore and local preferences and hands it back to the caller.
 * onCreate reads the friend id, original name and current display name extras into fields.
 * saveToServer later uses these fields as document keys and as the fallback name. The button runs
 * finishEditName, which starts saveToServer's asynchronous writes and then at once returns the
 * typed text as the activity result and finishes, without waiting for any write to complete. A
 * TextWatcher keeps a length counter in step with the input.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditDisplayNameActivity extends AppCompatActivity {

    /**
     * Each field defaults to "" so the activity still opens when an extra is absent. friendUserId
     * becomes a Firestore document id and a query value in saveToServer, and originalName is the
     * name used when the field is left empty.
     */
    String friendUserId = "", originalName = "", displayName = "";
    Button btEditName;
    TextView tvTextCount;
    EditText etNewDisplayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_display_name);

        //Custom UI
        Utils.setLanguage(EditDisplayNameActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action bar title is hidden; tvToolBarTitle below shows the screen title
        // instead, so the fonts set later apply to it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolBarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolBarTitle.setText(R.string.EditDisplayName);

        //Get extra passing from intent
        if (getIntent().hasExtra("userId")) {
            friendUserId = getIntent().getStringExtra("userId");
        }
        if (getIntent().hasExtra("originalName")) {
            originalName = getIntent().getStringExtra("originalName");
        }
        if (getIntent().hasExtra("displayName")) {
            displayName = getIntent().getStringExtra("displayName");
        }

        //Button edit name
        btEditName = findViewById(R.id.btEditName);
        btEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditName();
            }
        });

        //EditText
        etNewDisplayName = findViewById(R.id.etNewDisplayName);

        //TextViews
        tvTextCount = findViewById(R.id.tvTextCount);
        // Initial counter value; setText below fires the watcher and replaces it at once.
        tvTextCount.setText("0/30");

        //set text count listener
        etNewDisplayName.addTextChangedListener(mTextEditorWatcher);

        //Set new text
        etNewDisplayName.setText(displayName);
        // Places the cursor after the last character so typing appends to the prefilled name.
        etNewDisplayName.setSelection(etNewDisplayName.getText().length());

        //Set Font
        if (Locale.getDefault().getLanguage().equals("th")) {
            FontManager fontManager = new FontManager(EditDisplayNameActivity.this);
            tvToolBarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolBarTitle.setTextSize(24);
            btEditName.setTransformationMethod(null);
            btEditName.setTypeface(fontManager.getFontRegularTh());
            btEditName.setTextSize(22);
        } else {
            FontManager fontManager = new FontManager(EditDisplayNameActivity.this);
            tvToolBarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolBarTitle.setTextSize(20);
            btEditName.setTransformationMethod(null);
            btEditName.setTypeface(fontManager.getFontRegularEn());
            btEditName.setTextSize(18);
        }
    }

    /**
     * saveToServer only queues asynchronous Firestore work, so the result is set and the activity
     * finished right away while the writes are still in flight. The returned newDisplayName is the
     * raw field text, which can be empty, whereas saveToServer stores originalName in that case.
     */
    private void finishEditName() {
        //Save new display name to server
        saveToServer();

        //Return data to the calling activity's onActivityResult
        String newDisplayName = etNewDisplayName.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("newDisplayName", newDisplayName);
        // RESULT_OK is returned on every press of the button, whether or not the name actually
        // changed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Resolves the current user from preferences and writes the new name to three places: the
     * friend entry in the user's own friends collection, the user's recent-chat entries with this
     * friend, and the friend's recent-chat entries with the user. Only the userType values
     * "dealer" and "user" reach Firestore, and they differ only in which friends collection is
     * written. Any other type, including the "" default, updates preferences alone.
     */
    private void saveToServer() {
        //Get current user's type and userId from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userType = sharedPreferences.getString("userType", "");
        String currentUserId = sharedPreferences.getString("currentUserId", "");
        String updatedDisplayName;
        // Empty input falls back to originalName. With originalName "Dealer 1" and a blank field,
        // updatedDisplayName is "Dealer 1"; with "Shop A" typed, it is "Shop A".
        if (etNewDisplayName.getText().toString().isEmpty()) {
            updatedDisplayName = originalName;
        } else {
            updatedDisplayName = etNewDisplayName.getText().toString();
        }

        // Stores a changed flag plus the resolved name in preferences. apply writes
        // asynchronously, and it is issued before any Firestore call starts.
        SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
        sharedEditor.putBoolean("isChangeDisplayName", true);
        sharedEditor.putString("newDisplayName", updatedDisplayName);
        sharedEditor.apply();

        // The friend document sits at
        // DealerFriendsThailand/{currentUserId}/{currentUserId}/{friendUserId} and gets the raw
        // field text, not updatedDisplayName, so a blank field stores "" there. A Firestore update
        // fails if the document does not exist, and the empty listeners take no action on either
        // outcome.
        if (userType.equals("dealer")) {
            //Save to DealerFriendsThailand
            FirebaseFirestore.getInstance()
                    .collection("DealerFriendsThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .document(friendUserId)
                    .update("friendDisplayName", etNewDisplayName.getText().toString())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });

            //Update display name in RecentThailand
            FirebaseFirestore.getInstance().collection("RecentThailand")
                    .whereEqualTo("userId", currentUserId)
                    .whereEqualTo("withUserUserId", friendUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // Matches the current user's recent entries whose partner is this
                            // friend; a failed query updates nothing. Each match names its own
                            // document through its recentId field, and that document's
                            // withUserDisplayName is set to updatedDisplayName, so the blank-field
                            // fallback to originalName applies here.
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String recentId = document.getString("recentId");
                                    //Map data
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("withUserDisplayName", updatedDisplayName);
                                    //update
                                    FirebaseFirestore.getInstance()
                                            .collection("RecentThailand")
                                            .document(recentId)
                                            .update(map);
                                }
                            }
                        }
                    });

            //Update display name in RecentThailand
            FirebaseFirestore.getInstance().collection("RecentThailand")
                    .whereEqualTo("userId", friendUserId)
                    .whereEqualTo("withUserUserId", currentUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // This reverse query finds the friend's recent entries with the
                            // current user. It sets displayNameByUser from the field text as read
                            // when the callback runs, without the originalName fallback.
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String recentId = document.getString("recentId");
                                    //Map data
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("displayNameByUser", etNewDisplayName.getText().toString());
                                    //update
                                    FirebaseFirestore.getInstance()
                                            .collection("RecentThailand")
                                            .document(recentId)
                                            .update(map);
                                }
                            }
                        }
                    });
        } else if (userType.equals("user")) {
            //Save to UserFriendsThailand
            FirebaseFirestore.getInstance().collection("UserFriendsThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .document(friendUserId)
                    .update("friendDisplayName", etNewDisplayName.getText().toString())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });

            //Update display name in RecentThailand
            FirebaseFirestore.getInstance().collection("RecentThailand")
                    .whereEqualTo("userId", currentUserId)
                    .whereEqualTo("withUserUserId", friendUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // The user branch repeats the dealer branch's two recent-chat updates
                            // unchanged; only the friends collection above differs. A change to
                            // the RecentThailand fields therefore has to be made in both branches.
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String recentId = document.getString("recentId");
                                    //Map data
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("withUserDisplayName", updatedDisplayName);
                                    //update
                                    FirebaseFirestore.getInstance()
                                            .collection("RecentThailand")
                                            .document(recentId)
                                            .update(map);
                                }
                            }
                        }
                    });

            //Update display name in RecentThailand
            FirebaseFirestore.getInstance().collection("RecentThailand")
                    .whereEqualTo("userId", friendUserId)
                    .whereEqualTo("withUserUserId", currentUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String recentId = document.getString("recentId");
                                    //Map data
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("displayNameByUser", etNewDisplayName.getText().toString());
                                    //update
                                    FirebaseFirestore.getInstance()
                                            .collection("RecentThailand")
                                            .document(recentId)
                                            .update(map);
                                }
                            }
                        }
                    });
        }
    }

    //TextChangeWatcher for EditText
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        // Only this callback acts: it shows the current length over a fixed 30, for example
        // "12/30". The count is only displayed, so nothing in this class stops input longer than
        // 30 characters.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //This sets a textview to the current length
            String lengthText = String.valueOf(s.length()) + "/" + "30";
            tvTextCount.setText(lengthText);
        }
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Appends a fixed friend entry map to the friendsTest array of the current user's
     * UsersThailand document. FieldValue.arrayUnion adds the map only when no equal element is
     * already in the array, so repeated calls leave a single copy. A toast reports success or
     * failure.
     */
    private void addDataToServer() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        sharedPreferences.getString("userType", "");
        String myUserId = sharedPreferences.getString("currentUserId", "");

        //Map data
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("friendsDisplayName", "");
        map2.put("friendsGroup", "New");
        map2.put("friendsId", "1");
        map2.put("friendsTimestamp", "2019");

        firebaseFirestore
                .collection("UsersThailand").document(myUserId)
                .update("friendsTest", FieldValue.arrayUnion(map2))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(EditDisplayNameActivity.this, "Save Success2!", Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(EditDisplayNameActivity.this, "Save Fail2!", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
