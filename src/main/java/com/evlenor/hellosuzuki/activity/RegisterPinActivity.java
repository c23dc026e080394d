/*
 * Runs a registration form for a car owner whose car and dealer details arrive in the launching
 * intent. onCreate fills the fields from intent extras, shows the consent dialog and caches the
 * register point value from Firestore. Pressing register starts a strict chain of asynchronous
 * callbacks. The chassis photo is uploaded to Firebase Storage first, then the profile bitmap.
 * Each download URL is stored in a field before the next step starts, so setUserData can write the
 * user, car, friend and dealer documents. The progress wheel is hidden when an upload or the user
 * write fails, and at the final move to the chat screen.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.manager.UserManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.model.UserMyCar;
import com.evlenor.hellosuzuki.util.ClickSpan;
import com.evlenor.hellosuzuki.util.Constant;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.ScalingUtilities;
import com.evlenor.hellosuzuki.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Activity whose fields carry state between the asynchronous steps. The intent extras fill
 * chassisNumber, chassisPhotoBitmap, dealer and userMyCar. The photo flow fills bitmap, and the
 * upload callbacks fill vinStorageUrl and profileStorageUrl, which setUserData reads at the end of
 * the chain.
 */
public class RegisterPinActivity extends AppCompatActivity {

    /**
     * Form inputs. etVehicle and etChassisNumber are shown or hidden in onCreate depending on
     * whether the "vehicle" extra is empty.
     */
    EditText etFirstName, etLastName, etEmail, etPhone, etVehicle, etChassisNumber, etDealerName;
    ImageView ivProfile;
    Button btAvatar, btRegister;
    TextView tvTerm1, tvTerm2;
    /**
     * Default to empty strings in the constructor, so they are never null even when the matching
     * intent extras are absent. chassisNumber is stored upper-cased when taken from the intent.
     */
    String chassisNumber, phoneNumber;
    /**
     * Profile image that uploadProfilePhoto sends. It is set by the camera or gallery result, or
     * by imageFromInitials, and the email touch listener only draws initials while it is still
     * null.
     */
    private Bitmap bitmap;
    /**
     * Chassis photo decoded from the "chassisphoto" extra with its EXIF rotation applied.
     * uploadVinPhoto compresses it to JPEG, so it stays null when that extra is missing.
     */
    Bitmap chassisPhotoBitmap;
    /**
     * Read from the "isHaveCar" extra with false as the fallback. setUserData writes isHaveCar as
     * a constant true rather than this field.
     */
    Boolean isHaveCar;
    /**
     * Consent flags written into the user document. Both consent buttons set isPDPA to true.
     * isPdpaConsent is true only after the accept button is pressed.
     */
    Boolean isPDPA, isPdpaConsent;

    /**
     * Raw chassis photo bytes from the intent. resizeImage also overwrites them with a 70-quality
     * JPEG of its resized bitmap.
     */
    byte[] chassisPhoto;
    ProgressWheel wheel;

    /**
     * Request code passed to every requestPermissions call here. onRequestPermissionsResult
     * matches on it to reopen the photo source dialog.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * File for the path that getRealPathFromURI resolved for a gallery pick. It stays null when
     * the media store gives no path.
     */
    private File destination = null;

    private FirebaseAuth mAuth;
    private FirebaseFunctions mFunctions;
    /**
     * Phone auth credential field. signInWithPhoneAuthCredential takes its credential as a
     * parameter instead.
     */
    PhoneAuthCredential credential;
    /**
     * Absolute path of the last file that createImageFileForAvatar made to hold a rendered
     * initials image.
     */
    private String avatarFilePath;
    /**
     * Set by createImageFile before the camera intent starts, so onActivityResult can decode the
     * captured photo from the same file.
     */
    private String imageFilePath;
    /**
     * Download URL of the uploaded chassis photo. It is set in uploadVinPhoto's completion
     * callback and read in setUserData for the car document and the local Car object.
     */
    private String vinStorageUrl;
    /**
     * Download URL of the uploaded profile photo. It must be set before setUserData runs, because
     * setUserData stores it as "avatar" and calls toString on it several times.
     */
    private String profileStorageUrl;

    /**
     * Filesystem path of the last gallery image, or null when the content URI has no DATA column
     * value.
     */
    private String imgPath = null;
    String vehicle = "";

    /**
     * Request codes for startActivityForResult. onActivityResult tells the camera result (1) from
     * the gallery result (0) by them.
     */
    Integer REQUEST_CAMERA = 1, SELECT_FILE = 0;
    /**
     * Dealer from the "dealer" extra, replaced by the Firestore copy that getDealerData loads when
     * a "userMyCar" extra is present. setUserData dereferences it for many fields.
     */
    Dealer dealer;
    /**
     * Car owner record from the intent. setUserData reads its license plate, rank, model and
     * delivery date, so registration expects this extra to be present.
     */
    UserMyCar userMyCar;

    /**
     * Signed-in Firebase user captured once in onCreate. Its uid names the profile photo file and
     * the user document.
     */
    private FirebaseUser fUser;

    /**
     * Sets defaults before onCreate runs, so the fields hold defined values even when the intent
     * lacks the matching extras.
     */
    public RegisterPinActivity() {
        isHaveCar = false;
        isPDPA = true;
        isPdpaConsent = false;
        chassisNumber = "";
        phoneNumber = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or those calls return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pin);

        // Applies the app language setting, which the locale checks further down depend on.
        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default action bar title, because the custom TextView tv_toolbar_title shows
        // the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Register));

        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        etVehicle = findViewById(R.id.etVehicle);
        etChassisNumber = findViewById(R.id.etChassisNumber);
        etDealerName = findViewById(R.id.etDealerName);

        ivProfile = findViewById(R.id.ivProfile);

