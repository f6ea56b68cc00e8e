/*
 * Receives Firebase Cloud Messaging events. A refreshed device token is saved to private shared
 * preferences. Each incoming message's data fields are copied into instance fields, and then its
 * notification part, if it has one, becomes a system notification. sendNotification reads those
 * fields to pick the screen the notification opens, posts it under notification id 0, and sends an
 * in-app local broadcast carrying the request id. A field is written only when its key is present,
 * so a key missing from a message leaves the value set by an earlier message.
 */
package com.ixmerix.calltekkyprovider.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.activity.ChatActivity;
import com.ixmerix.calltekkyprovider.activity.HomeActivity;
import com.ixmerix.calltekkyprovider.activity.RequestActivity;
import com.ixmerix.calltekkyprovider.activity.RequestDetailActivity;
import com.ixmerix.calltekkyprovider.model.User;
import com.ixmerix.calltekkyprovider.utility.AppConstant;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseService extends FirebaseMessagingService {
    /**
     * Payload values that onMessageReceived writes and sendNotification reads, so they must be
     * filled before sendNotification runs.
     */
    private String receiverId, requestId, receiverName, receiverImage, tripId, identifier;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("TOKEN", token);
        // commit writes synchronously, so the token is stored under the DEVICE_TOKEN key of the
        // SP_DEVICE_TOKEN file by the time this method returns.
        SharedPreferences sp = getSharedPreferences(AppConstant.SP_DEVICE_TOKEN, MODE_PRIVATE);
        sp.edit().putString(AppConstant.DEVICE_TOKEN, token).commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Each key is copied only when the data map has a non-null value for it, so routing values
        // travel in the data map next to the notification block.
        if (remoteMessage.getData() != null) {
            if (remoteMessage.getData().get("identifier") != null) {
                identifier = remoteMessage.getData().get("identifier");
            }
            if (remoteMessage.getData().get("request_id") != null) {
                requestId = remoteMessage.getData().get("request_id");
            }
            if (remoteMessage.getData().get("receiver_id") != null) {
                receiverId = remoteMessage.getData().get("receiver_id");
            }
            if (remoteMessage.getData().get("receiver_name") != null) {
                receiverName = remoteMessage.getData().get("receiver_name");
            }
            if (remoteMessage.getData().get("receiver_image") != null) {
                receiverImage = remoteMessage.getData().get("receiver_image");
            }
            if (remoteMessage.getData().get("trip_id") != null) {
                tripId = remoteMessage.getData().get("trip_id");
            }

        }

        //pass body and title
        if (remoteMessage.getNotification() != null) {
            // A data-only message has no notification block, so it updates the fields but posts
            // nothing and sends no broadcast.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }

    private Intent intent;

    /**
     * Builds the tap target from identifier, wraps it in a PendingIntent, shows the given body and
     * title, then broadcasts PUSH_NOTIFICATION with the request id.
     */
    private void sendNotification(String body, String title) {

        // identifier picks the screen: "1" (NAV_REQ_DETAIL) opens request detail with REQUEST_ID,
        // "2" (NAV_REQ_LIST) opens the request list with MY_TRIP_ID, and "3" (NAV_CHAT) opens
        // chat. A null identifier opens the home screen.
        if (identifier != null) {
            if (identifier.equals(AppConstant.NAV_REQ_DETAIL)) {
                intent = new Intent(this, RequestDetailActivity.class);
                intent.putExtra(AppConstant.REQUEST_ID, requestId);
            } else if (identifier.equals(AppConstant.NAV_REQ_LIST)) {
                intent = new Intent(this, RequestActivity.class);
                intent.putExtra(AppConstant.MY_TRIP_ID, tripId);
            } else if (identifier.equals(AppConstant.NAV_CHAT)) {
                // The chat screen gets the other party as a serialized User under the USER key,
                // built from the receiver id, name and image fields.
                User user = new User();
                user.setUserId(receiverId);
                user.setUserName(receiverName);
                user.setProfileImage(receiverImage);

                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.USER, user);
                intent = new Intent(this, ChatActivity.class);
                intent.putExtras(bundle);
            }
        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        // Request code 0 with FLAG_ONE_SHOT: the intent can be fired only once. FLAG_UPDATE_CURRENT
        // puts this message's extras on it rather than those of an earlier one still pending.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (ChatActivity.chatActivityObj != null && getApplicationContext() == ChatActivity.chatActivityObj) {
            pendingIntent.cancel();
        }
        // Android 8 (API 26) and later need a channel on every notification, so channel "1" is
        // registered first. On those versions the channel's importance, not setPriority, decides
        // how the alert is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id "1" must match the id registered in createNotificationChannel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                    .setSmallIcon(R.drawable.logo_provider)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Because the id is always 0, each new notification replaces the one already shown
            // instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        } else {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Before Android 8 there are no channels, so the builder without a channel id is used,
            // and setPriority and setSound take effect directly.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo_provider)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }

        //send broadcast
        Intent pushNotification = new Intent(AppConstant.PUSH_NOTIFICATION);
        // Receivers registered in this process for PUSH_NOTIFICATION get the request id. The
        // broadcast is sent whatever the identifier was.
        pushNotification.putExtra(AppConstant.REQUEST_ID, requestId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

    }

    /**
     * Registers channel "1" with default importance. Calling this again for an existing id only
     * updates its name and description, so it can run before every notification.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("1",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);


            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }


    }
}
