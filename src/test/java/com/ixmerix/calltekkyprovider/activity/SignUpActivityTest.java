/*
 * Tests the sign-up screen, reached from the login screen's Sign Up button. A complete form posts
 * first name, last name, email, phone and password to signup, shows the server's message and
 * finishes. An empty phone stops the submit: it shows a toast, focuses the phone field and sends
 * nothing. The open helper fills all five fields, and only the phone value varies between tests.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixmerix.calltekkyprovider.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /** Opens sign-up from login's Sign Up button and fills the form. */
    private SignUpActivity open(String phone) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.btn_signup).performClick();
        // Building from the intent the login screen started proves that its Sign Up button
        // launches this screen.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Field ids and values are paired by index.
        int[] ids = {R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_phone, R.id.et_password};
        String[] values = {"Ann", "Lee", "ann@example.com", phone, "secret1"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        return activity;
    }

    @Test
    public void goodFormSignsUpToastsAndReturnsToLogin() throws Exception {
        serve(ok(true, "Registered successfully", null));
        SignUpActivity activity = open("5550100");
        activity.findViewById(R.id.btn_signup).performClick();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/signup", request.getPath());
        String body = request.getBody().readUtf8();
        // Each field is checked on its own, so this test does not depend on the key order in the
        // body.
        for (String field : new String[]{"\"first_name\":\"Ann\"", "\"last_name\":\"Lee\"", "\"email\":\"ann@example.com\"",
                "\"phone\":\"5550100\"", "\"password\":\"secret1\""}) {
            assertTrue(body, body.contains(field));
        }
        // Finishing is the signal of success, and the toast text is taken from the reply.
        waitFor(activity::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldFocusesItAndSendsNothing() throws Exception {
        serve();
        // The other four fields are filled, so only the phone check can fail.
        SignUpActivity activity = open("");
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.et_phone).isFocused());
        // takeRequest returns null when nothing arrives within 300 ms, showing the failed check
        // sent no request.
        assertNull(SERVER.takeRequest(300, TimeUnit.MILLISECONDS));
        assertFalse(activity.isFinishing());
    }
}
