/*
 * Shows a settings menu whose rows depend on the stored user type, the stored language and the
 * current user's car, birthday, phone and email, and passes each tap to a navigation method on the
 * hosting ChatAppActivity. onCreateView calls initInstances, which reads the "MyPreference"
 * SharedPreferences, sets isDisplayBirthday, installs the list click handler and calls
 * getSettings. getSettings builds Setting rows from parallel label and icon arrays, gives them to
 * SettingsListManager and notifies the adapter. onResume recomputes the birthday flag and rebuilds
 * the list for car owners. The delete-account row calls a cloud function through
 * sendDeleteToServer and spins a progress wheel while it runs. The click handler's position
 * numbers must stay in step with the row order of whichever array set getSettings picked.
 */
package com.evlenor.hellosuzuki.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.SettingsListAdapter;
import com.evlenor.hellosuzuki.manager.SettingsListManager;
import com.evlenor.hellosuzuki.model.Setting;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends Fragment {

    /**
     * Bound in initInstances; its rows come from the adapter after getSettings fills
     * SettingsListManager.
     */
    ListView listView;

    /**
     * Four-row menu used by both the "smt" and "dealer" user types. Index i of the EN array, the
     * TH array and imagesArray together form one row. getSettings loops over the label array's
     * length and indexes the icon array with the same i, so a shorter icon array would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] settingsArrayEN = {"Account Settings","Language","Terms and Policies","Logout"};
    String[] settingsArrayTH = {"บัญชีผู้ใช้","ภาษา","ข้อกำหนดการใช้งาน","ออกจากระบบ"};
    int[] imagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_language,R.drawable.ic_st_term,R.drawable.ic_st_logout};

    /**
     * Seven-row menu for a "user" with a car and a birthday set. The click handler's non-birthday
     * branch maps positions 0 to 6 to this order.
     */
    String[] userSettingsArrayEN = {"Account Settings","Language","My Car","Report a Problem for Hello Suzuki","Terms and Policies","Contact us","Logout"};
    String[] userSettingsArrayTH = {"บัญชีผู้ใช้","ภาษา","รถของฉัน","รายงานปัญหาการใช้งาน Hello Suzuki","ข้อกำหนดการใช้งาน","ติดต่อสอบถาม","ออกจากระบบ"};
    int[] userImagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_language,R.drawable.ic_st_car,R.drawable.ic_st_problem,R.drawable.ic_st_term,R.drawable.ic_st_contactus,R.drawable.ic_st_logout};

    /**
     * Same as the car-owner menu with "Add your birthday" inserted at index 1, which shifts every
     * later row down by one. For example, Logout moves from 6 to 7, matching the click handler's
     * birthday branch.
     */
    String[] userBDSettingsArrayEN = {"Account Settings","Add your birthday","Language","My Car","Report a Problem for Hello Suzuki","Terms and Policies","Contact us","Logout"};
    String[] userBDSettingsArrayTH = {"บัญชีผู้ใช้","เพิ่มวันเกิดของคุณ","ภาษา","รถของฉัน","รายงานปัญหาการใช้งาน Hello Suzuki","ข้อกำหนดการใช้งาน","ติดต่อสอบถาม","ออกจากระบบ"};
    int[] userBDImagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_birthday,R.drawable.ic_st_language,R.drawable.ic_st_car,R.drawable.ic_st_problem,R.drawable.ic_st_term,R.drawable.ic_st_contactus,R.drawable.ic_st_logout};

    /**
     * Car-owner menu without "My Car", so Report moves to index 2 and Logout to index 5.
     */
    String[] userNoCarSettingsArrayEN = {"Account Settings","Language","Report a Problem for Hello Suzuki","Terms and Policies","Contact us","Logout"};
    String[] userNoCarSettingsArrayTH = {"บัญชีผู้ใช้","ภาษา","รายงานปัญหาการใช้งาน Hello Suzuki","ข้อกำหนดการใช้งาน","ติดต่อสอบถาม","ออกจากระบบ"};
    int[] userNoCarImagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_language,R.drawable.ic_st_problem,R.drawable.ic_st_term,R.drawable.ic_st_contactus,R.drawable.ic_st_logout};

    /**
     * Car-owner menu with Delete Account appended at index 7. getSettings picks it only when the
     * user has a birthday and their phone equals one fixed value.
     */
    String[] userDeleteSettingsArrayEN = {"Account Settings","Language","My Car","Report a Problem for Hello Suzuki","Terms and Policies","Contact us","Logout","Delete Account"};
    String[] userDeleteSettingsArrayTH = {"บัญชีผู้ใช้","ภาษา","รถของฉัน","รายงานปัญหาการใช้งาน Hello Suzuki","ข้อกำหนดการใช้งาน","ติดต่อสอบถาม","ออกจากระบบ","ลบบัญชี"};
    int[] userDeleteImagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_language,R.drawable.ic_st_car,R.drawable.ic_st_problem,R.drawable.ic_st_term,R.drawable.ic_st_contactus,R.drawable.ic_st_logout,R.drawable.ic_st_deleteaccount};

    /**
     * No-car menu with Delete Account appended at index 6. getSettings picks it only when the
     * user's email equals one fixed address.
     */
    String[] userNoCarDeleteSettingsArrayEN = {"Account Settings","Language","Report a Problem for Hello Suzuki","Terms and Policies","Contact us","Logout","Delete Account"};
    String[] userNoCarDeleteSettingsArrayTH = {"บัญชีผู้ใช้","ภาษา","รายงานปัญหาการใช้งาน Hello Suzuki","ข้อกำหนดการใช้งาน","ติดต่อสอบถาม","ออกจากระบบ","ลบบัญชี"};
    int[] userNoCarDeleteImagesArray = {R.drawable.ic_st_account,R.drawable.ic_st_language,R.drawable.ic_st_problem,R.drawable.ic_st_term,R.drawable.ic_st_contactus,R.drawable.ic_st_logout,R.drawable.ic_st_deleteaccount};

    /**
     * Read from preferences in initInstances and onResume. An unset value gives "", which matches
     * none of the three types, so the list stays empty and taps do nothing.
     */
    String userType;

    /**
     * Created in initInstances. getSettings calls notifyDataSetChanged on it, so getSettings can
     * only run after initInstances.
     */
    SettingsListAdapter listAdapter;

    /**
     * True only for a "user" with a car whose birthday is null or empty. Both getSettings and the
     * click handler read it to choose the birthday layout, so the two must see the same value.
     */
    Boolean isDisplayBirthday;

    /**
     * Builds an untitled dialog from popup_point with the congratulation title and daily-point
     * text. Because it is non-cancelable, back presses and outside taps do not close it; only the
     * OK button dismisses it.
     */
    public void displayDailyPopup() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_point);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Congratulations));
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.DailyPoint));
        Button btOK = (Button) dialog.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // Runs after onCreateView, so listAdapter already exists when refreshSettings is reached
        // below.
        super.onResume();

        // Reset first so a true value from an earlier pass does not survive once the user has
        // added a birthday.
        isDisplayBirthday = false;
        SharedPreferences sp = getContext().getSharedPreferences("MyPreference",
                Context.MODE_PRIVATE);
        userType = sp.getString("userType","");
        String currentUser = sp.getString("currentUser","");
        // The User is rebuilt from the stored currentUser string, so changes saved by other
        // screens are picked up on return.
        User user = new User(currentUser);
        if (userType.equals("user")) {
            if (user.getHaveCar()!=null && user.getHaveCar()) {
                if (user.getBirthday() == null) {
                    isDisplayBirthday = true;
                } else if (user.getBirthday().length() == 0) {
                    isDisplayBirthday = true;
                }
                // Only car owners of type "user" are rebuilt here. For example, returning from the
                // add-birthday screen with a birthday now set turns isDisplayBirthday false and
                // removes the "Add your birthday" row. Other types keep the list built in
                // initInstances.
                refreshSettings();
            }
        }
    }

    /**
     * Called once per created view from onCreateView. It wires the views, derives
     * isDisplayBirthday, installs the click handler and finally fills the list.
     */
    private void initInstances(View view) {
        Utils.setLanguage(getContext());

        wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        // Stays hidden until a delete request starts.
        wheel.setVisibility(View.GONE);

        SharedPreferences sp = getContext().getSharedPreferences("MyPreference",
                Context.MODE_PRIVATE);
        userType = sp.getString("userType","");
        String currentUser = sp.getString("currentUser","");
        // Declared final so the anonymous click listener can capture it. The handler therefore
        // checks haveCar against this snapshot taken at view creation, while isDisplayBirthday is
        // a field and is read at tap time.
        final User user = new User(currentUser);

        isDisplayBirthday = false;
        if (userType.equals("user")) {
            if (user.getHaveCar()!=null && user.getHaveCar()) {
                // The null check comes first, so length() is only called on a non-null birthday.
                if (user.getBirthday() == null || user.getBirthday().length() == 0) {
                    isDisplayBirthday = true;
                }
            }
        }

        listView = (ListView) view.findViewById(R.id.lvSettings);
        listAdapter = new SettingsListAdapter();
        listView.setAdapter(listAdapter);

        // Each branch repeats the type, car and birthday tests of getSettings so that a position
        // refers to the same row label. A position with no matching branch does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // "smt" and "dealer" get the same four-row list, so both branches map positions 0
                // to 3 identically.
                if (userType.equals("smt")) {
                    if (position == 0) {
                        ((ChatAppActivity)getActivity()).goToAccount();
                    } else if (position == 1) {
                        ((ChatAppActivity)getActivity()).goToLanguage();
                    } else if (position == 2) {
                        ((ChatAppActivity)getActivity()).goToTerms();
                    } else if (position == 3) {
                        //create dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Logout is confirmed first. The null negative listener just dismisses the
                        // dialog.
                        builder.setMessage(getString(R.string.LogoutMessage));
                        builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                ((ChatAppActivity)getActivity()).goToLogout();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.No),null);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (userType.equals("dealer")) {
                    if (position == 0) {
                        ((ChatAppActivity)getActivity()).goToAccount();
                    } else if (position == 1) {
                        ((ChatAppActivity)getActivity()).goToLanguage();
                    } else if (position == 2) {
                        ((ChatAppActivity)getActivity()).goToTerms();
                    } else if (position == 3) {
                        //create dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getString(R.string.LogoutMessage));
                        builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                ((ChatAppActivity)getActivity()).goToLogout();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.No),null);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (userType.equals("user")) {

                    // Uses the user captured at view creation, mirroring the car test in
                    // getSettings.
                    if (user.getHaveCar() != null && user.getHaveCar()) {
                        if (isDisplayBirthday) {
                            // Birthday layout: position 1 opens the add-birthday screen with the
                            // "settings" argument, and every later action sits one position lower
                            // than in the plain layout.
                            if (position == 0) {
                                ((ChatAppActivity)getActivity()).goToAccount();
                            } else if (position == 1) {
                                ((ChatAppActivity)getActivity()).goToAddBirthday("settings");
                            } else if (position == 2) {
                                ((ChatAppActivity)getActivity()).goToLanguage();
                            } else if (position == 3) {
                                ((ChatAppActivity)getActivity()).goToMyCar();
                            } else if (position == 4) {
                                ((ChatAppActivity)getActivity()).goToReport();
                            } else if (position == 5) {
                                ((ChatAppActivity)getActivity()).goToTerms();
                            } else if (position == 6) {
                                ((ChatAppActivity)getActivity()).goToContacUs();
                            } else if (position == 7) {
                                //create dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(getString(R.string.LogoutMessage));
                                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((ChatAppActivity)getActivity()).goToLogout();
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.No), null);
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } else {
                            // This branch serves both the plain car-owner list and its delete
                            // variant, which share positions 0 to 6. Position 7 exists only when
                            // the delete variant is shown.
                            if (position == 0) {
                                ((ChatAppActivity)getActivity()).goToAccount();
                            } else if (position == 1) {
                                ((ChatAppActivity)getActivity()).goToLanguage();
                            } else if (position == 2) {
                                ((ChatAppActivity)getActivity()).goToMyCar();
                            } else if (position == 3) {
                                ((ChatAppActivity)getActivity()).goToReport();
                            } else if (position == 4) {
                                ((ChatAppActivity)getActivity()).goToTerms();
                            } else if (position == 5) {
                                ((ChatAppActivity)getActivity()).goToContacUs();
                            } else if (position == 6) {
                                //create dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(getString(R.string.LogoutMessage));
                                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((ChatAppActivity)getActivity()).goToLogout();
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.No), null);
                                AlertDialog alert = builder.create();
                                alert.show();

                            } else if (position == 7) {
                                //create dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // Deletion is confirmed first. Yes starts callDeleteUserAccount,
                                // which shows the wheel and calls the server.
                                builder.setMessage(getString(R.string.DeleteAccountMessage));
                                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        callDeleteUserAccount();
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.No), null);
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        // No-car layout. Position 6 exists only in the seven-row delete variant;
                        // the six-row list ends at Logout, at position 5.
                        if (position == 0) {
                            ((ChatAppActivity)getActivity()).goToAccount();
                        } else if (position == 1) {
                            ((ChatAppActivity)getActivity()).goToLanguage();
                        } else if (position == 2) {
                            ((ChatAppActivity)getActivity()).goToReport();
                        } else if (position == 3) {
                            ((ChatAppActivity)getActivity()).goToTerms();
                        } else if (position == 4) {
                            ((ChatAppActivity)getActivity()).goToContacUs();
                        } else if (position == 5) {
                            //create dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getString(R.string.LogoutMessage));
                            builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ((ChatAppActivity)getActivity()).goToLogout();
                                }
                            });

                            builder.setNegativeButton(getString(R.string.No), null);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (position == 6) {
                            //create dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getString(R.string.DeleteAccountMessage));
                            builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    callDeleteUserAccount();
                                }
                            });

                            builder.setNegativeButton(getString(R.string.No), null);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        });

        // Runs after listAdapter is created, because getSettings notifies it.
        getSettings();
    }

    /**
     * Public entry point used by onResume to rebuild the rows with the current flag and
     * preferences.
     */
    public void refreshSettings() {
        getSettings();
    }

    /**
     * Picks one label/icon array pair from the user type, the car flag, isDisplayBirthday and the
     * phone or email, then pairs the entries index by index into Setting objects.
     */
    public void getSettings() {
        int i;
        SharedPreferences sp = getContext().getSharedPreferences("MyPreference",
                Context.MODE_PRIVATE);
        // Only "th" selects the Thai labels; any other value, including the "" default, selects
        // English.
        String language = sp.getString("language","");
        ArrayList<Setting> settings = new ArrayList<>();
        if (userType.equals("smt")) {
            if (language.equals("th")) {
                // For example, "smt" with "th" yields four Settings, from imagesArray[0] with the
                // first TH label to imagesArray[3] with the fourth.
                for(i=0; i<settingsArrayTH.length; i++) {
                    Setting setting = new Setting(imagesArray[i],settingsArrayTH[i]);
                    settings.add(setting);
                }
            } else {
                for(i=0; i<settingsArrayEN.length; i++) {
                    Setting setting = new Setting(imagesArray[i],settingsArrayEN[i]);
                    settings.add(setting);
                }
            }
        } else if (userType.equals("dealer")) {
            if (language.equals("th")) {
                for(i=0; i<settingsArrayTH.length; i++) {
                    Setting setting = new Setting(imagesArray[i],settingsArrayTH[i]);
                    settings.add(setting);
                }
            } else {
                for(i=0; i<settingsArrayEN.length; i++) {
                    Setting setting = new Setting(imagesArray[i],settingsArrayEN[i]);
                    settings.add(setting);
                }
            }
        } else if (userType.equals("user")) {
            String currentUser = sp.getString("currentUser","");
            // The User is rebuilt here rather than reusing the one from initInstances, so haveCar
            // reflects the current preferences.
            final User user = new User(currentUser);

            if (user.getHaveCar()!=null && user.getHaveCar()) {
                //with car
                if (isDisplayBirthday) {
                    if (language.equals("th")) {
                        for (i = 0; i < userBDSettingsArrayTH.length; i++) {
                            Setting setting = new Setting(userBDImagesArray[i], userBDSettingsArrayTH[i]);
                            settings.add(setting);
                        }
                    } else {
                        for (i = 0; i < userBDSettingsArrayEN.length; i++) {
                            Setting setting = new Setting(userBDImagesArray[i], userBDSettingsArrayEN[i]);
                            settings.add(setting);
                        }
                    }
                } else {
                    // getPhone() is dereferenced directly, unlike the null-guarded email check in
                    // the no-car branch.
                    if (user.getPhone().equals("0800000000")) {
                        if (language.equals("th")) {
                            for (i = 0; i < userDeleteSettingsArrayTH.length; i++) {
                                Setting setting = new Setting(userDeleteImagesArray[i], userDeleteSettingsArrayTH[i]);
                                settings.add(setting);
                            }
                        } else {
                            for (i = 0; i < userDeleteSettingsArrayEN.length; i++) {
                                Setting setting = new Setting(userDeleteImagesArray[i], userDeleteSettingsArrayEN[i]);
                                settings.add(setting);
                            }
                        }
                    } else {
                        if (language.equals("th")) {
                            for (i = 0; i < userSettingsArrayTH.length; i++) {
                                Setting setting = new Setting(userImagesArray[i], userSettingsArrayTH[i]);
                                settings.add(setting);
                            }
                        } else {
                            for (i = 0; i < userSettingsArrayEN.length; i++) {
                                Setting setting = new Setting(userImagesArray[i], userSettingsArrayEN[i]);
                                settings.add(setting);
                            }
                        }
                    }
                }
            } else {
                //no car
                if (user.getEmail()!=null && user.getEmail().equals("tester@mail.example")) {
                    if (language.equals("th")) {
                        for (i = 0; i < userNoCarDeleteSettingsArrayTH.length; i++) {
                            Setting setting = new Setting(userNoCarDeleteImagesArray[i], userNoCarDeleteSettingsArrayTH[i]);
                            settings.add(setting);
                        }
                    } else {
                        for (i = 0; i < userNoCarDeleteSettingsArrayEN.length; i++) {
                            Setting setting = new Setting(userNoCarDeleteImagesArray[i], userNoCarDeleteSettingsArrayEN[i]);
                            settings.add(setting);
                        }
                    }
                } else {
                    if (language.equals("th")) {
                        for (i = 0; i < userNoCarSettingsArrayTH.length; i++) {
                            Setting setting = new Setting(userNoCarImagesArray[i], userNoCarSettingsArrayTH[i]);
                            settings.add(setting);
                        }
                    } else {
                        for (i = 0; i < userNoCarSettingsArrayEN.length; i++) {
                            Setting setting = new Setting(userNoCarImagesArray[i], userNoCarSettingsArrayEN[i]);
                            settings.add(setting);
                        }
                    }
                }
            }
        }
        // The list goes to the SettingsListManager singleton rather than directly to the adapter.
        // notifyDataSetChanged then makes the ListView redraw.
        SettingsListManager.getInstance().setSettings(settings);

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Created hidden in initInstances and shown only while a delete request is in flight.
     */
    ProgressWheel wheel;

    /**
     * Shows the wheel, then sets mFunctions before sendDeleteToServer runs. This order matters
     * because sendDeleteToServer dereferences mFunctions.
     */
    private void callDeleteUserAccount() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // Functions client bound to a fixed region, which must match the region where the callable
        // is deployed.
        mFunctions = FirebaseFunctions.getInstance("asia-east2");

        sendDeleteToServer()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The wheel is hidden on both success and failure, before the outcome is
                        // checked.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        // On failure the FirebaseFunctionsException code and details are read into
                        // locals, and no message is shown to the user.
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                            }
                        } else if (isAdded()) {
                            // A fragment that the user has left meanwhile shows nothing.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!getActivity().isFinishing()) {
                                        Utils.alertDialog(getContext(),getString(R.string.AccountWillBeDelete));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private Task<String> sendDeleteToServer() {
        // DateFormat.format returns a CharSequence, hence the cast. The pattern yields 14 digits:
        // a four-digit year, then two each for month, day, 24-hour hour, minute and second.
        String currentDateTime = (String) DateFormat.format("yyyyMMddHHmmss", new Date());

        SharedPreferences sp = getContext().getSharedPreferences("MyPreference",
                Context.MODE_PRIVATE);

        String currentUser = sp.getString("currentUser","");

        // The objectId sent to the server comes from the stored currentUser, not from the user
        // captured by the click handler.
        User user = new User(currentUser);

        Map<String, Object> data = new HashMap<>();
        data.put("objectId", user.getObjectId());
        data.put("updatedAt", currentDateTime);

        // Calls the "deleteUserAccount" callable with the objectId and timestamp map. continueWith
        // turns the result data into a String; the cast throws ClassCastException if the data is
        // not a String, and that exception fails the returned task.
        return mFunctions
                .getHttpsCallable("deleteUserAccount")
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
     * Assigned anew on every delete request in callDeleteUserAccount; it is null before the first
     * one.
     */
    private FirebaseFunctions mFunctions;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle rather than in fields, so the framework restores
     * them when it recreates the fragment; onCreate reads them back.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Runs after inflation, so every findViewById in initInstances searches the new view.
        initInstances(view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while the fragment is detached, since onDetach clears mListener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener or attaching throws. The click
        // handler also casts getActivity() to ChatAppActivity, so the host must be that class as
        // well.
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
        // Cleared so onButtonPressed cannot reach a host the fragment has left.
        mListener = null;
    }

    /**
     * Callback the host activity implements to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
