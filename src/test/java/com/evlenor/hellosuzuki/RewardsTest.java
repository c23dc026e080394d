/*
 * Robolectric tests of the rewards screen for an owner and a dealer, each signed in by writing the
 * session into "MyPreference" and the account's document data. The owner test reads rewards from
 * RewardListManager, checks the point texts, taps redeem on the first reward, decodes the QR
 * bitmap of the sheet that appears and watches a point change raise a dialog. The dealer tests go
 * through dealerScans, which hands a scanned text back as the scanner's result, then check stored
 * points and RedeemsThailand documents. The last test opens the redeem history and checks its
 * order.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.hellosuzuki.activity.PrivilegeActivity;
import com.evlenor.hellosuzuki.activity.RedeemHistoryActivity;
import com.evlenor.hellosuzuki.manager.RedeemListManager;
import com.evlenor.hellosuzuki.manager.RewardListManager;
import com.evlenor.hellosuzuki.model.Redeem;
import com.evlenor.hellosuzuki.model.Reward;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rewards, their redemption by a dealer scanning the owner's QR code, and the redeem history. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Pipe-separated fields; the second is the phone that the unknown-phone test swaps out, the
     * third the reward id, the last the 1,500 points deducted.
     */
    private static final String OWNER_QR = "HelloSuzuki|0812345678|reward-001|99000-79N10|1500";

    private final Application app = RuntimeEnvironment.getApplication();
    private FirebaseFirestore db;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        db = FirebaseFirestore.getInstance();
    }

    /** Signs in and stores the session as the login screens do, the account's document included. */
    private void signIn(String email, String password, String collection, String id, String userType) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        DocumentSnapshot account = LocalStart.result(db.collection(collection).document(id).get());
        // Unlike the notification tests, the account data is stored as read; an owner gets no
        // "myCar" list here.
        app.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit().putString("currentUserId", id)
                .putString("userType", userType).putString("currentUser", new Gson().toJson(account.getData())).commit();
    }

    private static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
    }

    @Test
    public void ownerSeesRewardsTheCashStillNeededTheRedeemQrAndTheDeduction() throws Exception {
        // Set below the reward's 1,500 points so that redeeming needs cash.
        db.collection("UsersThailand").document("owner-001").update("totalPoint", 1000L);
        signIn("somchai@mail.example", "Somchai123", "UsersThailand", "owner-001", "user");
        Activity privilege = LocalStart.open(new Intent(app, PrivilegeActivity.class));
        LocalStart.idle();

        List<String> rewards = new ArrayList<>();
        for (Reward reward : RewardListManager.getInstance().getRewards()) {
            rewards.add(reward.getRewardId());
        }
        assertEquals(Arrays.asList("reward-001", "reward-002", "reward-003"), rewards);
        assertEquals("1,000 points", ((TextView) privilege.findViewById(R.id.tvUserPoints)).getText().toString());
        assertEquals("Points expire on 15 March 2026", ((TextView) privilege.findViewById(R.id.tvExpirePoint)).getText().toString());

        // The oil change costs 1,500 points: 500 short at 50 points a baht.
        ListView list = privilege.findViewById(R.id.lvReward);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first row after the list's headers; the idle before it lets the rows be laid out so
        // getChildAt is not null.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.btRedeem).performClick();
        // 1,500 minus 1,000 leaves 500 points short, and 500 at 50 points a baht is 10 baht.
        assertEquals(privilege.getString(R.string.NotEnoughPoints, "10"), LocalStart.shownDialogMessage());
        clickOk();

        // After OK, the latest dialog is the sheet that holds the QR code.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed zxing's luminance source and binarizer, and the decoded
        // text must equal OWNER_QR.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(OWNER_QR, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // The dealer's scan lowers the points; the live listener tells the owner.
        db.collection("UsersThailand").document("owner-001").update("totalPoint", 0L);
        LocalStart.idle();
        assertEquals(privilege.getString(R.string.UserPointDeduct), LocalStart.shownDialogMessage());
    }

    /** Opens the dealer's rewards screen and scans the given text as zxing's scanner hands it back. */
    private Activity dealerScans(String contents) throws Exception {
        signIn("100101@corp.example", "Dealer1234", "DealersThailand", "100101", "dealer");
        // Camera permission is granted first, so the scan button goes on to its dialog and, after
        // OK, starts the scanner for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity privilege = LocalStart.open(new Intent(app, PrivilegeActivity.class));
        LocalStart.idle();
        privilege.findViewById(R.id.fabScanQrCode).performClick();
        LocalStart.idle();
        clickOk();
        Intent scanner = shadowOf(privilege).getNextStartedActivityForResult().intent;
        // Intents.Scan.RESULT is the extra zxing's scanner returns its decoded text in.
        shadowOf(privilege).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        LocalStart.idle();
        // The extra second lets the lookups and writes that the scan started finish before the
        // caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return privilege;
    }

    @Test
    public void dealerScanDeductsTheOwnersPointsAndRecordsTheRedeem() throws Exception {
        Activity privilege = dealerScans(OWNER_QR);

        assertEquals(privilege.getString(R.string.ScanQrCodeDealerSuccess), LocalStart.shownDialogMessage());
        DocumentSnapshot owner = LocalStart.result(db.collection("UsersThailand").document("owner-001").get());
        // 6,030 minus 1,500 leaves 4,530, and redeemPoint grows from 1,500 to 3,000.
        assertEquals(Long.valueOf(6030 - 1500), owner.getLong("totalPoint"));
        assertEquals(Long.valueOf(1500 + 1500), owner.getLong("redeemPoint"));
        QuerySnapshot redeems = LocalStart.result(db.collection("RedeemsThailand").whereEqualTo("dealerCode", "100101").get());
        // The seeded redeems have ids starting "redeem-000"; the last document with any other id
        // is the one this scan made, and made stays null if there is none.
        QueryDocumentSnapshot made = null;
        for (QueryDocumentSnapshot redeem : redeems) {
            if (!redeem.getId().startsWith("redeem-000")) {
                made = redeem;
            }
        }
        assertEquals("owner-001", made.getString("userId"));
        assertEquals("reward-001", made.getString("rewardId"));
        assertEquals(Long.valueOf(1500), made.getLong("redeemPoint"));
        assertEquals(Long.valueOf(0), made.getLong("cashPaid"));
        // 1,500 points at 50 a baht is worth 30 baht; the points cover the whole reward, so no
        // cash was paid.
        assertEquals(Long.valueOf(1500 / 50), made.getLong("redeemBaht"));
    }

    @Test
    public void scanOfAnUnknownPhoneIsReportedAndRedeemsNothing() throws Exception {
        Activity privilege = dealerScans(OWNER_QR.replace("0812345678", "0899999999"));

        assertEquals(privilege.getString(R.string.SomethingWentWrong), LocalStart.shownDialogMessage());
        // Only the two seeded redeems remain, so the failed scan wrote none.
        assertEquals(2, LocalStart.result(db.collection("RedeemsThailand").get()).size());
    }

    @Test
    public void redeemHistoryListsTheOwnersRedeemsNewestFirst() throws Exception {
        signIn("somchai@mail.example", "Somchai123", "UsersThailand", "owner-001", "user");
        Activity privilege = LocalStart.open(new Intent(app, PrivilegeActivity.class));
        privilege.findViewById(R.id.fabRedeemHistory).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RedeemHistoryActivity.class.getName(), next.getComponent().getClassName());

        Activity history = LocalStart.open(next);
        LocalStart.idle();
        List<String> redeems = new ArrayList<>();
        for (Redeem redeem : RedeemListManager.getInstance().getRedeems()) {
            redeems.add(redeem.getRedeemId());
        }
        // redeem-0002 comes before redeem-0001; the manager holds them in the order the history
        // screen loaded them.
        assertEquals(Arrays.asList("redeem-0002", "redeem-0001"), redeems);
        assertEquals(2, ((ListView) history.findViewById(R.id.lvRedeem)).getCount());
    }
}
