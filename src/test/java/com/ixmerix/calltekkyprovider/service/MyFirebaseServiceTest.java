/*
 * Tests the push-message service. Each message posts a notification, and what its tap opens
 * depends on the identifier field. Identifier 1 opens request detail with request_id; 2 opens the
 * requests screen with trip_id passed as my_trip_id; 3 opens chat with a User built from the
 * receiver fields; and with no identifier, home opens. A request push is also sent as a local
 * push_notification broadcast, and a new token is saved for login. Every call to push expects
 * exactly one notification overall, so a later push must replace the earlier one rather than add
 * to it.
 */
package com.ixmerix.calltekkyprovider.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.activity.ChatActivity;
import com.ixmerix.calltekkyprovider.activity.HomeActivity;
import com.ixmerix.calltekkyprovider.activity.RequestActivity;
import com.ixmerix.calltekkyprovider.activity.RequestDetailActivity;
import com.ixmerix.calltekkyprovider.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {

    /**
     * The application context used to reach the notification manager, the broadcast manager and
     * the preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a message to a fresh service and returns the intent its notification opens. */
    private Intent push(String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        // The title and body set here; "News" is the content text checked below.
        bundle.putString("gcm.n.title", "Call Tekky");
        bundle.putString("gcm.n.body", "News");
        // data holds key/value pairs; an odd count would read past the end of the array and throw.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // Each call creates a new service, so the test's service object carries no state from
        // earlier pushes.
        Robolectric.buildService(MyFirebaseService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        // getSavedIntent returns the intent wrapped in the notification's content PendingIntent,
        // which is what a tap would start.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void messagePostsNotificationOpeningRequestAndBroadcasts() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("push_notification"));
        Intent open = push("identifier", "1", "request_id", "55");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification is posted on channel "1" with the provider logo as its small icon.
        assertEquals("1", notification.getChannelId());
        assertEquals(R.drawable.logo_provider, notification.getSmallIcon().getResId());
        assertEquals("News", shadowOf(notification).getContentText());
        assertEquals(RequestDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("55", open.getStringExtra("request_id"));
        // The local broadcast is delivered on the main looper, so it must be idled before received
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("55", received.get(0).getStringExtra("request_id"));
    }

    @Test
    public void identifierPicksTheScreenAndEachTapCarriesItsOwnMessage() {
        Intent open = push("identifier", "2", "trip_id", "9");
        assertEquals(RequestActivity.class.getName(), open.getComponent().getClassName());
        // The message's trip_id reaches the requests screen under the key my_trip_id.
        assertEquals("9", open.getStringExtra("my_trip_id"));

        open = push("identifier", "3", "receiver_id", "4", "receiver_name", "Sara", "receiver_image", "http://img/4.png");
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat screen gets a single serialized User built from receiver_id, receiver_name and
        // receiver_image.
        User user = (User) open.getSerializableExtra("user");
        assertEquals("4", user.getUserId());
        assertEquals("Sara", user.getUserName());
        assertEquals("http://img/4.png", user.getProfileImage());

        // A message with no identifier opens home.
        open = push("request_id", "56");
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        // Two request pushes in a row: the second notification must open the second request.
        push("identifier", "1", "request_id", "57");
        // A PendingIntent matching an earlier one keeps the earlier extras unless it is updated,
        // so this checks that the tap carries 58 and not 57.
        open = push("identifier", "1", "request_id", "58");
        assertEquals("58", open.getStringExtra("request_id"));
    }

    @Test
    public void newTokenIsSavedForLogin() {
        Robolectric.buildService(MyFirebaseService.class).create().get().onNewToken("tok-1");
        // The token is stored under the same file and key that LogInActivityTest seeds before a
        // login sends device_id.
        assertEquals("tok-1", app.getSharedPreferences("sp_device_token", Context.MODE_PRIVATE).getString("device_token", null));
    }
}
