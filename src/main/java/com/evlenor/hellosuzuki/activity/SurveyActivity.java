/*
 * Runs a one-time service survey for a single survey send, identified by intent extras, and
 * records the answers in Firestore and through a callable Cloud Function. On start it checks the
 * send document and closes the screen if the survey is already done or the tax date is more than
 * 30 days old, while the question list loads in the background and is sorted by index. An opening
 * yes/no gate comes first: Yes moves into the numbered questions, and No, after confirmation,
 * marks the survey done without answers and closes. Each Next tap turns the selected button into a
 * ServiceSurveyAnswer and shows the next question, and the last answer triggers finishSurvey,
 * which writes the completion flags, the result document and the function call, then shows a
 * congratulation popup. The click handlers share currentIndex, isSelected, isInitialQuestion and
 * isFinishSurvey, so every step reads and updates the same cursor and flags.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.badoualy.stepperindicator.StepperIndicator;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.Interface.HelloSuzukiApiService;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.model.Recent;
import com.evlenor.hellosuzuki.model.ServiceSurveyAnswer;
import com.evlenor.hellosuzuki.model.SurveyService;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.ServiceUrl;
import com.evlenor.hellosuzuki.util.Utils;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SurveyActivity extends AppCompatActivity {
    TextView tvQuestionNo,tvQuestion,tvGroup;
    EditText etComment;
    /**
     * btOne to btTen are the score buttons and btYes/btNo are the two-choice buttons; each handler
     * calls clearButton before marking itself selected, so at most one of them is selected when
     * Next reads the answer.
     */
    Button btOne,btTwo,btThree,btFour,btFive,btSix,btSeven,btEight,btNine,btTen, btNext,btYes,btNo;
    LinearLayout emojiView,typeViewA,typeViewB;
    ImageView ivEmoji1,ivEmoji2,ivEmoji3;
    BubbleSeekBar bsbSurvey;
    StepperIndicator surveyProgress;
    /**
     * Position in questionsArray of the question on screen; it starts at 0 and moves forward only
     * in the Next handler, and onBackPressed reads it to decide whether leaving is allowed.
     */
    Integer currentIndex;
    /**
     * isInitialQuestion is true while the opening yes/no gate is shown; isSelected records whether
     * any answer button was tapped for the current question, and Next ignores taps while it is
     * false.
     */
    Boolean isInitialQuestion,isSelected;
    ArrayList<SurveyService> questionsArray;
    /**
     * One entry per answered question, in answer order; the upload methods read entries 0 to 12 by
     * position, so the list must hold at least thirteen answers before they run.
     */
    ArrayList<ServiceSurveyAnswer> arrayAnswer;
    ProgressWheel wheel;
    /**
     * The chained assignment starts both flags at false; checkSurvey later overwrites isSurveyDone
     * from the send document.
     */
    Boolean isSurveyDone,isSurveyExpired = isSurveyDone = false;
    NotificationMessage notificationMessage;
    /**
     * Filled from intent extras in onCreate; most default to an empty string when the extra is
     * missing, but senderId and friendGroup stay null.
     */
    String chatRoomId,notificationId,sendSurveyId,dealerCode,taxDate,vinNumber,senderId,friendGroup;
    String[] memberIds;
    Long sendCount;
    /**
     * Created at the end of onCreate for the asia-east2 region and used only by
     * sendResultToServer, which runs only after every question is answered.
     */
    private FirebaseFunctions mFunctions;
    /**
     * isFinishSurvey is set at the start of finishSurvey and checked by the last-question branch
     * of Next, so a second tap on Done does not submit again.
     */
    Boolean isFinishSurvey,isFromNotificationCenter;
    /**
     * Builds the whole screen: reads the extras, starts the async checks, wires every button, sets
     * fonts and progress widgets, and shows the opening question while the question list loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        Utils.setLanguage(SurveyActivity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.Survey));
        tvGroup = (TextView)findViewById(R.id.tvGroup);
        tvQuestionNo = (TextView)findViewById(R.id.tvQuestionNo);
        tvQuestion = (TextView)findViewById(R.id.tvQuestion);
        etComment = (EditText)findViewById(R.id.etComment);
        emojiView = (LinearLayout)findViewById(R.id.emojiView);
        typeViewA = (LinearLayout)findViewById(R.id.typeViewA);
        typeViewB = (LinearLayout)findViewById(R.id.typeViewB);
        ivEmoji1 = (ImageView)findViewById(R.id.ivEmoji1);
        ivEmoji2 = (ImageView)findViewById(R.id.ivEmoji2);
        ivEmoji3 = (ImageView)findViewById(R.id.ivEmoji3);
        isFinishSurvey = false;
        isFromNotificationCenter = false;
        // senderId, friendGroup and the members array have no fallback, so a missing extra leaves
        // them null; sendMessageToMe, sendMessage and updateMessageToSurveyDone use them later.
        if (getIntent().hasExtra("senderId")){
            senderId = getIntent().getStringExtra("senderId");
        }
        if (getIntent().hasExtra("friendGroup")){
            friendGroup = getIntent().getStringExtra("friendGroup");
        }
        if (getIntent().hasExtra("members"))
        {
            memberIds = getIntent().getStringArrayExtra("members");
        }
        // For each of the following extras a missing value becomes an empty string, and sendCount
        // becomes 0, so later map and JSON builders always get a value.
        if (getIntent().hasExtra("chatRoomId")){
            chatRoomId = getIntent().getStringExtra("chatRoomId");
        }else {
            chatRoomId = "";
        }
        if (getIntent().hasExtra("notificationId")){
            notificationId = getIntent().getStringExtra("notificationId");
        }else {
            notificationId = "";
        }
        if (getIntent().hasExtra("sendSurveyId")){
            sendSurveyId = getIntent().getStringExtra("sendSurveyId");
        }else {
            sendSurveyId = "";
        }
        if (getIntent().hasExtra("sendCount")){
            sendCount = getIntent().getLongExtra("sendCount",0);
        }else {
            sendCount = 0l;
        }
        if (getIntent().hasExtra("dealerCode")){
            dealerCode = getIntent().getStringExtra("dealerCode");
        }else {
            dealerCode = "";
        }
        if (getIntent().hasExtra("taxDate")){
            taxDate = getIntent().getStringExtra("taxDate");
        }else {
            taxDate = "";
        }
        if (getIntent().hasExtra("vinNumber")){
            vinNumber = getIntent().getStringExtra("vinNumber");
        }else {
            vinNumber = "";
        }
        // Only when this flag is true does completion update the notification-center document;
        // otherwise it writes to the chat messages instead.
        if (getIntent().hasExtra("isFromNotificationCenter"))
        {
            isFromNotificationCenter = getIntent().getBooleanExtra("isFromNotificationCenter",false);
        }else {
            isFromNotificationCenter = false;
        }
        // When opened from the notification center, the notification is marked read and the six
        // survey keys stored in the same preference file are removed; apply() writes them
        // asynchronously.
        if (isFromNotificationCenter)
        {
            updateReadFlag();
            final SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("sendSurveyId");
            editor.remove("taxDate");
            editor.remove("dealerCode");
            editor.remove("vinNumber");
            editor.remove("sendCount");
            editor.remove("notificationId");
            editor.apply();
        }
        // checkSurvey only starts a Firestore read; its dialogs appear later, after onCreate has
        // returned, and can close the activity on top of whatever question is showing.
        checkSurvey();
        // Created here so it exists before any Next tap can add to it.
        arrayAnswer = new ArrayList<>();
        btOne = (Button)findViewById(R.id.btOne);
        // Choosing scores one to six reveals the comment box; clearButton first hides and empties
        // it, so switching between scores discards any typed comment.
        btOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btOne.setSelected(true);
                // Clearing the transformation method shows the label as written instead of in the
                // button's default caps style; only btOne and btTwo do this on click.
                btOne.setTransformationMethod(null);
                btOne.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btOne.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btTwo = (Button)findViewById(R.id.btTwo);
        btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btTwo.setSelected(true);
                btTwo.setTransformationMethod(null);
                // The typeface comes from btOne, so all score buttons share btOne's current font
                // family with only the style changed.
                btTwo.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btTwo.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btThree = (Button)findViewById(R.id.btThree);
        btThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btThree.setSelected(true);
                btThree.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btThree.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btFour = (Button)findViewById(R.id.btFour);
        btFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btFour.setSelected(true);
                btFour.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btFour.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btFive = (Button)findViewById(R.id.btFive);
        btFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btFive.setSelected(true);
                btFive.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btFive.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btSix = (Button)findViewById(R.id.btSix);
        btSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.VISIBLE);
                btSix.setSelected(true);
                btSix.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btSix.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btSeven = (Button)findViewById(R.id.btSeven);
        btSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                // Scores seven to nine hide the comment box, so any comment typed under a lower
                // score is dropped from the answer.
                etComment.setVisibility(View.GONE);
                btSeven.setSelected(true);
                btSeven.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btSeven.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btEight = (Button)findViewById(R.id.btEight);
        btEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.GONE);
                btEight.setSelected(true);
                btEight.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btEight.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btNine = (Button)findViewById(R.id.btNine);
        btNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.GONE);
                btNine.setSelected(true);
                btNine.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btNine.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btTen = (Button)findViewById(R.id.btTen);
        btTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                // Ten shows the comment box only while currentIndex is below 10; for example,
                // picking ten on the eleventh question (currentIndex 10) keeps it hidden.
                if (currentIndex < 10) {
                    etComment.setVisibility(View.VISIBLE);
                }
                btTen.setSelected(true);
                btTen.setTypeface(btOne.getTypeface(), Typeface.BOLD);
                btTen.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        // Yes and No only toggle selection and hide the comment; unlike the score buttons they
        // change neither font style nor text color.
        btYes = (Button)findViewById(R.id.btYes);
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.GONE);
                btYes.setSelected(true);
            }
        });
        btNo = (Button)findViewById(R.id.btNo);
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                clearButton();
                etComment.setVisibility(View.GONE);
                 btNo.setSelected(true);
            }
        });
        btNext = (Button)findViewById(R.id.btNext);
        // Next drives every state change: on the gate it either starts the questions or confirms
        // opting out, and on a question it records the answer and moves forward or finishes.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitialQuestion){
                    // Yes needs questionsArray to be non-empty, so while getSurvey has not
                    // returned, or after it failed, tapping Next with Yes selected does nothing.
                    if (btYes.isSelected() && !questionsArray.isEmpty()){
                        isInitialQuestion = false;
                        surveyProgress.setVisibility(View.VISIBLE);
                        isSelected = false;
                        clearButton();
                        // binding shows questionsArray[0], since currentIndex is still 0 from
                        // onCreate.
                        binding();
                    }
                    // No asks for confirmation first; confirming marks the send done with
                    // isServiceByMyself false, marks the matching chat or notification record, and
                    // closes without uploading any answers.
                    if (btNo.isSelected()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                        builder.setMessage(getString(R.string.SurveyFirstQuestionWarning));
                        builder.setTitle(getString(R.string.Warning));
                        builder.setPositiveButton(getString(R.string.Confirm), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                // These writes are not awaited; finish() runs straight away and
                                // the Firestore updates complete in the background.
                                updateServiceByMyself();
                                if (isFromNotificationCenter){
                                    updateSurveyToDoneToNotificationCenter(false);
                                }else {
                                    updateMessageToSurveyDone();
                                }
                                finish();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        // Back can dismiss this dialog, but a touch outside cannot.
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    // Reached on the last question with an answer chosen and no submission yet; it
                    // records the final answer and hands off to finishSurvey instead of advancing.
                    if (currentIndex == questionsArray.size() - 1 && isSelected && isFinishSurvey == false) {

                        SurveyService serviceSurvey = questionsArray.get(currentIndex);

                        // The selected button becomes the stored answer: the score buttons give
                        // "1" to "10", the two-choice buttons give "Yes" or "No", and "0" is used
                        // if nothing is selected; for example, btSeven gives "7".
                        String answer = "No";
                        if (btOne.isSelected()) {
                            answer = "1";
                        } else if (btTwo.isSelected()) {
                            answer = "2";
                        } else if (btThree.isSelected()) {
                            answer = "3";
                        } else if (btFour.isSelected()) {
                            answer = "4";
                        } else if (btFive.isSelected()) {
                            answer = "5";
                        } else if (btSix.isSelected()) {
                            answer = "6";
                        } else if (btSeven.isSelected()) {
                            answer = "7";
                        } else if (btEight.isSelected()) {
                            answer = "8";
                        } else if (btNine.isSelected()) {
                            answer = "9";
                        } else if (btTen.isSelected()) {
                            answer = "10";
                        } else if (btYes.isSelected()) {
                            answer = "Yes";
                        } else if (btNo.isSelected()) {
                            answer = "No";
                        } else {
                            answer = "0";
                        }
                        // Each answer stores the question's own index and type next to the answer
                        // text and the comment box contents, so the uploads can label them type1
                        // to type13.
                        ServiceSurveyAnswer answerObj = new ServiceSurveyAnswer(serviceSurvey.getIndex(), answer, etComment.getText().toString(), serviceSurvey.getType());
                        arrayAnswer.add(answerObj);
                        // The stepper is moved one past the last index so it shows every step as
                        // complete; with thirteen questions it goes to 13.
                        surveyProgress.setCurrentStep(currentIndex+1);
                        finishSurvey();
                    } else {
                        // Any other tap with an answer chosen records it and moves forward; a tap
                        // with nothing selected is ignored.
                        if (isSelected) {

                            SurveyService serviceSurvey = questionsArray.get(currentIndex);

                            String answer = "No";
                            if (btOne.isSelected()) {
                                answer = "1";
                            } else if (btTwo.isSelected()) {
                                answer = "2";
                            } else if (btThree.isSelected()) {
                                answer = "3";
                            } else if (btFour.isSelected()) {
                                answer = "4";
                            } else if (btFive.isSelected()) {
                                answer = "5";
                            } else if (btSix.isSelected()) {
                                answer = "6";
                            } else if (btSeven.isSelected()) {
                                answer = "7";
                            } else if (btEight.isSelected()) {
                                answer = "8";
                            } else if (btNine.isSelected()) {
                                answer = "9";
                            } else if (btTen.isSelected()) {
                                answer = "10";
                            } else if (btYes.isSelected()) {
                                answer = "Yes";
                            } else if (btNo.isSelected()) {
                                answer = "No";
                            } else {
                                answer = "0";
                            }
                            ServiceSurveyAnswer answerObj = new ServiceSurveyAnswer(serviceSurvey.getIndex(), answer, etComment.getText().toString(), serviceSurvey.getType());
                            arrayAnswer.add(answerObj);
                            // The flags and buttons are reset before binding so the new question
                            // starts with nothing selected and the comment box hidden.
                            isSelected = false;
                            clearButton();
                            // The seek bar is 1-based and the stepper counts completed steps;
                            // after the first answer currentIndex is 1, the bar shows 2 and the
                            // stepper shows 1 done.
                            currentIndex+=1;
                            binding();
                            bsbSurvey.setProgress(currentIndex+1);
                            surveyProgress.setCurrentStep(currentIndex);
                            // When the new question is the last one, the Next label becomes the
                            // done string, matching the branch that submits.
                            if (currentIndex == questionsArray.size() - 1) {
                                btNext.setText(getString(R.string.done));
                            }
                        }
                    }
                }
            }
        });
        FontManager fontManager = new FontManager(SurveyActivity.this);
        // Thai locale gets the Thai font set at larger sizes (24, 27 and 22) than the other
        // locales (20, 23 and 18).
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
            tvGroup.setTypeface(fontManager.getFontBoldTh());
            tvGroup.setTextSize(24);
            tvQuestionNo.setTypeface(fontManager.getFontBoldTh());
            tvQuestionNo.setTextSize(24);
            tvQuestion.setTypeface(fontManager.getFontBoldTh());
            tvQuestion.setTextSize(27);
            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularTh());
            btNext.setTextSize(22);
        }else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
            tvGroup.setTypeface(fontManager.getFontBoldEn());
            tvGroup.setTextSize(20);
            tvQuestionNo.setTypeface(fontManager.getFontBoldEn());
            tvQuestionNo.setTextSize(18);
            tvQuestion.setTypeface(fontManager.getFontBoldEn());
            tvQuestion.setTextSize(23);
            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularEn());
            btNext.setTextSize(18);
        }
        // The seek bar is disabled so it only shows progress; it is never set visible in this
        // class, while the stepper becomes visible once Yes is confirmed.
        bsbSurvey = (BubbleSeekBar)findViewById(R.id.bsbSurvey);
        bsbSurvey.setProgress(0);
        bsbSurvey.setEnabled(false);
        surveyProgress = findViewById(R.id.surveyProgress);
        // Ten steps is a placeholder; getSurvey resets the count to the real number of questions
        // once they load.
        surveyProgress.setStepCount(10);
        surveyProgress.setCurrentStep(0);
        bsbSurvey.setVisibility(View.GONE);
        surveyProgress.setVisibility(View.GONE);
        // Must run after all score buttons and emoji images have been found, because it rewrites
        // their layout params.
        setMarginForSmallDevice();
        wheel = (ProgressWheel)findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);
        emojiView.setVisibility(View.GONE);
        typeViewA.setVisibility(View.GONE);
        typeViewB.setVisibility(View.GONE);
        // Initial state: first question index, nothing selected, empty list, cleared buttons, and
        // the yes/no gate on screen until the user chooses.
        currentIndex = 0;
        isSelected = false;
        questionsArray = new ArrayList<>();
        clearButton();
        isInitialQuestion = true;
        bindingInitialQuestion();
        // Loads questions asynchronously; the gate stays on screen meanwhile, which is why the Yes
        // branch checks for an empty list.
        getSurvey();
        mFunctions = FirebaseFunctions.getInstance("asia-east2");
    }
    /**
     * Back only leaves the screen while currentIndex is 0, which covers the gate and the first
     * question; later questions ignore Back.
     */
    @Override
    public void onBackPressed() {
        if (currentIndex == 0) {
            super.onBackPressed();
        }
    }
    /**
     * Reads the send document for this survey; if it reports done, or the tax date is more than 30
     * days ago, a dialog whose OK button closes the activity is shown.
     */
    private void checkSurvey()
    {
       DocumentReference serviceSurveyRef = FirebaseFirestore.getInstance()
                .collection("SendServiceSurveyThailand")
                .document(sendSurveyId);
       serviceSurveyRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot documentSnapshot = task.getResult();
                    // A missing document, or a failed read, shows nothing and leaves the survey
                    // usable.
                    if (documentSnapshot.exists()) {

                        String firstName = documentSnapshot.getString("firstname");
                        isSurveyDone = documentSnapshot.getBoolean("isSurveyDone");

                        // The dashes are removed from taxDate and six digits are appended, so a
                        // dashed date string becomes a longer all-digit stamp for
                        // Utils.stringToDate.
                        Date fromDateString = Utils.stringToDate(taxDate.replace("-", "") + "100000");
                        Date currentDate = new Date();
                        long diff = Utils.diffDays(fromDateString,currentDate);

                        // "Already done" takes priority; the age check runs only for a survey not
                        // yet done.
                        if (isSurveyDone){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                            builder.setMessage(getString(R.string.ServiceSurveyDoneMessage));
                            builder.setTitle(getString(R.string.ServiceSurveyDoneTitle));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }else {
                            // The survey counts as expired when more than 30 days separate the tax
                            // date and now; exactly 30 still allows answering.
                            if (diff > 30) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                                builder.setMessage(getString(R.string.ServiceSurveyExpiredMessage));
                                builder.setTitle(getString(R.string.ServiceSurveyExpiredTitle));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Character.toChars handles any code point, so one above 0xFFFF returns a two-char surrogate
     * pair rather than a single char.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }
    /**
     * Narrow screens get tighter button spacing; width is measured in dp, and the height is read
     * but not used in either branch.
     */
    private void setMarginForSmallDevice() {
        int width = Utils.getScreenWidthInDPs(this);
        int height = Utils.getScreenHeightInDPs(this);

        if (width < 320){
            // A single params object is shared by all ten buttons and three emoji images, so they
            // all get the same size and margins; width and height are in pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btOne.getLayoutParams();
            params.setMargins(1, 3, 1, 3);
            params.width = 20;
            params.height = 20;
            btOne.setLayoutParams(params);
            btTwo.setLayoutParams(params);
            btThree.setLayoutParams(params);
            btFour.setLayoutParams(params);
            btFive.setLayoutParams(params);
            btSix.setLayoutParams(params);
            btSeven.setLayoutParams(params);
            btEight.setLayoutParams(params);
            btNine.setLayoutParams(params);
            btTen.setLayoutParams(params);
            ivEmoji1.setLayoutParams(params);
            ivEmoji2.setLayoutParams(params);
            ivEmoji3.setLayoutParams(params);
        }else if(width < 330){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btOne.getLayoutParams();
            params.setMargins(1, 3, 1, 3);
            btOne.setLayoutParams(params);
            btTwo.setLayoutParams(params);
            btThree.setLayoutParams(params);
            btFour.setLayoutParams(params);
            btFive.setLayoutParams(params);
            btSix.setLayoutParams(params);
            btSeven.setLayoutParams(params);
            btEight.setLayoutParams(params);
            btNine.setLayoutParams(params);
            btTen.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)ivEmoji1.getLayoutParams();
            params2.setMargins(1, 3, 1, 3);
            ivEmoji1.setLayoutParams(params2);

           LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)ivEmoji2.getLayoutParams();
            // The middle emoji gets wide side margins, pushing the first and last emoji toward the
            // edges.
            params3.setMargins(108, 3, 108, 3);
            ivEmoji2.setLayoutParams(params3);

            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)ivEmoji3.getLayoutParams();
            params4.setMargins(1, 3, 1, 3);
            ivEmoji3.setLayoutParams(params4);
        }
    }
    /**
     * The gate reuses the two-choice row with generic Yes/No labels and leaves the question number
     * empty; binding later replaces these labels per question.
     */
    private void bindingInitialQuestion() {
        tvQuestionNo.setText("");
        tvQuestion.setText(getString(R.string.SurveyFirstQuestion));
        typeViewB.setVisibility(View.VISIBLE);
        btYes.setText(getString(R.string.Yes));
        btNo.setText(getString(R.string.No));
    }
    /**
     * The completion popup cannot be cancelled by Back or by an outside touch, so OK, which also
     * finishes the activity, is the only way out.
     */
    public void displayPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_point);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Congratulations));
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.FinishServiceSurveyMessage));
        Button btOK = (Button) dialog.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
    /////////////////// Private Methods ////////////////////////
    private void updateServiceByMyself(){
        // Time stamps use the 14-digit yyyyMMddHHmmss pattern; a write made at 21:05:03 ends in
        // "210503".
        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String,Object> updateMap = new HashMap<>();
        // The opt-out path marks the send as done with isServiceByMyself false;
        // updateServiceToDone writes true on completion, and the rest of the map is the same.
        updateMap.put("isServiceByMyself",false);
        updateMap.put("isSurveyDone",true);
        updateMap.put("surveyDoneDate",date);
        updateMap.put("updatedAt",date);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The update is not awaited and has no listener, so a failure is not reported.
        db.collection("SendServiceSurveyThailand")
                .document(sendSurveyId)
                .update(updateMap);
    }
    private void updateMessageToSurveyDone() {
        // memberIds must be set from the members extra; each member has a separate copy of the
        // chat, so every copy is searched and updated.
        for (int i = 0; i < memberIds.length; i++) {
            final String userId = memberIds[i];
            // Looks in this member's copy of the chat room for messages tagged with the current
            // send id, since that id is the only link to the survey message.
            FirebaseFirestore.getInstance()
                    .collection("MessageThailand")
                    .document(userId)
                    .collection(chatRoomId)
                    .whereEqualTo("sendSurveyId",sendSurveyId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    // The update targets the document named by the message's
                                    // messageId field, which sendMessage sets equal to the
                                    // document id.
                                    String messageId = document.getString("messageId");
                                    String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                                    Map<String, Object> updateMap = new HashMap<>();
                                    updateMap.put("isSurveyDone",true);
                                    updateMap.put("surveyDoneDate",date);
                                    FirebaseFirestore.getInstance()
                                            .collection("MessageThailand")
                                            .document(userId)
                                            .collection(chatRoomId)
                                            .document(messageId)
                                            .update(updateMap);
                                }
                            }
                        }
                    });
        }
    }
    private void updateReadFlag(){
        SharedPreferences preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // The current user id comes from shared preferences and appears twice in the path: as the
        // parent document and as the subcollection name.
        String currentUserId = preferences.getString("currentUserId","");
        DocumentReference documentReference = FirebaseFirestore.getInstance()
                .collection("NotificationUserThailand")
                .document(currentUserId)
                .collection(currentUserId)
                .document(notificationId);
        documentReference.update("isRead",true);
    }
    /**
     * isFinish becomes isServiceByMyself: the opt-out path passes false and finishSurvey passes
     * true, matching the flags written to the send document.
     */
    private void updateSurveyToDoneToNotificationCenter(Boolean isFinish){
        SharedPreferences preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = preferences.getString("currentUserId","");
        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("isServiceByMyself",isFinish);
        updateMap.put("isSurveyDone",true);
        updateMap.put("surveyDoneDate",date);
        DocumentReference documentReference = FirebaseFirestore.getInstance()
                .collection("NotificationUserThailand")
                .document(currentUserId)
                .collection(currentUserId)
                .document(notificationId);
        documentReference.update(updateMap);
    }
    /**
     * Completion counterpart of updateServiceByMyself, marking the send done with
     * isServiceByMyself true.
     */
    private void updateServiceToDone() {
        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("isServiceByMyself",true);
        updateMap.put("isSurveyDone",true);
        updateMap.put("surveyDoneDate",date);
        updateMap.put("updatedAt",date);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("SendServiceSurveyThailand")
                .document(sendSurveyId)
                .update(updateMap);

    }
    /**
     * Writes the full answer set to a Firestore document keyed by the send id, so re-submitting
     * for the same send overwrites the earlier result with set().
     */
    private void sendAnswerToServer() {

        SharedPreferences preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = preferences.getString("currentUserId","");
        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String, Object> documentMap = new HashMap<>();
        documentMap.put("userId",currentUserId);
        documentMap.put("dealerCode",dealerCode);
        documentMap.put("sendSurveyId",sendSurveyId);
        // Reads fixed positions 0 to 12, so fewer than thirteen answers throws
        // IndexOutOfBoundsException and any answers after the thirteenth are not sent.
        documentMap.put("answer1",arrayAnswer.get(0).getAnswer());
        documentMap.put("answer2",arrayAnswer.get(1).getAnswer());
        documentMap.put("answer3",arrayAnswer.get(2).getAnswer());
        documentMap.put("answer4",arrayAnswer.get(3).getAnswer());
        documentMap.put("answer5",arrayAnswer.get(4).getAnswer());
        documentMap.put("answer6",arrayAnswer.get(5).getAnswer());
        documentMap.put("answer7",arrayAnswer.get(6).getAnswer());
        documentMap.put("answer8",arrayAnswer.get(7).getAnswer());
        documentMap.put("answer9",arrayAnswer.get(8).getAnswer());
        documentMap.put("answer10",arrayAnswer.get(9).getAnswer());
        documentMap.put("answer11",arrayAnswer.get(10).getAnswer());
        documentMap.put("answer12",arrayAnswer.get(11).getAnswer());
        documentMap.put("answer13",arrayAnswer.get(12).getAnswer());
        documentMap.put("comment1",arrayAnswer.get(0).getComment());
        documentMap.put("comment2",arrayAnswer.get(1).getComment());
        documentMap.put("comment3",arrayAnswer.get(2).getComment());
        documentMap.put("comment4",arrayAnswer.get(3).getComment());
        documentMap.put("comment5",arrayAnswer.get(4).getComment());
        documentMap.put("comment6",arrayAnswer.get(5).getComment());
        documentMap.put("comment7",arrayAnswer.get(6).getComment());
        documentMap.put("comment8",arrayAnswer.get(7).getComment());
        documentMap.put("comment9",arrayAnswer.get(8).getComment());
        documentMap.put("comment10",arrayAnswer.get(9).getComment());
        documentMap.put("comment11",arrayAnswer.get(10).getComment());
        documentMap.put("comment12",arrayAnswer.get(11).getComment());
        documentMap.put("comment13",arrayAnswer.get(12).getComment());
        documentMap.put("type1",arrayAnswer.get(0).getType());
        documentMap.put("type2",arrayAnswer.get(1).getType());
        documentMap.put("type3",arrayAnswer.get(2).getType());
        documentMap.put("type4",arrayAnswer.get(3).getType());
        documentMap.put("type5",arrayAnswer.get(4).getType());
        documentMap.put("type6",arrayAnswer.get(5).getType());
        documentMap.put("type7",arrayAnswer.get(6).getType());
        documentMap.put("type8",arrayAnswer.get(7).getType());
        documentMap.put("type9",arrayAnswer.get(8).getType());
        documentMap.put("type10",arrayAnswer.get(9).getType());
        documentMap.put("type11",arrayAnswer.get(10).getType());
        documentMap.put("type12",arrayAnswer.get(11).getType());
        documentMap.put("type13",arrayAnswer.get(12).getType());
        // sendCount and taxDate are copied from the extras, with 0 and an empty string when those
        // were missing.
        documentMap.put("sendCount",sendCount);
        documentMap.put("taxDate",taxDate);
        documentMap.put("createdAt",date);
        documentMap.put("updatedAt",date);
        FirebaseFirestore.getInstance()
                .collection("ResultServiceSurveyThailand")
                .document(sendSurveyId)
                .set(documentMap);
    }
    /**
     * Sends the same answer fields, without userId, to the callable function
     * addServiceSurveyResult and returns a task that yields "Success" or fails with the call's
     * error.
     */
    private Task<String> sendResultToServer() {

        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String, Object> documentMap = new HashMap<>();
        documentMap.put("sendSurveyId",sendSurveyId);
        documentMap.put("dealerCode",dealerCode);
        documentMap.put("answer1",arrayAnswer.get(0).getAnswer());
        documentMap.put("answer2",arrayAnswer.get(1).getAnswer());
        documentMap.put("answer3",arrayAnswer.get(2).getAnswer());
        documentMap.put("answer4",arrayAnswer.get(3).getAnswer());
        documentMap.put("answer5",arrayAnswer.get(4).getAnswer());
        documentMap.put("answer6",arrayAnswer.get(5).getAnswer());
        documentMap.put("answer7",arrayAnswer.get(6).getAnswer());
        documentMap.put("answer8",arrayAnswer.get(7).getAnswer());
        documentMap.put("answer9",arrayAnswer.get(8).getAnswer());
        documentMap.put("answer10",arrayAnswer.get(9).getAnswer());
        documentMap.put("answer11",arrayAnswer.get(10).getAnswer());
        documentMap.put("answer12",arrayAnswer.get(11).getAnswer());
        documentMap.put("answer13",arrayAnswer.get(12).getAnswer());
        documentMap.put("comment1",arrayAnswer.get(0).getComment());
        documentMap.put("comment2",arrayAnswer.get(1).getComment());
        documentMap.put("comment3",arrayAnswer.get(2).getComment());
        documentMap.put("comment4",arrayAnswer.get(3).getComment());
        documentMap.put("comment5",arrayAnswer.get(4).getComment());
        documentMap.put("comment6",arrayAnswer.get(5).getComment());
        documentMap.put("comment7",arrayAnswer.get(6).getComment());
        documentMap.put("comment8",arrayAnswer.get(7).getComment());
        documentMap.put("comment9",arrayAnswer.get(8).getComment());
        documentMap.put("comment10",arrayAnswer.get(9).getComment());
        documentMap.put("comment11",arrayAnswer.get(10).getComment());
        documentMap.put("comment12",arrayAnswer.get(11).getComment());
        documentMap.put("comment13",arrayAnswer.get(12).getComment());
        documentMap.put("type1",arrayAnswer.get(0).getType());
        documentMap.put("type2",arrayAnswer.get(1).getType());
        documentMap.put("type3",arrayAnswer.get(2).getType());
        documentMap.put("type4",arrayAnswer.get(3).getType());
        documentMap.put("type5",arrayAnswer.get(4).getType());
        documentMap.put("type6",arrayAnswer.get(5).getType());
        documentMap.put("type7",arrayAnswer.get(6).getType());
        documentMap.put("type8",arrayAnswer.get(7).getType());
        documentMap.put("type9",arrayAnswer.get(8).getType());
        documentMap.put("type10",arrayAnswer.get(9).getType());
        documentMap.put("type11",arrayAnswer.get(10).getType());
        documentMap.put("type12",arrayAnswer.get(11).getType());
        documentMap.put("type13",arrayAnswer.get(12).getType());
        documentMap.put("sendCount",sendCount);
        documentMap.put("taxDate",taxDate);
        documentMap.put("createdAt",date);
        documentMap.put("updatedAt",date);
        return mFunctions.getHttpsCallable("addServiceSurveyResult").call(documentMap)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        // These listeners only log; finishSurvey attaches the handler that runs
                        // when the call completes.
                        Log.e("AAA","onSuccess");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("AAA","onFailure:" + e);
                    }
                })
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // getResult throws when the call failed, so the continuation fails too and
                        // the error reaches the caller's listener instead of being lost.
                        task.getResult();
                        return "Success";
                    }
                });
    }
    /**
     * Posts the answer set as a JSON string to a REST endpoint through Retrofit; the callbacks
     * ignore both response and failure.
     */
    private void sendResultToAPI(){

        SharedPreferences preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = preferences.getString("currentUserId","");
        String date = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        // The Retrofit client is built per call; the scalars converter comes first so the String
        // body and response are sent and read as plain text rather than Gson JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("http://203.0.113.10:3000"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HelloSuzukiApiService service = retrofit.create(HelloSuzukiApiService.class);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",currentUserId);
            jsonObject.put("dealerCode",dealerCode);
            jsonObject.put("sendSurveyId",sendSurveyId);
            jsonObject.put("answer1",arrayAnswer.get(0).getAnswer());
            jsonObject.put("answer2",arrayAnswer.get(1).getAnswer());
            jsonObject.put("answer3",arrayAnswer.get(2).getAnswer());
            jsonObject.put("answer4",arrayAnswer.get(3).getAnswer());
            jsonObject.put("answer5",arrayAnswer.get(4).getAnswer());
            jsonObject.put("answer6",arrayAnswer.get(5).getAnswer());
            jsonObject.put("answer7",arrayAnswer.get(6).getAnswer());
            jsonObject.put("answer8",arrayAnswer.get(7).getAnswer());
            jsonObject.put("answer9",arrayAnswer.get(8).getAnswer());
            jsonObject.put("answer10",arrayAnswer.get(9).getAnswer());
            jsonObject.put("answer11",arrayAnswer.get(10).getAnswer());
            jsonObject.put("answer12",arrayAnswer.get(11).getAnswer());
            jsonObject.put("answer13",arrayAnswer.get(12).getAnswer());
            jsonObject.put("comment1",arrayAnswer.get(0).getComment());
            jsonObject.put("comment2",arrayAnswer.get(1).getComment());
            jsonObject.put("comment3",arrayAnswer.get(2).getComment());
            jsonObject.put("comment4",arrayAnswer.get(3).getComment());
            jsonObject.put("comment5",arrayAnswer.get(4).getComment());
            jsonObject.put("comment6",arrayAnswer.get(5).getComment());
            jsonObject.put("comment7",arrayAnswer.get(6).getComment());
            jsonObject.put("comment8",arrayAnswer.get(7).getComment());
            jsonObject.put("comment9",arrayAnswer.get(8).getComment());
            jsonObject.put("comment10",arrayAnswer.get(9).getComment());
            jsonObject.put("comment11",arrayAnswer.get(10).getComment());
            jsonObject.put("comment12",arrayAnswer.get(11).getComment());
            jsonObject.put("comment13",arrayAnswer.get(12).getComment());
            jsonObject.put("type1",arrayAnswer.get(0).getType());
            jsonObject.put("type2",arrayAnswer.get(1).getType());
            jsonObject.put("type3",arrayAnswer.get(2).getType());
            jsonObject.put("type4",arrayAnswer.get(3).getType());
            jsonObject.put("type5",arrayAnswer.get(4).getType());
            jsonObject.put("type6",arrayAnswer.get(5).getType());
            jsonObject.put("type7",arrayAnswer.get(6).getType());
            jsonObject.put("type8",arrayAnswer.get(7).getType());
            jsonObject.put("type9",arrayAnswer.get(8).getType());
            jsonObject.put("type10",arrayAnswer.get(9).getType());
            jsonObject.put("type11",arrayAnswer.get(10).getType());
            jsonObject.put("type12",arrayAnswer.get(11).getType());
            jsonObject.put("type13",arrayAnswer.get(12).getType());
            jsonObject.put("sendCount",sendCount);
            jsonObject.put("taxDate",taxDate);
            jsonObject.put("createdAt",date);
            jsonObject.put("updatedAt",date);
            // callFrom tags the platform; apart from it and userId, the fields match those sent by
            // sendResultToServer.
            jsonObject.put("callFrom","Android");
            Call<String> call = service.addServiceSurveyResult(jsonObject.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {}

                @Override
                public void onFailure(Call<String> call, Throwable t) {}
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Completion runs in a fixed order: guard flag, user point, completion flags, message or
     * notification update, result uploads, then the popup; none of the writes is awaited before
     * the popup.
     */
    private void finishSurvey() {
        // Set before any other step so a repeated Done tap fails the isFinishSurvey check in Next.
        isFinishSurvey = true;
        Utils.plusUserSurveyPoint(SurveyActivity.this);
        updateServiceToDone();
        // The notification-center path only updates the notification document; the chat path sends
        // a thank-you message and marks the survey messages in every member's copy.
        if (isFromNotificationCenter){
            updateSurveyToDoneToNotificationCenter(true);
        }else {
            sendMessageToMe();
            updateMessageToSurveyDone();
        }
        // Results are written both as a Firestore document and through the callable function, each
        // built from the same arrayAnswer entries.
        sendAnswerToServer();
        sendResultToServer().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Only failures are looked at; a FirebaseFunctionsException carries a code and
                // details from the function.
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
        // finishSurvey is called from a click handler on the UI thread, where runOnUiThread runs
        // the popup straight away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayPopup();
            }
        });
    }
    /**
     * Finds the current user's recent-chat entries with the survey sender and posts a thank-you
     * message into each matching chat room.
     */
    private void sendMessageToMe() {
        SharedPreferences preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = preferences.getString("currentUserId","");
        FirebaseFirestore.getInstance()
                .collection("RecentThailand")
                .whereEqualTo("userId",currentUserId)
                .whereEqualTo("withUserUserId",senderId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // members and membersToPush are stored as arrays, and their string
                                // form is converted back to String[] by Utils; a document missing
                                // either field fails here.
                                String[] membersArray = Utils.jsonArrayToStringArray(document.get("members").toString());
                                String[] membersToPushArray = Utils.jsonArrayToStringArray(document.get("membersToPush").toString());
                                Recent item = new Recent(document.getString("recentId"),
                                        document.getString("userId"),
                                        document.getString("avatar"),
                                        document.getString("chatRoomId"),
                                        document.getString("lastMessage"),
                                        document.getString("type"),
                                        document.getString("withUserDisplayName"),
                                        document.getString("withUserOriginNameTh"),
                                        document.getString("withUserOriginNameEn"),
                                        document.getString("withUserUserId"),
                                        document.getString("withUserGroup"),
                                        document.getString("date"),
                                        document.getLong("counter"),
                                        membersArray,
                                        membersToPushArray,
                                        document.getString("language"),
                                        document.getTimestamp("updateTimestamp"));

                                String senderDisplayName = "";
                                // A blank custom display name falls back to the original name in
                                // Thai or English, depending on the device locale.
                                if (item.getWithUserDisplayName().isEmpty()){
                                    if (Locale.getDefault().getLanguage().equals("th")) {
                                        senderDisplayName = item.getWithUserOriginNameTh();
                                    }else {
                                        senderDisplayName = item.getWithUserOriginNameEn();
                                    }
                                }else {
                                    senderDisplayName = item.getWithUserDisplayName();
                                }
                                String message = getString(R.string.ThankYouForSurvey);
                                Map<String, Object> documentMap = new HashMap<>();
                                documentMap.put("message",getString(R.string.ThankYouForSurvey));
                                // The message is stored with senderId set to the survey sender,
                                // not the current user, and has empty IP and push id fields.
                                documentMap.put("senderId",senderId);
                                documentMap.put("senderName",senderDisplayName);
                                documentMap.put("date", Utils.getDateNowString());
                                documentMap.put("status","delivered");
                                documentMap.put("type","text");
                                documentMap.put("sendTimestamp", FieldValue.serverTimestamp());
                                documentMap.put("senderIpAddress","");
                                documentMap.put("senderPushId","");
                                documentMap.put("isDeleted",false);
                                // The push text is the sender name and the message on separate
                                // lines; an empty push member list is passed, and the chat room
                                // comes from the recent entry rather than the chatRoomId extra.
                                sendMessage(documentMap,senderDisplayName + "\n" + message, membersArray, new String[]{}, item.getChatRoomID());
                            }
                        }
                    }
                });
    }
    /**
     * Adds messageId to the caller's map, then writes that one map to each member's copy of the
     * chat room and updates the recent entries and push through RecentManager.
     */
    public void sendMessage(Map<String, Object> documentMap, String pushText, String[] memberIds, String[] pushMemberIds,String chatRoomId)
    {
        // One id is shared by every member's copy, so the copies can be found and updated by the
        // same id, as updateMessageToSurveyDone does.
        String messageId = UUID.randomUUID().toString();
        documentMap.put("messageId",messageId);
        for (int i = 0; i < memberIds.length; i++)
        {
            FirebaseFirestore.getInstance()
                    .collection("MessageThailand")
                    .document(memberIds[i])
                    .collection(chatRoomId)
                    .document(messageId)
                    .set(documentMap);
        }
        // The recent summary uses the map's message field, while pushText is the separate text
        // prepared for notifications.
        RecentManager.updateRecentsWithSendPush(SurveyActivity.this,chatRoomId,documentMap.get("message").toString(),pushMemberIds,pushText,messageId,friendGroup);
    }
    /////////////////// Request Data /////////////////////////
    private void getSurvey(){
        // Loads every question document, sorts them by index and sizes the progress widgets to
        // match; the spinner shows until the read ends either way.
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        FirebaseFirestore.getInstance()
                .collection("QuestionsServiceSurveyThailand")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Each returned document becomes a question; the active flag is
                                // stored on the item but not used for filtering here.
                                SurveyService item = new SurveyService(document.getLong("index"),
                                        document.getString("questionTh"),
                                        document.getString("questionEn"),
                                        document.getString("groupTh"),
                                        document.getString("groupEn"),
                                        document.getString("answerTh1"),
                                        document.getString("answerTh2"),
                                        document.getString("answerEn1"),
                                        document.getString("answerEn2"),
                                        document.getString("type"),
                                        document.getBoolean("active"));
                                questionsArray.add(item);
                            }

                            // Query order is not relied on; sorting by index makes position in
                            // questionsArray follow question number, which the upload methods
                            // depend on when they read answers by position.
                            Collections.sort(questionsArray, new Comparator<SurveyService>() {
                                @Override
                                public int compare(SurveyService obj1, SurveyService obj2) {
                                    return obj1.getIndex().compareTo(obj2.getIndex());
                                }
                            });
                            // The seek bar runs from 1 to the question count with one fewer
                            // section; thirteen questions give a 1 to 13 range with 12 sections.
                            bsbSurvey.getConfigBuilder()
                                    .min(1)
                                    .max(questionsArray.size())
                                    .progress(1)
                                    .sectionCount(questionsArray.size() - 1)
                                    .autoAdjustSectionMark()
                                    .build();
                            // The stepper's step count now matches the number of questions,
                            // replacing the placeholder 10 set in onCreate.
                            surveyProgress.setStepCount(questionsArray.size());
                            surveyProgress.setCurrentStep(0);
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        } else {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }
    /////////////////// Reset and Binding Data ///////////////
    private void clearButton() {
        // Resets every answer button to unselected, normal style and the default color, then hides
        // and empties the comment box; every selection handler and every question change calls it.
        btOne.setSelected(false);
        btTwo.setSelected(false);
        btThree.setSelected(false);
        btFour.setSelected(false);
        btFive.setSelected(false);
        btSix.setSelected(false);
        btSeven.setSelected(false);
        btEight.setSelected(false);
        btNine.setSelected(false);
        btTen.setSelected(false);

        // All ten take btOne's typeface; since btOne is reset first, they all end up on btOne's
        // family in normal style.
        btOne.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btTwo.setTypeface(btOne.getTypeface(),  Typeface.NORMAL);
        btThree.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btFour.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btFive.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btSix.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btSeven.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btEight.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btNine.setTypeface(btOne.getTypeface(), Typeface.NORMAL);
        btTen.setTypeface(btOne.getTypeface(), Typeface.NORMAL);

        btOne.setTextColor(getResources().getColor(R.color.colorTakumi));
        btTwo.setTextColor(getResources().getColor(R.color.colorTakumi));
        btThree.setTextColor(getResources().getColor(R.color.colorTakumi));
        btFour.setTextColor(getResources().getColor(R.color.colorTakumi));
        btFive.setTextColor(getResources().getColor(R.color.colorTakumi));
        btSix.setTextColor(getResources().getColor(R.color.colorTakumi));
        btSeven.setTextColor(getResources().getColor(R.color.colorTakumi));
        btEight.setTextColor(getResources().getColor(R.color.colorTakumi));
        btNine.setTextColor(getResources().getColor(R.color.colorTakumi));
        btTen.setTextColor(getResources().getColor(R.color.colorTakumi));

        // Yes/No are only deselected, since their handlers never change font or color; emptying
        // the comment here is what discards text when switching answers.
        btYes.setSelected(false);
        btNo.setSelected(false);
        etComment.setText("");
        etComment.setVisibility(View.GONE);
    }
    /**
     * Shows questionsArray[currentIndex] in the device language, relabels the two-choice buttons
     * with that question's answers, and switches rows by type.
     */
    private void binding() {
        SurveyService item = questionsArray.get(currentIndex);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvGroup.setText(item.getGroupTh());
            // Both locales fill the number from the same format string with the question's own
            // index, so the shown number follows the stored index and not the position.
            tvQuestionNo.setText(String.format(getResources().getString(R.string.QuestionNoFormat),getString(R.string.Question),item.getIndex()));
            tvQuestion.setText(item.getQuestionTh());
            btYes.setText(item.getAnswerTh1());
            btNo.setText(item.getAnswerTh2());
        } else {
            tvGroup.setText(item.getGroupEn());
            tvQuestionNo.setText(String.format(getResources().getString(R.string.QuestionNoFormat),getString(R.string.Question),item.getIndex()));
            tvQuestion.setText(item.getQuestionEn());
            btYes.setText(item.getAnswerEn1());
            btNo.setText(item.getAnswerEn2());
        }
        // Type "A" shows the emoji row and the score row; type "B" shows the two-choice row; any
        // other type leaves the previous question's rows as they were.
        if (item.getType().equals("A")) {
            emojiView.setVisibility(View.VISIBLE);
            typeViewA.setVisibility(View.VISIBLE);
            typeViewB.setVisibility(View.GONE);
        }
        if (item.getType().equals("B")) {
            emojiView.setVisibility(View.GONE);
            typeViewA.setVisibility(View.GONE);
            typeViewB.setVisibility(View.VISIBLE);
        }
        // The comment text is emptied again so a new question never starts with the previous
        // comment.
        etComment.setText("");
    }
}
