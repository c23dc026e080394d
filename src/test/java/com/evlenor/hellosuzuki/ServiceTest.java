package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.model.HistoryDetail;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Service status, service history, the service survey and the map screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private ChatAppActivity home;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        LocalStart.idle();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", "owner-001").putString("userType", "user").commit();
        LocalStart.open(LocalStart.launcherIntent());
        home = (ChatAppActivity) LocalStart.open(LocalStart.waitForNextActivity(5));
    }

    private static Intent nextStarted() {
        LocalStart.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void historyListsTheCarsVisitsNewestFirstAndAVisitsItems() throws Exception {
        home.goToServiceHistory();
        Activity cars = LocalStart.open(nextStarted());
        LocalStart.idle();
        ListView carList = cars.findViewById(R.id.lvMyCar);
        carList.performItemClick(null, 0, 0);  // TH1000000000AB001, the older car

        Activity dates = LocalStart.open(nextStarted());
        ListView visits = dates.findViewById(R.id.lvHistoryDate);
        assertTrue(LocalStart.waitFor(() -> visits.getAdapter().getCount() > 0));
        List<String> jobs = new ArrayList<>();
        for (int i = 0; i < visits.getAdapter().getCount(); i++) {
            jobs.add(((HistoryDate) visits.getAdapter().getItem(i)).getOpenJobNo());
        }
        assertEquals(Arrays.asList("J2303015", "J2207001"), jobs);

        visits.performItemClick(null, 0, 0);
        Activity detail = LocalStart.open(nextStarted());
        ListView items = detail.findViewById(R.id.lvHistoryDetail);
        // The list has a header and a footer row around the items.
        assertTrue(LocalStart.waitFor(() -> items.getCount() > 2));
        List<String> codes = new ArrayList<>();
        for (int i = 1; i < items.getCount() - 1; i++) {
            codes.add(((HistoryDetail) items.getItemAtPosition(i)).getTranCode());
        }
        assertEquals(Arrays.asList("L-PM10", "P-OIL", "P-FLT", "P-BRK"), codes);
    }
}
