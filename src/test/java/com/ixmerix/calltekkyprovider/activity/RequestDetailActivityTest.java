/*
 * Tests the request detail screen. It posts the customer and request ids to request_dashboard,
 * shows the category and service labels, and lists each image in its own row. Its generate-invoice
 * button opens the invoice screen with the same request id.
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
public class RequestDetailActivityTest {

    @Test
    public void showsTheRequestAndItsImagesAndOpensTheInvoice() throws Exception {
        // The reply carries two image URLs, so two rows are expected.
        serve(ok(true, "", "{\"request_detail\":{\"category_name\":\"Plumbing\",\"service_name\":\"Leak\"},"
                + "\"request_images\":[{\"file_full_url\":\"file:///a.jpg\"},{\"file_full_url\":\"file:///b.jpg\"}]}"));
        saveCustomer("7");
        RequestDetailActivity activity = Robolectric.buildActivity(RequestDetailActivity.class, new Intent().putExtra("request_id", "r5")).setup().get();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/request_dashboard", request.getPath());
        // Comparing the whole body fixes both keys and their order: customer_id first, then
        // request_id.
        assertEquals("{\"customer_id\":\"7\",\"request_id\":\"r5\"}", request.getBody().readUtf8());
        RecyclerView rv = activity.findViewById(R.id.rv_images);
        // The images are bound after the reply arrives, so the test waits for both rows.
        waitFor(() -> rv.getChildCount() == 2);
        // The labels prefix the reply's values with "Category: " and "Service: ".
        assertEquals("Category: Plumbing", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("Service: Leak", ((TextView) activity.findViewById(R.id.tv_service)).getText().toString());
        activity.findViewById(R.id.btn_generate_invoice).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenerateInvoiceActivity.class.getName(), next.getComponent().getClassName());
        // The invoice screen receives the same request id this screen was opened with, which
        // GenerateInvoiceActivityTest also launches with.
        assertEquals("r5", next.getStringExtra("request_id"));
    }
}
