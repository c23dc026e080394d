/*
 * Lets the signed-in account compose a post of trimmed text and an optional picked image, then
 * stores it as a new document in the TimelineThailand collection. onActivityResult keeps the
 * decoded picture in the bitmap field, which post() reads later. post() disables the post button
 * and starts the wheel, then either writes at once or uploads the JPEG and writes once its
 * download address is known. writePost closes the screen on success, and a failure in either the
 * upload or the write goes through failed(), which restores the button so the user can retry.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SMT account posts a timeline item (text and an optional photo) to TimelineThailand, then
 * finishes with RESULT_OK so the timeline reloads.
 */
public class PostTimelineActivity extends AppCompatActivity {

    /**
     * Request code that ties the chooser result in onActivityResult back to the picker started by
     * the select-image button.
     */
    private static final int SELECT_IMAGE = 401;

    EditText etTextPost;
    ImageView ivPhotoPost;
    FloatingActionButton fabPostTimeline;
    ProgressWheel wheel;
    /**
     * Picked image, null until a decode succeeds; post() reads null both to reject an empty post
     * and to skip the upload.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_timeline);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.TabTimeline);

        // The poster's name and picture.
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // Any userType other than "smt", including the empty default when nothing was saved, is
        // treated as a dealer.
        boolean isSmt = pref.getString("userType", "").equals("smt");
        UserChat me = new UserChat(pref.getString("currentUser", ""), isSmt ? "smt" : "dealer", "", "");
        TextView tvSuzuki = findViewById(R.id.tvSuzuki);
        // The name shown is picked by the device language at the moment the screen is created.
        tvSuzuki.setText(Locale.getDefault().getLanguage().equals("th") ? me.getOriginNameTh() : me.getOriginNameEn());
        ImageView ivProfile = findViewById(R.id.ivProfile);
        // The SMT account always gets the bundled picture; for a dealer the avatar is loaded only
        // when it is non-empty, otherwise the layout's default image stays.
        if (isSmt) {
            ivProfile.setImageResource(R.drawable.suzuki_profile);
        } else if (me.getAvatar() != null && !me.getAvatar().isEmpty()) {
            Glide.with(this).load(me.getAvatar()).into(ivProfile);
        }

        etTextPost = findViewById(R.id.etTextPost);
        ivPhotoPost = findViewById(R.id.ivPhotoPost);
        wheel = findViewById(R.id.progress_wheel);

        FloatingActionButton fabSelectImage = findViewById(R.id.fabSelectImage);
        fabSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_IMAGE);
            }
        });
        fabPostTimeline = findViewById(R.id.fabPostTimeline);
        fabPostTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });

        FontManager fontManager = new FontManager(this);
        // Thai gets its own fonts and a larger title size, 24 against 20 for every other language.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
            tvSuzuki.setTypeface(fontManager.getFontBoldTh());
            etTextPost.setTypeface(fontManager.getFontRegularTh());
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
            tvSuzuki.setTypeface(fontManager.getFontBoldEn());
            etTextPost.setTypeface(fontManager.getFontRegularEn());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without a URI leaves any earlier picture in place.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for content it cannot decode; the previous bitmap and
                // preview are then kept rather than cleared.
                Bitmap picked = BitmapFactory.decodeStream(in);
                in.close();
                if (picked != null) {
                    bitmap = picked;
                    ivPhotoPost.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The photo, when one is chosen, is uploaded to TimelineThailand/{postId}.jpg first; the post
     * then holds its download address.
     */
    private void post() {
        final String text = etTextPost.getText().toString().trim();
        // A post needs text or a picture; text of only spaces counts as empty because it was
        // trimmed.
        if (text.isEmpty() && bitmap == null) {
            Utils.alertDialog(this, getString(R.string.ContactMessageEmpty));
            return;
        }
        // The button is disabled before any network call so a second tap cannot create a second
        // document; only failed() enables it again.
        fabPostTimeline.setEnabled(false);
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // document() with no argument makes a new auto id locally without writing, so one id names
        // both the image file and the post.
        final DocumentReference reference = FirebaseFirestore.getInstance().collection("TimelineThailand").document();
        if (bitmap == null) {
            writePost(reference, text, null);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The full bitmap is encoded in memory as JPEG at quality 80, with no scaling first.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        final StorageReference pathReference = FirebaseStorage.getInstance()
                .getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com")
                .child("TimelineThailand/" + reference.getId() + ".jpg");
        // continueWithTask chains the upload and the download-address lookup so one listener sees
        // either the address or the first failure; rethrowing the upload's exception makes the
        // chained task fail instead of asking for the address of a file that was not stored.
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
                    writePost(reference, text, task.getResult().toString());
                } else {
                    failed();
                }
            }
        });
    }

    private void writePost(DocumentReference reference, String text, String photo) {
        Map<String, Object> timeline = new HashMap<>();
        // postId repeats the document id inside the stored data.
        timeline.put("postId", reference.getId());
        timeline.put("text", text);
        // A text-only post has no photo key at all rather than a null one.
        if (photo != null) {
            timeline.put("photo", photo);
        }
        timeline.put("createdAt", Utils.getDateNowString());
        reference.set(timeline).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // The screen finishes only after the server confirms the write, and the wheel
                    // is left running because the activity is going away.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    failed();
                }
            }
        });
    }

    /**
     * Undoes post()'s busy state and shows a generic error; the text and picked image stay, so the
     * same post can be sent again, and a retry gets a fresh document id.
     */
    private void failed() {
        wheel.setVisibility(View.GONE);
        wheel.stopSpinning();
        fabPostTimeline.setEnabled(true);
        Utils.alertDialog(this, getString(R.string.SomethingWentWrong));
    }
}