        btRegister = findViewById(R.id.btRegister);
        // Register starts the upload chain. The wheel stays spinning until a callback further
        // along hides it, and nothing blocks a second press while the chain runs.
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateData only rejects an email that is present but malformed. An empty email
                // passes.
                if (!validateData()) {
                    return;
                }
                wheel.setVisibility(View.VISIBLE);
                wheel.spin();
                // First link of the chain. uploadVinPhoto goes on to uploadProfilePhoto, which
                // goes on to setUserData.
                uploadVinPhoto(chassisNumber, chassisPhotoBitmap);
            }
        });

        btAvatar = findViewById(R.id.btAvatar);
        // Avatar button opens the permission check and photo source dialog in selectImage.
        btAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        tvTerm1 = findViewById(R.id.tvTerm1);
        tvTerm2 = findViewById(R.id.tvTerm2);

        FontManager fontManager = new FontManager(this);
        // Font choice is made per language. Thai text gets larger sizes (24, 22, 15) than the
        // English ones (20, 16, 11).
        Locale current = getResources().getConfiguration().locale.getDefault();
        if (current.getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);

            // A null transformation method turns off the button's default all-caps text.
            btRegister.setTransformationMethod(null);
            btRegister.setTypeface(fontManager.getFontRegularTh());
            btRegister.setTextSize(22);

            tvTerm1.setTypeface(fontManager.getFontRegularTh());
            tvTerm1.setTextSize(15);
            tvTerm2.setTypeface(fontManager.getFontRegularTh());
            tvTerm2.setTextSize(15);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);

            btRegister.setTransformationMethod(null);
            btRegister.setTypeface(fontManager.getFontRegularEn());
            btRegister.setTextSize(16);

            tvTerm1.setTypeface(fontManager.getFontRegularEn());
            tvTerm1.setTextSize(11);
            tvTerm2.setTypeface(fontManager.getFontRegularEn());
            tvTerm2.setTextSize(11);
        }

        // Captured once here. Later steps use this uid even if the auth state changes afterwards.
        fUser = FirebaseAuth.getInstance().getCurrentUser();

        // An explicit false fallback is given as well, so a missing extra leaves isHaveCar false.
        if (this.getIntent().hasExtra("isHaveCar")) {
            isHaveCar = this.getIntent().getBooleanExtra("isHaveCar", false);
        } else {
            isHaveCar = false;
        }

        // The vehicle and chassis fields are only changed when the extra exists. Without it they
        // keep their layout visibility.
        if (this.getIntent().hasExtra("vehicle")) {
            vehicle = this.getIntent().getStringExtra("vehicle");
            etVehicle.setText(vehicle);
            // A non-empty vehicle shows both the vehicle and chassis fields. An empty string hides
            // both.
            if (!vehicle.isEmpty()) {
                etVehicle.setVisibility(View.VISIBLE);
                etChassisNumber.setVisibility(View.VISIBLE);
            } else {
                etVehicle.setVisibility(View.GONE);
                etChassisNumber.setVisibility(View.GONE);
            }
        }

        if (this.getIntent().hasExtra("chassisnumber")) {
            chassisNumber = this.getIntent().getStringExtra("chassisnumber");
            // Upper-cased once here. Later writes call toUpperCase again on the same value, so a
            // document ID such as "abc123" is always stored as "ABC123".
            chassisNumber = chassisNumber.toUpperCase();
            etChassisNumber.setText(chassisNumber);
        }

        // The photo is decoded only when the byte array is non-null, because convertToBitmap reads
        // its length.
        if (this.getIntent().hasExtra("chassisphoto") && this.getIntent().getByteArrayExtra("chassisphoto") != null) {
            chassisPhoto = this.getIntent().getByteArrayExtra("chassisphoto");
            chassisPhotoBitmap = convertToBitmap(chassisPhoto);
        }

        // Dealer name is shown in Thai or English by the default locale. This may be replaced when
        // userMyCar triggers a fresh dealer load.
        if (this.getIntent().hasExtra("dealer")) {
            dealer = (Dealer) this.getIntent().getSerializableExtra("dealer");
            if (Locale.getDefault().getLanguage().equals("th")) {
                etDealerName.setText(dealer.getName_th());
            } else {
                etDealerName.setText(dealer.getName_en());
            }
        }

        // Phone number comes from the intent and is only shown in the field. setUserData reads the
        // field text back.
        if (this.getIntent().hasExtra("phone")) {
            phoneNumber = this.getIntent().getStringExtra("phone");
            etPhone.setText(phoneNumber);
        }

        if (this.getIntent().hasExtra("userMyCar")) {
            userMyCar = (UserMyCar) this.getIntent().getSerializableExtra("userMyCar");
            etFirstName.setText(userMyCar.getCustomerName());
            etLastName.setText(userMyCar.getCustomerLastName());
            String email = userMyCar.getCustomerEmail().replace(" ", "");
            etEmail.setText(email);
            if (Locale.getDefault().getLanguage().equals("th")) {
                etDealerName.setText(userMyCar.getDealerNameTh());
            } else {
                etDealerName.setText(userMyCar.getDealerNameEn());
            }
            // Register stays disabled until getDealerData loads the dealer document. If that
            // document is missing or the read fails, it stays disabled.
            btRegister.setEnabled(false);
            getDealerData(userMyCar.getDealerId());
            // Draws an initials avatar right away, which also sets bitmap, so the email touch
            // listener does not redraw it.
            imageFromInitials(userMyCar.getCustomerName(), userMyCar.getCustomerLastName());
            etEmail.requestFocus();
        }

        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // Touching the email field draws an initials avatar once both name fields are filled and
        // no photo has been chosen. Returning false lets the EditText handle the touch normally.
        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etFirstName.length() > 0 && etLastName.length() > 0) {
                    if (bitmap == null) {
                        imageFromInitials(etFirstName.getText().toString(), etLastName.getText().toString());
                    }
                }
                return false;
            }
        });

        mAuth = FirebaseAuth.getInstance();
        // The callable functions client is bound to this region, and createUserProfilePhoto calls
        // through it.
        mFunctions = FirebaseFunctions.getInstance("asia-east2");

        // The consent dialog cannot be cancelled, so it must be answered through one of its two
        // buttons before the form can be used.
        displayPdpaPopup();
        // Refreshes the cached register point value that setUserData reads later from the same
        // preferences file.
        getRegisterPoints();
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        Long sharedRegisterPoint = pref.getLong("registerPoint", Constant.vREGISTERPOINT);


    }

    /**
     * Back does not call super, so the activity stays open unless the user confirms. The negative
     * button only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.CancelRegistration));

        builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the Firebase account without waiting for the result, then moves to
                // MainActivity. CLEAR_TOP removes the activities above an existing MainActivity
                // instance.
                deleteUser();
                Intent intent = new Intent(RegisterPinActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Touching outside does not close the dialog, so the user has to choose Yes or Cancel.
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Deletes the current Firebase user, if there is one. It signs out only after the delete
     * succeeds, so a failed delete leaves the session signed in.
     */
    private void deleteUser() {
        final FirebaseUser userStop = FirebaseAuth.getInstance().getCurrentUser();
        if (userStop != null) {
            userStop.delete()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                FirebaseAuth.getInstance().signOut();
                            }
                        }
                    });
        }
    }

    /**
     * Shows the consent dialog with a language-specific policy text and a clickable policy link.
     * Its two buttons set the consent fields that setUserData later writes.
     */
    public void displayPdpaPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches are ignored. Only the accept and reject
        // buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_pdpa);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.PdpaHeader));

        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        // LinkMovementMethod makes the spans in the description respond to taps. Linkify marks web
        // URLs in the current text.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(tvDescription, Linkify.WEB_URLS);

        // The text is chosen by the default locale. In each branch, Utils.clickify attaches a
        // click handler to the URL inside the text that was just set.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvDescription.setText("\u0e02\u0e49\u0e2d\u0e01\u0e33\u0e2b\u0e19\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e04\u0e38\u0e49\u0e21\u0e04\u0e23\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\n\n\t" +
                    "\u0e01\u0e32\u0e23\u0e1b\u0e23\u0e30\u0e21\u0e27\u0e25\u0e1c\u0e25\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e42\u0e14\u0e22\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e41\u0e25\u0e30\u0e1c\u0e39\u0e49\u0e08\u0e33\u0e2b\u0e19\u0e48\u0e32\u0e22\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e41\u0e15\u0e48\u0e07\u0e15\u0e31\u0e49\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e40\u0e1b\u0e47\u0e19\u0e17\u0e32\u0e07\u0e01\u0e32\u0e23\u0e08\u0e30\u0e43\u0e0a\u0e49\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e01\u0e34\u0e08\u0e01\u0e23\u0e23\u0e21\u0e01\u0e32\u0e23\u0e02\u0e32\u0e22 \u0e01\u0e32\u0e23\u0e15\u0e25\u0e32\u0e14 \u0e01\u0e32\u0e23\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e2b\u0e25\u0e31\u0e07\u0e01\u0e32\u0e23\u0e02\u0e32\u0e22 \u0e01\u0e32\u0e23\u0e19\u0e33\u0e40\u0e2a\u0e19\u0e2d\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c " +
                    "\u0e01\u0e32\u0e23\u0e02\u0e2d\u0e2a\u0e34\u0e19\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e15\u0e48\u0e2d\u0e2a\u0e16\u0e32\u0e1a\u0e31\u0e19\u0e01\u0e32\u0e23\u0e40\u0e07\u0e34\u0e19 \u0e15\u0e25\u0e2d\u0e14\u0e08\u0e19\u0e01\u0e32\u0e23\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e41\u0e08\u0e49\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e02\u0e48\u0e32\u0e27\u0e2a\u0e32\u0e23\u0e41\u0e01\u0e48\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e1c\u0e39\u0e49\u0e40\u0e1b\u0e47\u0e19\u0e40\u0e08\u0e49\u0e32\u0e02\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25 \u0e42\u0e14\u0e22\u0e17\u0e48\u0e32\u0e19\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e19\u0e42\u0e22\u0e1a\u0e32\u0e22\u0e04\u0e38\u0e49\u0e21\u0e04\u0e23\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48 " +
                    "https://www.carmaker.example/privacy-policy " +
                    "\n\n\t\u0e02\u0e49\u0e32\u0e1e\u0e40\u0e08\u0e49\u0e32\u0e02\u0e2d\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17 \u0e2f \u0e1b\u0e23\u0e30\u0e21\u0e27\u0e25\u0e1c\u0e25\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e02\u0e2d\u0e07\u0e02\u0e49\u0e32\u0e1e\u0e40\u0e08\u0e49\u0e32 \u0e42\u0e14\u0e22\u0e02\u0e2d\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e27\u0e48\u0e32 \u0e01\u0e32\u0e23\u0e43\u0e2b\u0e49\u0e04\u0e27\u0e32\u0e21\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e19\u0e35\u0e49\u0e44\u0e14\u0e49\u0e01\u0e23\u0e30\u0e17\u0e33\u0e42\u0e14\u0e22\u0e2d\u0e34\u0e2a\u0e23\u0e30" +
                    " \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e43\u0e08 \u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e16\u0e39\u0e01\u0e04\u0e23\u0e2d\u0e1a\u0e07\u0e33\u0e2b\u0e23\u0e37\u0e2d\u0e16\u0e39\u0e01\u0e0a\u0e31\u0e01\u0e08\u0e39\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e43\u0e14 \u0e46 \u0e17\u0e31\u0e49\u0e07\u0e2a\u0e34\u0e49\u0e19 \u0e41\u0e25\u0e30\u0e40\u0e1b\u0e47\u0e19\u0e01\u0e32\u0e23\u0e43\u0e2b\u0e49\u0e42\u0e14\u0e22\u0e40\u0e09\u0e1e\u0e32\u0e30\u0e40\u0e08\u0e32\u0e30\u0e08\u0e07" +
                    " \u0e17\u0e31\u0e49\u0e07\u0e19\u0e35\u0e49 \u0e02\u0e49\u0e32\u0e1e\u0e40\u0e08\u0e49\u0e32\u0e44\u0e14\u0e49\u0e17\u0e23\u0e32\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e17\u0e35\u0e48\u0e40\u0e01\u0e35\u0e48\u0e22\u0e27\u0e02\u0e49\u0e2d\u0e07\u0e0a\u0e31\u0e14\u0e40\u0e08\u0e19\u0e14\u0e35\u0e41\u0e25\u0e49\u0e27");



            // Tapping the policy URL opens it in WebViewActivity with the address passed as the
            // "url" extra.
            Utils.clickify(tvDescription, "https://www.carmaker.example/privacy-policy", new ClickSpan.OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(RegisterPinActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "https://www.carmaker.example/privacy-policy");
                    startActivity(intent);
                }
            });

        } else {
            tvDescription.setText("Privacy Protection Policy\n\n\t" +
                    "Privacy data processing by company and dealers which are officially appointed will use for sales activities, marketing, aftersales service, products displaying, leasing applications with banks. " +
                    "Including the communication for information with the customers who are the owner of personal data by the details of privacy protection policy following this link. " +
                    "https://www.carmaker.example/en/privacy-policy " +
                    "\n\n\tI consent to the company's use of my privacy data processing by I confirmed that this acceptance is approval freely, willingly," +
                    " has not been by either domination or persuasion, and it is specifically approved. Also, I already acknowledge the related information.");

            Utils.clickify(tvDescription, "https://www.carmaker.example/en/privacy-policy", new ClickSpan.OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(RegisterPinActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "https://www.carmaker.example/en/privacy-policy");
                    startActivity(intent);
                }
            });
        }

        // Both buttons record that the dialog was answered. Only accept records consent.
        Button btAccept = dialog.findViewById(R.id.btAccept);
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPDPA was already true from the constructor. Setting it again keeps the
                // answered state explicit.
                isPDPA = true;
                isPdpaConsent = true;
                dialog.dismiss();
            }
        });

        Button btReject = dialog.findViewById(R.id.btReject);
        btReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject still sets isPDPA to true, so the user document records that the question
                // was shown, with consent false.
                isPDPA = true;
                isPdpaConsent = false;
                dialog.dismiss();
            }
        });

        // Same locale-based typography as in onCreate: Thai sizes of 22, English sizes of 18, and
        // all-caps turned off on both buttons.
        FontManager fontManager = new FontManager(this);
        Locale current = getResources().getConfiguration().locale.getDefault();
        if (current.getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(22);

            btAccept.setTransformationMethod(null);
            btAccept.setTypeface(fontManager.getFontRegularTh());
            btAccept.setTextSize(22);

            btReject.setTransformationMethod(null);
            btReject.setTypeface(fontManager.getFontRegularTh());
            btReject.setTextSize(22);

        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(18);

            btAccept.setTransformationMethod(null);
            btAccept.setTypeface(fontManager.getFontRegularEn());
            btAccept.setTextSize(18);

            btReject.setTransformationMethod(null);
            btReject.setTypeface(fontManager.getFontRegularEn());
            btReject.setTextSize(18);
        }

        dialog.show();
    }

    /**
     * Decodes JPEG bytes and turns the bitmap by the EXIF orientation read from the same bytes.
     * Orientations other than the three rotations, such as mirrored ones, leave rotation at 0.
     */
    private Bitmap convertToBitmap(byte[] byteArray) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        ByteArrayInputStream bInputStream = new ByteArrayInputStream(byteArray);
        int rotation = 0;

        try {
            // A second stream over the same array is used, because ExifInterface reads the tags
            // separately from the decode above.
            ExifInterface exif = new ExifInterface(bInputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Maps EXIF orientation codes to degrees. For example, ORIENTATION_ROTATE_90 gives a
            // 90-degree turn, and any value without a case keeps 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Creating the bitmap with a 0-degree matrix still yields a bitmap of the same size, so
        // this path runs for every orientation.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // With filter true, the rotated pixels are smoothed. For 90 or 270 degrees the width and
        // height swap, so 400x300 becomes 300x400.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Loads the dealer document by ID and rebuilds the dealer field from its data map through a
     * Gson round trip to JSON. Register is re-enabled only when the document exists.
     */
    private void getDealerData(String dealerId) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("DealersThailand").document(dealerId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    // If the read fails or the document is absent, dealer keeps its value from the
                    // intent and the register button stays disabled.
                    if (document.exists()) {
                        Gson gson = new Gson();
                        String json = gson.toJson(document.getData());
                        dealer = new Dealer(json);

                        btRegister.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Uploads the chassis photo as a full-quality JPEG named after the chassis number. It then
     * asks for the download URL and, on success, goes on to the profile photo upload.
     */
    private void uploadVinPhoto(String chassisNumber, Bitmap bitmap) {
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com");
        // Stored under "VinPhotoThailand/<chassis>.jpg". A second registration with the same
        // chassis number writes to the same object.
        StorageReference pathReference = storageRef.child("VinPhotoThailand/" + chassisNumber + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most JPEG detail, so the file is larger than the 70-quality bytes
        // that resizeImage produces.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        // The upload starts at once. The listeners added below and the continuation attach to the
        // running task.
        UploadTask uploadTask = pathReference.putBytes(data);
        // These progress, pause, failure and success listeners have empty bodies. The continuation
        // below does all the handling.
        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            }
        });

        // The continuation rethrows an upload failure so it reaches onComplete as a failed task.
        // On success it chains a second request for the download URL.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                // Runs only after a successful upload, since the URL only exists once the object
                // has been written.
                return pathReference.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // On success the VIN URL is kept for setUserData, and the profile photo upload
                // starts with the activity's bitmap field.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    vinStorageUrl = downloadUri.toString();
                    // The field is named through the outer class, because the parameter called
                    // bitmap shadows it in this method.
                    uploadProfilePhoto(fUser.getUid(), RegisterPinActivity.this.bitmap);
                } else {
                    // Any failure of the upload or the URL lookup stops the wheel and shows a
                    // fixed toast. The chain ends here.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    Toast.makeText(RegisterPinActivity.this, "Fail!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Signs in with a phone credential and, on success, uploads the profile photo under the
     * returned user's uid. Every failure shows the same toast, including an invalid code.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // getResult is safe here because the task is known to be successful.
                        if (task.isSuccessful()) {
                            FirebaseUser user = task.getResult().getUser();

                            uploadProfilePhoto(user.getUid(), bitmap);
                        } else {
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                            Toast.makeText(RegisterPinActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Public click handler with a View argument, in the form that an XML onClick attribute calls.
     * It opens the terms screen.
     */
    public void termsPressed(View view) {
        Intent intent = new Intent(RegisterPinActivity.this, TermsActivity.class);
        startActivity(intent);
    }

    /**
     * Returns false only when the email field is non-empty and Utils.isValidEmail rejects it. In
     * that case it focuses the field and shows a toast, and otherwise it returns true.
     */
    private boolean validateData() {
        Boolean result = true;
        // The empty check comes first, so a blank email is accepted and the validator never sees
        // it.
        if (!etEmail.getText().toString().isEmpty() && !Utils.isValidEmail(etEmail.getText().toString())) {
            etEmail.requestFocus();
            result = false;
            Toast.makeText(this, getString(R.string.EmailIsInvalid), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Checks the photo permissions for the SDK level. It either requests the missing ones or shows
     * the Take Photo / Gallery / Cancel dialog, and any exception ends in a toast.
     */
    private void selectImage() {
        try {
            PackageManager pm = RegisterPinActivity.this.getPackageManager();
            int hasPerm = 0;
            // From SDK 34 on, three permissions are checked: camera, media images, and partial
            // visual media access.
            if (Build.VERSION.SDK_INT >= 34) {
                // checkPermission returns 0 for granted and -1 for denied, so the sum is negative
                // as soon as one is missing. For example, 0 + -1 + 0 = -1 triggers a request.
                hasPerm = pm.checkPermission(android.Manifest.permission.CAMERA, RegisterPinActivity.this.getPackageName())
                        + pm.checkPermission(android.Manifest.permission.READ_MEDIA_IMAGES, RegisterPinActivity.this.getPackageName())
                        + pm.checkPermission(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, RegisterPinActivity.this.getPackageName());
                // The inner SDK checks pick the permission set to request. The result comes back
                // in onRequestPermissionsResult with MY_CAMERA_PERMISSION_CODE.
                if (hasPerm < 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 34) {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, MY_CAMERA_PERMISSION_CODE);
                    } else if (android.os.Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_MEDIA_IMAGES}, MY_CAMERA_PERMISSION_CODE);
                    } else {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    }
                } else {
                    // Legacy write permission. From SDK 29 on the dialog is shown whether or not
                    // it is granted, because the first condition is already true.
                    int hasPermDevice = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, RegisterPinActivity.this.getPackageName());
                    if (android.os.Build.VERSION.SDK_INT >= 29 || hasPermDevice == PackageManager.PERMISSION_GRANTED) {
                        // Dialog items are matched by their localized labels, so the Take Photo,
                        // Gallery and Cancel labels must be distinct strings.
                        final CharSequence[] items = {getString(R.string.TakePhoto), getString(R.string.ChooseFromGallery), getString(R.string.Cancel)};
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPinActivity.this);
                        builder.setTitle(getString(R.string.TakePhotoTitle));
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals(getString(R.string.TakePhoto))) {
                                    // The front-camera extras are hints. A camera app that does
                                    // not read them opens its usual camera.
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                                    // Proceeds only if some app can handle image capture.
                                    // Otherwise the tap does nothing.
                                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                        File photoFile = null;
                                        try {
                                            // createImageFile also sets imageFilePath, which
                                            // onActivityResult decodes. If creating the file
                                            // fails, photoFile stays null and no camera is
                                            // started.
                                            photoFile = createImageFile();
                                        } catch (IOException ex) {
                                        }
                                        if (photoFile != null) {
                                            // The FileProvider URI gives the camera app access to
                                            // write into the app's private pictures directory. The
                                            // authority must match the provider declared for the
                                            // app.
                                            Uri photoURI = FileProvider.getUriForFile(RegisterPinActivity.this, "com.evlenor.hellosuzuki.provider", photoFile);
                                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                                        }
                                    }
                                } else if (items[item].equals(getString(R.string.ChooseFromGallery))) {
                                    // ACTION_PICK on the images collection. From SDK 29 on, the
                                    // URI for the external volume is built with getContentUri.
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        intent.setDataAndType(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "image/*");
                                    } else {
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    }
                                    // A chooser wraps the pick intent, and its result arrives as
                                    // SELECT_FILE.
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
                                } else if (items[item].equals(getString(R.string.Cancel))) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    } else {
                        // Requests the legacy write permission alone when it is missing below SDK
                        // 29. The grant reopens the dialog through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT >= 33) {
                // SDK 33 checks camera and media images, with the same negative-sum test as above.
                // The dialog code below matches the SDK 34 branch.
                hasPerm = pm.checkPermission(android.Manifest.permission.CAMERA, RegisterPinActivity.this.getPackageName())
                        + pm.checkPermission(android.Manifest.permission.READ_MEDIA_IMAGES, RegisterPinActivity.this.getPackageName());
                if (hasPerm < 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 34) {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, MY_CAMERA_PERMISSION_CODE);
                    } else if (android.os.Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_MEDIA_IMAGES}, MY_CAMERA_PERMISSION_CODE);
                    } else {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    }
                } else {
                    // Same write permission test as the SDK 34 branch. Here too the SDK 29
                    // condition already holds.
                    int hasPermDevice = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, RegisterPinActivity.this.getPackageName());
                    if (android.os.Build.VERSION.SDK_INT >= 29 || hasPermDevice == PackageManager.PERMISSION_GRANTED) {
                        final CharSequence[] items = {getString(R.string.TakePhoto), getString(R.string.ChooseFromGallery), getString(R.string.Cancel)};
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPinActivity.this);
                        builder.setTitle(getString(R.string.TakePhotoTitle));
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals(getString(R.string.TakePhoto))) {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                        File photoFile = null;
                                        try {
                                            photoFile = createImageFile();
                                        } catch (IOException ex) {
                                        }
                                        if (photoFile != null) {
                                            Uri photoURI = FileProvider.getUriForFile(RegisterPinActivity.this, "com.evlenor.hellosuzuki.provider", photoFile);
                                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                                        }
                                    }
                                } else if (items[item].equals(getString(R.string.ChooseFromGallery))) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        intent.setDataAndType(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "image/*");
                                    } else {
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    }
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
                                } else if (items[item].equals(getString(R.string.Cancel))) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    }
                }
            } else {
                // Below SDK 33, the camera and read-storage permissions are summed. A negative sum
                // requests camera, read and write storage together.
                int hasPermDevice = pm.checkPermission(android.Manifest.permission.CAMERA, RegisterPinActivity.this.getPackageName())
                        + pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, RegisterPinActivity.this.getPackageName());
                if (hasPermDevice < 0) {
                    ActivityCompat.requestPermissions(RegisterPinActivity.this,
                            new String[]{android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    // The variable is reused for the write permission alone. Below SDK 29 it must
                    // be granted before the dialog appears.
                    hasPermDevice = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, RegisterPinActivity.this.getPackageName());
                    if (android.os.Build.VERSION.SDK_INT >= 29 || hasPermDevice == PackageManager.PERMISSION_GRANTED) {
                        final CharSequence[] items = {getString(R.string.TakePhoto), getString(R.string.ChooseFromGallery), getString(R.string.Cancel)};
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPinActivity.this);
                        builder.setTitle(getString(R.string.TakePhotoTitle));
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals(getString(R.string.TakePhoto))) {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                        File photoFile = null;
                                        try {
                                            photoFile = createImageFile();
                                        } catch (IOException ex) {
                                        }
                                        if (photoFile != null) {
                                            Uri photoURI = FileProvider.getUriForFile(RegisterPinActivity.this, "com.evlenor.hellosuzuki.provider", photoFile);
                                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                                        }
                                    }
                                } else if (items[item].equals(getString(R.string.ChooseFromGallery))) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        intent.setDataAndType(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "image/*");
                                    } else {
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    }
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
                                } else if (items[item].equals(getString(R.string.Cancel))) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(RegisterPinActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the whole permission and dialog setup ends up here as a toast, with
            // the stack trace printed.
            Toast.makeText(RegisterPinActivity.this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Reopens the photo source dialog after a permission request with this request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // Only the first result is checked. A grant of the first permission, usually camera,
            // is enough to show the dialog even if later ones were denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The dialog behaves the same as in selectImage. The camera option again writes to
                // a file created by createImageFile.
                final CharSequence[] items = {getString(R.string.TakePhoto), getString(R.string.ChooseFromGallery), getString(R.string.Cancel)};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPinActivity.this);
                builder.setTitle(getString(R.string.TakePhotoTitle));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals(getString(R.string.TakePhoto))) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                            takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                File photoFile = null;
                                try {
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                }
                                if (photoFile != null) {
                                    Uri photoURI = FileProvider.getUriForFile(RegisterPinActivity.this, "com.evlenor.hellosuzuki.provider", photoFile);
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                                }
                            }
                        } else if (items[item].equals(getString(R.string.ChooseFromGallery))) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            if (android.os.Build.VERSION.SDK_INT >= 29) {
                                intent.setDataAndType(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "image/*");
                            } else {
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            }
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
                        } else if (items[item].equals(getString(R.string.Cancel))) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Handles results from the camera and the gallery. Each photo is turned by its EXIF
     * orientation, scaled to fit 500x500, kept in the bitmap field and shown in ivProfile. Results
     * other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Target box for ScalingUtilities with FIT. A 1000x2000 photo, for example, would
                // fit at about 250x500 if FIT keeps the aspect ratio.
                int height = 500;
                int width = 500;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the file that the camera wrote to imageFilePath. The path was set when
                // the capture intent was prepared.
                Bitmap tempBitmap = BitmapFactory.decodeFile(imageFilePath, options);
                int rotation = 0;

                try {
                    // The EXIF orientation is read from the file path. Errors are printed and
                    // leave rotation at 0.
                    ExifInterface exif = new ExifInterface(imageFilePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                            rotation = 0;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rotates before scaling, so the fit is computed on the upright width and height.
                // A 90-degree turn swaps 4000x3000 into 3000x4000.
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                // The scaled result replaces bitmap, so uploadProfilePhoto later sends this
                // version.
                bitmap = ScalingUtilities.createScaledBitmap(tempBitmap, width, height, ScalingUtilities.ScalingLogic.FIT);
                ivProfile.setImageBitmap(bitmap);
            } else if (requestCode == SELECT_FILE) {
                int height = 500;
                int width = 500;
                // The picked content URI. It is read twice below: once for the pixels and once for
                // the EXIF stream.
                Uri selectedImageUri = data.getData();
                try {
                    // Loads the full image through the content resolver. Any exception from here
                    // on is caught by the outer try, and bitmap keeps whatever was assigned before
                    // the failure.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    // The path is optional. A null result only leaves destination unchanged.
                    imgPath = getRealPathFromURI(selectedImageUri);
                    if (imgPath != null) {
                        destination = new File(imgPath);
                    }

                    int rotation = 0;

                    // try-with-resources closes the EXIF stream even when reading the tags fails.
                    // Rotation then stays 0.
                    try (InputStream exifStream = getContentResolver().openInputStream(selectedImageUri)) {
                        ExifInterface exif = new ExifInterface(exifStream);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                                rotation = 0;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // The same rotation step as for camera photos, applied to the gallery bitmap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // Scales to fit 500x500 and overwrites bitmap, which is then shown in the
                    // profile view.
                    bitmap = ScalingUtilities.createScaledBitmap(bitmap, width, height, ScalingUtilities.ScalingLogic.FIT);
                    ivProfile.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales a bitmap to width 1024, stores a 70-quality JPEG of it in chassisPhoto, shows it in
     * ivProfile and returns it.
     */
    private Bitmap resizeImage(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Height is divided by the integer part of width/1024. A 2048x1536 image gives diff 2 and
        // height 768. A 1500x1000 image gives diff 1 and keeps height 1000.
        if (width > 1024) {
            int diff = width / 1024;
            height = height / diff;
        }

        // Width is always set to 1024, also for images narrower than that, with filtering off.
        bm = Bitmap.createScaledBitmap(bm, 1024, height, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 70 gives smaller bytes than the 100 used for the uploads.
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        chassisPhoto = baos.toByteArray();

        ivProfile.setImageBitmap(bm);

        return bm;
    }

    /**
     * Creates a uniquely named temporary JPEG for the camera to write into. createTempFile adds a
     * random part between the prefix and ".jpg", so repeated captures do not collide.
     */
    private File createImageFile() throws IOException {

        String imageFileName = "IMG_SUZUKI_PROFILE";

        File storageDir = RegisterPinActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir is app-specific storage, which needs no storage permission from SDK
        // 19 on. Its directory must be covered by the FileProvider paths for getUriForFile to
        // succeed.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remembered so the captured photo can be decoded in onActivityResult
        imageFilePath = image.getAbsolutePath();

        return image;
    }

    /**
     * Resolves a content URI to the DATA column of its first row. It returns null when the query
     * gives no cursor or no rows, and the finally block closes the cursor on both paths.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null)
            return null;
        try {
            // moveToFirst is false for an empty result. getColumnIndexOrThrow throws if the
            // provider does not expose DATA.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            } else
                return null;
        } finally {
            // Runs after the return value has been computed, so the cursor is closed before the
            // string reaches the caller.
            cursor.close();
        }
    }

    /**
     * Turns the bitmap by the angle from getRotation. When it does turn, it recycles the input, so
     * callers must not use img after a rotated bitmap is returned.
     */
    @NonNull
    private static Bitmap rotateImageIfRequired(@NonNull Context context, @NonNull Bitmap img, @NonNull Uri selectedImage) {
        int rotation = getRotation(context, selectedImage);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
            img.recycle();
            return rotatedImg;
        }
        return img;
    }

    /**
     * Reads ORIENTATION from the first row of the external images table, ordered by DATE_ADDED
     * descending, which is the most recently added image. It returns 0 when there are no rows.
     */
    private static int getRotation(Context context, Uri selectedImage) {
        int rotation = 0;
        // The projection puts ORIENTATION first, which is why column index 0 is read below.
        Cursor mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_ADDED},
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        // The loop reads one row and stops at break, so only the newest row counts.
        if (mediaCursor != null && mediaCursor.getCount() != 0) {
            while (mediaCursor.moveToNext()) {
                rotation = mediaCursor.getInt(0);
                break;
            }
        }
        mediaCursor.close();
        return rotation;
    }

    /**
     * Builds and writes the user document. When that write succeeds, it writes the car and the two
     * friend documents, stores the user locally, starts the chat and the profile photo function,
     * and adds the user to the dealer's friends. Only that last step's success leads to the chat
     * screen.
     */
    private void setUserData(String userId) {
        // Timestamp in the form yyyyMMddHHmmss, 14 characters, used for the creation, update and
        // online fields and cut into the expiry dates below.
        String now = (String) android.text.format.DateFormat.format("yyyyMMddHHmmss", new Date());

        // Empty service history lists for the new car document. Arrays.asList of an empty array
        // wrapped in ArrayList gives an empty mutable list.
        List<Double> servicePriceList = new ArrayList<>(Arrays.asList(new Double[0]));
        List<Integer> servicePointList = new ArrayList<>(Arrays.asList(new Integer[0]));
        List<String> serviceDateList = new ArrayList<>(Arrays.asList(new String[0]));
        List<String> serviceTaxNoList = new ArrayList<>(Arrays.asList(new String[0]));
        List<String> serviceDealerList = new ArrayList<>(Arrays.asList(new String[0]));

        // Each list holds a single entry: the upper-cased chassis number and the plate from
        // userMyCar.
        ArrayList<String> chassisNumberList = new ArrayList<>(Arrays.asList(chassisNumber.toUpperCase()));
        List<String> licensePlateList = new ArrayList<>(Arrays.asList(userMyCar.getLicensePlate()));

        String deviceName = DeviceName.getDeviceName();
        String fullname = etFirstName.getText().toString() + " " + etLastName.getText().toString();

        String appVersion = "Build 6.12";
        String osVersion = "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT;

        /// Set user data
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // Push and other identifiers are read from shared preferences with empty strings as
        // defaults, so the document gets "" when a value was never saved.
        String pushId = pref.getString("pushId", "");
        String email = etEmail.getText().toString();
        Map<String, Object> userMap = new HashMap<>();
        // The user document is keyed by the Firebase uid, which is also stored as objectId.
        userMap.put("objectId", userId);
        userMap.put("email", email);
        userMap.put("firstname", etFirstName.getText().toString());
        userMap.put("lastname", etLastName.getText().toString());
        userMap.put("fullname", fullname);
        userMap.put("username", "");
        userMap.put("phone", etPhone.getText().toString());

        // Dealer fields come from the dealer field. This is why getDealerData holds the register
        // button disabled until that data is loaded.
        userMap.put("dealerId", dealer.getDealerId());
        userMap.put("dealerNameEn", dealer.getName_en());
        userMap.put("dealerNameTh", dealer.getName_th());

        userMap.put("licensePlate", licensePlateList);
        userMap.put("language", Locale.getDefault().getLanguage());
        userMap.put("lastOnline", now);
        userMap.put("dailyFirstDate", now);
        userMap.put("avatar", profileStorageUrl);
        // The dealer code is the first and only entry of the user's friends list. The matching
        // friend documents are written after the user document succeeds.
        List<String> userFriends = new ArrayList<>(Arrays.asList(dealer.getDealer_code()));
        userMap.put("friends", userFriends);
        userMap.put("isOnline", false);
        userMap.put("unread", 0);
        userMap.put("pushId", pushId);
        userMap.put("createdAt", now);
        userMap.put("updatedAt", now);
        userMap.put("device", deviceName);
        userMap.put("osVersion", osVersion);
        userMap.put("appVersion", appVersion);
        String ipAddress = pref.getString("ipAddress", "");
        userMap.put("ipAddress", ipAddress);

        userMap.put("gender", "");
        userMap.put("chassisNumber", chassisNumberList);
        userMap.put("customerId", "");
        userMap.put("country", "Thailand");
        userMap.put("dealerCode", dealer.getDealer_code());
        userMap.put("dealerShortNameTh", dealer.getDealer_short_name_th());
        userMap.put("dealerShortNameEn", dealer.getDealer_short_name_en());
        userMap.put("dealerProvinceTh", dealer.getProvince_th());
        userMap.put("dealerProvinceEn", dealer.getProvince_en());
        userMap.put("dealerRegionTh", dealer.getRegion_th());
        userMap.put("dealerRegionEn", dealer.getRegion_en());
        userMap.put("dealerAreaId", dealer.getAreaId());

        // Each point bucket starts at 0. Only registerPoint and totalPoint get the cached register
        // point value.
        userMap.put("dailyPoint", 0);
        userMap.put("servicePoint", 0);
        userMap.put("surveyPoint", 0);
        userMap.put("redeemPoint", 0);
        userMap.put("birthdayPoint", 0);
        userMap.put("extraPoint", 0);
        userMap.put("isSendSurvey", false);
        // Stored as true whatever the isHaveCar field holds.
        userMap.put("isHaveCar", true);
        // The consent answers from the dialog. If register is pressed before the dialog is
        // answered, the constructor defaults apply: isPDPA true and consent false.
        userMap.put("isPDPA", isPDPA);
        userMap.put("isPdpaConsent", isPdpaConsent);

        userMap.put("active", true);
        // Empty list for extra point entries.
        userMap.put("extraPointDetails", new ArrayList<>(Arrays.asList(new Long[0])));
        String deviceId = pref.getString("deviceId", "");
        userMap.put("rank", userMyCar.getRank());
        userMap.put("deviceId", deviceId);
        String oneSignalId = pref.getString("oneSignalId", "");
        userMap.put("oneSignalId", oneSignalId);

        // Uses the value that getRegisterPoints cached. If that read has not finished or failed,
        // the Constant.vREGISTERPOINT default applies.
        Long sharedRegisterPoint = pref.getLong("registerPoint", Constant.vREGISTERPOINT);
        userMap.put("registerPoint", sharedRegisterPoint);
        userMap.put("totalPoint", sharedRegisterPoint);

        // The first 8 characters of the timestamp, yyyyMMdd, since characters 0-4 and 4-8 are
        // joined.
        String lastPointExpiredDate = now.substring(0, 4) + now.substring(4, 8);
        String yearPlusTwo = "";
        String monthDateSubstring = now.substring(4, 8);
        // The year part plus two. A year part YYYY and month-day MMDD give (YYYY+2) followed by
        // MMDD.
        int nowYearSubstring = Integer.parseInt(now.substring(0, 4)) + 2;
        if (monthDateSubstring.equals("0229")) {
            // 29 February does not exist two years later, so 28 February is used
            yearPlusTwo = String.valueOf(nowYearSubstring) + "0228";
        } else {
            yearPlusTwo = String.valueOf(nowYearSubstring) + monthDateSubstring;
        }
        userMap.put("lastPointExpiredDate", lastPointExpiredDate);
        userMap.put("nextPointExpiredDate", yearPlusTwo);
        // Server timestamp placeholder, resolved by Firestore at write time. The same map entry is
        // later passed as is to the User constructor.
        userMap.put("createTimestamp", FieldValue.serverTimestamp());

        // The chain below needs the user document write to succeed before any car, friend or chat
        // data is created.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("UsersThailand")
                .document(userId)
                .set(userMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The car document is keyed by the upper-cased chassis number. Its data
                        // comes from userMyCar, the VIN photo URL and the empty service lists.
                        Map<String, Object> carMap = new HashMap<>();
                        carMap.put("userId", userId);
                        carMap.put("chassisNumber", chassisNumber.toUpperCase());
                        // vinStorageUrl was set by the first upload step before this chain began.
                        carMap.put("chassisPhoto", vinStorageUrl);
                        carMap.put("carModel", userMyCar.getModelFullname());
                        carMap.put("licensePlate", userMyCar.getLicensePlate());
                        carMap.put("insuranceId", "");
                        carMap.put("insuranceNameTh", "");
                        carMap.put("insuranceNameEn", "");
                        carMap.put("insuranceType", "");
                        carMap.put("insuranceStartDate", "");
                        carMap.put("insuranceEndDate", "");
                        carMap.put("servicePrice", servicePriceList);
                        carMap.put("servicePoint", servicePointList);
                        carMap.put("serviceDate", serviceDateList);
                        carMap.put("serviceTaxNo", serviceTaxNoList);
                        carMap.put("serviceDealer", serviceDealerList);
                        carMap.put("carDefault", true);
                        carMap.put("rank", userMyCar.getRank());
                        carMap.put("pushId", pushId);
                        carMap.put("isActive", true);
                        carMap.put("deliveryDate", userMyCar.getDeliveryDate());
                        carMap.put("carTimestamp", now);
                        // The car write runs in the background with empty success and failure
                        // listeners. The steps after it do not wait for it.
                        db.collection("CarsThailand")
                                .document(chassisNumber.toUpperCase())
                                .set(carMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                            }
                        });
                        // Local one-element Car array that mirrors the car document, with empty
                        // insurance strings and empty service arrays, for the User held in memory.
                        Car[] cars = new Car[1];
                        Car car = new Car(
                                chassisNumber.toUpperCase(),
                                vinStorageUrl,
                                userMyCar.getModelFullname(),
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                new Double[0],
                                new Integer[0],
                                new String[0],
                                new String[0],
                                new String[0],
                                true,
                                true,
                                now
                        );
                        cars[0] = car;
                        // Builds the in-memory User from the same map values. Every toString call
                        // needs a non-null entry, so avatar relies on profileStorageUrl having
                        // been set.
                        User user = new User(
                                userMap.get("objectId").toString(),
                                "",
                                userMap.get("email").toString(),
                                userMap.get("firstname").toString(),
                                userMap.get("lastname").toString(),
                                userMap.get("fullname").toString(),
                                userMap.get("username").toString(),
                                userMap.get("avatar").toString(),
                                userMap.get("phone").toString(),
                                dealer.getDealerId(),
                                userMap.get("dealerNameEn").toString(),
                                userMap.get("dealerNameTh").toString(),
                                false,
                                Locale.getDefault().getLanguage(),
                                now,
                                now,
                                now,
                                "user",
                                userMap.get("gender").toString(),
                                userMap.get("customerId").toString(),
                                userMap.get("country").toString(),
                                userMap.get("ipAddress").toString(),
                                userMap.get("dealerCode").toString(),
                                userMap.get("dealerShortNameTh").toString(),
                                userMap.get("dealerShortNameEn").toString(),
                                userMap.get("dealerProvinceTh").toString(),
                                userMap.get("dealerProvinceEn").toString(),
                                userMap.get("dealerRegionTh").toString(),
                                userMap.get("dealerRegionEn").toString(),
                                dealer.getAreaId(),
                                0,
                                0,
                                0,
                                Constant.vREGISTERPOINT,
                                false,
                                true,
                                cars,
                                userMap.get("createTimestamp")
                        );
                        // Makes the new user available to the rest of the app through UserManager
                        // before the remaining writes complete.
                        UserManager.getInstance().setUsers(user);
                        Gson userGson = new Gson();
                        String userMapString = userGson.toJson(user);
                        String userMapStringChat = userGson.toJson(user);

                        // Saves the user id, type and two copies of the user JSON. apply writes
                        // asynchronously. isFirstTimeRegister marks this login as a fresh
                        // registration.
                        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("currentUserId", userMap.get("objectId").toString());
                        edit.putString("userType", "user");
                        edit.putString("currentUser", userMapString);
                        edit.putString("currentUserChat", userMapStringChat);
                        edit.putBoolean("isFirstTimeRegister", true);
                        edit.apply();

                        // Friend entry seen from the user's side. It is stored at
                        // UserFriendsThailand/<uid>/<uid>/<dealer code>.
                        Map<String, Object> userFriendsMap = new HashMap<>();
                        userFriendsMap.put("friendId", dealer.getDealer_code());
                        userFriendsMap.put("friendNameTh", dealer.getName_th());
                        userFriendsMap.put("friendNameEn", dealer.getName_en());
                        userFriendsMap.put("friendAvatar", dealer.getAvatar());
                        userFriendsMap.put("friendDisplayName", "");
                        userFriendsMap.put("friendGroup", "");
                        userFriendsMap.put("friendTimestamp", FieldValue.serverTimestamp());

                        // Written without waiting, with empty listeners. A failure here does not
                        // stop navigation.
                        db.collection("UserFriendsThailand")
                                .document(userId)
                                .collection(userId)
                                .document(dealer.getDealer_code())
                                .set(userFriendsMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                            }
                        });


                        // Mirror entry seen from the dealer's side, holding the user's full name
                        // in both language fields and the uploaded avatar URL.
                        Map<String, Object> dealerFriendsMap = new HashMap<>();
                        dealerFriendsMap.put("friendId", userId);
                        dealerFriendsMap.put("friendNameTh", userMap.get("fullname").toString());
                        dealerFriendsMap.put("friendNameEn", userMap.get("fullname").toString());
                        dealerFriendsMap.put("friendAvatar", userMap.get("avatar").toString());
                        dealerFriendsMap.put("friendDisplayName", "");
                        dealerFriendsMap.put("friendGroup", "");
                        dealerFriendsMap.put("friendTimestamp", FieldValue.serverTimestamp());

                        // Stored at DealerFriendsThailand/<dealer code>/<dealer code>/<uid>, again
                        // without waiting for the result.
                        db.collection("DealerFriendsThailand")
                                .document(dealer.getDealer_code())
                                .collection(dealer.getDealer_code())
                                .document(userId)
                                .set(dealerFriendsMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                            }
                        });


                        // Chat profile of the dealer, with type "dealer" and language fixed to
                        // "th". It is passed to RecentManager with the user's profile to open the
                        // first conversation.
                        UserChat dealerChat = new UserChat(
                                dealer.getDealer_code(),
                                dealer.getName_th(),
                                dealer.getName_en(),
                                "",
                                "dealer",
                                dealer.getAvatar(),
                                "",
                                "",
                                dealer.getAddress_th(),
                                dealer.getAddress_en(),
                                dealer.getPhone_call(),
                                "th",
                                ""
                        );

                        // Chat profile of the user, which carries the car model and chassis number
                        // from the car map just built.
                        UserChat userChat = new UserChat(
                                userId,
                                userMap.get("fullname").toString(),
                                userMap.get("fullname").toString(),
                                "",
                                "user",
                                userMap.get("avatar").toString(),
                                carMap.get("carModel").toString(),
                                carMap.get("chassisNumber").toString(),
                                "",
                                "",
                                userMap.get("phone").toString(),
                                userMap.get("language").toString(),
                                ""
                        );

                        // The chat document id returned here is sent to the cloud function as
                        // recentId.
                        String chatDocumentId = RecentManager.initSuzukiChat(dealerChat, userChat);

                        // The language tag sent to the function depends only on whether the
                        // nickname is made of ASCII letters alone. "JS" gives "en", and anything
                        // else, including an empty string, gives "th".
                        String nickName = Utils.nameForProfilePhoto(userMap.get("firstname").toString(), userMap.get("lastname").toString());
                        String language = "";

                        if (onlyLetters(nickName)) {
                            language = "en";
                        } else {
                            language = "th";
                        }

                        // Calls the cloud function. Its completion handler reads the error code
                        // and details on failure but takes no action, and navigation does not wait
                        // for it.
                        createUserProfilePhoto(nickName, language, chatDocumentId, dealer.getDealer_code())
                                .addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (!task.isSuccessful()) {
                                            Exception e = task.getException();
                                            if (e instanceof FirebaseFunctionsException) {
                                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                                FirebaseFunctionsException.Code code = ffe.getCode();
                                                Object details = ffe.getDetails();
                                            }

                                        }
                                    }
                                });

                        // arrayUnion adds the uid only if it is absent, so repeating this update
                        // does not duplicate the entry.
                        DocumentReference addNewReferenceId = db.collection("DealersThailand").document(dealer.getDealer_code());
                        addNewReferenceId.update("friends", FieldValue.arrayUnion(userId))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // Reached only when the dealer update succeeds. The wheel
                                        // stops, a push to the dealer announces the new user by
                                        // full name, and the chat screen opens.
                                        wheel.setVisibility(View.GONE);
                                        wheel.stopSpinning();
                                        PushNotifications.sendPushNewUserForDealer(dealer.getDealer_code(), fullname);
                                        Intent intent = new Intent(RegisterPinActivity.this, ChatAppActivity.class);
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task before the chat activity starts, so back
                                        // does not return to registration.
                                        finishAffinity();
                                        startActivity(intent);
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        wheel.setVisibility(View.GONE);
                                        wheel.stopSpinning();
                                    }
                                });
                    }
                }).addOnFailureListener(new OnFailureListener() {
            // Failure of the user document write. The wheel stops, and none of the dependent
            // writes or the navigation run.
            @Override
            public void onFailure(@NonNull Exception e) {
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
            }
        });
    }

    /**
     * True only for a non-empty string of ASCII letters. "AN" matches, while "A1", "" and
     * non-Latin letters do not.
     */
    private boolean onlyLetters(String transliteratedName) {
        return transliteratedName.matches("^[a-zA-Z]+$");
    }

    /**
     * Draws white initials centred on the background drawable, saves the result as a JPEG, then
     * reloads it into bitmap through a FileProvider URI and shows it in ivProfile.
     */
    private void imageFromInitials(String firstName, String lastName) {
        Bitmap profileBackGround = BitmapFactory.decodeResource(getResources(), R.drawable.profile_rectangle_bg_130);

        // ARGB_8888 canvas with the same size as the background, so the background is drawn at 0,0
        // without scaling.
        Bitmap output = Bitmap.createBitmap(profileBackGround.getWidth(), profileBackGround.getHeight(), Bitmap.Config.ARGB_8888);

        String profileText = "";
        // With both names present, the initials are the first character of each name after a fixed
        // set of characters, dots and spaces is removed. "john" and "smith" give "JS".
        if (firstName.length() > 0 && lastName.length() > 0) {
            String fName = firstName.replace("\u0e38", "");
            fName = fName.replace("\u0e39", "");
            fName = fName.replace("\u0e36", "");
            fName = fName.replace("\u0e44", "");
            fName = fName.replace("\u0e33", "");
            fName = fName.replace("\u0e30", "");
            fName = fName.replace("\u0e31", "");
            fName = fName.replace("\u0e4d", "");
            fName = fName.replace("\u0e35", "");
            fName = fName.replace("\u0e4a", "");
            fName = fName.replace("\u0e42", "");
            fName = fName.replace("\u0e40", "");
            fName = fName.replace("\u0e49", "");
            fName = fName.replace("\u0e47", "");
            fName = fName.replace("\u0e48", "");
            fName = fName.replace("\u0e4b", "");
            fName = fName.replace("\u0e32", "");
            fName = fName.replace(".", "");
            fName = fName.replace("\u0e34", "");
            fName = fName.replace("\u0e3a", "");
            fName = fName.replace("\u0e37", "");
            fName = fName.replace("\u0e4c", "");
            fName = fName.replace("\u0e43", "");
            fName = fName.replace("\u0e41", "");
            fName = fName.replace(" ", "");

            String lName = lastName.replace("\u0e38", "");
            lName = lName.replace("\u0e39", "");
            lName = lName.replace("\u0e36", "");
            lName = lName.replace("\u0e44", "");
            lName = lName.replace("\u0e33", "");
            lName = lName.replace("\u0e30", "");
            lName = lName.replace("\u0e31", "");
            lName = lName.replace("\u0e4d", "");
            lName = lName.replace("\u0e35", "");
            lName = lName.replace("\u0e4a", "");
            lName = lName.replace("\u0e42", "");
            lName = lName.replace("\u0e40", "");
            lName = lName.replace("\u0e49", "");
            lName = lName.replace("\u0e47", "");
            lName = lName.replace("\u0e48", "");
            lName = lName.replace("\u0e4b", "");
            lName = lName.replace("\u0e32", "");
            lName = lName.replace(".", "");
            lName = lName.replace("\u0e34", "");
            lName = lName.replace("\u0e3a", "");
            lName = lName.replace("\u0e37", "");
            lName = lName.replace("\u0e4c", "");
            lName = lName.replace("\u0e43", "");
            lName = lName.replace("\u0e41", "");
            lName = lName.replace(" ", "");

            // A name that becomes empty after removal adds nothing. "." and "lee" give just "L".
            if (fName.length() > 0) {
                profileText = fName.substring(0, 1).toUpperCase();
            }
            if (lName.length() > 0) {
                profileText = profileText + lName.substring(0, 1).toUpperCase();
            }
        } else {
            // With a name missing, only the first name is used, after the same removal plus one
            // fixed multi-character sequence. A missing first name with a present last name still
            // lands here.
            String fName = firstName.replace("\u0e38", "");
            fName = fName.replace("\u0e39", "");
            fName = fName.replace("\u0e36", "");
            fName = fName.replace("\u0e44", "");
            fName = fName.replace("\u0e33", "");
            fName = fName.replace("\u0e30", "");
            fName = fName.replace("\u0e31", "");
            fName = fName.replace("\u0e4d", "");
            fName = fName.replace("\u0e35", "");
            fName = fName.replace("\u0e4a", "");
            fName = fName.replace("\u0e42", "");
            fName = fName.replace("\u0e40", "");
            fName = fName.replace("\u0e49", "");
            fName = fName.replace("\u0e47", "");
            fName = fName.replace("\u0e48", "");
            fName = fName.replace("\u0e4b", "");
            fName = fName.replace("\u0e32", "");
            fName = fName.replace(".", "");
            fName = fName.replace("\u0e34", "");
            fName = fName.replace("\u0e3a", "");
            fName = fName.replace("\u0e37", "");
            fName = fName.replace("\u0e4c", "");
            fName = fName.replace("\u0e43", "");
            fName = fName.replace("\u0e41", "");
            fName = fName.replace(" ", "");
            // This extra removal happens only in the one-name branch.
            fName = fName.replace("\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17", "");

            // Takes up to two leading characters. "anna" gives "AN", "a" gives "A", and an empty
            // result falls back to the fixed text below.
            if (fName.length() > 1) {
                profileText = fName.substring(0, 2).toUpperCase();
            } else if (fName.length() > 0) {
                profileText = fName.substring(0, 1).toUpperCase();
            } else {
                profileText = "\u0e1a\u0e14";
            }
        }

        // Loads the bold font from assets every time this method runs.
        Typeface tf = Typeface.createFromAsset(getAssets(), "CircularBold.ttf");

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(tf);
        // ASCII initials and other scripts get different text sizes from dimension resources.
        if (onlyLetters(profileText)) {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.profile_english_text_size));
        } else {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.profile_thai_text_size));
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // The background is drawn first, so the text is painted over it.
        canvas.drawBitmap(profileBackGround, 0f, 0f, null);

        // Horizontal start is half the leftover width. A 130-pixel background with 50-pixel text
        // gives x = 40.
        int xPos = (int) (profileBackGround.getWidth() - paint.measureText(profileText)) / 2;
        // ascent is negative, so the baseline moves below the middle. With ascent -30 and descent
        // 8, the baseline sits 11 pixels below height/2.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        canvas.drawText(profileText, xPos, yPos, paint);

        try {
            // The JPEG is written at quality 100 to a new timestamped file. An IOException
            // anywhere in this block is swallowed, and bitmap keeps its earlier value.
            File textFile = createImageFileForAvatar();
            OutputStream stream = new FileOutputStream(textFile);
            output.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();


            // Reading the file back through the content resolver makes bitmap the decoded JPEG
            // rather than the ARGB canvas bitmap.
            Uri IMG_URI = FileProvider.getUriForFile(this, "com.evlenor.hellosuzuki.provider", textFile);
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), IMG_URI);
            ivProfile.setImageBitmap(bitmap);
        } catch (IOException ex) {
        }
    }

    /**
     * Uploads the profile bitmap as ProfilePhotoThailand/<uid>.jpg. After the download URL is
     * fetched it calls setUserData, and a failure ends the chain with the wheel stopped.
     */
    private void uploadProfilePhoto(String userId, Bitmap bitmap) {
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com");
        // Keyed by uid, so uploading again for the same account overwrites the earlier photo.
        StorageReference pathReference = storageRef.child("ProfilePhotoThailand/" + userId + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap must be non-null here. The register path passes the activity field, which is
        // set by the camera, the gallery or imageFromInitials.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        // Starts the upload. The listeners below and the continuation all observe this one task.
        UploadTask uploadTask = pathReference.putBytes(data);
        // Listen for state changes, errors, and completion of the upload.
        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            // On an upload failure the wheel is hidden here as well as in the completion branch
            // below, so both may run for the same failure.
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle unsuccessful uploads
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            }
        });

        // Same pattern as the VIN upload: a failure is rethrown into the chained task, and success
        // asks for the download URL.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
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
                // The URL is stored before setUserData runs, because setUserData writes it as the
                // avatar.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    profileStorageUrl = downloadUri.toString();
                    // Uses the uid captured in onCreate, matching the name this method was given
                    // on the register path.
                    setUserData(fUser.getUid());
                } else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    Toast.makeText(RegisterPinActivity.this, "Fail!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends the nickname, language tag, chat id and dealer code to the createUserProfilePhoto
     * callable function. The task resolves to the function's data cast to String.
     */
    private Task<String> createUserProfilePhoto(String name, String language, String chatDocumentId, String dealerCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("lang", language);
        data.put("recentId", chatDocumentId);
        data.put("dealerCode", dealerCode);

        // The continuation turns the callable result into its data, and a failed call surfaces as
        // the task's exception.
        return mFunctions
                .getHttpsCallable("createUserProfilePhoto")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = (String) task.getResult().getData();
                        return result;
                    }
                });
    }

    /**
     * Creates a temporary JPEG whose name starts with the current timestamp, in the app's pictures
     * directory. It records the path in avatarFilePath.
     */
    private File createImageFileForAvatar() throws IOException {

        String timeStamp = (String) DateFormat.format("yyyyMMddHHmmss", new Date());

        File storageDir = RegisterPinActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part after the timestamp prefix, so two avatars drawn in
        // the same second still get different names.
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);

        avatarFilePath = image.getAbsolutePath();

        return image;
    }

    /**
     * Static helper that estimates the x start for centring text in a given width, moved left by
     * half the font size.
     */
    public static int getApproxXToCenterText(String text, Typeface font, int fontsize, int dialogwidth)
    {
        Paint paint = new Paint();
        paint.setTypeface(font);
        paint.setTextSize(fontsize);
        // Example: width 300, measured text 100 and font size 20 give (300 - 100) / 2 - 10 = 90.
        return (int) ((dialogwidth - paint.measureText(text)) / 2) - (fontsize / 2);
    }

    /**
     * Loads the register point value from VariableThailand/registerPoint and caches it in
     * preferences. setUserData reads it later with the constant as fallback.
     */
    private void getRegisterPoints() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("VariableThailand").document("registerPoint").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // getLong returns null if the field is missing or is not a number.
                        Long rPoint = document.getLong("registerPoint");

                        // requireNonNull throws on null, so nothing is stored and the old cached
                        // value or the default stays in use.
                        rPoint = Objects.requireNonNull(rPoint).longValue();

                        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // apply saves asynchronously. A registration that runs before this save
                        // lands reads the previous value.
                        editor.putLong("registerPoint", rPoint);
                        editor.apply();
                    }
                }

            }
        });
    }
}
