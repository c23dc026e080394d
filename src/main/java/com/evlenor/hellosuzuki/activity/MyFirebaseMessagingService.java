/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is written to the
 * "MyPreference" file and, when a dealer or user is signed in, forwarded through
 * PushNotifications. Incoming message payloads are ignored by onMessageReceived. A private helper
 * launches MainActivity through a PendingIntent and posts a high-importance notification on the
 * "HelloSuzuki" channel under a fixed id, so each new post replaces the one still showing.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.PushNotifications;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "master";
    /**
     * Fixed id passed to notify, so a later notification from this service replaces the visible
     * one instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        // Incoming messages are not handled here
    }

    private void sendNotification(String messageBody){
        // With CLEAR_TOP, an existing MainActivity is brought forward and the activities above it
        // in the task are finished.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        PendingIntent pendingIntent;
        // From API 34 the PendingIntent carries ActivityOptions that grant its creator's
        // permission to start an activity from the background, which a service otherwise lacks.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            ActivityOptions activityOptions = ActivityOptions.makeBasic();
            activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            // Request code 0 means every call maps to the same PendingIntent for this intent, and
            // FLAG_IMMUTABLE stops the sender from filling in extras.
            pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_IMMUTABLE,activityOptions.toBundle());
            try {
                // send() fires the intent at once, opening MainActivity before the notification is
                // built; a CanceledException is rethrown unchecked and ends the method before
                // anything is posted.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
            }
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_IMMUTABLE);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
            }
        }


        // Falls back from the default notification sound to the default ringtone when the device
        // reports no notification sound.
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(notificationSoundUri == null){
            //If notification sound not found pick alternative, so use system default ringtone
            notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            if(notificationSoundUri == null){
                //If still not found, pick system default notification sound
                notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        String channelId = "HelloSuzuki";

        // Tapping the notification re-sends pendingIntent and autoCancel removes it. The vibrate
        // array starts with a 500 ms delay, then alternates 500 ms on and 500 ms off across its
        // nine entries.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setContentTitle("Hello Suzuki")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(notificationSoundUri)
                        .setVibrate(new long[]{500,500,500,500,500,500,500,500,500})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so this
            // can run on every post; IMPORTANCE_HIGH allows heads-up display and badges are turned
            // off.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder.build();
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        // Firebase calls this whenever the registration token changes; the token is cached and
        // then sent to the backend.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token){

        // Mode 0 is MODE_PRIVATE. The token is stored before the user check, so it is kept even
        // when no one is signed in.
        SharedPreferences sp = getSharedPreferences("MyPreference", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fcmToken", token);
        editor.apply();

        String currentUserId = sp.getString("currentUserId", "");

        // An empty currentUserId means no signed-in account and nothing is sent; otherwise the
        // stored userType picks the update call, and a type matching none of the branches sends
        // nothing.
        if(!currentUserId.isEmpty()){
            String userType = sp.getString("userType", "");
            if(userType.equals("smt")){

            }else if(userType.equals("dealer")){
                PushNotifications.updateDealerFcmToken(currentUserId, token);
            }else if(userType.equals("user")){
                PushNotifications.updateUserFcmToken(currentUserId, token, this);
            }
        }
    }
}
