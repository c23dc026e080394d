/*
 * Lists active rewards loaded from Firestore and plays one of two roles, chosen from the stored
 * user type. Customers see their point total, an expiry notice and a QR code for each reward they
 * pick, while dealers scan such codes to redeem them. A scanned code is split into phone, reward
 * id and part number and matched against the loaded reward list. The match becomes one batched
 * write that takes points from the customer's total and stores a redemption record. The reward
 * list, the current user and the isScan flag are shared by the loading, display and scanning
 * paths, and the views from onCreateView must exist before any refresh runs.
 */
package com.evlenor.hellosuzuki.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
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
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.RewardListAdapter;
import com.evlenor.hellosuzuki.manager.RewardListManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.Reward;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

import static android.content.Context.MODE_PRIVATE;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrivilegeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrivilegeFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set to the host in onAttach and cleared in onDetach, so onButtonPressed forwards only while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Request code for every permission request made by the scan button, whichever permissions it
     * asks for; onRequestPermissionsResult matches on it.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The QR sheet is built once per view creation in initInstances, shown by the reward click
     * handler and hidden by its Done button.
     */
    private BottomSheetDialog bottomSheetDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Spinner shown during the reward fetch and during a dealer redemption; each completion path
     * hides it and stops spinning.
     */
    ProgressWheel wheel;

    ListView listView;
    /**
     * Rewards from the latest fetch: refreshReward clears the list, and getRewards refills and
     * sorts it. The dealer scan path matches reward ids against this list, so a scan that finishes
     * before the first fetch finds no reward and shows the invalid-code dialog.
     */
    ArrayList<Reward> rewardArrayList;
    RewardListAdapter listAdapter;
    public static BarcodeCallback callback;
    String scanContent,scanFormat;
    ImageView ivQrCode;

    /**
     * Customer model parsed from the cached JSON. It is set only when the stored type makes this a
     * customer screen, and updateUserPoints later replaces it with fresh server data.
     */
    private User user;

    TextView tvUserPoints,tvPointTerm,tvExpirePoint;
    /**
     * Decides whether the header shows the expiry notice; initInstances sets it from the account's
     * yearly anniversary window.
     */
    Boolean isDisplayExpireDate=false;
    String expireDateStr;

    /**
     * Both role flags default to true, so a user type other than the three checked keeps both. The
     * visibility code at the end of initInstances then ends on the customer layout, because its
     * customer block runs last. isScan is true only after a scan is launched or a result dialog's
     * OK is pressed, and onActivityResult ignores results while it is false.
     */
    boolean isForDealer=true,isForUser=true,isScan=false;
    /**
     * Registration for the Firestore snapshot listener. monitorUserPoints2 replaces it, and
     * onDetach removes it for customers so callbacks stop once the fragment leaves its activity.
     */
    ListenerRegistration userListener;

    public PrivilegeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PrivilegeFragment.
     */
    public static PrivilegeFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than fields so the framework can restore them when it
        // recreates the fragment through the empty constructor; onCreate reads them back.
        PrivilegeFragment fragment = new PrivilegeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor directly instead
        // of newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the framework attaches the returned
        // view. initInstances then wires every widget, so each new view gets fresh listeners and a
        // fresh bottom sheet.
        View view = inflater.inflate(R.layout.fragment_privilege, container, false);

        initInstances(view);

        return view;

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
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // Reloads rewards each time the page becomes visible. The context check skips calls made
        // before attachment, and getRewards also needs the wheel, list and adapter that
        // initInstances creates.
        if (isFragmentVisible_) {
            if (getContext() != null) {
                refreshReward();
            }
        }
    }

    /**
     * Builds the screen from cached preferences. The role flags come first because they decide
     * whether the user model, the points header and the Firestore listener are created at all. The
     * list, the QR bottom sheet, pull-to-refresh and the two floating buttons follow, and the
     * buttons' visibility depends on the role.
     */
    private void initInstances(final View view){
        Utils.setLanguage(getContext());

        wheel = view.findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // The current user JSON and the user type come from the same preferences file that
        // updateUserToLocal rewrites; a missing key yields an empty type, which matches none of
        // the three cases below.
        SharedPreferences prefs = getContext().getSharedPreferences("MyPreference",MODE_PRIVATE);
        String currentUserStr = prefs.getString("currentUser", "");
        String userType = prefs.getString("userType", "");
        // Both "smt" and "dealer" produce the dealer role; only "user" produces the customer role.
        if (userType.equals("smt")) {
            isForUser = false;
            isForDealer = true;
        }
        else if (userType.equals("dealer")){
            isForUser = false;
            isForDealer = true;
        }else if (userType.equals("user")){
            isForUser = true;
            isForDealer = false;
        }

        // Created before any fetch, so refreshReward and getRewards can clear and append on later
        // calls.
        rewardArrayList = new ArrayList<Reward>();

        listView = view.findViewById(R.id.lvReward);
        // The adapter is built without a list. The click handler reads rewards from
        // RewardListManager by position, and getRewards publishes the sorted list there before
        // notifying the adapter.
        listAdapter = new RewardListAdapter();
        listView.setAdapter(listAdapter);

        // Customer-only setup: the user model, the points header and the expiry notice exist only
        // in this branch, so user and tvUserPoints stay null on the dealer screen.
        if (isForUser) {
            user = new User(currentUserStr);

            View headview = getLayoutInflater().inflate(R.layout.view_header_user_points, null);
            listView.addHeaderView(headview);

            tvUserPoints = headview.findViewById(R.id.tvUserPoints);
            // The pattern groups digits in threes, so a total of 1234567 is shown as 1,234,567
            // where the locale uses commas for grouping.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String pointStr = formatter.format(user.getTotalPoint());
            // The UserPointsFormat string receives the grouped total; updateUserPoints repeats
            // this formatting when fresh data arrives.
            tvUserPoints.setText(String.format(getResources().getString(R.string.UserPointsFormat), pointStr));

            tvPointTerm = headview.findViewById(R.id.tvPointTerm);

            FontManager fontManager = new FontManager(getContext());
            // Thai gets larger sizes than English, with matching Thai or English typefaces. The
            // language is read from the default locale when the view is created, so a later locale
            // change shows only on the next view.
            if (Locale.getDefault().getLanguage().equals("th")) {
                //set font to thai
                tvUserPoints.setTypeface(fontManager.getFontBoldTh());
                tvUserPoints.setTextSize(26f);

                tvPointTerm.setTypeface(fontManager.getFontRegularTh());
                tvPointTerm.setTextSize(18f);

            } else {
                //set font to eng

                tvUserPoints.setTypeface(fontManager.getFontBoldEn());
                tvUserPoints.setTextSize(20f);

                tvPointTerm.setTypeface(fontManager.getFontRegularEn());
                tvPointTerm.setTextSize(14f);

            }

            // Opens the point terms in the host's web view, picking the Thai or English page by
            // the default language. The cast requires the host to be ChatAppActivity and throws
            // ClassCastException otherwise.
            tvPointTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url="";
                    if (Locale.getDefault().getLanguage().equals("th")) {
                        url = "https://www.carmaker.example/services?hello-app";
                    } else {
                        url = "https://www.carmaker.example/en/services?hello-app";
                    }
                    ((ChatAppActivity) getActivity()).goToWebView(url,getString(R.string.PointTermHeader));

                }
            });

            tvExpirePoint = headview.findViewById(R.id.tvExpirePoint);

            if(user!=null) {
                String userCreateStr = user.getCreatedAt();

                // createdAt is parsed as a 14-digit yyyyMMddHHmmss string. If parsing throws,
                // isDisplayExpireDate keeps its false default and the notice is blanked further
                // down.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                try {
                    Date userCreateDate = sdf.parse(userCreateStr);
                    Calendar calendarUserCreate = Calendar.getInstance(Locale.US);
                    calendarUserCreate.setTime(userCreateDate);

                    Calendar calendar = Calendar.getInstance(Locale.US);
                    calendar.setTime(new Date());
                    // diffYears counts calendar years only, ignoring month and day. An account
                    // created in year N, viewed in year N+4, gives 4, and adding 4 years to the
                    // creation date keeps its month and day, which yields this year's anniversary.
                    int diffYears = calendar.get(Calendar.YEAR)-calendarUserCreate.get(Calendar.YEAR);

                    Calendar calendarNextYear = Calendar.getInstance(Locale.US);
                    calendarNextYear.setTime(userCreateDate);
                    calendarNextYear.add(Calendar.YEAR,diffYears);
                    Date nextYearUserCreate = calendarNextYear.getTime();
                    long deltaDate = Utils.getDiffDays(new Date(),nextYearUserCreate);
                    // The notice shows only when Utils.getDiffDays between now and this year's
                    // anniversary lies between 0 and 30 inclusive and the account predates the
                    // current calendar year. An account created this year has diffYears 0 and
                    // never shows it.
                    if(deltaDate>=0 && deltaDate<=30 && diffYears>0) {
                        isDisplayExpireDate = true;
                        // Thai dates go through the Thai formatter with a th_TH locale and other
                        // languages through the English one with en_US; each branch also sets the
                        // font and size for its language.
                        if (Locale.getDefault().getLanguage().equals("th")) {
                            expireDateStr = Utils.displayExpireDateTh(nextYearUserCreate,new Locale("th","TH"));
                            //set font to thai
                            tvExpirePoint.setTypeface(fontManager.getFontRegularTh());
                            tvExpirePoint.setTextSize(22f);
                        } else {
                            expireDateStr = Utils.displayExpireDate(nextYearUserCreate,new Locale("en","US"));
                            //set font to eng
                            tvExpirePoint.setTypeface(fontManager.getFontRegularEn());
                            tvExpirePoint.setTextSize(16f);
                        }
                    }else{
                        // Outside the window the date text is emptied so the view below is cleared
                        // rather than keeping an earlier notice.
                        isDisplayExpireDate = false;
                        expireDateStr="";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else{
                isDisplayExpireDate = false;
                expireDateStr="";
            }

            // The ExpirePoint format string receives the formatted date; in every other case the
            // text is set empty.
            if(isDisplayExpireDate){
                tvExpirePoint.setText(String.format(getResources().getString(R.string.ExpirePoint), expireDateStr));

            }else{
                tvExpirePoint.setText("");
            }
        }

        // Acts only when the tapped row's view itself has the id btRedeem, and reads the reward at
        // the tapped position from RewardListManager. A customer short of points first sees the
        // cash needed for the gap and can still go on to the QR code; everyone else goes straight
        // to it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                if(view.getId()==R.id.btRedeem){
                    Reward reward = RewardListManager.getInstance().getRewards().get(position);
                    // Worked shortfall: a 5000-point reward at 50 points per baht with a balance
                    // of 3200 misses 1800 points, and 1800 / 50.0 gives 36. Math.round on the
                    // double rounds to the nearest whole amount, so 1000 missing at 30 per baht
                    // (33.33) shows as 33.
                    if(user.getTotalPoint()< reward.getPoints()){
                        Long totalPoints=user.getTotalPoint();
                        Long missingPoints=0l;

                        missingPoints = reward.getPoints() - totalPoints;
                        Long missingCash = Math.round(missingPoints/(double)reward.getPointsPerBaht());
                        DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String missingCashStr = formatter.format(missingCash);

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setMessage(String.format(getResources().getString(R.string.NotEnoughPoints), missingCashStr));
                        builder1.setTitle(getString(R.string.Warning));

                        // OK still builds and shows the QR code, so the customer can present it
                        // despite the shortfall; the dealer's scan then computes the cash part
                        // itself.
                        builder1.setPositiveButton(
                                getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        try {
                                            // The fields are joined with | in the order the dealer
                                            // scan splits them: marker, phone, reward id, part
                                            // number, points. A | inside any field would shift the
                                            // positions the scanner reads.
                                            String text = "HelloSuzuki|" + user.getPhone() + "|"
                                                    + reward.getRewardId() + "|" + reward.getPartNumber() + "|" + reward.getPoints();
                                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                                            // Renders a 600 by 600 pixel QR bitmap. show() comes
                                            // after the encode, so if encoding throws, the
                                            // exception is dropped and the sheet stays hidden.
                                            Bitmap bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 600, 600);
                                            ivQrCode.setImageBitmap(bitmap);

                                            bottomSheetDialog.show();
                                        } catch (Exception e) {
                                        }

                                    }
                                });

                        // Cancel only closes the dialog and builds no QR code.
                        builder1.setNegativeButton(
                                getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog dialog = builder1.create();
                        // Touches outside do not dismiss, so the user must pick OK or Cancel.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else {

                        // Enough points: the same payload, bitmap and sheet as the OK path above.
                        try {
                            String text = "HelloSuzuki|" + user.getPhone() + "|"
                                    + reward.getRewardId() + "|" + reward.getPartNumber() + "|" + reward.getPoints();
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            Bitmap bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 600, 600);
                            ivQrCode.setImageBitmap(bitmap);

                            bottomSheetDialog.show();
                        } catch (Exception e) {
                        }

                    }
                }
            }
        });

        // One sheet serves every reward, and each tap replaces only the image in ivQrCode.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.qrcode_bottom_sheet, null);
        bottomSheetDialog = new BottomSheetDialog(getContext(),R.style.SheetDialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        // The peek height is set to the full screen height in pixels, so the collapsed sheet shows
        // as much of its content as the screen allows.
        bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        ivQrCode = bottomSheetView.findViewById(R.id.ivQrCode);

        Button btQrDone = bottomSheetView.findViewById(R.id.btQrDone);
        btQrDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog for reuse. For customers it then reloads the user from
                // Firestore, so a deduction made by a dealer's scan appears in the header total.
                bottomSheetDialog.hide();

                if (isForUser) {
                   updateUserToLocal();
                }
            }
        });

        // Pull-to-refresh reloads the rewards; getRewards ends the refresh indicator on both
        // success and failure.
        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshReward();
            }
        });

        // Dealer scan button. Camera permission is always required, and external storage only
        // below Android 10 (API level Q). When both are held the scanner opens at once; otherwise
        // the missing permissions are requested, and onRequestPermissionsResult opens the scanner
        // when the first one is granted.
        FloatingActionButton btScanQrCode = view.findViewById(R.id.fabScanQrCode);
        btScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PackageManager pm = getContext().getPackageManager();
                    int hasPerm1 = pm.checkPermission(Manifest.permission.CAMERA, getContext().getPackageName());
                    if (hasPerm1 == PackageManager.PERMISSION_GRANTED) {
                        int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getPackageName());
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPerm2 == PackageManager.PERMISSION_GRANTED) {

                            // Set before launch so onActivityResult accepts the coming result; the
                            // scan flow clears it as soon as processing starts.
                            isScan = true;

                            // forSupportFragment sends the result to this fragment's
                            // onActivityResult under IntentIntegrator.REQUEST_CODE. The remaining
                            // calls pick the camera at index 0, a beep, a saved barcode image and
                            // a locked orientation.
                            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(PrivilegeFragment.this);
                            integrator.setPrompt(getString(R.string.ScanQrCodeDealer));
                            integrator.setCameraId(0);
                            integrator.setBeepEnabled(true);
                            integrator.setBarcodeImageEnabled(true);
                            integrator.setOrientationLocked(true);
                            integrator.initiateScan();

                        } else {
                            // Camera is granted but storage is missing on a pre-Q device, so only
                            // storage is requested.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_CAMERA_PERMISSION_CODE);
                        }
                    } else {
                        // Without camera permission, Q and later ask for camera alone, while older
                        // versions ask for camera and storage together, with camera first.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    MY_CAMERA_PERMISSION_CODE);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_CAMERA_PERMISSION_CODE);
                        }
                    }

                } catch (Exception e) {
                    // Any exception while checking or requesting permissions ends in a short toast
                    // and a printed stack trace.
                    Toast.makeText(getContext(), "Camera Permission error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        // Customer button that opens the redeem history through the host activity; like the terms
        // link, it requires the host to be ChatAppActivity.
        FloatingActionButton btRedeemHistory = view.findViewById(R.id.fabRedeemHistory);
        btRedeemHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatAppActivity) getActivity()).goToRedeemHistory();
            }
        });

        Log.e("AAA","isForDealer:"+isForDealer+" isForUser:"+isForUser);
        // Dealer layout: scan visible, history hidden. The customer block below runs afterwards,
        // overrides these settings when both flags are true, and also starts the Firestore
        // listener.
        if(isForDealer){
            Log.e("AAA","isForDealer");
            btScanQrCode.setVisibility(View.VISIBLE);
            btRedeemHistory.setVisibility(View.GONE);
        }

        if(isForUser){
            Log.e("AAA","isForUser");
            monitorUserPoints2();
            btScanQrCode.setVisibility(View.GONE);
            btRedeemHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens on the UsersThailand document keyed by the cached currentUserId and logs each
     * snapshot's data and origin. It stores the registration in userListener without removing an
     * earlier one.
     */
    private void monitorUserPoints(){
        Log.e("AAA","Start Monitor User Points");
        ArrayList<User> users = new ArrayList<>();
        final FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        SharedPreferences prefs = getContext().getSharedPreferences("MyPreference", MODE_PRIVATE);
        String currentUserId = prefs.getString("currentUserId", "");
        final DocumentReference docRef = firebaseFirestore.collection("UsersThailand").document(currentUserId);
        userListener = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.e("AAA", "Listen failed: " + e);
                    return;
                }

                // hasPendingWrites is true when the snapshot includes local writes the server has
                // not yet confirmed; such snapshots are labelled Local.
                String source = snapshot != null && snapshot.getMetadata().hasPendingWrites()
                        ? "Local" : "Server";

                if (snapshot != null && snapshot.exists()) {
                    Log.e("AAA", "source:" + source + "Current data:" + snapshot.getData());
                } else {
                    Log.e("AAA", "source:" + source + "Current data: null ja");
                }
            }
        });

    }

    /**
     * Listens to UsersThailand documents whose userId field equals the cached id. Any earlier
     * registration is removed first, so a new view creation does not stack listeners. Changes are
     * only logged by type, and nothing on screen is updated here.
     */
    private void monitorUserPoints2(){
        Log.e("AAA","Start Monitor User Points2");
        final FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        SharedPreferences prefs = getContext().getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userId = prefs.getString("currentUserId","");

        Log.e("AAA","userId:"+userId);

        if (userListener != null)
            userListener.remove();
        userListener = firebaseFirestore.collection("UsersThailand").whereEqualTo("userId",userId)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshots,
                                        @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.e("AAA", "Listen failed: " + e);
                            return;
                        }

                        String source = snapshots != null && snapshots.getMetadata().hasPendingWrites()
                                ? "Local" : "Server";
                        Log.e("AAA", "source:" + source);

                        // Firestore reports every matching document as ADDED in the first snapshot
                        // and only the differences in later ones.
                        for (DocumentChange dc : snapshots.getDocumentChanges()) {
                            switch (dc.getType()) {
                                case ADDED:
                                    Log.e("AAA","ADDED");
                                    break;
                                case MODIFIED:
                                    Log.e("AAA","MODIFIED");
                                    break;
                                case REMOVED:
                                    Log.e("AAA","REMOVED");
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * Renders a 600 by 600 QR bitmap from a locally built string into ivQrCode, and drops any
     * encoding exception.
     */
    private void generateQrCode(){
        try {
            String text = new String();
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 600, 600);
            ivQrCode.setImageBitmap(bitmap);
        }catch (Exception e){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {

            // Opens the scanner with the same options as the button path. Only grantResults[0] is
            // checked, so when camera and storage were requested together, the camera answer
            // decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                isScan = true;

                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(PrivilegeFragment.this);
                integrator.setPrompt(getString(R.string.ScanQrCodeDealer));
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(true);
                integrator.setOrientationLocked(true);
                integrator.initiateScan();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results are handled here; any other request code shows the generic error
        // dialog. A null parse result or null contents, as when the user cancels the scan, does
        // nothing and leaves isScan as it was.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                if (intentResult.getContents() != null) {
                    scanContent = intentResult.getContents();
                    scanFormat = intentResult.getFormatName();

                   // A code is accepted only if it contains the marker anywhere, a scan is
                   // expected, and it has at least five non-empty |-separated tokens. Five such
                   // tokens guarantee that the split below has indexes up to 4. isScan is cleared
                   // at once, so a second result cannot start another redemption while this one
                   // runs.
                   if(scanContent.contains("HelloSuzuki") && isScan
                           && new StringTokenizer(scanContent, "|").countTokens() >= 5) {
                       wheel.setVisibility(View.VISIBLE);
                       wheel.spin();
                       isScan=false;

                       // QR payload: HelloSuzuki|phone|rewardId|partNumber|points
                       String[] qrTexts = scanContent.split("\\|");
                       String phone = qrTexts[1];
                       String rewardId = qrTexts[2];
                       String partNumber = qrTexts[3];
                       // The points charged come from the matched reward in rewardArrayList, not
                       // from this payload field.
                       String points = qrTexts[4];

                                FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                                CollectionReference userRef = firebaseFirestore.collection("UsersThailand");
                                // The customer is looked up by phone, among users whose isHaveCar
                                // is true.
                                Query queryStep1 = userRef.whereEqualTo("phone", phone)
                                        .whereEqualTo("isHaveCar", true);
                                queryStep1.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        if (task.isSuccessful()) {
                                            String userInStr = "";
                                            // When several documents match, the last one iterated
                                            // is parsed. Gson turns its data into JSON, and that
                                            // one string feeds both the User model and the
                                            // chassis-number parse below.
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                final Gson gson = new Gson();
                                                userInStr = gson.toJson(document.getData());
                                            }

                                            User user = new User(userInStr);

                                            Long remainPoint = 0l, redeemBaht = 0l, cashPaid = 0l;
                                            String messageStr;
                                            Reward matchedReward = null;
                                            // The last reward with an equal id wins. The list
                                            // holds only the active rewards from the latest
                                            // getRewards.
                                            for (Reward reward : rewardArrayList) {
                                                if (reward.getRewardId().equals(rewardId)) {
                                                    matchedReward = reward;
                                                }
                                            }

                                            // An unknown reward id, or a reward with null or
                                            // negative points, ends the flow with the invalid-code
                                            // dialog before anything is written; its OK re-enables
                                            // scanning.
                                            if (matchedReward == null || matchedReward.getPoints() == null
                                                    || matchedReward.getPoints() < 0) {
                                                wheel.setVisibility(View.GONE);
                                                wheel.stopSpinning();
                                                isScan=false;

                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                                                builder1.setMessage(getString(R.string.InvalidQrCode));
                                                builder1.setTitle(getString(R.string.Warning));

                                                builder1.setPositiveButton(
                                                        getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                isScan=true;
                                                            }
                                                        });

                                                AlertDialog dialog = builder1.create();
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                return;
                                            }

                                            final Long rewardPoints = matchedReward.getPoints();
                                            Long redeemPoint = rewardPoints;
                                            Long beforeRedeemPoint = user.getTotalPoint();
                                            Long rewardBaht = 0l, pointsPerBaht = 50l;

                                            pointsPerBaht = matchedReward.getPointsPerBaht();

                                            // The reward's full value in cash, rounded to the
                                            // nearest whole amount: 5000 points at 50 per baht
                                            // gives 100.
                                            rewardBaht = Math.round(redeemPoint / (double) pointsPerBaht);

                                            // Full redemption: a customer holding 6000 points for
                                            // the 5000-point reward keeps 1000, redeemBaht is 100
                                            // and cashPaid stays 0.
                                            if (beforeRedeemPoint >= redeemPoint) {
                                                remainPoint = beforeRedeemPoint - redeemPoint;
                                                redeemBaht = rewardBaht;
                                                messageStr = getString(R.string.ScanQrCodeDealerSuccess);
                                            } else {
                                                remainPoint = 0l;
                                                long missingPoints = redeemPoint - beforeRedeemPoint;
                                                cashPaid = Math.round(missingPoints / (double) pointsPerBaht);
                                                redeemBaht = rewardBaht - cashPaid;

                                                DecimalFormat formatter = new DecimalFormat("#,###,###");
                                                String rewardBahtStr = formatter.format(rewardBaht);
                                                String cashPaidStr = formatter.format(cashPaid);
                                                String redeemBahtStr = formatter.format(redeemBaht);

                                                // The shortfall message is built inline in Thai or
                                                // English from the redeemed amount and the cash
                                                // amount.
                                                if (Locale.getDefault().getLanguage().equals("th")) {
                                                    messageStr = "ลูกค้ามีคะแนนสะสมไม่พอแลกของรางวัลนี้ ลูกค้าแลกคะแนนเป็นจำนวน " +
                                                            redeemBahtStr + " บาท และจะต้องชำระเงินเพิ่มเป็นจำนวน " +
                                                            cashPaidStr + " บาท (ราคานี้ยังไม่รวมภาษีมูลค่าเพิ่ม)";
                                                } else {
                                                    messageStr = "Customer doesn’t have enough points. Customer redeemed points for "
                                                            + redeemBahtStr + " THB and has to additionally pay by cash for " +
                                                            cashPaidStr + " THB (excluding VAT).";
                                                }

                                                // only the points the customer has are redeemed
                                                redeemPoint = beforeRedeemPoint;
                                            }

                                            // FieldValue.increment is applied by the server to the
                                            // stored value, so concurrent changes to these
                                            // counters add up instead of overwriting each other.
                                            // In the partial example, redeemPoint rises by 3200
                                            // and totalPoint falls by 3200.
                                            Map<String, Object> updateMap = new HashMap<>();
                                            updateMap.put("redeemPoint", FieldValue.increment(redeemPoint));
                                            updateMap.put("totalPoint", FieldValue.increment(-redeemPoint));

                                            FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                                            CollectionReference userRef = firebaseFirestore.collection("UsersThailand");
                                            // The user update and the redemption record go into
                                            // one WriteBatch, so the commit applies both or
                                            // neither.
                                            WriteBatch batch = firebaseFirestore.batch();
                                            batch.update(userRef.document(user.getObjectId()), updateMap);

                                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                                            DocumentReference ref = db.collection("RedeemsThailand").document();
                                            String objectId = ref.getId();

                                            SharedPreferences prefs = getContext().getSharedPreferences("MyPreference", MODE_PRIVATE);
                                            String currentUserStr = prefs.getString("currentUser", "");

                                            // The dealer fields come from the cached currentUser
                                            // JSON, which on the dealer screen is the signed-in
                                            // dealer's own record.
                                            Dealer dealer = new Dealer(currentUserStr);

                                            Map<String, Object> objectMap = new HashMap<>();
                                            objectMap.put("dealerCode", dealer.getDealer_code());
                                            objectMap.put("dealerNameTh", dealer.getName_th());
                                            objectMap.put("dealerNameEn", dealer.getName_en());
                                            objectMap.put("dealerShortNameEn", dealer.getDealer_short_name_en());
                                            objectMap.put("dealerProvinceEn", dealer.getProvince_en());
                                            objectMap.put("dealerProvinceTh", dealer.getProvince_th());
                                            objectMap.put("dealerAreaId", dealer.getAreaId());
                                            objectMap.put("dealerRegionTh", dealer.getRegion_th());
                                            objectMap.put("dealerRegionEn", dealer.getRegion_en());

                                            // The customer's id, phone and names are copied from
                                            // the user parsed above.
                                            objectMap.put("userId", user.getObjectId());
                                            objectMap.put("phone", user.getPhone());
                                            objectMap.put("firstname", user.getFirstname());
                                            objectMap.put("lastname", user.getLastname());

                                            // chassisNumber is read from the customer JSON as an
                                            // array of strings. If the key is missing or is not an
                                            // array, the JSONException is printed and the record
                                            // is written without that field.
                                            try {

                                                JSONObject jsonObject = new JSONObject(userInStr);
                                                JSONArray jsonArray = jsonObject.getJSONArray("chassisNumber");
                                                List<String> chassisNumberList = new ArrayList<>(Arrays.asList(toStringArray(jsonArray)));
                                                objectMap.put("chassisNumber", chassisNumberList);
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }

                                            // The record's point figures: before, remaining and
                                            // redeemed points plus cashPaid, which are 3200, 0,
                                            // 3200 and 36 in the partial example.
                                            objectMap.put("beforeRedeemPoint", beforeRedeemPoint);
                                            objectMap.put("remainPoint", remainPoint);
                                            objectMap.put("redeemPoint", redeemPoint);
                                            objectMap.put("cashPaid", cashPaid);

                                            objectMap.put("partNumber", partNumber);
                                            objectMap.put("rewardId", rewardId);
                                            // points keeps the reward's full cost, 5000 in the
                                            // examples, even when only part of it was redeemed.
                                            objectMap.put("points", rewardPoints);
                                            objectMap.put("rewardBaht", rewardBaht);
                                            objectMap.put("redeemBaht", redeemBaht);
                                            objectMap.put("redeemId", objectId);
                                            // date and createdAt come from the device clock, while
                                            // timestamp is filled by the server when the batch
                                            // commits.
                                            objectMap.put("date", (String) DateFormat.format("yyyy-MM-dd", new Date()));
                                            objectMap.put("createdAt", (String) DateFormat.format("yyyyMMddHHmmss", new Date()));
                                            objectMap.put("timestamp", FieldValue.serverTimestamp());

                                            // Titles and photo come from the same id match as
                                            // above; again the last equal id wins.
                                            for (Reward reward : rewardArrayList) {
                                                if (reward.getRewardId().equals(rewardId)) {
                                                    objectMap.put("titleTh", reward.getTitleTh());
                                                    objectMap.put("titleEn", reward.getTitleEn());
                                                    objectMap.put("photo", reward.getPhoto());
                                                }
                                            }

                                            DocumentReference docRef = db.collection("RedeemsThailand").document(objectId);
                                            final String messageSuccessDisplay = messageStr;
                                            batch.set(docRef, objectMap);
                                            // Both outcomes hide the spinner and show a dialog
                                            // that outside touches cannot dismiss. isScan stays
                                            // false until OK is pressed or a new scan is launched,
                                            // so results that arrive while the dialog is up are
                                            // ignored.
                                            batch.commit().
                                                    addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {

                                                            wheel.setVisibility(View.GONE);
                                                            wheel.stopSpinning();
                                                            isScan=false;

                                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                                                            builder1.setMessage(messageSuccessDisplay);
                                                            builder1.setTitle(getString(R.string.Success));

                                                            builder1.setPositiveButton(
                                                                    getString(R.string.ok),
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                            isScan=true;
                                                                        }
                                                                    });

                                                            AlertDialog dialog = builder1.create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {

                                                            wheel.setVisibility(View.GONE);
                                                            wheel.stopSpinning();
                                                            isScan=false;

                                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                                                            builder1.setMessage(getString(R.string.SomethingWentWrong));
                                                            builder1.setTitle(getString(R.string.Error));

                                                            builder1.setPositiveButton(
                                                                    getString(R.string.ok),
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                            isScan=true;
                                                                        }
                                                                    });

                                                            AlertDialog dialog = builder1.create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();

                                                        }
                                                    });

                                        } else {

                                            // The customer lookup failed: nothing was written, and
                                            // the handling matches a failed commit.
                                            wheel.setVisibility(View.GONE);
                                            wheel.stopSpinning();
                                            isScan=false;

                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                                            builder1.setMessage(getString(R.string.SomethingWentWrong));
                                            builder1.setTitle(getString(R.string.Error));

                                            builder1.setPositiveButton(
                                                    getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            isScan=true;
                                                        }
                                                    });

                                            AlertDialog dialog = builder1.create();
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.show();

                                        }
                                    }
                                });

                   }else{

                       // Rejected payload, also reached when no scan was expected: the
                       // invalid-code dialog appears, and its OK re-enables scanning.
                       wheel.setVisibility(View.GONE);
                       wheel.stopSpinning();
                       isScan=false;

                       AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                       builder1.setMessage(getString(R.string.InvalidQrCode));
                       builder1.setTitle(getString(R.string.Warning));

                       builder1.setPositiveButton(
                               getString(R.string.ok),
                               new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {
                                       isScan=true;
                                   }
                               });

                       AlertDialog dialog = builder1.create();
                       dialog.setCanceledOnTouchOutside(false);
                       dialog.show();
                   }

                }

            }
        } else {
            // Reached for any request code other than the scanner's, with the same generic error
            // dialog as a failed lookup.
            wheel.setVisibility(View.GONE);
            wheel.stopSpinning();
            isScan=false;

            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
            builder1.setMessage(getString(R.string.SomethingWentWrong));
            builder1.setTitle(getString(R.string.Error));

            builder1.setPositiveButton(
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isScan=true;
                        }
                    });

            AlertDialog dialog = builder1.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Copies element i of the array to slot i of a new String[] of the same length, so an empty
     * array yields an empty array. getString throws JSONException for an index it cannot read, and
     * the caller catches it.
     */
    private String[] toStringArray(JSONArray array) throws JSONException {
        String[] strArr = new String[array.length()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = array.getString(i);
        }
        return strArr;
    }

    /**
     * Clears, then refetches, so rewards deactivated or removed on the server disappear. The null
     * check allows a call made before initInstances has created the list.
     */
    public void refreshReward(){
        if(rewardArrayList!=null)
            rewardArrayList.clear();

        getRewards();
    }

    /**
     * Fetches rewards whose isActive is true and shows the spinner until the query completes. On
     * success the rewards are appended, sorted, published to RewardListManager and shown, and
     * customers then also reload their user data. On failure a toast appears and the list stays as
     * it was. Results are appended rather than replacing the list, so callers clear it first, as
     * refreshReward does.
     */
    public void getRewards(){
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        CollectionReference rewardRef = firebaseFirestore.collection("RewardsThailand");
        Query query = rewardRef.whereEqualTo("isActive", true);
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        Reward reward = new Reward(document.getString("rewardId"),document.getLong("order"),
                                document.getString("partNumber"),document.getString("titleTh"),
                                document.getString("titleEn"),document.getString("detailTh"),
                                document.getString("detailEn"),document.getString("photo"),
                                document.getLong("points"),document.getLong("pointsPerBaht"),
                                document.getBoolean("isActive"));

                        rewardArrayList.add(reward);

                    }

                    // Long.compare sorts ascending by order, so orders 3, 1, 2 come out as 1, 2,
                    // 3.
                    Collections.sort(rewardArrayList, new Comparator<Reward>() {
                        @Override
                        public int compare(Reward lhs, Reward rhs) {
                            return Long.compare(lhs.getOrder(), rhs.getOrder());
                        }
                    });

                    // Published before notifyDataSetChanged, because the click handler reads
                    // rewards from RewardListManager by position.
                    RewardListManager.getInstance().setRewards(rewardArrayList);

                    listAdapter.notifyDataSetChanged();

                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();

                    // Ends the pull-to-refresh indicator only when a swipe started it; the wheel
                    // covers refreshes from other sources.
                    if (mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);

                    // Customers also refresh their cached user, so the header total follows any
                    // server-side change.
                    if (isForUser) {
                        updateUserToLocal();
                    }

                } else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();

                    if (mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);

                    Toast.makeText(getContext(), getString(R.string.SomethingWentWrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reloads the customer document by the current user's objectId, then loads their cars from
     * CarsThailand by userId. It attaches the cars, caches the merged user JSON under currentUser
     * and updates the header total. Each step runs only when the one before succeeded, and a
     * failed task or a missing document ends the chain quietly with the old data kept. It reads
     * user, so only customer paths call it.
     */
    public void updateUserToLocal(){
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        DocumentReference userRef = firebaseFirestore.collection("UsersThailand").document(user.getObjectId());

        userRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        final Gson gson = new Gson();
                        String userInStr = gson.toJson(document.getData());
                        // This local user shadows the field. The car query below still takes its
                        // id from the field through PrivilegeFragment.this.
                        User user = new User(userInStr);

                        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                        CollectionReference carRef = firebaseFirestore.collection("CarsThailand");
                        Query query = carRef.whereEqualTo("userId", PrivilegeFragment.this.user.getObjectId());
                        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    List<Car> carList = new ArrayList<>();
                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        final Gson gson = new Gson();
                                        String carStr = gson.toJson(document.getData());
                                        Car car = new Car(carStr);
                                        carList.add(car);
                                    }

                                    // The array is sized from the list, so a customer with no cars
                                    // gets an empty array rather than null.
                                    Car[] carArray = carList.toArray(new Car[carList.size()]);
                                    user.setMyCar(carArray);

                                    // store the updated user locally
                                    final Gson gsonUser = new Gson();
                                    String userStr = gsonUser.toJson(user);
                                    SharedPreferences pref =
                                            getContext().getSharedPreferences("MyPreference", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    // Overwrites the key that initInstances reads, so the next
                                    // view creation starts from this refreshed user; apply writes
                                    // in the background.
                                    editor.putString("currentUser", userStr);
                                    editor.apply();

                                    updateUserPoints(user);

                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Replaces the field with the fresh user and rewrites the header total in the grouped format
     * used in initInstances; tvUserPoints exists only in the customer layout.
     */
    private void updateUserPoints(User user){
        this.user = user;
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String pointStr = formatter.format(this.user.getTotalPoint());
        tvUserPoints.setText(String.format(getResources().getString(R.string.UserPointsFormat), pointStr));
    }

    public void displayQrCodeResult(String data){

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; attaching to any other context throws
        // a RuntimeException at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // Only the customer role registers the snapshot listener, so only it removes one, which
        // stops callbacks into the detached fragment.
        if(isForUser) {
            if (userListener != null)
                userListener.remove();

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri that onButtonPressed passes on while the host is attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
