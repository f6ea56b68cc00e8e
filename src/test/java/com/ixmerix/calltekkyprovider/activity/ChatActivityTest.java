/*
 * Opens ChatActivity for a User passed as an extra and checks the flow of the chat screen. The
 * first reply loads two messages, one sent by the saved provider "7" and one from user "3". The
 * tests then check each row's sent or received layout, the multipart send_message body, the
 * appended row and cleared box, that nothing is sent from an empty box, and the maps intent from a
 * location row.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.model.User;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The second message has message_type "1", and the second test shows that row opening a
     * location.
     */
    private static final String CHATS = ok(true, "ok", "{\"chat_list\":["
            + "{\"sender_id\":\"7\",\"receiver_id\":\"3\",\"message\":\"Hello\",\"message_type\":\"0\",\"timestamp\":\"2024-05-01 10:15:00\"},"
            + "{\"sender_id\":\"3\",\"receiver_id\":\"7\",\"message\":\"Main St 5, Dubai\",\"message_type\":\"1\",\"timestamp\":\"2024-05-01 10:16:00\"}]}");

    private ChatActivity activity;
    private RecyclerView rv;

    /**
     * Must run after serve. request() waits up to 5 s for the chat_list call, whose body is JSON,
     * unlike the multipart send_message call checked later with part().
     */
    private void launch() throws Exception {
        saveCustomer("7");
        User user = new User();
        user.setUserId("3");
        user.setUserName("Asha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user", user);
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/chat_list", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("\"sender_id\":\"7\"") && body.contains("\"receiver_id\":\"3\""));
        rv = activity.findViewById(R.id.rv_chat);
        // Waits until both queued messages are laid out as rows.
        waitFor(() -> rv.getChildCount() == 2);
    }

    @Test
    public void showsBothSidesAndSendsTypedText() throws Exception {
        // The second queued answer is the reply to the send; its "chat" object becomes the third
        // row.
        serve(CHATS, ok(true, "Sent", "{\"chat\":{\"sender_id\":\"7\",\"receiver_id\":\"3\",\"message\":\"On my way\","
                + "\"message_type\":\"0\",\"timestamp\":\"2024-05-01 10:20:00\"}}"));
        launch();
        assertEquals("Asha", activity.getTitle().toString());
        // Row 0 was sent by "7", the saved customer, so its send layout shows and its receive
        // layout hides; row 1 is the reverse.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ll_send).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_receive).getVisibility());
        assertEquals("Hello", ((TextView) row(rv, 0).findViewById(R.id.tv_send_message)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ll_receive).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.ll_send).getVisibility());
        EditText box = activity.findViewById(R.id.et_message);
        box.setText("On my way");
        activity.findViewById(R.id.btn_send).performClick();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/send_message", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals("7", part(body, "sender_id"));
        assertEquals("3", part(body, "receiver_id"));
        assertEquals("On my way", part(body, "message"));
        assertEquals("0", part(body, "message_type"));
        // The count alone is not enough; the new holder must also be bound before row 2 is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals("On my way", ((TextView) row(rv, 2).findViewById(R.id.tv_send_message)).getText().toString());
        // After a successful send, the input box is empty again.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void emptyBoxSendsNothingAndLocationRowOpensMaps() throws Exception {
        serve(CHATS);
        launch();
        activity.findViewById(R.id.btn_send).performClick();
        // With nothing typed, 300 ms pass with no request reaching the server.
        assertNull(SERVER.takeRequest(300, TimeUnit.MILLISECONDS));
        row(rv, 1).findViewById(R.id.iv_location).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The location text is expected in the geo query exactly as it appears in the message,
        // spaces included.
        assertEquals("geo:0,0?q=Main St 5, Dubai", next.getData().toString());
    }
}
