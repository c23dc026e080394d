/*
 * Shows the line items of one service job: a HistoryDate passed in the launching intent fills a
 * list header with the job date and mileage and a footer with the total, then the history API is
 * asked for the job's detail lines. onCreate must set historyDate and the progress wheel before
 * getServiceHistoryDetails runs, because the request and all of its callbacks read both. When the
 * response's error field is "200", lines that are not internal charges are copied into
 * historyDetailArrayList, handed to HistoryDetailListManager, and the list is shown. A null body,
 * any other code or a network failure shows an alert or toast and writes a record to Firestore
 * through createErrorLog.
 */
package com.evlenor.hellosuzuki.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.HistoryDetailListAdapter;
import com.evlenor.hellosuzuki.manager.HistoryApiManager;
import com.evlenor.hellosuzuki.manager.HistoryDetailListManager;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.model.HistoryDetail;
import com.evlenor.hellosuzuki.model.ServiceHistoryTran;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceHistoryDetailActivity extends AppCompatActivity {

    /**
     * Holds the lines kept for display after filtering; it is created empty in onCreate and
     * refilled by each successful response.
     */
    ArrayList<HistoryDetail> historyDetailArrayList;
    HistoryDetailListAdapter listAdapter;
    ListView listView;
    /**
     * Job summary from the intent extra "HistoryDate"; the header, footer, request parameters and
     * every error log read it.
     */
    HistoryDate historyDate;
    /**
     * Spinner shown while the detail request is in flight; each callback branch hides it and stops
     * it again.
     */
    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history_detail);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolbar = findViewById(R.id.tv_toolbar_title);
        tvToolbar.setText(getString(R.string.ServiceDetails));

        FontManager fontManager = new FontManager(this);

        // A "th" default locale picks the Thai bold font and larger sizes, and anything else picks
        // the English bold font; the same test is repeated for the header and the footer.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("th")) {
            tvToolbar.setTypeface(fontManager.getFontBoldTh());
            tvToolbar.setTextSize(24);
        } else {
            tvToolbar.setTypeface(fontManager.getFontBoldEn());
            tvToolbar.setTextSize(20);
        }

        if (getIntent().hasExtra("HistoryDate")) {
            historyDate = (HistoryDate) getIntent().getSerializableExtra("HistoryDate");
        }

        listView = findViewById(R.id.lvHistoryDetail);
        listAdapter = new HistoryDetailListAdapter();
        listView.setAdapter(listAdapter);

        // The header row sits above the detail lines and carries the column titles, the service
        // date and the mileage.
        View headerView = getLayoutInflater().inflate(R.layout.view_header_history_details, null);
        listView.addHeaderView(headerView);

        TextView tvServiceList = headerView.findViewById(R.id.tvTitleHeader);
        TextView tvPrice = headerView.findViewById(R.id.tvPriceHeader);
        TextView tvServiceDate = headerView.findViewById(R.id.tvServiceDateHeader);
        TextView tvMileage = headerView.findViewById(R.id.tvMileageHeader);

        if (language.equals("th")) {
            tvServiceList.setTypeface(fontManager.getFontBoldTh());
            tvServiceList.setTextSize(20);

            tvPrice.setTypeface(fontManager.getFontBoldTh());
            tvPrice.setTextSize(20);

            tvServiceDate.setTypeface(fontManager.getFontBoldTh());
            tvServiceDate.setTextSize(21);

            tvMileage.setTypeface(fontManager.getFontBoldTh());
            tvMileage.setTextSize(21);
        } else {
            tvServiceList.setTypeface(fontManager.getFontBoldEn());
            tvServiceList.setTextSize(16);

            tvPrice.setTypeface(fontManager.getFontBoldEn());
            tvPrice.setTextSize(16);

            tvServiceDate.setTypeface(fontManager.getFontBoldEn());
            tvServiceDate.setTextSize(17);

            tvMileage.setTypeface(fontManager.getFontBoldEn());
            tvMileage.setTextSize(17);
        }

        tvServiceList.setText(getString(R.string.ServiceLists));
        tvPrice.setText(getString(R.string.Price));

        // displayDate returns an empty string when the job date is not in yyyy-MM-dd form, so the
        // header then shows a blank date.
        String serviceDate = displayDate(historyDate.getOpenJobDate());
        tvServiceDate.setText(serviceDate);

        // Grouping with no decimals, so a mileage of 12345 shows as "12,345".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String mileage = formatter.format(historyDate.getMileage());
        tvMileage.setText(mileage);

        View footerView = getLayoutInflater().inflate(R.layout.view_footer_history_details, null);
        listView.addFooterView(footerView);

        TextView tvTitleFooter = footerView.findViewById(R.id.tvTitleFooter);
        TextView tvPriceFooter = footerView.findViewById(R.id.tvPriceFooter);

        if (language.equals("th")) {
            tvTitleFooter.setTypeface(fontManager.getFontBoldTh());
            tvTitleFooter.setTextSize(20);

            tvPriceFooter.setTypeface(fontManager.getFontBoldTh());
            tvPriceFooter.setTextSize(20);
        } else {
            tvTitleFooter.setTypeface(fontManager.getFontBoldEn());
            tvTitleFooter.setTextSize(16);

            tvPriceFooter.setTypeface(fontManager.getFontBoldEn());
            tvPriceFooter.setTextSize(16);
        }

        String totalAll = getString(R.string.TotalAmount) + " " + getString(R.string.ExcludingVat);
        tvTitleFooter.setText(totalAll);

        // Grouping with two fixed decimals, so a total of 1234.5 shows as "1,234.50", and 0.5
        // shows as ".50" because the pattern has no required integer digit.
        DecimalFormat df = new DecimalFormat("#,###,###.00");
        String totalAllStr = df.format(historyDate.getTotalAll());
        tvPriceFooter.setText(totalAllStr);

        historyDetailArrayList = new ArrayList<>();

        // The header and footer belong to the list, so they stay hidden with it until a successful
        // response fills the lines.
        listView.setVisibility(View.GONE);

        wheel = findViewById(R.id.progress_wheel);
        // Starts hidden; getServiceHistoryDetails makes it visible as soon as the request begins.
        wheel.setVisibility(View.GONE);

        getServiceHistoryDetails();
    }

    /**
     * Parses the API date as yyyy-MM-dd and formats it with Utils.displayDateFormat, passing "TH"
     * under a Thai locale and "US" otherwise. A ParseException prints its stack trace and leaves
     * the result as "".
     */
    private String displayDate(String dateAPI) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date jobDateDT = sdf.parse(dateAPI);

            String language = Locale.getDefault().getLanguage();
            if (language.equals("th")) {
                date = Utils.displayDateFormat(jobDateDT, "TH");
            } else {
                date = Utils.displayDateFormat(jobDateDT, "US");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * enqueue returns at once, and the outcome arrives later in onResponse or onFailure, which
     * both hide the spinner and read historyDate.
     */
    private void getServiceHistoryDetails() {

        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("DealerId", historyDate.getDealerCode());
        requestParams.put("OpenJobNo", historyDate.getOpenJobNo());
        requestParams.put("TOKEN", "WlhsS01HVllRV2xQYVVwTFZqRlJhVXhEU21oaVIyTnBUMmxLVTFWNlNURk9hVWx6U1cxMGNGcERTVFpKYVRGTVUxUk9VazlYTlU5VmFtUnBWVzA1YldWSE1XeFhiVGxaWTFkS1NWZHJaR3hrZVVvNUxtVjVTbWhrVjFGcFQybEpORTVVV21wYVIwVjRUME14YlZreVdUTk1WRkV3VDFScmRGbHRXVFZOYVRBd1drZEplVTVxVm10WmVrRjRXVmRWYVV4RFNuQmpNMDFwWamxYZDJwblowNVBTVmxXYnpCbWNHSndVMDh5ZWxJeGVYQlBOa05vWjBnd1NscGpRMlJPUjFkcFduaDVWazlHTjNSV1MwRk5WV0pNUjJZek9UaHVPRkZOTlZaVE5IRjFNRlZyZFVNM1drOXBWRzlLWVZkNllWY3hXRXhQTjNGc1VUTktlV1pLTTIxbE1sOWxSMEZ2YkZvMlVIUmhOWEJWZHc9PQ==");

        HistoryApiManager.getInstance().getService().getHistoryDetails(requestParams)
                .enqueue(new Callback<ServiceHistoryTran>() {
                    @Override
                    public void onResponse(@NonNull Call<ServiceHistoryTran> call, @NonNull Response<ServiceHistoryTran> response) {

                        // Retrofit gives a null body when the HTTP status is not successful or no
                        // body could be read, and this path logs it as "Body is null".
                        ServiceHistoryTran serviceHistoryTran = response.body();
                        if (serviceHistoryTran == null) {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();

                            // The dialog is only raised while the activity is not finishing,
                            // because a dialog cannot be attached to a window that is going away.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!ServiceHistoryDetailActivity.this.isFinishing()) {
                                        Utils.alertDialog(ServiceHistoryDetailActivity.this, getString(R.string.SomethingWentWrong));
                                    }

                                }
                            });

                            createErrorLog(historyDate.getVin(), historyDate.getDealerCode(),
                                    historyDate.getOpenJobNo(), "Body is null");

                            return;
                        }

                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        String errorMsg = serviceHistoryTran.getErrormsgs();
                        // The service reports success as the string "200" in its error-message
                        // field, and any other value is treated as a failure and logged as the
                        // error code.
                        if (errorMsg.equals("200")) {

                            List<HistoryDetail> historyDetails = serviceHistoryTran.getServiceHistoryTran();

                            // Internal charges are not shown to the customer
                            historyDetailArrayList.clear();
                            // The clear just above means a repeated response replaces the list
                            // rather than appending to it, and only lines whose charge type is
                            // exactly "Internal" are dropped.
                            for (HistoryDetail detail : historyDetails) {
                                if (!detail.getChargeType().equals("Internal")) {
                                    historyDetailArrayList.add(detail);
                                }
                            }

                            // The filtered list goes to the shared manager before the adapter is
                            // told to redraw.
                            HistoryDetailListManager.getInstance().setHistoryDetails(historyDetailArrayList);

                            listAdapter.notifyDataSetChanged();
                            listView.setVisibility(View.VISIBLE);

                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!ServiceHistoryDetailActivity.this.isFinishing()) {
                                        Utils.alertDialog(ServiceHistoryDetailActivity.this, getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });

                            createErrorLog(historyDate.getVin(), historyDate.getDealerCode(), historyDate.getOpenJobNo(), errorMsg);
                        }

                    }

                    @Override
                    public void onFailure(Call<ServiceHistoryTran> call, Throwable t) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        createErrorLog(historyDate.getVin(), historyDate.getDealerCode(),
                                historyDate.getOpenJobNo(), "onFailure");

                        Toast.makeText(ServiceHistoryDetailActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Writes one Firestore document per failure into the ServiceHistoryDetailError collection,
     * with the id joining the current date string, VIN and job number with hyphens. Because set
     * replaces a whole document, a second failure for the same job with the same date string
     * overwrites the first.
     */
    private void createErrorLog(String vinNumber, String dealerCode, String openJobNo, String errorCode) {

        String dateNow = Utils.getDateNowString();

        String documentId = dateNow + "-" + vinNumber + "-" + openJobNo;

        Map<String, Object> map = new HashMap<>();

        map.put("vinNumber", vinNumber);
        map.put("dealerCode", dealerCode);
        map.put("openJobNo", openJobNo);
        map.put("errorCode", errorCode);
        map.put("device", "Android");
        map.put("createdAt", dateNow);
        // The Firestore server fills createTimestamp at write time, next to the client-side
        // createdAt string.
        map.put("createTimestamp", FieldValue.serverTimestamp());

        FirebaseFirestore.getInstance().collection("ServiceHistoryDetailError")
                .document(documentId)
                .set(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    // Both listeners are empty, so the outcome of the log write never reaches the
                    // screen.
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }
}
