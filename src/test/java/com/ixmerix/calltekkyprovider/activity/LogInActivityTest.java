/*
 * Tests the login screen. A good login posts the credentials together with the stored device
 * token, saves the returned customer and opens home. The local checks run in order (empty
 * identifier, malformed email, empty password); each one shows a toast, moves focus to the field
 * at fault and contacts no server. A false status from the server shows its message and keeps the
 * screen open.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    /**
     * Builds a fresh login screen and fills both fields; the caller does the clicking.
     */
    private LogInActivity launch(String email, String password) {
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return activity;
    }

    @Test
    public void seededAccountLogsInSavesCustomerAndOpensHome() throws Exception {
        serve(ok(true, "Login successfully", "{\"customer\":{\"customer_id\":\"7\"}}"));
        // The token is seeded under the same preferences file and key that the push service saves
        // new tokens to, so the login body can carry it as device_id.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_device_token", 0).edit().putString("device_token", "tok").commit();
        LogInActivity activity = launch("provider@example.com", "secret123");
        activity.findViewById(R.id.btn_login).performClick();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/login", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"device_id\":\"tok\""));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The customer saved from the reply's customer object must hold the id "7".
        assertTrue(activity.getSharedPreferences("shared_pref_customer", 0).getString("sp_customer", "").contains("\"7\""));
    }

    @Test
    public void checksEmailThenItsFormThenPasswordAndSendsNothing() throws Exception {
        serve();
        LogInActivity activity = launch("", "");
        // Each step gives the email text, the expected toast and the field that should end up
        // focused. The password stays empty throughout, so the third step passes both email checks
        // and fails on the password.
        Object[][] steps = {{"", "Enter Registered Email or Phone Number", R.id.et_email},
                {"bad", "Enter Valid Email Id", R.id.et_email}, {"provider@example.com", "Enter Password", R.id.et_password}};
        for (Object[] step : steps) {
            int focused = (Integer) step[2];
            // Focus is first placed on the other field, so isFocused below proves the screen
            // itself moved focus to the field at fault.
            activity.findViewById(focused == R.id.et_email ? R.id.et_password : R.id.et_email).requestFocus();
            ((EditText) activity.findViewById(R.id.et_email)).setText((String) step[0]);
            activity.findViewById(R.id.btn_login).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.findViewById(focused).isFocused());
        }
        // takeRequest returns null when nothing arrives within 300 ms, showing that none of the
        // three steps sent a request.
        assertNull(SERVER.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void falseStatusToastsServerMessageAndStays() throws Exception {
        serve(ok(false, "Invalid credentials", null));
        LogInActivity activity = launch("provider@example.com", "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        // A false status neither finishes the screen nor starts another one.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
