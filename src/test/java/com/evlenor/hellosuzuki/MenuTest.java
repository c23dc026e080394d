/*
 * Checks where each menu and settings entry leads by clicking rows and reading the intents the
 * activities start, mostly without opening those screens. Permission requests come out as started
 * intents of the request-permissions action; grant answers them by granting on the shadow
 * application and feeding back a result, after which the app starts the real screen as the next
 * intent. opened turns each intent into a short string, so a whole menu's route fits one list
 * comparison.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.LoginActivity;
import com.evlenor.hellosuzuki.model.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu tab and the screens it opens: web pages, terms, car insurance, roadside assistance. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        // Resets the services to their seed, so every test signs in against the same accounts and
        // data.
        LocalStart.startServices();
    }

    /** Answers the permission request the activity started as the phone's dialog would: all granted. */
    private static void grant(Activity activity, Intent asked) {
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting on the shadow application makes later permission checks pass, and not only the
        // result delivered below.
        shadowOf(activity.getApplication()).grantPermissions(names);
        // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // name is reported as granted.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        // Lets the app act on the result, which is where it starts the screen it held back.
        LocalStart.idle();
    }

    private static String opened(Intent intent) {
        // Uses the action when the intent names no component, and otherwise the class name
        // relative to the package, such as ".activity.PrivilegeActivity".
        String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
        // Web pages differ only by their url extra, so it is appended after a space to tell them
        // apart.
        return intent.hasExtra("url") ? name + " " + intent.getStringExtra("url") : name;
    }

    @Test
    public void ownerWithCarMenuOpensEachScreen() throws Exception {
        ChatAppActivity home = SettingsTest.ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        ListView menu = home.findViewById(R.id.lvMenu);
        // The notification permission asked at the start is answered first.
        grant(home, shadowOf(home).getNextStartedActivity());
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            Intent started = SettingsTest.click(home, menu, i);
            // Only the dealer entry asks for a permission first, so only there is the first start
            // a request and the page the start after it.
            if (((Menu) menu.getItemAtPosition(i)).getText().equals(home.getString(R.string.Dealer))) {
                // The dealer page is opened once the location permission is answered.
                grant(home, started);
                started = shadowOf(home).getNextStartedActivity();
            }
            screens.add(opened(started));
        }
        // Eleven entries in menu order; BookingCarSelectionActivity appears twice, for the second
        // and fourth entries.
        assertEquals(Arrays.asList(".activity.PrivilegeActivity", ".activity.BookingCarSelectionActivity",
                ".activity.ServiceStatusActivity", ".activity.BookingCarSelectionActivity",
                ".activity.WebViewActivity https://www.carmaker.example/en/dealer",
                ".activity.WebViewActivity https://www.carmaker.example/en/services/periodical",
                ".activity.WebViewActivity https://www.carmaker.example/en/testdrive",
                ".activity.CarInsuranceActivity", ".activity.RoadsideActivity",
                ".activity.OwnerManualActivity", ".activity.AccessoriesActivity"), screens);
    }

    @Test
    public void dealerMenuOffersDealerBooking() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("100101@corp.example");
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("Dealer1234");
        login.findViewById(R.id.btLogin).performClick();
        // Up to two seconds of clock are allowed for the login to finish and start the home
        // screen.
        ChatAppActivity home = (ChatAppActivity) LocalStart.open(LocalStart.waitForNextActivity(2));
        LocalStart.idle();

        ListView menu = home.findViewById(R.id.lvMenu);
        // A dealer gets seven menu entries, and the second opens dealer booking instead of the
        // owner's booking screen.
        assertEquals(7, menu.getCount());
        assertEquals(".activity.DealerBookingActivity", opened(SettingsTest.click(home, menu, 1)));
    }

    @Test
    public void webPageAndTermsLoadWhatTheyAreGiven() throws Exception {
        ChatAppActivity home = SettingsTest.ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        Activity page = LocalStart.open(SettingsTest.click(home, home.findViewById(R.id.lvMenu), 6));
        assertEquals("Test Drive", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The page's WebView is the second child of the layout inside the content frame;
        // Robolectric's shadow reports the URL it last loaded.
        assertEquals("https://www.carmaker.example/en/testdrive", shadowOf((WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getLastLoadedUrl());

        // The fifth settings row opens the terms page.
        Activity terms = LocalStart.open(SettingsTest.click(home, home.findViewById(R.id.lvSettings), 4));
        assertEquals("Terms and Policies", ((TextView) terms.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("https://www.carmaker.example/en/privacy-policy",
                shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void insurerIsCalledOnceThePhonePermissionIsGranted() throws Exception {
        ChatAppActivity home = SettingsTest.ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        // The eighth menu row is car insurance, listing two insurers.
        Activity insurance = LocalStart.open(SettingsTest.click(home, home.findViewById(R.id.lvMenu), 7));
        ListView insurers = insurance.findViewById(R.id.lvCarInsurance);
        assertEquals(2, insurers.getCount());

        Activity call = LocalStart.open(SettingsTest.click(insurance, insurers, 1));
        assertEquals(insurance.getString(R.string.Tokio), ((TextView) call.findViewById(R.id.tvTitle)).getText().toString());
        call.findViewById(R.id.btCall).performClick();
        // The call button first starts a permission request; only after it is granted does the
        // dial intent follow.
        grant(call, shadowOf(call).getNextStartedActivity());
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:022578080", dial.getDataString());
    }

    @Test
    public void roadsidePageOpensAfterTheLocationPermissionAndCallsDirectlyWhenAllowed() throws Exception {
        ChatAppActivity home = SettingsTest.ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        // The ninth menu row is roadside assistance.
        Activity roadside = LocalStart.open(SettingsTest.click(home, home.findViewById(R.id.lvMenu), 8));
        roadside.findViewById(R.id.btWebsite).performClick();
        grant(roadside, shadowOf(roadside).getNextStartedActivity());
        Intent page = shadowOf(roadside).getNextStartedActivity();
        // The website button also waits for a permission answer, and the page then opens in the
        // app's WebViewActivity with its own header text.
        assertEquals(".activity.WebViewActivity https://rsaservice.net/?tenant=tha&partnerId=YOUR_PARTNER_ID", opened(page));
        assertEquals(roadside.getString(R.string.RoadsideAssistance), page.getStringExtra("headerText"));

        // The permission is granted beforehand, so this time the click starts the call straight
        // away with no request before it.
        shadowOf(roadside.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        roadside.findViewById(R.id.btCall).performClick();
        assertEquals("tel:02-000-0000", shadowOf(roadside).getNextStartedActivity().getDataString());
    }
}
