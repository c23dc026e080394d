package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import com.evlenor.hellosuzuki.activity.NotificationCenterActivity;
import com.evlenor.hellosuzuki.manager.NotificationMessageListManager;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        LocalStart.idle();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", "owner-001").putString("userType", "user").commit();
    }

    @Test
    public void ownerCentrePagesAllNotificationsNewestFirst() {
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        // The first page holds ten; the second is loaded as the list's end comes into view.
        LocalStart.idle();

        List<String> ids = new ArrayList<>();
        for (NotificationMessage message : NotificationMessageListManager.getInstance().getNotificationMessages()) {
            ids.add(message.getNotificationId());
        }
        assertEquals(Arrays.asList("noti-007", "noti-008", "noti-002", "noti-001", "noti-009",
                "noti-003", "noti-004", "noti-005", "noti-006", "noti-010", "noti-011", "noti-012"), ids);
        ListView list = centre.findViewById(R.id.lvNotificationMessage);
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
    }
}
