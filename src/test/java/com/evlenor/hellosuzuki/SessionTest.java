package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.EditText;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.LoginActivity;
import com.evlenor.hellosuzuki.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing in with the Firebase replacements and the start of a signed-in session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    @Test
    public void startWithSignedInOwnerRefreshesTheUserAndOpensHome() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        LocalStart.idle();
        prefs.edit().putString("currentUserId", "owner-001").putString("userType", "user").commit();

        LocalStart.open(LocalStart.launcherIntent());
        Intent next = LocalStart.waitForNextActivity(5);
        assertEquals(ChatAppActivity.class.getName(), next.getComponent().getClassName());
        LocalStart.idle();

        DocumentSnapshot owner = LocalStart.result(FirebaseFirestore.getInstance().collection("UsersThailand").document("owner-001").get());
        // The seed holds the owner's last device, "Android OS 14 API 34".
        assertEquals("Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT, owner.getString("osVersion"));
        User cached = new Gson().fromJson(prefs.getString("currentUser", ""), User.class);
        assertEquals(2, cached.getMyCar().length);
        assertNotNull(LocalStart.open(next));
    }

    @Test
    public void emailLoginOfSeededDealerReachesHome() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("100101@corp.example");
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("Dealer1234");
        login.findViewById(R.id.btLogin).performClick();

        Intent next = LocalStart.waitForNextActivity(2);
        assertEquals(ChatAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dealer", prefs.getString("userType", ""));
        assertEquals("100101", prefs.getString("currentUserId", ""));
        assertTrue(LocalStart.open(next) instanceof ChatAppActivity);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheError() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("100101@corp.example");
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("wrong-password");
        login.findViewById(R.id.btLogin).performClick();

        assertNull(LocalStart.waitForNextActivity(2));
        assertEquals(login.getString(R.string.InvalidLogin), LocalStart.shownDialogMessage());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
