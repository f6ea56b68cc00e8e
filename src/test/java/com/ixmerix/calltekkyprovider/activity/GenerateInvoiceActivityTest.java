/*
 * Tests the invoice screen. A service amount typed in the form, plus material lines added through
 * a dialog, drive the VAT and total labels. The generate button posts those figures with the saved
 * customer id and the request id from the intent. One test adds and removes a material line under
 * a comma-decimal locale, then checks the recomputed labels and the body that is sent. The other
 * test checks that inputs with no number keep the dialog open and send nothing, and that a false
 * status or an HTTP 500 only shows a toast. Every helper reads the activity field, so launch must
 * run first.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GenerateInvoiceActivityTest {

    private GenerateInvoiceActivity activity;

    /**
     * Customer 7 is saved before the screen is built, because the generated body is expected to
     * carry customer_id 7.
     */
    private void launch(String serviceAmount) {
        saveCustomer("7");
        activity = Robolectric.buildActivity(GenerateInvoiceActivity.class, new Intent().putExtra("request_id", "r5")).setup().get();
        ((EditText) activity.findViewById(R.id.et_service_amount)).setText(serviceAmount);
    }

    /**
     * Returns the dialog so the caller can see whether OK was accepted: an accepted line closes
     * it, a rejected one leaves it showing.
     */
    private Dialog addMaterial(String name, String quantity, String amount) {
        activity.findViewById(R.id.rl_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_material_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_quantity)).setText(quantity);
        ((EditText) dialog.findViewById(R.id.et_material_amount)).setText(amount);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    /**
     * Joins the two labels as "vat/total" so one assertion checks both.
     */
    private String vatAndTotal() {
        return ((TextView) activity.findViewById(R.id.tv_vat)).getText() + "/" + ((TextView) activity.findViewById(R.id.tv_total)).getText();
    }

    @Test
    @Config(qualifiers = "de") // a comma-decimal locale: amounts keep their "."
    public void materialLineChangesVatAndTotalAndTheInvoiceIsSent() throws Exception {
        serve(ok(true, "Done", null));
        launch("100");
        assertFalse(addMaterial("Pipe", "2", "25").isShowing());
        // Worked figures: the service is 100 and the material is 2 × 25 = 50, giving 150. VAT at
        // 5% is 7.50, and 150 + 7.50 = 157.50.
        assertEquals("7.50/157.50", vatAndTotal());
        RecyclerView rv = activity.findViewById(R.id.rv_material_detail);
        // The row must be laid out before its close icon can be found and tapped.
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.iv_close).performClick();
        // With the line removed only 100 remains: 5% of it is 5.00, and the total is 105.00.
        assertEquals("5.00/105.00", vatAndTotal());
        activity.findViewById(R.id.btn_generate).performClick();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/generate_invoice", request.getPath());
        String body = request.getBody().readUtf8();
        // The match spans neighbouring keys, so both the key order and the "." decimals (despite
        // the German locale) are part of what is checked.
        assertTrue(body, body.contains("\"customer_id\":\"7\",\"request_id\":\"r5\",\"service_amount\":\"100\"") && body.contains("\"vat\":\"5.00\",\"total_price\":\"105.00\""));
        waitFor(activity::isFinishing);
        assertEquals("Invoice has been generated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsWithNoNumberSendNothingAndAFalseStatusOrAFailedReplyToasts() throws Exception {
        serve(ok(false, "Invoice exists", null));
        launch(".");
        // A lone "." leaves both labels reading ".00".
        assertEquals(".00/.00", vatAndTotal());
        // No request goes out here: the first request read below already carries a service amount
        // of 100.
        activity.findViewById(R.id.btn_generate).performClick();
        // Four rejected inputs are tried: an empty name, an empty quantity, an empty amount and a
        // lone ".". Because && stops at the first false, a wrongly accepted line ends the chain.
        // The empty material_detail sent later shows that none of them was added.
        assertTrue(addMaterial("", "2", "25").isShowing() && addMaterial("Pipe", "", "25").isShowing() && addMaterial("Pipe", "2", "").isShowing()
                && addMaterial("Pipe", "2", ".").isShowing());
        ((EditText) activity.findViewById(R.id.et_service_amount)).setText("100");
        activity.findViewById(R.id.btn_generate).performClick();
        assertTrue(request().getBody().readUtf8().contains("\"service_amount\":\"100\",\"material_detail\":[]"));
        waitFor(() -> "Invoice exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A bare 500 is queued after the false-status reply, so the next submit takes the failure
        // path; that path must show its own toast and hide the progress bar.
        SERVER.enqueue(new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.btn_generate).performClick();
        waitFor(() -> "Service Failure...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.pb_load).getVisibility());
    }
}
