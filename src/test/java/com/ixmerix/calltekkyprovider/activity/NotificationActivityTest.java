/*
 * Tests the notification list. It requests notification_list for the saved customer and shows each
 * message in a row. Tapping a row posts notification_read with the notification and customer ids,
 * and opens the request detail screen. Two replies are queued: the list, then the acknowledgement
 * of the read.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void listsNotificationsAndTapMarksReadAndOpensRequest() throws Exception {
        serve(ok(true, "", "{\"notification_list\":[{\"notification_id\":\"31\",\"request_id\":\"12\","
                + "\"message\":\"Invoice paid\",\"timestamp\":\"2024-05-01 10:00:00\",\"is_read\":\"0\"}]}"),
                ok(true, "", null));
        saveCustomer("7");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecordedRequest list = request();
        assertEquals("/call-tekky/Services/notification_list", list.getPath());
        assertTrue(list.getBody().readUtf8().contains("\"customer_id\":\"7\""));
        RecyclerView rv = activity.findViewById(R.id.rv_notification);
        // The row has to be laid out before its text can be read or it can be tapped.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("Invoice paid", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_notification)).getText().toString());

        rv.getChildAt(0).performClick();
        // The list request was already read above, so this is the request sent by the tap.
        RecordedRequest read = request();
        assertEquals("/call-tekky/Services/notification_read", read.getPath());
        String body = read.getBody().readUtf8();
        assertTrue(body.contains("\"notification_id\":\"31\"") && body.contains("\"customer_id\":\"7\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), next.getComponent().getClassName());
        // The screen opens with the notification's request_id "12", not with its notification_id
        // "31".
        assertEquals("12", next.getStringExtra("request_id"));
    }
}
