/*
 * Scans a chassis-number barcode with ZXing's IntentIntegrator, checks it against the 17-character
 * VIN pattern and keeps it in chassisNumber. The one button changes role with that state: while
 * chassisNumber is empty it starts a scan. After a scan it either forwards the VIN and a JPEG of
 * the shown barcode image to PhoneActivity or, when comeFrom is "settings", runs addCar. addCar
 * asks the dealer service through HttpManager; uploadChassisPhoto stores the photo; saveCar writes
 * CarsThailand, extends the user's arrays and the cache, and returns RESULT_OK. The button is
 * disabled during addCar, and each failure branch enables it again.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evlenor.hellosuzuki.BuildConfig;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.manager.HttpManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.model.UserMyCar;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the chassis number (VIN) from its barcode. For registration the VIN and the photo go on to
 * PhoneActivity; from My Car (comeFrom "settings") the car is checked with the dealer service,
 * added to CarsThailand for the signed-in user and RESULT_OK is returned.
 */
public class ChassisScanActivity extends AppCompatActivity {

    Button button;
    ImageView imageView;
    TextView results;

    /**
     * Model name from the intent. saveCar uses it when the dealer service gives no model full
     * name, and it is passed on to PhoneActivity.
     */
    String vehicle = "";
    String comeFrom = "";
    /**
     * Phone sent to the dealer service with the VIN. It comes from the intent, or from the cached
     * user for comeFrom "settings", and is otherwise empty.
     */
    String phone = "";
    /**
     * Stays empty until a scan passes the VIN check; the button's action depends on it.
     */
    String chassisNumber = "";
    /**
     * Both flags are only read from the intent and passed on to PhoneActivity.
     */
    Boolean isRegister = false;
    Boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_scan);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.ChassisNumberScan));

        // Extras that are absent leave the "" defaults in place, so the later equals calls never
        // meet null.
        if (getIntent().getStringExtra("vehicle") != null) {
            vehicle = getIntent().getStringExtra("vehicle");
        }
        if (getIntent().getStringExtra("comeFrom") != null) {
            comeFrom = getIntent().getStringExtra("comeFrom");
        }
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        isLogin = getIntent().getBooleanExtra("isLogin", false);

        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // A phone passed in the intent takes precedence over the cached one.
        if (getIntent().getStringExtra("phone") != null) {
            phone = getIntent().getStringExtra("phone");
        } else if (comeFrom.equals("settings")) {
            // SelectVehicleActivity passes no phone: the signed-in user's own is used.
            String userPhone = new User(pref.getString("currentUser", "{}")).getPhone();
            phone = userPhone == null ? "" : userPhone;
        }

        imageView = findViewById(R.id.imageView);
        results = findViewById(R.id.results);

        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap scans. After a valid scan, My Car adds the car, and registration moves
                // on to the phone step.
                if (chassisNumber.isEmpty()) {
                    scan();
                } else if (comeFrom.equals("settings")) {
                    addCar();
                } else {
                    goToPhone();
                }
            }
        });

        FontManager fontManager = new FontManager(this);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            button.setTypeface(fontManager.getFontRegularTh());
            button.setTextSize(22);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            button.setTypeface(fontManager.getFontRegularEn());
            button.setTextSize(18);
        }
    }

    private void scan() {
        // Shows the ScanStep2 prompt, with no beep and a locked orientation.
        // setBarcodeImageEnabled makes the result carry the path of a saved barcode image.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt(getString(R.string.ScanStep2));
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not the scanner's, and a
        // cancelled scan has null contents; both leave all state unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || result.getContents() == null) {
            return;
        }
        // Trimmed and upper-cased with Locale.US, so a lower-case or padded scan can still match
        // the pattern.
        String vin = result.getContents().trim().toUpperCase(Locale.US);
        // 17 letters and digits; I, O and Q are never used in a VIN.
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            if (Locale.getDefault().getLanguage().equals("th")) {
                Utils.alertDialog(this, "หมายเลขตัวถังไม่ถูกต้อง กรุณาสแกนใหม่อีกครั้ง");
            } else {
                Utils.alertDialog(this, "This is not a valid chassis number. Please scan again.");
            }
            return;
        }
        chassisNumber = vin;
        results.setText(vin);
        // The image is shown only when the scanner saved one; chassisPhoto later captures this
        // view.
        if (result.getBarcodeImagePath() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(result.getBarcodeImagePath()));
        }
        // From here on the button no longer scans.
        button.setText(getString(R.string.act_next));
    }

    /** The scanned picture as a JPEG: what the image view shows. */
    private byte[] chassisPhoto() {
        // Sized to the view, but at least 1 by 1, since createBitmap rejects a zero size before
        // layout. Drawing the view captures exactly what is shown, empty areas included.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(imageView.getWidth(), 1), Math.max(imageView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 90, used both for the intent extra and for the Storage upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    private void goToPhone() {
        Intent intent = new Intent(ChassisScanActivity.this, PhoneActivity.class);
        intent.putExtra("vehicle", vehicle);
        // The photo bytes travel in the "chassisphoto" extra.
        intent.putExtra("chassisphoto", chassisPhoto());
        intent.putExtra("chassisnumber", chassisNumber);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("isLogin", isLogin);
        // Started without expecting a result, so this screen stays underneath on the back stack.
        startActivity(intent);
    }

    /** My Car: only a car the dealer service knows for this VIN and the user's phone is added. */
    private void addCar() {
        // The layout has no progress wheel: the button is held while the car is added.
        button.setEnabled(false);

        // The service request is the VIN, the phone as "Tel" and the BuildConfig key as "Token".
        Map<String, String> map = new HashMap<>();
        map.put("VIN", chassisNumber);
        map.put("Tel", phone);
        map.put("Token", BuildConfig.API_KEY_GET_USER_MYCAR);
        HttpManager.getInstance().getService().getUserMyCar(map).enqueue(new Callback<List<UserMyCar>>() {
            @Override
            public void onResponse(@NonNull Call<List<UserMyCar>> call, @NonNull Response<List<UserMyCar>> response) {
                List<UserMyCar> userMyCars = response.body();
                // Success needs an HTTP success, a non-empty list and statusCode "200" on the
                // first entry; only that first entry is used afterwards.
                if (response.isSuccessful() && userMyCars != null && !userMyCars.isEmpty()
                        && "200".equals(userMyCars.get(0).getStatusCode())) {
                    uploadChassisPhoto(userMyCars.get(0));
                } else {
                    releaseButton();
                    Utils.alertDialog(ChassisScanActivity.this, getString(R.string.NoVinFoundMessage));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<UserMyCar>> call, @NonNull Throwable t) {
                releaseButton();
                Utils.alertDialog(ChassisScanActivity.this, getString(R.string.SomethingWentWrong));
            }
        });
    }

    private void releaseButton() {
        button.setEnabled(true);
    }

    private void uploadChassisPhoto(final UserMyCar userMyCar) {
        // Named by the VIN under VinPhotoThailand, so scanning the same car again writes to the
        // same path.
        final StorageReference pathReference = FirebaseStorage.getInstance()
                .getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com")
                .child("VinPhotoThailand/" + chassisNumber + ".jpg");
        // Rethrowing an upload failure makes the download-URL step fail too, and the listener
        // below then falls back to an empty URL.
        pathReference.putBytes(chassisPhoto()).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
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
                // A failed upload still adds the car, without a photo.
                saveCar(userMyCar, task.isSuccessful() ? task.getResult().toString() : "");
            }
        });
    }

    /** Writes the car as RegisterPinActivity writes the first one, then adds it to the cache. */
    private void saveCar(final UserMyCar userMyCar, final String vinStorageUrl) {
        final SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        final String userId = pref.getString("currentUserId", "");
        final User user = new User(pref.getString("currentUser", "{}"));
        // A cached user without cars gets an empty array, which makes the new car the default
        // below.
        final Car[] myCar = user.getMyCar() == null ? new Car[0] : user.getMyCar();
        final String now = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        // The service's full model name wins; the intent's vehicle is the fallback.
        final String carModel = userMyCar.getModelFullname() != null ? userMyCar.getModelFullname() : vehicle;
        // The new car is the default only when the cached user has no car at all.
        final boolean carDefault = myCar.length == 0;

        final Map<String, Object> carMap = new HashMap<>();
        carMap.put("userId", userId);
        carMap.put("chassisNumber", chassisNumber);
        carMap.put("chassisPhoto", vinStorageUrl);
        carMap.put("carModel", carModel);
        carMap.put("licensePlate", userMyCar.getLicensePlate());
        carMap.put("insuranceId", "");
        carMap.put("insuranceNameTh", "");
        carMap.put("insuranceNameEn", "");
        carMap.put("insuranceType", "");
        carMap.put("insuranceStartDate", "");
        carMap.put("insuranceEndDate", "");
        // The service history starts as empty lists, which match the empty arrays given to the
        // cached Car below.
        carMap.put("servicePrice", new ArrayList<Double>());
        carMap.put("servicePoint", new ArrayList<Integer>());
        carMap.put("serviceDate", new ArrayList<String>());
        carMap.put("serviceTaxNo", new ArrayList<String>());
        carMap.put("serviceDealer", new ArrayList<String>());
        carMap.put("carDefault", carDefault);
        carMap.put("rank", userMyCar.getRank());
        carMap.put("pushId", pref.getString("pushId", ""));
        carMap.put("isActive", true);
        carMap.put("deliveryDate", userMyCar.getDeliveryDate());
        carMap.put("carTimestamp", now);

        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Reads the current CarsThailand document for this VIN before anything is overwritten.
        db.collection("CarsThailand").document(chassisNumber).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> getTask) {
                if (!getTask.isSuccessful()) {
                    releaseButton();
                    Utils.alertDialog(ChassisScanActivity.this, getString(R.string.SomethingWentWrong));
                    return;
                }
                // Only a car that is already one of this user's active cars is refused; a removed
                // car, or one that changed hands, is written afresh.
                DocumentSnapshot existing = getTask.getResult();
                // isActive must be exactly true: a missing value counts as not active.
                if (existing != null && existing.exists() && userId.equals(existing.getString("userId"))
                        && Boolean.TRUE.equals(existing.getBoolean("isActive"))) {
                    releaseButton();
                    if (Locale.getDefault().getLanguage().equals("th")) {
                        Utils.alertDialog(ChassisScanActivity.this, "รถคันนี้ถูกเพิ่มไว้แล้ว");
                    } else {
                        Utils.alertDialog(ChassisScanActivity.this, "This car has already been added.");
                    }
                    return;
                }
                // set replaces the whole document, so fields left by a previous owner, service
                // history included, are cleared.
                db.collection("CarsThailand").document(chassisNumber).set(carMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The button is released whether or not the write succeeded.
                        releaseButton();
                        if (!task.isSuccessful()) {
                            Utils.alertDialog(ChassisScanActivity.this, getString(R.string.SomethingWentWrong));
                            return;
                        }
                        // The user document lists the chassis numbers and plates, as written at
                        // registration.
                        Map<String, Object> userMap = new HashMap<>();
                        // arrayUnion adds the VIN and the plate only when they are not already
                        // there. The update is not awaited, so a failure here does not stop the
                        // screen from finishing.
                        userMap.put("chassisNumber", FieldValue.arrayUnion(chassisNumber));
                        userMap.put("licensePlate", FieldValue.arrayUnion(userMyCar.getLicensePlate()));
                        userMap.put("updatedAt", now);
                        FirebaseFirestore.getInstance().collection("UsersThailand").document(userId).update(userMap);

                        // Arrays.asList is copied into an ArrayList because the list it returns
                        // cannot grow.
                        List<Car> cars = new ArrayList<>(Arrays.asList(myCar));
                        cars.add(new Car(chassisNumber, vinStorageUrl, carModel, userMyCar.getLicensePlate(), "", "", "", "", "", "",
                                new Double[0], new Integer[0], new String[0], new String[0], new String[0], carDefault, true, now));
                        user.setMyCar(cars.toArray(new Car[cars.size()]));
                        // The whole user, with the new car appended, is serialised again with Gson
                        // into "currentUser".
                        pref.edit().putString("currentUser", new Gson().toJson(user)).apply();

                        // RESULT_OK tells the calling screen that a car was added.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
