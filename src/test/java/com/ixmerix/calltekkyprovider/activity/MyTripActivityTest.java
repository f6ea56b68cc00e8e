/*
 * Tests the provider's trip list. The first page is requested at offset 0 for the saved customer.
 * Rows show pickup addresses and dates. Tapping a row opens the requests screen for that trip, and
 * a row's cancel button posts a removal and drops the row. The second test covers paging: with 10
 * rows loaded of a total of 12, reaching row 9 asks for offset 10, and the remaining two rows are
 * appended.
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
public class MyTripActivityTest {

    /**
     * Builds a reply holding trips from..to-1 plus the given total. Trip 1 is built without a
     * travel_date_time so the empty-date case can be checked; for example, page(0, 2, 2) gives t0
     * with a date and t1 without one.
     */
    private static String page(int from, int to, int total) {
        StringBuilder trips = new StringBuilder();
        for (int i = from; i < to; i++) {
            trips.append(i == from ? "" : ",").append("{\"trip_id\":\"t").append(i).append("\",\"pickup_address\":\"Pickup ").append(i)
                    .append("\",\"delivery_address\":\"Drop\"").append(i == 1 ? "}" : ",\"travel_date_time\":\"2024-05-01 10:00:00\"}");
        }
        return ok(true, "ok", "{\"my_trip_list\":[" + trips + "],\"total_count\":\"" + total + "\"}");
    }

    private static String pickup(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_pickup_location)).getText().toString();
    }

    @Test
    public void firstPageShowsTripsTapOpensRequestsAndCancelDropsRow() throws Exception {
        serve(page(0, 2, 2), ok(true, "Trip removed", null));
        saveCustomer("7");
        MyTripActivity activity = Robolectric.buildActivity(MyTripActivity.class).setup().get();
        String body = request().getBody().readUtf8();
        assertTrue(body, body.contains("\"customer_id\":\"7\"") && body.contains("\"offset\":\"0\""));
        RecyclerView list = activity.findViewById(R.id.rv_my_trip);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Pickup 1", pickup(list, 1));
        // Trip 1 has no date in the reply, so its date label must be empty rather than hold text
        // from another row.
        assertEquals("", ((TextView) row(list, 1).findViewById(R.id.tv_my_trip_date)).getText().toString());

        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), next.getComponent().getClassName());
        // The trip id is passed on under the key my_trip_id, which is the extra
        // RequestActivityTest launches with.
        assertEquals("t0", next.getStringExtra("my_trip_id"));

        // The second queued reply answers this removal request.
        row(list, 0).findViewById(R.id.btn_cancel).performClick();
        RecordedRequest cancel = request();
        assertEquals("/call-tekky/Services/remove_carrier_travel", cancel.getPath());
        assertTrue(cancel.getBody().readUtf8().contains("\"trip_id\":\"t0\""));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // After t0 is removed, the former row 1 moves up to position 0.
        assertEquals("Pickup 1", pickup(list, 0));
    }

    @Test
    public void lastRowOfFirstPageAsksNextOffsetAndAppends() throws Exception {
        serve(page(0, 10, 12), page(10, 12, 12));
        saveCustomer("7");
        MyTripActivity activity = Robolectric.buildActivity(MyTripActivity.class).setup().get();
        // The first-page request is read and discarded, so the next request() returns the paging
        // request.
        request();
        RecyclerView list = activity.findViewById(R.id.rv_my_trip);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Asking for row 9, the last of the ten loaded, is the only step between the first load
        // and the offset-10 request, so reaching that row is what asks for more.
        row(list, 9);
        assertTrue(request().getBody().readUtf8().contains("\"offset\":\"10\""));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Pickup 11 at position 11 shows that the new page is appended after the first page, in
        // order.
        assertEquals("Pickup 11", pickup(list, 11));
    }
}
