/*
 * Shows the signed-in user's reward redemption history. onCreate styles the toolbar title for the
 * device language, attaches an empty adapter to the list, hides the progress wheel and then calls
 * getRedeems. getRedeems reads the user stored in shared preferences and queries Firestore for
 * that user's redeem documents. It builds a Redeem from each document, sorts the list and hands it
 * to RedeemListManager before telling the adapter to refresh. The wheel spins while the query is
 * in flight and is hidden on both the success and the failure path.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.RedeemListAdapter;
import com.evlenor.hellosuzuki.manager.RedeemListManager;
import com.evlenor.hellosuzuki.model.Redeem;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class RedeemHistoryActivity extends AppCompatActivity {

    ListView listView;
    RedeemListAdapter listAdapter;
    ArrayList<Redeem> redeemArrayList;
    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_history);
        Utils.setLanguage(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.RedeemHistory));
        FontManager mFontManager = new FontManager(this);

        // Only the language code is compared, so any Thai locale such as th_TH gets the Thai bold
        // font at 24sp. Every other language gets the English bold font at 20sp.
        String deviceLanguage = Locale.getDefault().getLanguage();
        if(deviceLanguage.equals("th")){
            tvTitle.setTypeface(mFontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        }else{
            tvTitle.setTypeface(mFontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        listView = (ListView) findViewById(R.id.lvRedeem);
        // The adapter is built without a list. redeemArrayList is created after it and is filled
        // only inside the query callback.
        listAdapter = new RedeemListAdapter();
        listView.setAdapter(listAdapter);

        redeemArrayList = new ArrayList<>();

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden at start, but getRedeems shows it again straight away, so the wheel is visible
        // only while a load is running.
        wheel.setVisibility(View.GONE);

        getRedeems();
    }

    public void getRedeems() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // The user record is kept as one string under "currentUser". If that entry is absent, an
        // empty string is still passed to User.
        SharedPreferences prefs = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String currentUserData = prefs.getString("currentUser", "");
        final User currentUser = new User(currentUserData);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference redeemsCollection = db.collection("RedeemsThailand");
        // Only documents whose userId field equals the stored user's object id are fetched. No
        // ordering is asked of Firestore, so the list order comes from the sort below.
        Query query = redeemsCollection.whereEqualTo("userId", currentUser.getObjectId());
        // The listener runs when the query completes, after onCreate has returned, so the list
        // stays empty until then. Firestore delivers it on the main thread, so views can be
        // touched directly.
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        Redeem redeem = null;
                        // Each field is read by name; getString and getLong give null for a field
                        // the document lacks. An empty String array fills the fourteenth argument
                        // instead of any document field.
                        redeem = new Redeem(document.getString("redeemId"),
                                document.getString("rewardId"),
                                document.getString("partNumber"),
                                document.getString("titleEn"),
                                document.getString("titleTh"),
                                document.getString("photo"),
                                document.getLong("points"),
                                document.getLong("beforeRedeemPoint"),
                                document.getLong("remainPoint"),
                                document.getLong("cashPaid"),
                                document.getString("dealerCode"),
                                document.getString("dealerNameEn"),
                                document.getString("dealerNameTh"),
                                new String[0],
                                document.getString("createdAt"),
                                document.getString("date")
                        );
                        redeemArrayList.add(redeem);
                    }

                    // Newest redeems first
                    Collections.sort(redeemArrayList, new Comparator<Redeem>() {
                        // Swapping the operands reverses natural order. When obj2's date compares
                        // greater, the result is positive and obj2 is placed ahead of obj1.
                        public int compare(Redeem obj1, Redeem obj2) {
                            return obj2.getRedeemDate().compareTo(obj1.getRedeemDate());
                        }
                    });

                    // The sorted list is stored in the shared manager first. Only then is the
                    // adapter told its data changed, so the ListView redraws.
                    RedeemListManager.getInstance().setRedeems(redeemArrayList);
                    listAdapter.notifyDataSetChanged();
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                } else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    Exception e = task.getException();
                    Log.w("RedeemHistoryActivity", "Loading redeems failed", e);
                    // A null exception, or one without a message, is only logged, because the
                    // toast needs text to show.
                    if (e != null && e.getLocalizedMessage() != null) {
                        Toast.makeText(RedeemHistoryActivity.this, e.getLocalizedMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
