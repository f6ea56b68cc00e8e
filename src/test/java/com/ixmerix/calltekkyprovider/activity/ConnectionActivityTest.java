/*
 * Opens ConnectionActivity for the saved provider "7", checks that the connection_list request
 * carries that id as JSON, and waits for the two users to show as rows. Tapping the second row
 * must start ChatActivity with that user passed as the Serializable "user" extra.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {

    @Test
    public void listsConnectionsAndTapOpensTheirChat() throws Exception {
        // The first user has an empty profile_image and the second has none at all, so both cases
        // are bound without a crash.
        serve(ok(true, "ok", "{\"user_list\":[{\"user_id\":\"3\",\"user_name\":\"Asha\",\"last_message\":\"See you\",\"profile_image\":\"\"},"
                + "{\"user_id\":\"4\",\"user_name\":\"Ben\",\"last_message\":\"Thanks\"}]}"));
        saveCustomer("7");
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/connection_list", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"customer_id\":\"7\""));
        RecyclerView rv = activity.findViewById(R.id.rv_connection);
        // getChildAt matches the adapter positions here only because both rows fit on screen.
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("Asha", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Thanks", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_message)).getText().toString());
        // The tap goes to the row's container view, not to the row root.
        rv.getChildAt(1).findViewById(R.id.ll_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        User user = (User) next.getSerializableExtra("user");
        assertEquals("4", user.getUserId());
        assertEquals("Ben", user.getUserName());
    }
}
