/*
 * Lists a car's service visits, newest first, and opens the detail screen for the one the user
 * taps. The car comes from the "car" intent extra. Its chassis number is sent as the VIN header,
 * together with a fixed TOKEN header, through HistoryApiManager's service. A body whose errormsgs
 * is "200" is filtered, sorted by open job date, given to HistoryDateListManager, and the adapter
 * is notified. A null body, any other code, or a network failure hides the progress wheel, shows
 * an alert or a toast, and writes an error record to Firestore.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.HistoryDateListAdapter;
import com.evlenor.hellosuzuki.manager.HistoryApiManager;
import com.evlenor.hellosuzuki.manager.HistoryDateListManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.model.ServiceHistory;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceHistoryDateActivity extends AppCompatActivity {

    Car car;

    HistoryDateListAdapter listAdapter;
    ListView listView;
    /**
     * Filtered, sorted visits. Item clicks read it by position, so its order has to match the rows
     * the adapter shows.
     */
    ArrayList<HistoryDate> historyDateArrayList;
    List<HistoryDate> serviceHistory;

    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history_date);

        Utils.setLanguage(this);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);     // Disable the toolbar title

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(getString(R.string.ServiceDates));

        FontManager fontManager = new FontManager(this);
        if (Locale.getDefault().getLanguage().equals("th")) {
            title.setTypeface(fontManager.getFontBoldTh());
            title.setTextSize(24);
        } else {
            title.setTypeface(fontManager.getFontBoldEn());
            title.setTextSize(20);
        }


        // Car
        if (getIntent().hasExtra("car")) {
            // Without this extra, car stays null and getServiceHistoryDates sends no request.
            car = (Car)getIntent().getSerializableExtra("car");
        }

        // ListView
        listView = findViewById(R.id.lvHistoryDate);
        listAdapter = new HistoryDateListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index because the list is created in onCreate before any row can exist,
                // and rows only appear after it is filled.
                HistoryDate historyDate = historyDateArrayList.get(position);

                Intent intent = new Intent(ServiceHistoryDateActivity.this, ServiceHistoryDetailActivity.class);
                // HistoryDate is passed as an extra, so it has to be Serializable or Parcelable
                // for this putExtra call to compile.
                intent.putExtra("HistoryDate",historyDate);
                startActivity(intent);
            }
        });

        historyDateArrayList = new ArrayList<>();

        // Progress
        wheel = (ProgressWheel)findViewById(R.id.progress_wheel);
        // The wheel stays hidden unless a request is actually sent.
        wheel.setVisibility(View.GONE);

        // Get service histories
        this.getServiceHistoryDates();

    }

    // API
    // Get service history dates
    private void getServiceHistoryDates() {
        // A missing car or an empty chassis number skips the request entirely, leaving the list
        // empty and the wheel hidden.
        String vinNo = "";
        if (car != null) { vinNo = car.getChassisNumber(); }

        if (!vinNo.isEmpty()) {
            wheel.setVisibility(View.VISIBLE);
            wheel.spin();

            Map<String, String> header = new HashMap<>();
            header.put("VIN", vinNo);
            header.put("TOKEN", "ZXlKMGVYQWlPaUpLVjFRaUxDSmhiR2NpT2lKU1V6STFOaUlzSW10cFpDSTZJaTFMU1ROUk9XNU9VamRpVW05bWVHMWxXbTlZY1dKSVdrZGxkeUo5LmV5SmhkV1FpT2lJNE5UWmpaR0V4T0MxbVkyWTNMVFEwT1RrdFltWTVNaTAwWkdJeU5qVmtZekF4WVdVaUxDSnBjM01pT2lKb2RIUndjem92TDJ4dloybHVMbTFwWTNKdmMyOW1kRzl1YkdsdVpTNWpiMjB2WXprNU1HSmlOMkV0TlRGbU5DMDBNemxpTFdKa016WXRPV013TjJaaU1UQTBNV013TDNZeUxqQWlMQ0pwWVhRaU9qRTJOelEyTWpBek5EUXNJbTVpWmlJNk1UWTNORFl5TURNME5Dd2laWGh3SWpveE5qYzBOakkwTWpRMExDSmhhVzhpT2lKRk1scG5XVVpDWTJWWVpIRnlLMlYyZGpGd1psZG1aa1ZRSzI1dFFWRkJQU0lzSW1GNmNDSTZJamN6T1dFMll6QTVMVEl6T0RFdE5EWXdZeTA0WTJZeExXRTVaak5sWlRreE1UTmxOU0lzSW1GNmNHRmpjaUk2SWpFaUxDSnZhV1FpT2lJeFlURXdabVV3TmkwM04yRmhMVFExWmpndE9USm1ZeTAxWlRWbVptUXhOakJpWmpZaUxDSnlhQ0k2SWpBdVFWSkpRV1Z5ZFZGNVpsSlNiVEJQT1U1d2QwZ3RlRUpDZDBKcVlXSkpXRE5mU214RmRqVktUbk50V0dOQllUUlRRVUZCTGlJc0luSnZiR1Z6SWpwYkluSmxZV1FpWFN3aWMzVmlJam9pTVdFeE1HWmxNRFl0TnpkaFlTMDBOV1k0TFRreVptTXROV1UxWm1aa01UWXdZbVkySWl3aWRHbGtJam9pWXprNU1HSmlOMkV0TlRGbU5DMDBNemxpTFdKa016WXRPV013TjJaaU1UQTBNV013SWl3aWRYUnBJam9pUkhRMVJHODNVbXB4VlMxelpUTkJWbVZJYTA5QlFTSXNJblpsY2lJNklqSXVNQ0o5LmsxcDRITDBZaHh3NmktbmlwQ1NwZk9SbzdhaFpHQnVtX29ocmY3Rks2akpqblRjd1k1SmVENEprOEVYT0QydXVJMUV6bEhFU2hwMXA5QlpMOEhIejBGb2lVTlJmQVVUdXVhQnN4eEJqT2Vrc0JTU21Gd1pxRkxiOUpOWGZLajBoeDJmQ3NjWGNOeTA1STR6ZHctTkdCMTlSdHpRVElSMWdpc3pyVTlaZXFLVWlEMjBnMjI3Q2VKdGlWcXFkODZ6eFN4ZjBGbng3R2xBUmp1MnBUV1Z1aEduS0Z4Y1dFVjlXd2pnZ05PSVlWbzBmcGJwU08yelIxeXBPNkNoZ0gwSlpjQ2ROR1dpWnh5Vk9GN3RWS0FNVWJMR2YzOThuOFFNNVZTNHF1MFVrdUM3Wk9pVG9KYVd6YVcxWExPN3FsUTNKeWZKM21lMl9lR0FvbFo2UHRhNXBVdw==");
            Call<ServiceHistory> res = HistoryApiManager.getInstance().getService().getHistoryDates(header);
            // enqueue runs the call asynchronously, and each branch of the callback must stop the
            // wheel itself.
            res.enqueue(new Callback<ServiceHistory>() {
                @Override
                public void onResponse(Call<ServiceHistory> call, Response<ServiceHistory> response) {
                    // Retrofit gives a null body for responses without a successful HTTP status
                    // and for empty bodies.
                    if (response.body() == null) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(ServiceHistoryDateActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                        // car is non-null here, because the request is only sent when it had a
                        // chassis number.
                        createErrorLog(car.getChassisNumber(), "Body is null");
                        return;
                    }
                    ServiceHistory serviceHistory = response.body();
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    // The service reports its own status in errormsgs. Only the string "200"
                    // counts as success, whatever the HTTP status was.
                    if (serviceHistory.getErrormsgs().equals("200")) {
                        List<HistoryDate> historyDateList = serviceHistory.getServiceHistory();

                        // Clearing first means a repeated load replaces the list and does not
                        // append duplicates.
                        historyDateArrayList.clear();
                        for (HistoryDate hd:historyDateList) {
                            // Entries whose charge group is "Internal" or whose operation type
                            // code is "HELLO 555" are dropped. Every other visit is kept.
                            if (!hd.getChargeGroup().equals("Internal") && !hd.getOpTypeCode().equals("HELLO 555")) {
                                // Add
                                historyDateArrayList.add(hd);
                            }
                        }

                        // sort by openJobDate (latest service first)
                        Collections.sort(historyDateArrayList, new Comparator<HistoryDate>() {
                            public int compare(HistoryDate o1, HistoryDate o2) {
                                // Comparing o2 against o1 reverses the natural order of the
                                // openJobDate value. For two visits with A less than B, B comes
                                // first.
                                return o2.getOpenJobDate().compareTo(o1.getOpenJobDate());
                            }
                        });
                        // The manager receives this same filtered and sorted list, and the adapter
                        // is notified only afterwards.
                        HistoryDateListManager.getInstance().setHistoryDates(historyDateArrayList);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(ServiceHistoryDateActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                        // The service's own code is stored as the errorCode, so logs show which
                        // status came back.
                        createErrorLog(car.getChassisNumber(), serviceHistory.getErrormsgs());
                    }
                }

                @Override
                public void onFailure(Call<ServiceHistory> call, Throwable t) {
                    // Covers failures where no response arrives at all, such as network errors.
                    // The toast shows the exception's text.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    createErrorLog(car.getChassisNumber(), "onFailure");
                    Toast.makeText(ServiceHistoryDateActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Writes one Firestore record per failure to the ServiceHistoryDateError collection.
     */
    private void createErrorLog(String vinNumber, String errorCode) {
        String createdAt = Utils.getDateNowString();

        // The ID is the time string, then "-", then the VIN. set overwrites an existing document,
        // so two failures for the same VIN with the same time string end up as one record, and the
        // last write wins.
        String documentID = createdAt + "-" + vinNumber;

        Map<String, Object> data = new HashMap<>();
        data.put("vinNumber", vinNumber);
        data.put("errorCode", errorCode);
        data.put("device", "Android");
        data.put("createdAt", createdAt);
        // serverTimestamp is filled in by Firestore on the server, so this field does not depend
        // on the device clock, unlike createdAt.
        data.put("createTimestamp", FieldValue.serverTimestamp());
        FirebaseFirestore.getInstance().collection("ServiceHistoryDateError").document(documentID)
                .set(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
    }
}
