/*
 * Tests the earnings list. It posts to carrier_payment for the saved customer and fills each row
 * with the transaction id and "currency amount". Tapping a row opens the request detail for that
 * transaction's request_id. The second test feeds a null entry and a sparse entry. Tapping the
 * null row opens nothing. Rebinding the first row's holder to the sparse entry must clear the
 * earlier price and date.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @Test
    public void listsEarningsAndTapOpensRequest() throws Exception {
        serve(ok(true, "", "{\"transaction_list\":[{\"transaction_id\":\"TX9\",\"request_id\":\"12\",\"user_name\":\"Sara\","
                + "\"currency_code\":\"AED\",\"final_amount\":\"120.00\",\"timestamp\":\"2024-05-01 10:00:00\"}]}"));
        saveCustomer("7");
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/carrier_payment", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"customer_id\":\"7\""));
        RecyclerView rv = activity.findViewById(R.id.rv_transaction);
        waitFor(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("Transaction ID: TX9", ((TextView) row.findViewById(R.id.tv_transaction_id)).getText().toString());
        // The price label joins the currency code and the amount with a single space.
        assertEquals("AED 120.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("request_id"));
    }

    @Test
    public void aNullTransactionBindsAndARecycledRowDropsTheEarlierPriceAndDate() throws Exception {
        serve(ok(true, "", "{\"transaction_list\":[{\"transaction_id\":\"TX9\",\"currency_code\":\"AED\",\"final_amount\":\"120.00\","
                + "\"timestamp\":\"2024-05-01 10:00:00\"},null,{\"transaction_id\":\"TX10\"}]}"));
        saveCustomer("7");
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_transaction);
        // All three rows appear, the null entry included, so a null entry still binds.
        waitFor(() -> rv.getChildCount() == 3);
        rv.getChildAt(1).performClick();
        // The null row has no request_id to open, so tapping it starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        // Binding position 2 into the holder already showing position 0 imitates recycling,
        // because that holder still shows TX9's AED 120.00 and its date.
        rv.getAdapter().bindViewHolder(first, 2);
        assertEquals("Transaction ID: TX10", ((TextView) first.itemView.findViewById(R.id.tv_transaction_id)).getText().toString());
        // The two labels are joined, so an empty result means both were cleared.
        assertEquals("", ((TextView) first.itemView.findViewById(R.id.tv_price)).getText().toString()
                + ((TextView) first.itemView.findViewById(R.id.tv_date)).getText());
    }
}
