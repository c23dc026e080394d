/*
 * Robolectric tests that drive the service status, service history and service survey screens
 * against seeded local Firebase replacements, signed in as owner-001. setUp signs in, writes the
 * session keys into the "MyPreference" preferences, launches the app and keeps the home screen it
 * opens. It then empties the started-activity queue, so each test reads back only the screens it
 * starts itself. Tests change Firestore documents while a screen is open and check that the screen
 * follows them. The helpers tapSurveyNotification, isoDate and stored set a notification's date
 * and read stored documents back for the assertions.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.NotificationCenterActivity;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.model.HistoryDetail;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Service status, service history, the service survey and the map screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Home screen opened by setUp; every test starts its navigation from here.
     */
    private ChatAppActivity home;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        // The sign-in task is not awaited directly, so pending work is run here before the launch
        // reads the signed-in user.
        LocalStart.idle();
        // Session keys as the e-mail login writes them for an owner. commit writes them at once,
        // before the launcher reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", "owner-001").putString("userType", "user").commit();
        LocalStart.open(LocalStart.launcherIntent());
        // Waits up to 5 for the screen the launcher starts. The cast relies on a signed-in owner
        // landing on ChatAppActivity.
        home = (ChatAppActivity) LocalStart.open(LocalStart.waitForNextActivity(5));
        LocalStart.idle();
        // Drops what the launch started, so nextStarted in the tests returns only screens the test
        // itself opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void historyListsTheCarsVisitsNewestFirstAndAVisitsItems() throws Exception {
        home.goToServiceHistory();
        Activity cars = LocalStart.open(LocalStart.nextStarted());
        LocalStart.idle();
        ListView carList = cars.findViewById(R.id.lvMyCar);
        carList.performItemClick(null, 0, 0);  // TH1000000000AB001, the older car

        Activity dates = LocalStart.open(LocalStart.nextStarted());
        ListView visits = dates.findViewById(R.id.lvHistoryDate);
        // The adapter fills after an asynchronous Firestore read, so the test waits for rows
        // before reading them.
        assertTrue(LocalStart.waitFor(() -> visits.getAdapter().getCount() > 0));
        List<String> jobs = new ArrayList<>();
        for (int i = 0; i < visits.getAdapter().getCount(); i++) {
            jobs.add(((HistoryDate) visits.getAdapter().getItem(i)).getOpenJobNo());
        }
        // Expected in screen order, newest visit first.
        assertEquals(Arrays.asList("J2303015", "J2207001"), jobs);
        // The row shows the visit's whole total in English as in Thai, not its price alone.
        View row = visits.getAdapter().getView(0, null, visits);
        assertTrue(((TextView) row.findViewById(R.id.tvTotalPrice)).getText().toString().startsWith("2,354.00 "));

        // Opens the newest visit, the one whose total was checked above.
        visits.performItemClick(null, 0, 0);
        Activity detail = LocalStart.open(LocalStart.nextStarted());
        ListView items = detail.findViewById(R.id.lvHistoryDetail);
        // The list has a header and a footer row around the items.
        assertTrue(LocalStart.waitFor(() -> items.getCount() > 2));
        List<String> codes = new ArrayList<>();
        // Starts at 1 and stops before the last row, skipping the header and footer. With 6 rows,
        // positions 1 to 4 give the four codes.
        for (int i = 1; i < items.getCount() - 1; i++) {
            codes.add(((HistoryDetail) items.getItemAtPosition(i)).getTranCode());
        }
        assertEquals(Arrays.asList("L-PM10", "P-OIL", "P-FLT", "P-BRK"), codes);
    }

    @Test
    public void statusFollowsTheJobLiveAndKeepsTheCarChosenWithChangeCar() throws Exception {
        home.goToServiceStatus();
        Activity status = LocalStart.open(LocalStart.nextStarted());
        LocalStart.idle();
        // Both cars have an open job; the first VIN is shown.
        assertEquals("1กข 1234 " + status.getString(R.string.J00) + " " + status.getString(R.string.MA003),
                LocalStart.text(status, R.id.license_plate_tv) + " " + LocalStart.text(status, R.id.status_tv) + " " + LocalStart.text(status, R.id.optype_tv));
        // The car picture loads asynchronously.
        ImageView picture = status.findViewById(R.id.status_image_view);
        assertTrue(LocalStart.waitFor(() -> picture.getDrawable() != null));

        // Changes the first car's job in the store while the screen is open. The screen must pick
        // it up without being reopened.
        FirebaseFirestore.getInstance().collection("ServiceStatusThailand").document("status-0001").update("status", "F00");
        LocalStart.idle();
        assertEquals(status.getString(R.string.F00), LocalStart.text(status, R.id.status_tv));

        status.findViewById(R.id.change_car_btn).performClick();
        // Change car starts the car list for a result. The test later hands that result back
        // itself with receiveResult, using the code and intent the car list set.
        ShadowActivity.IntentForResult request = shadowOf(status).getNextStartedActivityForResult();
        Activity cars = LocalStart.open(request.intent);
        LocalStart.idle();
        ((ListView) cars.findViewById(R.id.lvMyCar)).performItemClick(null, 1, 0);  // TH1000000000AB002
        shadowOf(status).receiveResult(request.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        // After row 1 is picked, the second car's plate and its own job status replace the first
        // car's.
        assertEquals("2กค 5678 " + status.getString(R.string.W01), LocalStart.text(status, R.id.license_plate_tv) + " " + LocalStart.text(status, R.id.status_tv));

        // A change to the chosen car's job shows, and the screen stays on that car.
        FirebaseFirestore.getInstance().collection("ServiceStatusThailand").document("status-0002").update("status", "K00");
        // Only a change to status-0002 is made here. The screen shows it and keeps the second
        // car's plate, so it did not fall back to the first VIN.
        LocalStart.idle();
        assertEquals("2กค 5678 " + status.getString(R.string.K00), LocalStart.text(status, R.id.license_plate_tv) + " " + LocalStart.text(status, R.id.status_tv));
    }

    /** Opens the notification centre and taps the seeded survey notification noti-001. */
    private static ListView tapSurveyNotification(String taxDate) throws Exception {
        // The date is written before the centre opens, so the centre reads it when it loads the
        // list.
        FirebaseFirestore.getInstance().collection("NotificationUserThailand").document("owner-001")
                .collection("owner-001").document("noti-001").update("taxDate", taxDate);
        Activity centre = LocalStart.open(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class));
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);
        // Footer rows are left out because their items are not NotificationMessage and the cast
        // would fail.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (((NotificationMessage) list.getItemAtPosition(i)).getNotificationId().equals("noti-001")) {
                list.performItemClick(null, i, 0);
            }
        }
        // Returned so callers can reach the centre's context for its strings.
        return list;
    }

    /**
     * %tF formats as yyyy-MM-dd. Calendar.add carries across month and year ends, so -2 always
     * gives the day two days before the run's date.
     */
    private static String isoDate(int daysFromToday) {
        Calendar day = Calendar.getInstance(Locale.US);
        day.add(Calendar.DATE, daysFromToday);
        return String.format(Locale.US, "%tF", day);
    }

    private static DocumentSnapshot stored(String path) {
        // Splits at the last slash. "NotificationUserThailand/owner-001/owner-001/noti-001" gives
        // the collection path "NotificationUserThailand/owner-001/owner-001" and the document
        // "noti-001".
        int id = path.lastIndexOf('/');
        return LocalStart.result(FirebaseFirestore.getInstance().collection(path.substring(0, id)).document(path.substring(id + 1)).get());
    }

    @Test
    public void surveyFromTheNotificationCentreWalksTheQuestionsAndStoresTheResult() throws Exception {
        // Read before the survey so the 500-point award can be checked as a difference.
        long pointsBefore = stored("UsersThailand/owner-001").getLong("surveyPoint");
        // Two days back keeps the visit inside the window the centre accepts.
        tapSurveyNotification(isoDate(-2));
        Activity survey = LocalStart.open(LocalStart.nextStarted());
        LocalStart.idle();

        survey.findViewById(R.id.btYes).performClick();  // serviced here: the questions follow
        survey.findViewById(R.id.btNext).performClick();
        List<String> asked = new ArrayList<>();
        // Answers until the screen finishes or shows a dialog. Each pass records the question
        // label, presses 9 when the scale view is visible and Yes otherwise, then goes on.
        while (!survey.isFinishing() && ShadowDialog.getLatestDialog() == null) {
            asked.add(LocalStart.text(survey, R.id.tvQuestionNo));
            boolean scale = survey.findViewById(R.id.typeViewA).getVisibility() == View.VISIBLE;
            survey.findViewById(scale ? R.id.btNine : R.id.btYes).performClick();
            survey.findViewById(R.id.btNext).performClick();
            LocalStart.idle();
        }
        assertEquals(13, asked.size());
        // The last label is built from the screen's own format with the Question word and 13.
        assertEquals(String.format(survey.getString(R.string.QuestionNoFormat), survey.getString(R.string.Question), 13L), asked.get(12));

        DocumentSnapshot result = stored("ResultServiceSurveyThailand/survey-0001");
        // Answers are stored as strings: "9" from the scale question and "Yes" from the yes/no
        // question, with their types A and B.
        assertEquals("9 Yes 13 A B", result.getString("answer1") + " " + result.getString("answer13") + " "
                + asked.size() + " " + result.getString("type1") + " " + result.getString("type13"));
        assertTrue(stored("SendServiceSurveyThailand/survey-0001").getBoolean("isSurveyDone"));
        DocumentSnapshot notification = stored("NotificationUserThailand/owner-001/owner-001/noti-001");
        assertTrue(notification.getBoolean("isSurveyDone") && notification.getBoolean("isRead")
                && notification.getBoolean("isServiceByMyself"));
        // Finishing the survey adds exactly 500 points to the stored surveyPoint.
        assertEquals(pointsBefore + 500, (long) stored("UsersThailand/owner-001").getLong("surveyPoint"));
    }

    @Test
    public void expiredOrDoneSurveysAreRefused() throws Exception {
        // More than 30 whole days after 10:00 on the visit day, the centre does not open the survey
        // (32 days back, so whatever the hour of the run).
        ListView centre = tapSurveyNotification(isoDate(-32));
        assertEquals(centre.getContext().getString(R.string.ServiceSurveyExpiredMessage), LocalStart.shownDialogMessage());
        // The refusal dialog replaces the survey screen; nothing is started.
        assertEquals(null, LocalStart.nextStarted());

        // A survey already answered elsewhere is refused by the survey screen itself.
        FirebaseFirestore.getInstance().collection("SendServiceSurveyThailand").document("survey-0001").update("isSurveyDone", true);
        // A recent date passes the centre's check, so the refusal has to come from the survey
        // screen reading isSurveyDone.
        tapSurveyNotification(isoDate(-2));
        Activity survey = LocalStart.open(LocalStart.nextStarted());
        LocalStart.idle();
        assertEquals(survey.getString(R.string.ServiceSurveyDoneMessage), LocalStart.shownDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
        assertTrue(survey.isFinishing());
    }
}
