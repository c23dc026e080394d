/*
 * Starts the app process: it initializes shared context holders, Firebase and OneSignal, registers
 * OneSignal listeners, stores push ids, enables Crashlytics and sends the FCM token to the
 * backend. The core is the notification click listener. For a signed-in user, it picks one payload
 * kind by checking keys in a fixed order. It copies that kind's fields into the "MyPreference"
 * SharedPreferences store, then launches ChatAppActivity through a TaskStackBuilder PendingIntent,
 * with NotificationCenterActivity on top for the type-based kinds. Preferences are always written
 * before the launch intent is sent, and kinds share keys such as notificationId, so each click
 * overwrites what the previous one stored.
 */
package com.evlenor.hellosuzuki;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.inAppMessages.IInAppMessageClickEvent;
import com.onesignal.inAppMessages.IInAppMessageClickListener;
import com.onesignal.inAppMessages.IInAppMessageDidDismissEvent;
import com.onesignal.inAppMessages.IInAppMessageDidDisplayEvent;
import com.onesignal.inAppMessages.IInAppMessageLifecycleListener;
import com.onesignal.inAppMessages.IInAppMessageWillDismissEvent;
import com.onesignal.inAppMessages.IInAppMessageWillDisplayEvent;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserChangedState;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.NotificationCenterActivity;
import com.evlenor.hellosuzuki.manager.Contextor;
import com.evlenor.hellosuzuki.util.PushNotifications;

import dagger.hilt.android.HiltAndroidApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hilt generates Hilt_MainApplication from this annotation, and this class extends it. That is why
 * onCreate must call super.onCreate() before anything else: the generated base sets up the
 * application's dependency graph there.
 */
