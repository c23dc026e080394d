/*
 * Shows the reward catalogue and runs both sides of a points redemption, choosing the customer or
 * dealer role from the userType stored in preferences. A customer taps a reward to get a QR code
 * that carries their phone, reward id, part number and points. A dealer scans that code, finds the
 * car owner by phone, prices the reward against the dealer's own loaded reward list, and commits
 * one batch that deducts the points and records the redemption. On the customer side a live
 * listener watches the user document, and any drop in totalPoint after the first snapshot is
 * treated as a finished redemption. Rewards are fetched into rewardArrayList and shared through
 * RewardListManager, which the adapter and the item click both read.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.RewardListAdapter;
import com.evlenor.hellosuzuki.manager.RewardListManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.Reward;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state is kept in fields so that the Firestore callbacks, dialog buttons and scanner
 * result, which run later, can reach it. The role flags, the user object and the reward list are
 * set up in onCreate, and everything after that depends on them.
 */
public class PrivilegeActivity extends AppCompatActivity {
    /**
     * Built once in onCreate and reused for every QR code shown. Clicks only show and hide it, so
     * the sheet and its ImageView stay attached for the whole life of the activity.
     */
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    ImageView ivQrCode;
    /**
     * The same request code covers the camera-only request and the camera-plus-storage request.
     * onRequestPermissionsResult matches on it and reads only the first grant result.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    Toolbar toolbar;
    ProgressWheel wheel;
    ListenerRegistration userListener;

    ListView listView;
    ArrayList<Reward> rewardArrayList;
    RewardListAdapter listAdapter;
    TextView tvUserPoints, tvPointTerm, tvExpirePoint;
    /**
     * Built from the stored currentUser JSON only in customer mode, so it stays null for the
     * dealer roles. updateUserPoints later replaces it with the copy freshly read from Firestore.
     */
    private User user;
    /**
     * Set once in onCreate from the user's next expiry date. It decides whether the header shows
     * the expiry sentence or an empty string.
     */
    Boolean isDisplayExpireDate = false;
    String expireDateStr;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both flags default to true and are narrowed by userType. If the stored type matches none of
     * the three known values, both stay true, and the customer block that runs later wins for
     * button visibility.
     */
    boolean isForDealer = true;
    boolean isForUser = true;

    String scanContent;
    String scanFormat;
    /**
     * Gates the scanner result. It is set only when the dealer confirms the pre-scan dialog,
     * cleared while a scan is processed, and set again when a result dialog is dismissed, so a
     * stray scanner result is ignored.
     */
    boolean isScan = false;
    public static BarcodeCallback callback;
    /**
     * The last totalPoint seen by the live user listener. Each new snapshot is compared with it to
     * tell a deduction from a top-up.
     */
    long currentPoints = 0;
    /**
     * Makes the first listener snapshot only record a baseline. Otherwise the initial load could
     * be compared against 0 and read as a change.
     */
    boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        Utils.setLanguage(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);

        tvTitle.setText(getString(R.string.Privilege));

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // currentUser holds the signed-in account as JSON: a User for customers, and a Dealer when
        // the scan flow parses it. userType picks the role. Both default to an empty string when
        // missing.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUser = sharedPreferences.getString("currentUser", "");
        String userType = sharedPreferences.getString("userType", "");


        // Both smt and dealer map to dealer mode, with scanning and no points header. Only user
        // gets customer mode.
        if(userType.equals("smt")) {
            isForUser = false;
            isForDealer = true;
        }else if(userType.equals("dealer")) {
            isForUser = false;
            isForDealer = true;
        }else if(userType.equals("user")) {
            isForUser = true;
            isForDealer = false;
        }

        //List

        rewardArrayList = new ArrayList<>();

        listView = findViewById(R.id.lvReward);
        listAdapter = new RewardListAdapter();
        listView.setAdapter(listAdapter);

