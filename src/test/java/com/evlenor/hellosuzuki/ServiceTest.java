package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.model.HistoryDetail;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statusFollowsTheJobLiveAndKeepsTheCarChosenWithChangeCar() throws Exception {
        home.goToServiceStatus();
        Activity status = LocalStart.open(nextStarted());
        LocalStart.idle();
        // Both cars have an open job; the first VIN is shown.
        assertEquals("1กข 1234 " + status.getString(R.string.J00) + " " + status.getString(R.string.MA003),
                text(status, R.id.license_plate_tv) + " " + text(status, R.id.status_tv) + " " + text(status, R.id.optype_tv));
        ImageView picture = status.findViewById(R.id.status_image_view);
        assertTrue(LocalStart.waitFor(() -> picture.getDrawable() != null));

        FirebaseFirestore.getInstance().collection("ServiceStatusThailand").document("status-0001").update("status", "F00");
        LocalStart.idle();
        assertEquals(status.getString(R.string.F00), text(status, R.id.status_tv));

        status.findViewById(R.id.change_car_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(status).getNextStartedActivityForResult();
        Activity cars = LocalStart.open(request.intent);
        LocalStart.idle();
        ((ListView) cars.findViewById(R.id.lvMyCar)).performItemClick(null, 1, 0);  // TH1000000000AB002
        shadowOf(status).receiveResult(request.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("2กค 5678 " + status.getString(R.string.W01), text(status, R.id.license_plate_tv) + " " + text(status, R.id.status_tv));

        // A change to the chosen car's job shows, and the screen stays on that car.
        FirebaseFirestore.getInstance().collection("ServiceStatusThailand").document("status-0002").update("status", "K00");
        LocalStart.idle();
        assertEquals("2กค 5678 " + status.getString(R.string.K00), text(status, R.id.license_plate_tv) + " " + text(status, R.id.status_tv));
    }
}
