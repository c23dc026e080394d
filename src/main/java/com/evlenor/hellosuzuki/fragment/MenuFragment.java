/*
 * Builds the main menu list, choosing its entries from the user type and current user stored in
 * the "MyPreference" shared preferences, and sends each tap to a navigation method on the hosting
 * ChatAppActivity. initInstances runs from onCreateView and fills two parallel arrays: string
 * resource IDs in menuArray and icons in imagesArray. getMenu turns those arrays into Menu items,
 * stores them in the MenuListManager singleton and notifies the adapter. The Dealer entry first
 * checks location permission and then opens dealer search. onResume can jump straight to the
 * booking or service status screens when notification values are stored.
 */
package com.evlenor.hellosuzuki.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.MenuListAdapter;
import com.evlenor.hellosuzuki.manager.MenuListManager;
import com.evlenor.hellosuzuki.model.Menu;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that permission results from the Dealer entry can
 * also lead to openSearchDealer.
 */
public class MenuFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int MY_LOCATION_PERMISSION_CODE = 400;

    /**
     * Host listener, set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private SettingsFragment.OnFragmentInteractionListener mListener;

    String userType;
    String[] menuArrayEN = {"Privilege", "Dealer", "Periodical", "Test Drive", "Car Insurance","Roadside Assistance"};
    String[] menuArrayTH = {"สิทธิพิเศษ", "ผู้จำหน่าย", "ตารางตรวจเช็กระยะ", "ทดลองขับ", "ประกันภัยรถยนต์", "ช่วยเหลือฉุกเฉิน"};

    /**
     * Default icons. initInstances replaces them only when userType is "smt", "dealer" or "user".
     */
    int[] imagesArray = {R.drawable.privilege_menu, R.drawable.dealer_menu, R.drawable.periodical_menu, R.drawable.testdrive_menu, R.drawable.carinsurance_menu, R.drawable.roadside_menu};
    String[] menuNoCarArrayEN = {"Dealer", "Periodical", "Test Drive", "Car Insurance", "Roadside Assistance"};
    String[] menuNoCarArrayTH = { "ผู้จำหน่าย", "ตารางตรวจเช็กระยะ", "ทดลองขับ", "ประกันภัยรถยนต์", "ช่วยเหลือฉุกเฉิน"};
    int[] imagesNoCarArray = { R.drawable.dealer_menu, R.drawable.periodical_menu, R.drawable.testdrive_menu, R.drawable.carinsurance_menu, R.drawable.roadside_menu};

    /**
     * String resource IDs of the visible entries, indexed like imagesArray. It stays null when
     * userType matches none of the three known values, and getMenu then builds nothing.
     */
    int[] menuArray;

    private String mParam1;
    private String mParam2;



    ListView listView;
    MenuListAdapter listAdapter;

    public MenuFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into the arguments bundle, where onCreate reads them back.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the public constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // The list, adapter and click listener are all set up before the view is returned.
        initInstances(view);

        return view;
    }

    private void initInstances(View view) {
        // Runs before getMenu, so the language is set before the labels are resolved with
        // getString.
        Utils.setLanguage(getContext());

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // An empty default matches none of the branches below, which leaves menuArray null.
        userType = sharedPreferences.getString("userType", "");
        String user = sharedPreferences.getString("currentUser", "");
        User currentUser = new User(user);

        // "smt" users get six entries: Privilege followed by the public entries.
        if(userType.equals("smt")) {
            menuArray = new int[]{R.string.Privilege, R.string.Dealer, R.string.Periodical, R.string.TestDrive, R.string.CarInsurance,R.string.RoadsideAssistance};
            imagesArray = new int[]{R.drawable.menu_privilege_white_small,
                    R.drawable.menu_dealer_white_small,
                    R.drawable.menu_periodical_white_small,
                    R.drawable.menu_testdrive_white_small,
                    R.drawable.menu_carinsurance_white_small,
                    R.drawable.menu_roadside_white_small};
        }else if(userType.equals("dealer")){
            // "dealer" users get seven entries, with DealerBooking inserted at position 1.
            menuArray = new int[]{ R.string.Privilege, R.string.DealerBooking, R.string.Dealer, R.string.Periodical, R.string.TestDrive, R.string.CarInsurance,R.string.RoadsideAssistance};
            imagesArray = new int[]{R.drawable.menu_privilege_white_small,
                    R.drawable.menu_servicebooking_white_menu,
                    R.drawable.menu_dealer_white_small,
                    R.drawable.menu_periodical_white_small,
                    R.drawable.menu_testdrive_white_small,
                    R.drawable.menu_carinsurance_white_small,
                    R.drawable.menu_roadside_white_small};

        } else if(userType.equals("user")){
            // getHaveCar can be null, and null counts as no car. Car owners get eleven entries;
            // everyone else gets the five public ones with no Privilege.
            if (currentUser.getHaveCar() != null && currentUser.getHaveCar()) {
                menuArray = new int[]{ R.string.Privilege, R.string.Booking, R.string.ServiceStatus, R.string.ServiceHistory, R.string.Dealer, R.string.Periodical, R.string.TestDrive, R.string.CarInsurance,R.string.RoadsideAssistance,R.string.OwnerManual, R.string.AccessoriesTitle};
                imagesArray = new int[]{R.drawable.menu_privilege_white_small,
                        R.drawable.menu_servicebooking_white_menu,
                        R.drawable.menu_servicestatus_white_small,
                        R.drawable.menu_servicehistory_white_menu,
                        R.drawable.menu_dealer_white_small,
                        R.drawable.menu_periodical_white_small,
                        R.drawable.menu_testdrive_white_small,
                        R.drawable.menu_carinsurance_white_small,
                        R.drawable.menu_roadside_white_small,
                        R.drawable.menu_manual_white_small,
                        R.drawable.menu_wheel_white_small};
            } else {
                menuArray = new int[]{ R.string.Dealer, R.string.Periodical, R.string.TestDrive, R.string.CarInsurance,R.string.RoadsideAssistance};
                imagesArray = new int[]{R.drawable.menu_dealer_white_small,
                                        R.drawable.menu_periodical_white_small,
                                        R.drawable.menu_testdrive_white_small,
                                        R.drawable.menu_carinsurance_white_small,
                                        R.drawable.menu_roadside_white_small};
            }
        }

        listView = (ListView) view.findViewById(R.id.lvMenu);

        // getMenu fills MenuListManager and then calls notifyDataSetChanged on this adapter, so
        // the adapter must exist before getMenu runs.
        listAdapter = new MenuListAdapter();

        listView.setAdapter(listAdapter);
        // Positions mean different things for different user types, so the handler maps a position
        // back to its resource ID through menuArray. For example, position 1 is DealerBooking for
        // a dealer user but Booking for a car owner.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1,
                                    int position, long arg3) {

                String app_preferences = "MyPreference";
                SharedPreferences sharedPrefSettings = getContext().getSharedPreferences(app_preferences, Context.MODE_PRIVATE);

                // Read again on every tap. Only "th" picks the Thai page and title; any other
                // value, including the empty default, picks English.
                String language = sharedPrefSettings.getString("language","");

                if(menuArray[position] == R.string.Privilege){
                    ((ChatAppActivity)getActivity()).goToPrivilege();
                }else if(menuArray[position] == R.string.Dealer){
                    // Checks only fine location but asks for both fine and coarse. The answer
                    // comes back through onRequestPermissionsResult with request code 400.
                    String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION };
                    if(EasyPermissions.hasPermissions(getContext(), perms)){
                        openSearchDealer();
                    }else{
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_LOCATION_PERMISSION_CODE);
                    }
                } else if(menuArray[position] == R.string.Periodical) {
                    if(language.equals("th")) {
                        ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/services/periodical", "ตารางตรวจเช็กระยะ");
                    }else {
                        ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/en/services/periodical", "Periodical");
                    }
                } else if(menuArray[position] == R.string.TestDrive) {
                    if(language.equals("th")) {
                        ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/testdrive", "ทดลองขับ");
                    }else{
                        ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/en/testdrive", "Test Drive");
                    }
                } else if(menuArray[position] == R.string.CarInsurance) {
                    ((ChatAppActivity) getActivity()).goToCarInsurance();
                }else if(menuArray[position] == R.string.RoadsideAssistance){
                    ((ChatAppActivity) getActivity()).goToRoadside();
                } else if(menuArray[position] == R.string.Booking) {
                    ((ChatAppActivity) getActivity()).goToBooking();
                }else if(menuArray[position] == R.string.DealerBooking) {
                    ((ChatAppActivity) getActivity()).goToDealerBooking();
                }else if(menuArray[position] == R.string.ServiceStatus){
                    ((ChatAppActivity) getActivity()).goToServiceStatus();
                }else if(menuArray[position] == R.string.ServiceHistory){
                    ((ChatAppActivity) getActivity()).goToServiceHistory();
                }else if(menuArray[position] == R.string.AccessoriesTitle){
                    ((ChatAppActivity) getActivity()).goToAccessories();
                }else if(menuArray[position] == R.string.OwnerManual){
                    ((ChatAppActivity) getActivity()).goToOwnerManual();
                }
            }
        });

        getMenu();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 400 opens dealer search directly. Any other code goes to EasyPermissions, which
        // calls onPermissionsGranted or onPermissionsDenied and runs any matching
        // @AfterPermissionGranted method.
        switch (requestCode) {
            case MY_LOCATION_PERMISSION_CODE:
                openSearchDealer();
                break;
            default:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }

    /**
     * EasyPermissions calls this method by reflection once every permission for request code 400
     * has been granted through its flow.
     */
    @AfterPermissionGranted(MY_LOCATION_PERMISSION_CODE)
    private void locationTask() {
        openSearchDealer();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both branches open dealer search, whatever the request code.
        switch (requestCode) {

            case MY_LOCATION_PERMISSION_CODE:
                openSearchDealer();
                break;

            default:
                openSearchDealer();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {

            case MY_LOCATION_PERMISSION_CODE:
                openSearchDealer();
                break;
            default:
                openSearchDealer();
                break;
        }
    }

    /**
     * Picks the Thai or English dealer page from the stored language, in the same way as the
     * Periodical and Test Drive entries. The host activity must be a ChatAppActivity or the cast
     * fails.
     */
    public void openSearchDealer(){
        String app_preferences = "MyPreference";
        SharedPreferences sharedPrefSettings = getContext().getSharedPreferences(app_preferences, Context.MODE_PRIVATE);

        String language = sharedPrefSettings.getString("language","");

        if(language.equals("th")) {
            ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/dealer", "ผู้จำหน่าย");
        }else {
            ((ChatAppActivity) getActivity()).goToWebView("https://www.carmaker.example/en/dealer", "Dealer");
        }

    }

    /**
     * Rebuilds the list from the arrays as they are now. It does not read the preferences again,
     * so a change of userType shows up only after initInstances runs again.
     */
    public void refreshMenu(){
        getMenu();
    }

    public void getMenu(){

        // A new list is built on each call, so entries are never doubled when the menu is
        // refreshed.
        ArrayList<Menu> menu = new ArrayList<Menu>();
        if(menuArray != null) {

            for (int i = 0; i < menuArray.length; i++) {
                // Looks up imagesArray by the same index, so imagesArray must be at least as long
                // as menuArray. getActivity must be non-null here, which means the fragment has to
                // be attached.
                menu.add(new Menu(imagesArray[i], getActivity().getString(menuArray[i])));

            }

            // Replaces the menu list held by the singleton, then tells the adapter to redraw.
            MenuListManager.getInstance().setMenus(menu);
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty booking number wins over a stored service status, and only one redirect
        // happens. This method does not clear either value.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String bookingNumber = sharedPreferences.getString("bookingnumber", "");
        String serviceStatus = sharedPreferences.getString("servicestatus", "");
        if(bookingNumber.length()>0){
            ((ChatAppActivity)getActivity()).goToDealerBookingFromNotification();
        }else if(serviceStatus.length()>0){
            ((ChatAppActivity)getActivity()).goToServiceStatusFromNotification();
        }
    }

    /**
     * Passes the URI to the host only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SettingsFragment's listener interface, not the one declared at
        // the bottom of this class, or attaching throws a RuntimeException.
        if (context instanceof SettingsFragment.OnFragmentInteractionListener) {
            mListener = (SettingsFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



}
