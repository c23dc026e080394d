/*
 * Lets a signed-in user pick a subject and type a message, hands both to an email app, and then
 * records the same request as a Firestore document. The send button runs the checks in
 * sendContactUs, which calls sendEmail to open a chooser with request code CODE_SEND.
 * onActivityResult then calls saveToServer, but only if onStop set mailClientOpened while another
 * screen covered this one. The current user is rebuilt from a string in the "MyPreference" shared
 * preferences each time it is needed, and the spinner position held in selectedSubject indexes all
 * three subject arrays.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ContactUsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener  {

    /**
     * English and Thai subject labels are kept in the same order, so one spinner position names
     * the same subject in both; saveToServer stores both labels whatever the display language.
     */
    String[] subjectEnArray = {"Select a subject", "Product information", "AfterSales service", "Report a problem", "Suggestions or comments", "Other"};
    String[] subjectThArray = {"เลือกเรื่องที่ต้องการติดต่อ", "ติดต่อสอบถามเรื่องผลิตภัณฑ์", "ติดต่อบริการหลังการขาย", "รายงานแจ้งปัญหา", "แนะนำติชมหรือแสดงความคิดเห็น", "เรื่องอื่นๆ"};
    /**
     * Labels shown in the spinner, picked in onCreate from the device language; position 0 is a
     * prompt, not a real subject.
     */
    String[] subjectItems;

    /**
     * Spinner position of the chosen subject, 0 until the user picks one; sendContactUs stops
     * while it is 0, so saved subjects are always 1 through 5.
     */
    Integer selectedSubject;

    Spinner spSubject;
    EditText etMessage;
    Button btSend;
    ProgressWheel wheel;

    private FirebaseFunctions mFunctions;
    private static final int CODE_SEND = 101;
    /**
     * True only when this activity has passed through onStop since its last onResume, meaning
     * another screen fully covered it.
     */
    private boolean mailClientOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mToolBarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        mToolBarTitle.setText(getString(R.string.ContactUs));
        FontManager fontManager = new FontManager(this);

        // Thai gets the Thai bold font and a larger title size, 24 against 20; the same branch
        // also picks the spinner labels.
        if (Locale.getDefault().getLanguage().equals("th")) {
            mToolBarTitle.setTypeface(fontManager.getFontBoldTh());
            mToolBarTitle.setTextSize(24);
            subjectItems = new String[]{"เลือกเรื่องที่ต้องการติดต่อ", "ติดต่อสอบถามเรื่องผลิตภัณฑ์", "ติดต่อบริการหลังการขาย", "รายงานแจ้งปัญหา", "แนะนำติชมหรือแสดงความคิดเห็น", "เรื่องอื่นๆ"};
        } else {
            mToolBarTitle.setTypeface(fontManager.getFontBoldEn());
            mToolBarTitle.setTextSize(20);
            // Index 0 is the same prompt in English.
            subjectItems = new String[]{"Select a subject", "Product information", "AfterSales service", "Report a problem", "Suggestions or comments", "Other"};
        }

        // Start on the prompt entry so that nothing counts as chosen before the user acts.
        selectedSubject = 0;

        spSubject = (Spinner) findViewById(R.id.spSubject);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subjectItems);
        spSubject.setAdapter(adapter);
        spSubject.setOnItemSelectedListener(this);

        etMessage = (EditText) findViewById(R.id.etMessage);

        btSend = (Button) findViewById(R.id.btSend);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendContactUs();
            }
        });

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until saveToServer starts the Firestore write.
        wheel.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset on every return to the foreground; onActivityResult runs before onResume, so it
        // still sees the value onStop left.
        mailClientOpened = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Marks that the screen was fully hidden, as happens when the mail app opens over it.
        mailClientOpened = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i maps straight into subjectItems, subjectThArray and subjectEnArray.
        selectedSubject = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // DO Nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // See which child activity is calling us back.
        switch (requestCode) {
            case CODE_SEND:
                // A result alone does not show that the mail app was opened, so the save also
                // needs the flag set by onStop; the result code and data are not checked.
                if (mailClientOpened != false)
                {
                    saveToServer();
                }
                break;
        }
    }

    public void sendContactUs() {
        // The checks run in order and stop at the first failure with a toast: subject first, then
        // message.
        if (selectedSubject == 0) {
            Toast.makeText(this, getString(R.string.ContactSubjectEmpty), Toast.LENGTH_LONG).show();
            return;
        }

        // Only an empty string fails here; a message made only of spaces passes.
        if (etMessage.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.ContactMessageEmpty), Toast.LENGTH_LONG).show();
            return;
        }

        sendEmail();
    }

    public void sendEmail() {
        // From shared preferences, get the saved current user
        SharedPreferences settings = getSharedPreferences("MyPreference", 0);
        String currentUserString = settings.getString("currentUser", "");
        User currentUser = new User(currentUserString);

        // The body is a newline, the message, a blank line, the user's full name and, if a phone
        // is stored, a labelled phone line. For example, message Hi, name A B and phone 081 in
        // English give a newline, Hi, two newlines, A B, a newline, then Mobile Phone: 081.
        String body = "\n" + etMessage.getText().toString();
        body = body + "\n\n";
        body = body + currentUser.getFullname();
        if (currentUser.getPhone().length() > 0) {
            body = body + "\n";
            if (Locale.getDefault().getLanguage().equals("th")) {
                body = body + "เบอร์โทร: " + currentUser.getPhone();
            } else {
                body = body + "Mobile Phone: " + currentUser.getPhone();
            }
        }

        // A mailto send intent aimed at the fixed recipient list, with the subject in the
        // displayed language.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        String[] mailtoArray = {"contact1@mail.example", "contact2@mail.example", "contact3@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, mailtoArray);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectItems[selectedSubject]);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            // Wrapped in a chooser so the user picks the mail app; CODE_SEND lets onActivityResult
            // recognise the return.
            startActivityForResult(Intent.createChooser(intent, ""), CODE_SEND);
        } catch (ActivityNotFoundException ex) {
            // Reached when no activity can handle the chooser; nothing is saved in that case.
            Toast.makeText(this, getString(R.string.MailUnavailable), Toast.LENGTH_LONG).show();
        }
    }

    public void saveToServer() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // A fresh random id on each call, so each send makes a new document instead of overwriting
        // an earlier one.
        String uuid = UUID.randomUUID().toString();
        String dateCreatedString = Utils.getDateNowString();

        SharedPreferences settings = getSharedPreferences("MyPreference", 0);
        String currentUserString = settings.getString("currentUser", "");
        User currentUser = new User(currentUserString);

        String firstVin = "";
        String vins = "";
        String model = "";

        // The car fields stay empty strings unless the user is marked as having a car and has at
        // least one; getHaveCar is a nullable Boolean, hence the null check first.
        if (currentUser.getHaveCar() != null && currentUser.getHaveCar() == true) {
            Car[] car = currentUser.getMyCar();
            if (car != null && car.length > 0) {
                // The first car supplies chassisNumber and carModel, and all chassis numbers are
                // joined with commas: cars X1, X2 and X3 give firstVin X1 and vins X1,X2,X3.
                firstVin = car[0].getChassisNumber();
                vins = car[0].getChassisNumber();
                model = car[0].getCarModel();
                for (int i = 1; i < car.length; i++) {
                    vins = vins + "," + car[i].getChassisNumber();
                }
            }
        }

        // Build the contact request document
        Map<String, Object> request = new HashMap<>();
        request.put("subjectTh", subjectThArray[selectedSubject]);
        request.put("subjectEn", subjectEnArray[selectedSubject]);
        request.put("subjectIndex", selectedSubject);
        request.put("message", etMessage.getText().toString());
        request.put("userId", currentUser.getObjectId());
        request.put("email", currentUser.getEmail());
        request.put("fullname", currentUser.getFullname());
        request.put("firstname", currentUser.getFirstname());
        request.put("lastname", currentUser.getLastname());
        request.put("phone", currentUser.getPhone());
        request.put("chassisNumber", firstVin);
        request.put("vinNumber", vins);
        request.put("carModel", model);
        request.put("device", "Android");
        request.put("ipAddress", settings.getString("ipAddress", ""));
        // createdAt is the device's date string, while createTimestamp is filled in by Firestore
        // when the write reaches the server.
        request.put("createdAt", dateCreatedString);
        request.put("createTimestamp", FieldValue.serverTimestamp());
        // The same test as above, stored as a plain true or false.
        if (currentUser.getHaveCar() != null && currentUser.getHaveCar() == true) {
            request.put("isHaveCar", true);
        } else {
            request.put("isHaveCar", false);
        }

        // Add a new document with a generated ID
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Writes to the ContactUsThailand collection under the uuid; both listeners run on the
        // main thread, and each of them hides and stops the spinner before showing its dialog.
        db.collection("ContactUsThailand").document(uuid).set(request)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        // Save Success
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                        builder.setTitle(R.string.Success);
                        builder.setMessage(R.string.ContactSendSuccess);
                        // The dialog can be cancelled, so dismissing it with back leaves the user
                        // on this screen; only the OK button finishes the activity.
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ContactUsActivity.this.finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        // A failure shows a generic warning without the exception's details, and
                        // OK still closes the screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                        builder.setTitle(R.string.Warning);
                        builder.setMessage(R.string.SomethingWentWrong);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ContactUsActivity.this.finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
    }

    private void callCloudFunction() {
        // Call Cloud Function
        sendChatToUser().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Exception e = task.getException();
                    if (e instanceof FirebaseFunctionsException) {
                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                        FirebaseFunctionsException.Code code = ffe.getCode();
                        Object details = ffe.getDetails();
                    }
                }
            }
        });
    }

    /**
     * Builds the arguments for the sendChatToUser callable in the asia-east2 region and maps the
     * result to its data cast to String; the display name is the English dealer name unless the
     * user's language is th.
     */
    private Task<String> sendChatToUser() {
        mFunctions = FirebaseFunctions.getInstance("asia-east2");

        SharedPreferences settings = getSharedPreferences("MyPreference", 0);
        String currentUserString = settings.getString("currentUser", "");
        User currentUser = new User(currentUserString);
        String dealerNameEn = currentUser.getDealerNameEn();
        String displayName = dealerNameEn;
        if (currentUser.getLanguage().equals("th")) {
            displayName = currentUser.getDealerNameTh();
        }

        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", currentUser.getObjectId());
        data.put("dealerCode", currentUser.getDealerCode());
        data.put("dealerNameEn", currentUser.getDealerNameEn());
        data.put("dealerNameTh", currentUser.getDealerNameTh());
        data.put("withUserDisplayName", displayName);
        data.put("event", "contactus");
        data.put("language", currentUser.getLanguage());
        data.put("message", "");
        data.put("type", "text");
        data.put("picture", "");
        data.put("video", "");

        return mFunctions
                .getHttpsCallable("sendChatToUser")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // The cast assumes the function returns a string; getResult rethrows the
                        // call's failure, so the returned task fails too.
                        String result = (String) task.getResult().getData();
                        return result;
                    }
                });
    }

}