@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication {
  /**
   * Holds whichever Activity was last passed to setCurrentActivity. It stays null until some
   * caller sets it, since nothing in this class assigns it.
   */
  private Activity mCurrentActivity = null;

  /**
   * Delay in milliseconds (2,000, so two seconds) that the background thread in the foreground
   * notification listener waits before reading the payload.
   */
  private static final int SLEEP_TIME_TO_MIMIC_ASYNC_OPERATION = 2_000;

  /**
   * App id passed to OneSignal.initWithContext below; every later OneSignal call in onCreate
   * depends on that initialization having run with it.
   */
  public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

  @Override
  public void onCreate() {
    // Must stay first so the Hilt-generated base class finishes its setup before Contextor,
    // Firebase or OneSignal are touched.
    super.onCreate();

    // The list managers read the application context through Contextor.
    Contextor.getInstance().init(this);
    // FirebaseInitProvider does this on a device; a host that starts no providers needs it here.
    FirebaseApp.initializeApp(this);

    // Remove this method to stop OneSignal Debugging
    OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

    // OneSignal Initialization
    OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

    // Registered right after initialization so no in-app message event is missed. Each of the four
    // callbacks only writes a log line under the "AAA" tag and changes nothing.
    OneSignal.getInAppMessages().addLifecycleListener(new IInAppMessageLifecycleListener() {
      @Override
      public void onWillDisplay(IInAppMessageWillDisplayEvent event) {
        Log.e("AAA", "onWillDisplayInAppMessage");
      }

      @Override
      public void onDidDisplay(IInAppMessageDidDisplayEvent event) {
        Log.e("AAA", "onDidDisplayInAppMessage");
      }

      @Override
      public void onWillDismiss(IInAppMessageWillDismissEvent event) {
        Log.e("AAA", "onWillDismissInAppMessage");
      }

      @Override
      public void onDidDismiss(IInAppMessageDidDismissEvent event) {
        Log.e("AAA", "onDidDismissInAppMessage");
      }
    });

    // Clicks on in-app messages are only logged here; they neither store anything nor start an
    // activity.
    OneSignal.getInAppMessages().addClickListener(new IInAppMessageClickListener() {
      @Override
      public void onClick(IInAppMessageClickEvent event) {
        Log.e("AAA", "INotificationClickListener.inAppMessageClicked");
      }
    });

    // Logs the full current user state as JSON every time OneSignal reports a change, which shows
    // the ids and subscription that later code reads.
    OneSignal.getUser().addObserver(new IUserStateObserver() {
      @Override
      public void onUserStateChange(UserChangedState args) {
        Log.e("AAA", "onUserStateChange fired " + args.getCurrent().toJSONObject());
      }
    });

    // Runs when a notification arrives while the app is in the foreground, before OneSignal shows
    // it.
    OneSignal.getNotifications().addForegroundLifecycleListener(new INotificationLifecycleListener() {
      @Override
      public void onWillDisplay(INotificationWillDisplayEvent event) {
        Log.e("AAA", "INotificationLifecycleListener.onWillDisplay fired with event: " + event);

        // May be null when the notification carries no additional data; the background task checks
        // for that before reading it.
        JSONObject messageJsonObject = event.getNotification().getAdditionalData();
        // suppress the default display of the notification while in the foreground
        event.preventDefault();

        // The work runs on a new thread so that onWillDisplay returns immediately instead of
        // blocking the OneSignal callback for two seconds.
        final Runnable r = new Runnable() {
          public void run() {
            try {
              // Waits SLEEP_TIME_TO_MIMIC_ASYNC_OPERATION, so the payload is read about 2,000 ms
              // after the event fired.
              Thread.sleep(SLEEP_TIME_TO_MIMIC_ASYNC_OPERATION);
            } catch (InterruptedException e) {
            }
            try {
              // isNull is true both when the key is absent and when it holds JSON null, so the
              // read below only happens for a real bookingnumber value.
              if (messageJsonObject != null && !messageJsonObject.isNull("bookingnumber")) {
                messageJsonObject.getString("bookingnumber");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        };
          // Each foreground notification starts its own thread, so two notifications arriving
          // together run two independent tasks.
          new Thread(r).start();
      }
    });

    // Handles a tap on a push notification. It decides from the additional data which kind of
    // notification it is, saves that kind's fields to preferences, and opens the matching screen
    // stack.
    OneSignal.getNotifications().addClickListener((event) -> {

      // Same "MyPreference" store used throughout onCreate; the launched activities start after
      // these values are written.
      final SharedPreferences sharedpreferences =
              getSharedPreferences("MyPreference", Context.MODE_PRIVATE);

      // Defaults to an empty string, so a missing key behaves like a signed-out user in the check
      // below.
      String currentUserId = sharedpreferences.getString("currentUserId", "");

      // Both a Firebase-signed-in user and a non-empty stored currentUserId are required. If
      // either is missing, the tap is not routed at all and no preferences change.
      if (FirebaseAuth.getInstance().getCurrentUser() != null
              && !currentUserId.isEmpty()) {

        try {

          // Title and body are read from the tapped notification before routing.
          String notificationTitle = event.getNotification().getTitle();
          String notificationBody = event.getNotification().getBody();
          JSONObject messageJsonObject = event.getNotification().getAdditionalData();

          // notifications without additional data carry nothing to route
          if (messageJsonObject == null) {
            return;
          }

          // Branches are checked in this order and only the first match runs: chatroom,
          // bookingnumber, servicestatus, nextpointexpireddate, servicereminderid, sendsurveyid,
          // salesurveyurl, then type values. For example, a payload with both "chatroom" and
          // "bookingnumber" takes only the chat branch. A payload with type "ServicePoints" that
          // also carries "bookingnumber" is handled as a booking, because key checks come before
          // type checks.
          if (!messageJsonObject.isNull("chatroom")) {
            if (messageJsonObject.getString("chatroom") != null) {

              // Stored under "chatRoomId"; no other preference is written for a chat notification.
              String chatRoomId = messageJsonObject.getString("chatroom");

              // apply() writes asynchronously but updates the in-memory preferences at once, so
              // the activity started below already sees the new chatRoomId.
              SharedPreferences.Editor editor = sharedpreferences.edit();
              editor.putString("chatRoomId", chatRoomId);
              editor.apply();

              // Every branch opens ChatAppActivity. The kind of notification is told apart only by
              // the preference keys written just before.
              Intent backIntent = new Intent(this, ChatAppActivity.class);
              // FLAG_ACTIVITY_NEW_TASK is needed because the starting context is the Application,
              // not an Activity.
              backIntent.addCategory(Intent.CATEGORY_HOME);
              backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              // The builder puts any parent activities declared for ChatAppActivity in the
              // manifest ahead of it. When the PendingIntent is built, it adds task-clearing flags
              // to the first intent, so sending it replaces the app's current task with this
              // stack.
              TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
              stackBuilder.addNextIntentWithParentStack(backIntent);

              // Android 14 (API 34) and later need the explicit background-activity-start opt-in
              // below for this PendingIntent to start an activity. Older versions take the plain
              // call.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Request code 0 with FLAG_UPDATE_CURRENT: a PendingIntent matching an earlier one
                // is updated rather than duplicated. FLAG_IMMUTABLE keeps its intents from being
                // altered by whoever sends it.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                                ActivityOptions.makeBasic()
                                        .setPendingIntentBackgroundActivityStartMode(
                                                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                        .toBundle());

                try {
                  // Sent at once from inside the click callback; nothing else holds on to the
                  // PendingIntent afterwards.
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  // A cancelled PendingIntent becomes an unchecked exception. It is not caught by
                  // the JSONException handler at the end of the listener.
                  throw new RuntimeException(e);
                }
              } else {
                // Same stack and flags as above, without ActivityOptions, for devices below API
                // 34.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  throw new RuntimeException(e);
                }
              }
            }
          } else if (!messageJsonObject.isNull("bookingnumber")) {

            // Booking notification: every field below is read with getString, which throws
            // JSONException when a key is missing. For example, a payload with "bookingnumber" but
            // no "bay" ends in the catch at the bottom with nothing stored and no screen opened.
            if (messageJsonObject.getString("bookingnumber") != null) {

              // "type" decides the isCancel flag further down and must be present, or the whole
              // branch aborts.
              String msgType = messageJsonObject.getString("type");
              String bookingNumber = messageJsonObject.getString("bookingnumber");
              String bookingDate = messageJsonObject.getString("bookingdate");
              String bay = messageJsonObject.getString("bay");
              String startTime = messageJsonObject.getString("starttime");
              String endTime = messageJsonObject.getString("endtime");
              String notificationId = messageJsonObject.getString("notificationid");

              SharedPreferences.Editor editor = sharedpreferences.edit();
              editor.putString("bookingnumber", bookingNumber);
              editor.putString("bookingdate", bookingDate);
              editor.putString("bay", bay);
              editor.putString("starttime", startTime);
              editor.putString("endtime", endTime);
              // "create" stores isCancel false and "cancel" stores true. Any other type, such as
              // "update", leaves whatever isCancel value was stored before.
              if (msgType.equals("create")) {
                editor.putBoolean("isCancel", false);
              } else if (msgType.equals("cancel")) {
                editor.putBoolean("isCancel", true);
              }
              editor.putString("notificationId", notificationId);
              editor.apply();

              // Same single-activity stack as the chat branch; only the stored preferences differ.
              Intent backIntent = new Intent(this, ChatAppActivity.class);
              backIntent.addCategory(Intent.CATEGORY_HOME);
              backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
              stackBuilder.addNextIntentWithParentStack(backIntent);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                                ActivityOptions.makeBasic()
                                        .setPendingIntentBackgroundActivityStartMode(
                                                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                        .toBundle());

                try {
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  throw new RuntimeException(e);
                }
              } else {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  throw new RuntimeException(e);
                }
              }
            }
          } else if (!messageJsonObject.isNull("servicestatus")) {

            // Service status notification: the status value itself is saved, together with the VIN
            // and notification id.
            if (messageJsonObject.getString("servicestatus") != null) {

              // Despite the variable name, this holds the servicestatus value, stored under the
              // "servicestatus" key.
              String msgType = messageJsonObject.getString("servicestatus");
              String vinNumber = messageJsonObject.getString("vinnumber");
              String notificationId = messageJsonObject.getString("notificationid");

              SharedPreferences.Editor editor = sharedpreferences.edit();
              // This branch writes the VIN under "vinnumber". Most of the branches below write it
              // under "vinNumber", so readers of either key see different kinds of notifications.
              editor.putString("servicestatus", msgType);
              editor.putString("vinnumber", vinNumber);
              editor.putString("notificationId", notificationId);
              editor.apply();

              Intent backIntent = new Intent(this, ChatAppActivity.class);
              backIntent.addCategory(Intent.CATEGORY_HOME);
              backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
              stackBuilder.addNextIntentWithParentStack(backIntent);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                                ActivityOptions.makeBasic()
                                        .setPendingIntentBackgroundActivityStartMode(
                                                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                        .toBundle());

                try {
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  throw new RuntimeException(e);
                }
              } else {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                  resultPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                  throw new RuntimeException(e);
                }
              }
            }
          } else if (!messageJsonObject.isNull("nextpointexpireddate")) {

            // Reached only when no earlier key matched. No second null check is made here: isNull
            // has already ruled out a missing or null value.
            String msgType = messageJsonObject.getString("nextpointexpireddate");
            String notificationId = messageJsonObject.getString("notificationid");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            // The expiry value read from "nextpointexpireddate" is stored under
            // "nextPointExpiredDate".
            editor.putString("nextPointExpiredDate", msgType);
            editor.putString("notificationId", notificationId);
            editor.apply();

            Intent backIntent = new Intent(this, ChatAppActivity.class);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(backIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("servicereminderid")) {

            // Service reminder: all five values must be present as strings, or JSONException
            // aborts the branch before anything is written.
            String servicereminderid = messageJsonObject.getString("servicereminderid");
            String optypecode = messageJsonObject.getString("optypecode");
            String vinnumber = messageJsonObject.getString("vinnumber");
            String nextpmdate = messageJsonObject.getString("nextpmdate");
            String notificationId = messageJsonObject.getString("notificationid");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Keys are stored in camelCase ("serviceReminderId", "opTypeCode", "vinNumber",
            // "nextPmDate") while the payload uses lowercase.
            editor.putString("serviceReminderId", servicereminderid);
            editor.putString("opTypeCode", optypecode);
            editor.putString("vinNumber", vinnumber);
            editor.putString("nextPmDate", nextpmdate);
            editor.putString("notificationId", notificationId);
            editor.apply();

            Intent backIntent = new Intent(this, ChatAppActivity.class);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(backIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("sendsurveyid")) {

            // Survey notification keyed by "sendsurveyid". It also needs taxdate, dealercode,
            // vinnumber, notificationid and a numeric sendcount.
            String sendsurveyid = messageJsonObject.getString("sendsurveyid");
            String taxdate = messageJsonObject.getString("taxdate");
            String dealercode = messageJsonObject.getString("dealercode");
            String vinnumber = messageJsonObject.getString("vinnumber");
            String notificationId = messageJsonObject.getString("notificationid");
            // getLong throws JSONException when sendcount is missing or cannot be read as a
            // number; the value is boxed here and unboxed again by putLong.
            Long sendcount = messageJsonObject.getLong("sendcount");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("sendSurveyId", sendsurveyid);
            editor.putString("taxDate", taxdate);
            editor.putString("dealerCode", dealercode);
            editor.putString("vinNumber", vinnumber);
            // sendCount and dealerCode are shared with the sales survey branch, so the later of
            // the two notifications tapped decides what is stored.
            editor.putLong("sendCount", sendcount);
            editor.putString("notificationId", notificationId);
            editor.apply();

            Intent backIntent = new Intent(this, ChatAppActivity.class);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(backIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("salesurveyurl")) {

            // Sales survey notification: same layout as the survey branch above, with the survey
            // URL and delivery date in place of the survey id and tax date.
            String salesurveyurl = messageJsonObject.getString("salesurveyurl");
            String deliverydate = messageJsonObject.getString("deliverydate");
            String dealercode = messageJsonObject.getString("dealercode");
            String vinnumber = messageJsonObject.getString("vinnumber");
            String notificationId = messageJsonObject.getString("notificationid");
            Long sendcount = messageJsonObject.getLong("sendcount");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            // The URL is saved as-is; nothing here opens it directly, only ChatAppActivity is
            // started.
            editor.putString("saleSurveyUrl", salesurveyurl);
            editor.putString("deliveryDate", deliverydate);
            editor.putString("dealerCode", dealercode);
            editor.putString("vinNumber", vinnumber);
            editor.putLong("sendCount", sendcount);
            editor.putString("notificationId", notificationId);
            editor.apply();

            Intent backIntent = new Intent(this, ChatAppActivity.class);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(backIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("type") && messageJsonObject.getString("type").equals("BookingPoints")) {

            // From here on branches match on the "type" value rather than on a dedicated key. The
            // isNull check in each condition keeps getString("type") from throwing when the type
            // is missing.
            String notificationId = messageJsonObject.getString("notificationid");
            String type = messageJsonObject.getString("type");
            String vinNumber = messageJsonObject.getString("vinnumber");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("notificationId", notificationId);
            // The type is stored under "notiType" so the opened screens can tell the type-based
            // kinds apart.
            editor.putString("notiType", type);
            editor.putString("vinNumber", vinNumber);
            editor.apply();

            Intent intentBack = new Intent(this, ChatAppActivity.class);
            intentBack.addCategory(Intent.CATEGORY_HOME);
            // CLEAR_TOP with SINGLE_TOP lets an existing ChatAppActivity in the target task be
            // reused instead of stacking a second copy.
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Stack order is ChatAppActivity, then any declared parents of
            // NotificationCenterActivity, then NotificationCenterActivity itself. The notification
            // center is shown first, and Back leads towards ChatAppActivity.
            Intent backIntent2 = new Intent(this, NotificationCenterActivity.class);
            stackBuilder.addNextIntent(intentBack);
            stackBuilder.addNextIntentWithParentStack(backIntent2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("type") && messageJsonObject.getString("type").equals("ServicePoints")) {

            // ServicePoints carries a numeric "points" value in addition to the id, type and VIN.
            String notificationId = messageJsonObject.getString("notificationid");
            String type = messageJsonObject.getString("type");
            String vinNumber = messageJsonObject.getString("vinnumber");
            // A missing or non-numeric points value throws JSONException, so nothing from this
            // branch is stored.
            Long points = messageJsonObject.getLong("points");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("notificationId", notificationId);
            editor.putString("notiType", type);
            editor.putString("vinNumber", vinNumber);
            editor.putLong("points", points);
            editor.apply();

            Intent intentBack = new Intent(this, ChatAppActivity.class);
            intentBack.addCategory(Intent.CATEGORY_HOME);
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            Intent backIntent2 = new Intent(this, NotificationCenterActivity.class);
            stackBuilder.addNextIntent(intentBack);
            stackBuilder.addNextIntentWithParentStack(backIntent2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("type") && messageJsonObject.getString("type").equals("BookingReminder")) {

            // BookingReminder stores the appointment date and operation type code next to the
            // common id, type and VIN.
            String notificationId = messageJsonObject.getString("notificationid");
            String type = messageJsonObject.getString("type");
            String vinNumber = messageJsonObject.getString("vinnumber");
            String appointmentDate = messageJsonObject.getString("appointmentdate");
            String optypecode = messageJsonObject.getString("optypecode");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("notificationId", notificationId);
            editor.putString("notiType", type);
            editor.putString("vinNumber", vinNumber);
            editor.putString("appointmentDate", appointmentDate);
            // Writes the same "opTypeCode" key as the service reminder branch, replacing its
            // value.
            editor.putString("opTypeCode", optypecode);
            editor.apply();

            Intent intentBack = new Intent(this, ChatAppActivity.class);
            intentBack.addCategory(Intent.CATEGORY_HOME);
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            Intent backIntent2 = new Intent(this, NotificationCenterActivity.class);
            stackBuilder.addNextIntent(intentBack);
            stackBuilder.addNextIntentWithParentStack(backIntent2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("type") && messageJsonObject.getString("type").equals("CampaignRank")) {

            // CampaignRank needs licenseplate, a numeric points value and rank, all of which must
            // be present.
            String notificationId = messageJsonObject.getString("notificationid");
            String type = messageJsonObject.getString("type");
            String vinNumber = messageJsonObject.getString("vinnumber");
            String licensePlate = messageJsonObject.getString("licenseplate");
            Long points = messageJsonObject.getLong("points");
            // Rank is read as a string; getString also converts a numeric JSON value to its text
            // form.
            String rank = messageJsonObject.getString("rank");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("notificationId", notificationId);
            editor.putString("notiType", type);
            editor.putString("vinNumber", vinNumber);
            editor.putString("licensePlate", licensePlate);
            editor.putLong("points", points);
            editor.putString("rank", rank);
            editor.apply();

            Intent intentBack = new Intent(this, ChatAppActivity.class);
            intentBack.addCategory(Intent.CATEGORY_HOME);
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            Intent backIntent2 = new Intent(this, NotificationCenterActivity.class);
            stackBuilder.addNextIntent(intentBack);
            stackBuilder.addNextIntentWithParentStack(backIntent2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          } else if (!messageJsonObject.isNull("type") && messageJsonObject.getString("type").equals("CampaignInactive")) {

            // CampaignInactive is the last type checked. A type matching none of the five names
            // falls through every branch, and the tap stores and opens nothing.
            String notificationId = messageJsonObject.getString("notificationid");
            String type = messageJsonObject.getString("type");
            String vinNumber = messageJsonObject.getString("vinnumber");
            Long points = messageJsonObject.getLong("points");

            // Logs the three string fields before they are saved; points is not included in the
            // log line.
            Log.e("AAA", "notificationId:" + notificationId + " type:" + type + " vinNumber:" + vinNumber);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("notificationId", notificationId);
            editor.putString("notiType", type);
            editor.putString("vinNumber", vinNumber);
            editor.putLong("points", points);
            editor.apply();

            Intent intentBack = new Intent(this, ChatAppActivity.class);
            intentBack.addCategory(Intent.CATEGORY_HOME);
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            Intent backIntent2 = new Intent(this, NotificationCenterActivity.class);
            stackBuilder.addNextIntent(intentBack);
            stackBuilder.addNextIntentWithParentStack(backIntent2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                              ActivityOptions.makeBasic()
                                      .setPendingIntentBackgroundActivityStartMode(
                                              ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                      .toBundle());

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            } else {
              PendingIntent resultPendingIntent =
                      stackBuilder.getPendingIntent(
                              0,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

              try {
                resultPendingIntent.send();
              } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
              }
            }
          }

        } catch (JSONException e) {
          // Catches JSONException from any read in the chosen branch. In every branch all reads
          // come before the editor is opened, so a failed read leaves preferences untouched and no
          // activity is started.
          e.printStackTrace();
        }
      }
    });

    // Pause in-app messages
    OneSignal.getInAppMessages().setPaused(true);

    // Disable location sharing with OneSignal
    OneSignal.getLocation().setShared(false);

    // Store the push subscription ids when the user is opted in
    if(OneSignal.getUser().getPushSubscription().getOptedIn()){
      // Read only when the user has opted in to push; otherwise the stored pushId and oneSignalId
      // keep their previous values.
      String pushId = OneSignal.getUser().getPushSubscription().getId();
      String oneSignalId = OneSignal.getUser().getOnesignalId();
      SharedPreferences sharedpreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedpreferences.edit();
      // Either path stores the id as read, with an empty id saved as an empty string.
      if(!pushId.isEmpty()){
        editor.putString("pushId",pushId);
      }else{
        editor.putString("pushId","");
      }
      if(!oneSignalId.isEmpty()){
        editor.putString("oneSignalId",oneSignalId);
      }else{
        editor.putString("oneSignalId","");
      }
      editor.apply();
    }

    // Enable Crashlytics
    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
    // Turns Crashlytics reporting on at runtime, whatever the manifest default is; the setting
    // applies to later launches as well.
    firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);

    // Re-read here for the token flow below, separately from the copy inside the click listener.
    final SharedPreferences sharedpreferences =
          getSharedPreferences("MyPreference", Context.MODE_PRIVATE);

    // Read once at startup. The token callback and the Crashlytics user id both use this value, so
    // a user who signs in later is not picked up until the next process start.
    String currentUserId = sharedpreferences.getString("currentUserId", "");

    // Without Google Play services reporting SUCCESS, no FCM token is requested and the backend
    // token update below is skipped.
    if (checkPlayServices()) {
      FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override
          public void onComplete(Task<String> task) {
            // A failed token task is ignored; no retry is made from here.
            if (task.isSuccessful()) {
              String newToken = task.getResult();
              String msg = getString(R.string.msg_token_fmt, newToken);

              // An empty currentUserId means no user is known, so the token is not sent anywhere.
              if(!currentUserId.isEmpty()) {

                String userType = sharedpreferences.getString("userType", "");
                // "smt" users never get a token update. A userType other than "dealer" or "user",
                // including an empty one, also matches neither branch below.
                if(!userType.equals("smt")) {

                  if (userType.equals("dealer")) {

                    // Dealers and users are updated through different PushNotifications calls,
                    // both keyed by the stored user id.
                    PushNotifications.updateDealerFcmToken(currentUserId, newToken);
                  } else if (userType.equals("user")) {

                    // Only the user variant also needs a Context; it receives the application
                    // context, not an Activity.
                    PushNotifications.updateUserFcmToken(currentUserId, newToken,
                            getApplicationContext());
                  }
                }
              }
            }
          }
        });
    }

    // set Crashlytics user id
    if (currentUserId.length() > 0)
      firebaseCrashlytics.setUserId(currentUserId);


  }

  /**
   * Returns the Activity last stored by setCurrentActivity, or null if none has been set.
   */
  public Activity getCurrentActivity(){
    return mCurrentActivity;
  }

  /**
   * Callers store their Activity here; the field keeps that reference until it is replaced.
   */
  public void setCurrentActivity(Activity currentActivity){
    this.mCurrentActivity = currentActivity;
  }

  /**
   * Only ConnectionResult.SUCCESS counts as available. Statuses such as missing or needing an
   * update return false.
   */
  private boolean checkPlayServices() {
    int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    return status == ConnectionResult.SUCCESS;
  }

  /**
   * Creates the "HelloSuzuki" channel on Android 8.0 (API 26) and later, where a notification
   * needs a channel to be shown. Earlier versions have no channels, so nothing is done there.
   */
  private void createNotificationChannel(){
        /*If the device is android oreo or newer create a notification channel "HelloSuzuki" to show the notification*/
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
      String channel_id = "HelloSuzuki";
      String channel_name = getApplicationContext().getString(R.string.app_name);
      // IMPORTANCE_LOW shows notifications on this channel without sound; badges are also turned
      // off just below.
      int importance = NotificationManager.IMPORTANCE_LOW;
      NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name,importance);
      notificationChannel.setShowBadge(false);
      NotificationManager notificationManager = getSystemService(NotificationManager.class);

      // Calling this again with the same channel id does not create a duplicate channel.
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }

  /**
   * Cancels the notification with the given id that this app posted; an id that is not showing is
   * simply ignored.
   */
  public void removeNotification(Context context, int notification_id) {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(notification_id);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // Clears every notification OneSignal has shown for this app when the application is
    // terminated.
    OneSignal.getNotifications().clearAllNotifications();
  }
}