        // Only customers get the points header and a User object. Item-click and refresh paths
        // that touch user or tvUserPoints therefore rely on customer mode.
        if(isForUser) {
            // Header
            user = new User(currentUser);
            View headerView = getLayoutInflater().inflate(R.layout.view_header_user_points, null);

            listView.addHeaderView(headerView);

            tvUserPoints = headerView.findViewById(R.id.tvUserPoints);
            // Groups thousands with commas and drops decimals, so 1234567 is shown as 1,234,567
            // inside the UserPointsFormat string.
            String strUserPoint = new DecimalFormat("#,###,###").format(user.getTotalPoint());
            tvUserPoints.setText(String.format(getResources().getString(R.string.UserPointsFormat), strUserPoint));

            tvPointTerm = headerView.findViewById(R.id.tvPointTerm);

            FontManager fm = new FontManager(this);

            // Thai text is given the Thai typefaces and larger sizes (26/18 against 20/14). The
            // same language test chooses the expiry date formatter further down.
            if (Locale.getDefault().getLanguage().equals("th")) {
                tvUserPoints.setTypeface(fm.getFontBoldTh());
                tvUserPoints.setTextSize(26);
                tvPointTerm.setTypeface(fm.getFontRegularTh());
                tvPointTerm.setTextSize(18);
            } else {
                tvUserPoints.setTypeface(fm.getFontBoldEn());
                tvUserPoints.setTextSize(20);
                tvPointTerm.setTypeface(fm.getFontRegularEn());
                tvPointTerm.setTextSize(14);
            }

            // Opens the point terms in the in-app WebViewActivity. The page address depends on the
            // device language, and the header text comes from a string resource.
            tvPointTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    if (Locale.getDefault().getLanguage().equals("th")) {
                        url = "https://www.carmaker.example/services?hello-app";
                    } else {
                        url = "https://www.carmaker.example/en/services?hello-app";
                    }
                    Intent mIntent = new Intent(PrivilegeActivity.this, WebViewActivity.class);
                    mIntent.putExtra("url", url);
                    mIntent.putExtra("headerText", getString(R.string.PointTermHeader));
                    startActivity(mIntent);
                }
            });

            tvExpirePoint = headerView.findViewById(R.id.tvExpirePoint);

            if (user != null) {
                // An expiry line is shown only when the user has a non-empty next expiry date. In
                // every other case the flag is false and the text is cleared.
                if (user.getNextPointExpiredDate() != null && user.getNextPointExpiredDate().length() > 0) {
                    // A fixed suffix is appended to the stored date before it is passed to
                    // Utils.stringToDate, which builds the full date-time it parses.
                    String strCreatedAt = user.getNextPointExpiredDate() + "100000";
                    Date expireDate = Utils.stringToDate(strCreatedAt);
                    Date nowDate = new Date();
                    Utils.diffDays(nowDate, expireDate);

                    isDisplayExpireDate = true;

                    if (Locale.getDefault().getLanguage().equals("th")) {
                        // The Thai formatter is given an explicit th_TH locale, and English uses
                        // en_US. The text style follows the same branch.
                        expireDateStr = Utils.displayExpireDateTh(expireDate, new Locale("th", "TH"));

                        tvExpirePoint.setTypeface(fm.getFontRegularTh());
                        tvExpirePoint.setTextSize(22);
                    } else {
                        expireDateStr = Utils.displayExpireDate(expireDate, new Locale("en", "US"));

                        tvExpirePoint.setTypeface(fm.getFontRegularEn());
                        tvExpirePoint.setTextSize(16);
                    }
                } else {
                    isDisplayExpireDate = false;
                    expireDateStr = "";
                }
            } else {
                isDisplayExpireDate = false;
                expireDateStr = "";
            }

            if (isDisplayExpireDate) {
                tvExpirePoint.setText(String.format(getResources().getString(R.string.ExpirePoint), expireDateStr));
            } else {
                tvExpirePoint.setText("");
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Work is done only when the clicked row view carries the btRedeem id. The reward
                // is then looked up by position in the list that RewardListManager shares.
                if (view.getId() == R.id.btRedeem) {
                    Reward reward = RewardListManager.getInstance().getRewards().get(position);

                    // Worked example of the shortfall: the reward costs 5000 points, the user has
                    // 3000 and pointsPerBaht is 50. diffPoint is 5000 - 3000 = 2000, and
                    // cashToRedeem is round(2000 / 50) = 40, shown as the cash still owed.
                    if (user.getTotalPoint() < reward.getPoints()) {
                        Long diffPoint = user.getTotalPoint();
                        diffPoint = reward.getPoints() - diffPoint;

                        Long pointperbaht = reward.getPointsPerBaht();

                        // Both values are cast to double before dividing, so the quotient is not
                        // truncated and Math.round gives the nearest whole baht. For example, 2025
                        // / 50 = 40.5 rounds to 41.
                        Long cashToRedeem = Math.round((double) diffPoint / (double) pointperbaht);

                        String strCash = new DecimalFormat("#,###,###").format(cashToRedeem);

                        // Confirming the warning still shows the QR code. This lets a customer
                        // without enough points go ahead, and the dealer side then splits the
                        // price into points and cash.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String strFinal = strCash;
                                if (!isFinishing()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                    builder.setMessage(String.format(getResources().getString(R.string.NotEnoughPoints), strFinal));
                                    builder.setTitle(getString(R.string.Warning));
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                String strPhone = user.getPhone();
                                                String rewardId = reward.getRewardId();
                                                String partNumber = reward.getPartNumber();
                                                String points = "" + reward.getPoints();

                                                // Pipe-separated payload of prefix, phone, rewardId,
                                                // partNumber and points. onActivityResult reads
                                                // fields 1 to 4 back by position, so the order must
                                                // match on both sides.
                                                String qrcodeString = "HelloSuzuki|" + strPhone + "|" + rewardId + "|" + partNumber + "|" + points;
                                                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                                                // Encodes a 600x600 QR bitmap. Any encoding error is
                                                // swallowed, and then the sheet is simply not shown.
                                                Bitmap bitmap = barcodeEncoder.encodeBitmap(qrcodeString, BarcodeFormat.QR_CODE, 600, 600);
                                                ivQrCode.setImageBitmap(bitmap);
                                                bottomSheetDialog.show();
                                            } catch (Exception e) {
                                                //Do nothing
                                            }
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    AlertDialog dialogAlert = builder.create();
                                    dialogAlert.setCanceledOnTouchOutside(false);
                                    dialogAlert.show();
                                }
                            }
                        });
                    } else {
                        // Enough points: the QR code is shown straight away, with no warning
                        // dialog.
                        try {
                            String strPhone = user.getPhone();
                            String rewardId = reward.getRewardId();
                            String partNumber = reward.getPartNumber();
                            String points = "" + reward.getPoints();

                            String qrcodeString = "HelloSuzuki|" + strPhone + "|" + rewardId + "|" + partNumber + "|" + points;
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            Bitmap bitmap = barcodeEncoder.encodeBitmap(qrcodeString, BarcodeFormat.QR_CODE, 600, 600);
                            ivQrCode.setImageBitmap(bitmap);
                            bottomSheetDialog.show();
                        } catch (Exception e) {
                            //Do nothing
                        }
                    }
                }
            }
        });

        //Dialog
        View sheetView = getLayoutInflater().inflate(R.layout.qrcode_bottom_sheet, null);
        // The QR sheet is created after the item-click listener is registered. This is harmless
        // because clicks can only arrive once onCreate has returned.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(sheetView);

        // The behaviour is taken from the sheet's parent container, which BottomSheetDialog
        // creates in setContentView. This line therefore has to come after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // Setting the peek height to the full screen height and the state to expanded opens the
        // sheet at full height, not partly collapsed.
        bottomSheetBehavior.setPeekHeight(screenHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ivQrCode = sheetView.findViewById(R.id.ivQrCode);
        Button btDone = sheetView.findViewById(R.id.btQrDone);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After closing the code, a customer re-reads their user record so that the header
                // total reflects any deduction the dealer has made.
                bottomSheetDialog.hide();

                if(isForUser) {
                    updateUserToLocal();
                }
            }
        });


        //Refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        // A pull-to-refresh clears the list and re-queries. The spinner is stopped in both
        // completion branches of getRewards.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshReward();
                    }
                }
        );

        //Floating Button
        FloatingActionButton fabScanQrCode = (FloatingActionButton) findViewById(R.id.fabScanQrCode);
        fabScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The camera permission is checked first. Below Android Q,
                    // WRITE_EXTERNAL_STORAGE is also needed before scanning, and when it is
                    // missing only that permission is requested, using the same request code.
                    PackageManager pm = getPackageManager();
                    int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
                    if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                        //Open QR Scanner

                        int hasWritePermissions = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());

                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && hasWritePermissions != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PrivilegeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                        }else {
                            // The warning dialog comes before the scanner. Only its OK button arms
                            // isScan and starts IntentIntegrator, which returns through
                            // onActivityResult.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                        builder.setMessage(getString(R.string.BeforeScanRedeem));
                                        builder.setTitle(getString(R.string.Warning));
                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isScan = true;
                                                IntentIntegrator integrator = new IntentIntegrator(PrivilegeActivity.this);
                                                integrator.setPrompt(getString(R.string.ScanQrCodeDealer));
                                                integrator.setCameraId(0);
                                                integrator.setBeepEnabled(true);
                                                integrator.setBarcodeImageEnabled(true);
                                                integrator.setOrientationLocked(true);
                                                integrator.initiateScan();
                                            }
                                        });
                                        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        AlertDialog dialogAlert = builder.create();
                                        dialogAlert.setCanceledOnTouchOutside(false);
                                        dialogAlert.show();
                                    }
                                }
                            });
                        }
                    } else {
                        // From Android Q on only the camera is requested. Older versions ask for
                        // camera and storage together, with the camera at index 0 of the grant
                        // results.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(PrivilegeActivity.this, new String[]{Manifest.permission.CAMERA},MY_CAMERA_PERMISSION_CODE);
                        } else {
                            ActivityCompat.requestPermissions(PrivilegeActivity.this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PrivilegeActivity.this, "Camera Permission error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        FloatingActionButton fabRedeemHistory = (FloatingActionButton) findViewById(R.id.fabRedeemHistory);
        fabRedeemHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(PrivilegeActivity.this, RedeemHistoryActivity.class);
                startActivity(mIntent);
            }
        });

        // The dealer roles get the scan button and customers get the history button. This only
        // works because the role mapping above never sets both flags to true for a known userType.
        if(isForDealer) {
            fabScanQrCode.setVisibility(View.VISIBLE);
            fabRedeemHistory.setVisibility(View.GONE);
        }

        // The live points listener is started before the first reward fetch, so the baseline
        // snapshot can arrive while the catalogue is still loading.
        if(isForUser) {
            monitorUserPoints();

            fabScanQrCode.setVisibility(View.GONE);
            fabRedeemHistory.setVisibility(View.VISIBLE);
        }

        getRewards();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the Firestore snapshot listener so that no further callbacks reach this activity
        // after it is destroyed.
        if (userListener != null) {
            userListener.remove();
            userListener = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the customer's device when the listener sees totalPoint go down. It closes the QR
     * sheet, re-reads the user and cars into preferences and the header, and shows the
     * congratulation dialog unless the activity is finishing.
     */
    private void afterScanForUser() {
        bottomSheetDialog.hide();
        if(isForUser) {
            updateUserToLocal();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                builder.setMessage(getString(R.string.UserPointDeduct));
                builder.setTitle(getString(R.string.Congratulations));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog dialogAlert = builder.create();
                dialogAlert.setCanceledOnTouchOutside(false);
                if (!isFinishing()) {
                    dialogAlert.show();
                }
            }
        });
    }

    /**
     * Listens to the user's own document in UsersThailand, looked up by the currentUserId
     * preference. Each snapshot either sets the baseline or is compared with currentPoints.
     */
    private void monitorUserPoints() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("currentUserId", "");

        // With no stored user id no listener is attached, userListener stays null, and onDestroy
        // has nothing to remove.
        if(!userId.isEmpty()) {
            DocumentReference docRef = db.collection("UsersThailand").document(userId);
            userListener = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                        // A listener error is dropped silently, and currentPoints keeps its last
                        // value.
                        if (e != null) {
                            return;
                        }

                        String source = snapshot != null && snapshot.getMetadata().hasPendingWrites() ? "Local" : "Server";

                        if (snapshot != null && snapshot.exists()) {
                            // The first existing snapshot only records totalPoint. A null
                            // totalPoint leaves currentPoints at 0, and the baseline flag is still
                            // used up.
                            if(isFirstTime) {
                                isFirstTime = false;

                                if(snapshot.getLong("totalPoint") != null) {
                                    currentPoints = snapshot.getLong("totalPoint");
                                }

                            } else {
                                if (snapshot.getLong("totalPoint") != null) {
                                    // Only a decrease raises the alert. With a baseline of 5000, a
                                    // snapshot of 2000 calls afterScanForUser, while a later 2500
                                    // only updates the stored value. Either way currentPoints
                                    // follows the newest total.
                                    if(currentPoints > snapshot.getLong("totalPoint")) {
                                        //Alert
                                        currentPoints = snapshot.getLong("totalPoint");
                                        afterScanForUser();
                                    } else {
                                        //Remain
                                        currentPoints = snapshot.getLong("totalPoint");
                                    }
                                }
                            }
                        }
                    }
                });
        }
    }

    private void monitorUserPoints2() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("currentUserId", "");

        Query docRef = db.collection("UsersThailand").whereEqualTo("userId", userId);
        userListener = docRef.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.e("AAA", "Listen failed: " + e);
                    return;
                }

                String source = snapshot != null && snapshot.getMetadata().hasPendingWrites() ? "Local" : "Server";
                Log.e("AAA", "source:" + source);

                for (DocumentChange dc : snapshot.getDocumentChanges()) {
                    switch (dc.getType()) {
                        case ADDED:
                            Log.e("AAA", "ADDED");
                            break;
                        case MODIFIED:
                            Log.e("AAA", "MODIFIED");
                        case REMOVED:
                            Log.e("AAA", "REMOVED");
                            break;
                    }
                }
            }
        });
    }

    private void generateQrCode() {
        try {
            String qrcodeString = "";

            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(qrcodeString, BarcodeFormat.QR_CODE, 600, 600);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * Handles the camera and storage request above. When the first grant result is granted, it
     * shows the same pre-scan dialog as the button path, whose OK button arms isScan and launches
     * the scanner.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // A denied or cancelled request, for example with an empty results array, does
            // nothing, and the user has to tap the scan button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Open Qr Scanner
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                            builder.setMessage(getString(R.string.BeforeScanRedeem));
                            builder.setTitle(getString(R.string.Warning));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isScan = true;
                                    IntentIntegrator integrator = new IntentIntegrator(PrivilegeActivity.this);
                                    integrator.setPrompt(getString(R.string.ScanQrCodeDealer));
                                    integrator.setCameraId(0);
                                    integrator.setBeepEnabled(true);
                                    integrator.setBarcodeImageEnabled(true);
                                    integrator.setOrientationLocked(true);
                                    integrator.initiateScan();
                                }
                            });
                            builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog dialogAlert = builder.create();
                            dialogAlert.setCanceledOnTouchOutside(false);
                            dialogAlert.show();
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the scanner's request code is parsed. Any other request code goes to the generic
        // error dialog at the end.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() != null) {
                    scanContent = result.getContents();
                    scanFormat = result.getFormatName();

                    // Three checks must all pass: the text contains the app's prefix token, a scan
                    // was armed, and at least five non-empty pipe-separated tokens exist.
                    // StringTokenizer skips empty tokens, so a payload with an empty field such as
                    // a missing phone is rejected here.
                    if (scanContent.contains("HelloSuzuki") && isScan && new StringTokenizer(scanContent, "|").countTokens() >= 5) {
                        wheel.setVisibility(View.VISIBLE);
                        wheel.spin();
                        isScan = false;

                        // With five non-empty tokens present, split yields at least five elements,
                        // so indexes 1 to 4 are in range. The scanned points field is read here,
                        // but the deduction is priced from the locally loaded reward instead.
                        String[] elements = scanContent.split("\\|");
                        String phone = elements[1];
                        String rewardId = elements[2];
                        String partNumber = elements[3];
                        String points = elements[4];

                        FirebaseFirestore db = FirebaseFirestore.getInstance();

                        // The customer is found by phone among users marked isHaveCar. Any failure
                        // or empty result leads to the error dialog in the else branch.
                        db.collection("UsersThailand").whereEqualTo("phone", phone)
                                .whereEqualTo("isHaveCar", true)
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        // No owner with this phone goes to the error below.
                                        if (task.isSuccessful() && !task.getResult().isEmpty()) {
                                            // If several users share the phone, the loop
                                            // overwrites strUser each time, so the last document
                                            // returned is the one that is charged.
                                            String strUser = "";
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                strUser = new Gson().toJson(document.getData());
                                            }

                                            User userTmp = new User(strUser);

                                            // Points start at the pointsPerBaht default of 50 and
                                            // are then taken from the matching reward in the
                                            // dealer's own rewardArrayList. The redemption
                                            // therefore depends on the dealer having loaded the
                                            // catalogue, and on the reward being active there.
                                            Long userPoint = userTmp.getTotalPoint();
                                            Long rewardPoint = null;
                                            Long cashPaid = 0l;
                                            Long pointsPerBaht = 50L;
                                            for(int i = 0; i < rewardArrayList.size(); i++) {
                                                Reward r = rewardArrayList.get(i);
                                                if(r.getRewardId().equals(rewardId)) {
                                                    pointsPerBaht = r.getPointsPerBaht();
                                                    rewardPoint = r.getPoints();
                                                }
                                            }
                                            // The reward id was not found in the loaded list,
                                            // which also happens while the list is still loading
                                            // or after a failed fetch. The scan is treated as an
                                            // invalid QR code and nothing is written.
                                            if (rewardPoint == null) {
                                                wheel.setVisibility(View.GONE);
                                                wheel.stopSpinning();
                                                isScan = false;

                                                final Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                                        builder.setMessage(getString(R.string.InvalidQrCode));
                                                        builder.setTitle(getString(R.string.Warning));
                                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                isScan = true;
                                                            }
                                                        });

                                                        AlertDialog dialogAlert = builder.create();
                                                        dialogAlert.setCanceledOnTouchOutside(false);
                                                        dialogAlert.show();
                                                    }
                                                }, 500);
                                                return;
                                            }
                                            Long redeemPoint = rewardPoint;
                                            // This is the reward's full value in baht. For
                                            // example, 5000 points at 50 points per baht gives
                                            // round(5000.0 / 50.0) = 100.
                                            Long rewardBaht = Math.round((double) rewardPoint / (double) pointsPerBaht);

                                            Long remainPoint = 0l;
                                            String displayMessage = "";
                                            Long redeemBaht = 0l;



                                            // Enough points: the full reward is deducted and no
                                            // cash is owed. For example, a user with 6000 points
                                            // and a 5000-point reward keeps a remainPoint of 1000,
                                            // with redeemBaht 100 and cashPaid 0.
                                            if (userPoint >= rewardPoint) {
                                                remainPoint = userPoint - redeemPoint;
                                                redeemBaht = rewardBaht;
                                                displayMessage = getString(R.string.ScanQrCodeDealerSuccess);

                                            } else {
                                                // Not enough points: every point the user has is
                                                // used and the rest is paid in cash. Worked example
                                                // with 3000 points, a 5000-point reward and 50 per
                                                // baht: pointDeff is 2000, cashPaid is 40,
                                                // rewardBaht is 100, redeemBaht is 60 and
                                                // remainPoint is 0.
                                                redeemPoint = userPoint;
                                                Long pointDeff = rewardPoint - userPoint;
                                                cashPaid = Math.round((double) pointDeff / (double) pointsPerBaht);
                                                remainPoint = 0l;

                                                redeemBaht = rewardBaht - cashPaid;

                                                DecimalFormat formatter = new DecimalFormat("#,###,###");
                                                String strData = formatter.format(rewardBaht);

                                                String strCash = formatter.format(cashPaid);
                                                String strRedeemCash = formatter.format(redeemBaht);

                                                // The partial-payment message is built inline in
                                                // Thai or English from the same three formatted
                                                // amounts. It names the amount covered by points,
                                                // the cash to add, and that VAT is not included.
                                                if (Locale.getDefault().getLanguage().equals("th")) {
                                                    displayMessage = "ลูกค้ามีคะแนนสะสมไม่พอแลกของรางวัลนี้ ลูกค้าแลกคะแนนเป็นจำนวน " + strRedeemCash + " บาท และจะต้องชำระเงินเพิ่มเป็นจำนวน " + strCash + " บาท (ราคานี้ยังไม่รวมภาษีมูลค่าเพิ่ม)";
                                                } else {
                                                    displayMessage = "Customer doesn’t have enough points. Customer redeemed points for " + strRedeemCash + " THB and has to additionally pay by cash for " + strCash + " THB (excluding VAT).";
                                                }

                                            }

                                            // FieldValue.increment is applied on the server, so
                                            // redeemPoint is added and the same amount subtracted
                                            // from totalPoint against whatever the stored values
                                            // are at commit time, not the values read here.
                                            Map<String, Object> data = new HashMap<>();
                                            data.put("redeemPoint", FieldValue.increment(redeemPoint));
                                            data.put("totalPoint", FieldValue.increment(-redeemPoint));

                                            // The points update and the new redemption record
                                            // share one WriteBatch, so Firestore applies both or
                                            // neither.
                                            WriteBatch batch = FirebaseFirestore.getInstance().batch();
                                            batch.update(FirebaseFirestore.getInstance().collection("UsersThailand").document(userTmp.getObjectId()), data);

                                            // document() with no argument creates a new random id
                                            // locally. That id is also stored inside the record as
                                            // redeemId.
                                            DocumentReference targetDoc = FirebaseFirestore.getInstance().collection("RedeemsThailand").document();
                                            String redeemId = targetDoc.getId();

                                            final String message = displayMessage;

                                            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                                            String currentUser = sharedPreferences.getString("currentUser", "");
                                            // The dealer details stored on the record come from
                                            // the signed-in account JSON in preferences, parsed as
                                            // a Dealer.
                                            Dealer dealer = new Dealer(currentUser);

                                            Map<String, Object> redeem = new HashMap<>();
                                            redeem.put("dealerCode", dealer.getDealer_code());
                                            redeem.put("dealerNameTh", dealer.getName_th());
                                            redeem.put("dealerNameEn", dealer.getName_en());
                                            redeem.put("dealerShortNameEn", dealer.getDealer_short_name_en());
                                            redeem.put("dealerProvinceEn", dealer.getProvince_en());
                                            redeem.put("dealerProvinceTh", dealer.getProvince_th());
                                            redeem.put("dealerAreaId", dealer.getAreaId());
                                            redeem.put("dealerRegionTh", dealer.getRegion_th());
                                            redeem.put("dealerRegionEn", dealer.getRegion_en());

                                            redeem.put("userId", userTmp.getObjectId());
                                            redeem.put("phone", userTmp.getPhone());
                                            redeem.put("firstname", userTmp.getFirstname());
                                            redeem.put("lastname", userTmp.getLastname());

                                            // chassisNumber is read from the user JSON made by
                                            // Gson. If the field is missing or not an array, the
                                            // JSONException is logged and the record is saved
                                            // without it.
                                            try {
                                                JSONObject jObj = new JSONObject(strUser);
                                                JSONArray chassisNumberJAry = jObj.getJSONArray("chassisNumber");
                                                List<String> chassisNumbertList = new ArrayList<>(Arrays.asList(toStringArray(chassisNumberJAry)));
                                                redeem.put("chassisNumber", chassisNumbertList);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // The record keeps the before, remaining and redeemed
                                            // points together with the cash split, so the
                                            // arithmetic can be read back from the stored document
                                            // alone.
                                            redeem.put("beforeRedeemPoint", userPoint);
                                            redeem.put("remainPoint", remainPoint);
                                            redeem.put("redeemPoint", redeemPoint);
                                            redeem.put("cashPaid", cashPaid);

                                            redeem.put("partNumber", partNumber);
                                            redeem.put("rewardId", rewardId);
                                            redeem.put("points", rewardPoint);
                                            redeem.put("rewardBaht", rewardBaht);
                                            redeem.put("redeemBaht", redeemBaht);
                                            redeem.put("redeemId", redeemId);

                                            // date and createdAt are formatted from the device
                                            // clock and time zone. timestamp is filled in by the
                                            // server when the batch commits.
                                            String strDate = (String) DateFormat.format("yyyy-MM-dd", new Date());
                                            redeem.put("date", strDate);

                                            strDate = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                                            redeem.put("createdAt", strDate);

                                            redeem.put("timestamp", FieldValue.serverTimestamp());

                                            // The title and photo come from the same local reward
                                            // match used for pricing. Since that match is known to
                                            // exist here, these fields are always filled.
                                            for(int i = 0; i < rewardArrayList.size(); i++) {
                                                Reward r = rewardArrayList.get(i);
                                                if(r.getRewardId().equals(rewardId)) {
                                                    redeem.put("titleTh", r.getTitleTh());
                                                    redeem.put("titleEn", r.getTitleEn());
                                                    redeem.put("photo", r.getPhoto());
                                                }
                                            }

                                            batch.set(targetDoc, redeem);
                                            batch.commit().addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void unused) {

                                                    wheel.setVisibility(View.GONE);
                                                    wheel.stopSpinning();
                                                    isScan = false;

                                                    // The result dialog is posted 500 ms later on this
                                                    // thread's looper, after the spinner has been
                                                    // hidden.
                                                    final Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                                            builder.setMessage(message);
                                                            builder.setTitle(getString(R.string.Success));
                                                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // Dismissing any of the result dialogs sets isScan
                                                                    // back to true. A later scanner result is then
                                                                    // accepted even without going through the pre-scan
                                                                    // dialog.
                                                                    isScan = true;
                                                                }
                                                            });

                                                            AlertDialog dialogAlert = builder.create();
                                                            dialogAlert.setCanceledOnTouchOutside(false);
                                                            dialogAlert.show();
                                                        }
                                                    }, 500);
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // A failed commit writes nothing, because the batch
                                                    // is atomic. The dealer sees a generic error and can
                                                    // scan again.
                                                    wheel.setVisibility(View.GONE);
                                                    wheel.stopSpinning();
                                                    isScan = false;

                                                    final Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                                            builder.setMessage(getString(R.string.SomethingWentWrong));
                                                            builder.setTitle(getString(R.string.Error));
                                                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    isScan = true;
                                                                }
                                                            });

                                                            AlertDialog dialogAlert = builder.create();
                                                            dialogAlert.setCanceledOnTouchOutside(false);
                                                            dialogAlert.show();
                                                        }
                                                    }, 500);
                                                }
                                            });

                                        } else {
                                            // Reached when the phone query fails or finds no car
                                            // owner. The dealer gets the generic error and nothing
                                            // is written.
                                            wheel.setVisibility(View.GONE);
                                            wheel.stopSpinning();
                                            isScan = false;

                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                                    builder.setMessage(getString(R.string.SomethingWentWrong));
                                                    builder.setTitle(getString(R.string.Error));
                                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            isScan = true;
                                                        }
                                                    });

                                                    AlertDialog dialogAlert = builder.create();
                                                    dialogAlert.setCanceledOnTouchOutside(false);
                                                    dialogAlert.show();
                                                }
                                            }, 500);
                                        }
                                    }
                                });
                    } else {
                        // Reached for a non-matching, short or unarmed scan result. It shows the
                        // invalid QR warning, and OK re-arms scanning.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        isScan = false;

                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                                builder.setMessage(getString(R.string.InvalidQrCode));
                                builder.setTitle(getString(R.string.Warning));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isScan = true;
                                    }
                                });

                                AlertDialog dialogAlert = builder.create();
                                dialogAlert.setCanceledOnTouchOutside(false);
                                dialogAlert.show();
                            }
                        }, 500);
                    }
                }
            }
        }else{
            // Any result whose request code is not the scanner's ends up here and shows the
            // generic error dialog.
            wheel.setVisibility(View.GONE);
            wheel.stopSpinning();
            isScan = false;

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PrivilegeActivity.this);
                    builder.setMessage(getString(R.string.SomethingWentWrong));
                    builder.setTitle(getString(R.string.Error));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isScan = true;
                        }
                    });

                    AlertDialog dialogAlert = builder.create();
                    dialogAlert.setCanceledOnTouchOutside(false);
                    dialogAlert.show();
                }
            }, 500);
        }
    }

    /**
     * Copies a JSON array into a String array of the same length. getString throws JSONException
     * for null entries, which the caller catches.
     */
    private String[] toStringArray(JSONArray array) throws JSONException {
        String[] arr=new String[array.length()];
        for(int i=0; i<arr.length; i++) {
            arr[i]=array.getString(i);
        }
        return arr;
    }

    /**
     * Clearing the list first stops the next fetch from appending duplicates. The shared list in
     * RewardListManager is replaced only when that fetch succeeds.
     */
    public void refreshReward() {
        if(rewardArrayList != null) {
            rewardArrayList.clear();
        }

        getRewards();
    }

    /**
     * Loads the active rewards into rewardArrayList, sorts them by order, publishes them to
     * RewardListManager and refreshes the adapter. On success in customer mode it also reloads the
     * user.
     */
    public void getRewards() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String goToPrivilege = sharedPreferences.getString("GoToPrivilege", "");

        // Removes the one-time GoToPrivilege marker from preferences once this screen has been
        // opened.
        if(!goToPrivilege.isEmpty()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("GoToPrivilege");
            editor.apply();
        }

        //Query

        FirebaseFirestore cloud_firestore = FirebaseFirestore.getInstance();

        // Only documents with isActive true are fetched. An empty result leaves the list empty but
        // still counts as a success.
        cloud_firestore.collection("RewardsThailand").whereEqualTo("isActive", true)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {

                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // Missing fields arrive as null from getString, getLong and
                                // getBoolean and are passed into Reward unchanged.
                                Reward reward = new Reward(
                                        document.getString("rewardId"),
                                        document.getLong("order"),
                                        document.getString("partNumber"),
                                        document.getString("titleTh"),
                                        document.getString("titleEn"),
                                        document.getString("detailTh"),
                                        document.getString("detailEn"),
                                        document.getString("photo"),
                                        document.getLong("points"),
                                        document.getLong("pointsPerBaht"),
                                        document.getBoolean("isActive")
                                );

                                rewardArrayList.add(reward);
                            }

                            // Sorts in ascending order by the reward's order value, so order 1 is
                            // shown before order 2 no matter how the query returned them.
                            Collections.sort(rewardArrayList, new Comparator<Reward>() {
                                @Override
                                public int compare(Reward r1, Reward r2) {
                                    return Long.compare(r1.getOrder(), r2.getOrder());
                                }
                            });

                            // The same list instance is handed to the manager, so later clear
                            // calls in refreshReward also empty what the adapter and item clicks
                            // read.
                            RewardListManager.getInstance().setRewards(rewardArrayList);
                            listAdapter.notifyDataSetChanged();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();

                            if(mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // In customer mode each successful reward load also refreshes the
                            // cached user and the header points.
                            if(isForUser) {
                                updateUserToLocal();
                            }

                        } else {
                            // On failure the spinner and pull-to-refresh are stopped, and whatever
                            // the list held before stays in place.
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();

                            if(mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the customer's user document and then their cars, and stores the combined JSON back
     * under currentUser. It needs user to be set, which is only true in customer mode.
     */
    public void updateUserToLocal() {
        FirebaseFirestore cloud_firestore = FirebaseFirestore.getInstance();

        DocumentReference docRef = cloud_firestore.collection("UsersThailand").document(user.getObjectId());
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        Map<String, Object> data = document.getData();
                        String strUser = new Gson().toJson(data);
                        User userUpdate = new User(strUser);

                        //query firebase child
                        FirebaseFirestore cloud_fs = FirebaseFirestore.getInstance();

                        // Cars are matched by userId against the id of the user held before this
                        // refresh. If this query fails, neither preferences nor the header are
                        // updated.
                        cloud_fs.collection("CarsThailand").whereEqualTo("userId", user.getObjectId())
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        if (task.isSuccessful()) {
                                            ArrayList<Car> carsList = new ArrayList<Car>();
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                String strCar = new Gson().toJson(document.getData());
                                                Car car = new Car(strCar);
                                                carsList.add(car);
                                            }

                                            // The cars list is turned into an array so it can be
                                            // attached to the refreshed user before serializing.
                                            Car[] carMy = carsList.toArray(new Car[carsList.size()]);
                                            userUpdate.setMyCar(carMy);

                                            // The stored currentUser JSON now holds the cars as
                                            // well as the user fields. Other screens reading that
                                            // preference see the same combined record.
                                            String strUser2 = new Gson().toJson(userUpdate);
                                            SharedPreferences.Editor editor2 = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                                            editor2.putString("currentUser", strUser2);
                                            editor2.apply();
                                            updateUserPoints(userUpdate);

                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Replaces the held user and redraws the points header with the same comma grouping used in
     * onCreate. tvUserPoints exists only in customer mode.
     */
    private void updateUserPoints(User u) {
        this.user = u;
        String strUserPoint = new DecimalFormat("#,###,###").format(user.getTotalPoint());
        tvUserPoints.setText(String.format(getResources().getString(R.string.UserPointsFormat), strUserPoint));
    }
    public void displayQrCodeResult(String result) {

    }
}
