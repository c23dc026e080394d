/*
 * Shows the profile of a chat contact, lets the user edit its display name and offers a phone
 * call. The contact arrives through the static uChat field, which onCreate copies into userChat
 * once, so it must be set before the activity starts; the view setup, edit and call paths check it
 * for null. The rows shown depend on the user type. Editing starts EditDisplayNameActivity with
 * request code 456, and onActivityResult applies the returned name to the toolbar and the model. A
 * call goes through a Call/Cancel dialog and a CALL_PHONE check; after a grant,
 * onPermissionsGranted shows the dialog again.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatProfileActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static handoff from the launching screen; only onCreate reads it, so setting it later has no
     * effect on an open profile.
     */
    public static UserChat uChat;
    UserChat userChat;
    String userType;

    ImageView ivProfile;
    TextView tvName, tvRow2, tvRow3, tvRow4;
    Button btEditName;

    TextView tv; //toolbar title
    private static int CALL_REQUEST_CODE=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_profile);

        Utils.setLanguage(this);

        //show title with font
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv = findViewById(R.id.tv_toolbar_title);

        ivProfile = findViewById(R.id.ivProfile);
        tvName = findViewById(R.id.tvName);
        tvRow2 = findViewById(R.id.tvRow2);
        tvRow3 = findViewById(R.id.tvRow3);
        tvRow4 = findViewById(R.id.tvRow4);

        // From here on the activity works on this reference, so display-name edits are made on the
        // same object uChat points to.
        userChat = uChat;

        if (userChat != null) {
            // The toolbar shows the display name when it is set, otherwise the original name for
            // the locale; an empty display name in Thai locale shows getOriginNameTh.
            if (userChat.getDisplayName().isEmpty()) {
                if (Locale.getDefault().getLanguage().equals("th")) {
                    tv.setText(userChat.getOriginNameTh());
                } else {
                    tv.setText(userChat.getOriginNameEn());
                }
            } else {
                tv.setText(userChat.getDisplayName());
            }

            if (Locale.getDefault().getLanguage().equals("th")) {
                tvName.setText(userChat.getOriginNameTh());
            } else {
                tvName.setText(userChat.getOriginNameEn());
            }

            // "smt" gets the built-in profile drawable and phone in row 2; "dealer" gets the
            // localized address in row 2 and phone in row 3. Any other type shows phone in row 2,
            // adding vehicle and chassis number in rows 3 and 4 only when a vehicle is set.
            if (userChat.getUserType().equals("smt")) {
                ivProfile.setImageResource(R.drawable.suzuki_profile);
                tvRow2.setText(userChat.getPhone());
            } else if (userChat.getUserType().equals("dealer")) {
                if (Locale.getDefault().getLanguage().equals("th"))
                    tvRow2.setText(userChat.getAddressTh());
                else
                    tvRow2.setText(userChat.getAddressEn());

                // The Thai text in the phone string is swapped for "ext." before display.
                tvRow3.setText(userChat.getPhone().replace("ต่อ", "ext."));
            } else {
                if (userChat.getVehicle().length() > 0) {
                    tvRow2.setText(userChat.getPhone().replace("ต่อ", "ext."));
                    tvRow3.setText(userChat.getVehicle());
                    tvRow4.setText(userChat.getChassisNumber());
                } else {
                    tvRow2.setText(userChat.getPhone().replace("ต่อ", "ext."));
                }
            }
        }

        btEditName = findViewById(R.id.btEditName);
        btEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a contact there is nothing to edit, so the tap is ignored.
                if (userChat == null) {
                    return;
                }
                Intent intent = new Intent(ChatProfileActivity.this, EditDisplayNameActivity.class);
                intent.putExtra("userId", userChat.getUserId());
                if (Locale.getDefault().getLanguage().equals("th")) {
                    intent.putExtra("originalName", userChat.getOriginNameTh());
                } else {
                    intent.putExtra("originalName", userChat.getOriginNameEn());
                }

                intent.putExtra("displayName", userChat.getDisplayName());
                // Request code 456 must match the check in onActivityResult, or the new name is
                // never applied.
                startActivityForResult(intent, 456);
            }
        });

        //Change Font
        FontManager fontManager = new FontManager(this);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tv.setTypeface(fontManager.getFontBoldTh());
            tv.setTextSize(24);

            // Clearing the transformation method turns off the button's default all-caps styling,
            // so the label shows as written.
            btEditName.setTransformationMethod(null);
            btEditName.setTypeface(fontManager.getFontRegularTh());
            btEditName.setTextSize(22);

            tvName.setTypeface(fontManager.getFontBoldTh());
            tvName.setTextSize(22);

            tvRow2.setTypeface(fontManager.getFontRegularTh());
            tvRow2.setTextSize(20);

            tvRow3.setTypeface(fontManager.getFontRegularTh());
            tvRow3.setTextSize(20);

            tvRow4.setTypeface(fontManager.getFontRegularTh());
            tvRow4.setTextSize(20);
        } else {
            tv.setTypeface(fontManager.getFontBoldEn());
            tv.setTextSize(20);

            btEditName.setTransformationMethod(null);
            btEditName.setTypeface(fontManager.getFontRegularEn());
            btEditName.setTextSize(18);

            tvName.setTypeface(fontManager.getFontBoldEn());
            tvName.setTextSize(20);

            tvRow2.setTypeface(fontManager.getFontRegularEn());
            tvRow2.setTextSize(18);

            tvRow3.setTypeface(fontManager.getFontRegularEn());
            tvRow3.setTextSize(18);

            tvRow4.setTypeface(fontManager.getFontRegularEn());
            tvRow4.setTextSize(18);
        }

        // Runs after the type-based image above, so a non-null avatar URL replaces that drawable
        // once Glide loads it.
        bindingAvatar();

        FloatingActionButton btPhone = (FloatingActionButton) findViewById(R.id.fabPhoneCall);
        btPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userChat != null) {
                    makePhoneCall();
                }
            }
        });

        // The call button appears only for a non-empty phone number; with no contact, its
        // visibility stays as the layout defines it.
        if (userChat != null) {
            if (userChat.getPhone().length() > 0) {
                btPhone.setVisibility(View.VISIBLE);
            } else {
                btPhone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the avatar URL with Glide into ivProfile only when both the contact and its avatar are
     * non-null; otherwise the image already set stays.
     */
    public void bindingAvatar() {
        if (userChat != null) {
            if (userChat.getAvatar() != null) {
                String imageUrl = userChat.getAvatar();
                Glide.with(this)
                        .load(imageUrl)
                        .into(ivProfile);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 456 that carry newDisplayName are applied. An empty name
        // reverts the toolbar to the original name, the same rule onCreate uses.
        if (requestCode == 456) {
            if (data != null && data.hasExtra("newDisplayName")) {
                String displayName = data.getStringExtra("newDisplayName");
                if (displayName.isEmpty()) {
                    if (Locale.getDefault().getLanguage().equals("th")) {
                        tv.setText(userChat.getOriginNameTh());
                    } else {
                        tv.setText(userChat.getOriginNameEn());
                    }
                } else {
                    tv.setText(displayName);
                }

                // Stored on the model so a later edit starts from the new value.
                userChat.setDisplayName(displayName);
            }
        }

    }

    /**
     * Shows a Call/Cancel list dialog; the chosen item is matched by comparing its text with the
     * same resolved strings.
     */
    public void makePhoneCall() {
        final CharSequence[] items = {getString(R.string.Call), getString(R.string.Cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.CallTitle));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(getString(R.string.Call))) {

                    // Permission is checked at tap time. When it is missing, the request is made
                    // and the grant callback reopens this dialog, so the user picks Call a second
                    // time.
                    if (ActivityCompat.checkSelfPermission(ChatProfileActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + userChat.getPhone()));
                        startActivity(intent);
                    } else {
                        EasyPermissions.requestPermissions(ChatProfileActivity.this, getString(R.string.call_phone), CALL_REQUEST_CODE, Manifest.permission.CALL_PHONE);
                    }

                } else if (items[which].equals(getString(R.string.Cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == CALL_REQUEST_CODE) {
            makePhoneCall();
        }
    }

    /**
     * A denial, even a permanent one, leaves the screen unchanged; the next Call choice simply
     * asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what delivers the result to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
