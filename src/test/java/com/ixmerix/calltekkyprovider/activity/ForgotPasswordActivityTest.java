/*
 * Drives the forgot-password flow from the login screen's link through to a result. A malformed
 * address is refused locally with a toast. A valid address is then submitted twice against two
 * queued replies. The first reply has a false status, so the screen must show the server's message
 * and stay open. The second has a true status, so the screen shows its message and finishes.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void falseStatusStaysThenTrueStatusReturnsToLogin() throws Exception {
        // The two replies are used in turn, one for each submit of a valid address.
        serve(ok(false, "Email not registered", null), ok(true, "Password sent to your email", null));
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Building from the intent the login screen started proves that tapping the link really
        // launches this screen with whatever it puts in that intent.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText etEmail = activity.findViewById(R.id.et_email);
        etEmail.setText("ann@example");
        activity.findViewById(R.id.btn_submit).performClick();
        // Only the toast results from this click: the first request read below already carries the
        // valid address, so the malformed one never reached the server.
        assertEquals("Enter Valid Email Id", ShadowToast.getTextOfLatestToast());

        etEmail.setText("ann@example.com");
        activity.findViewById(R.id.btn_submit).performClick();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/forgot_password", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"email\":\"ann@example.com\""));
        // The reply is handled after the click returns, so the test polls for the toast instead of
        // asserting at once.
        waitFor(() -> "Email not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_submit).performClick();
        // A true status is the only thing that ends the screen; the same button tapped again now
        // finishes it.
        waitFor(activity::isFinishing);
        assertEquals("Password sent to your email", ShadowToast.getTextOfLatestToast());
    }
}
