/*
 * Drives AddTripActivity through place search and submit against the shared mock server. A shadow
 * Geocoder stands in for real lookups, so typed fragments resolve to fixed places and coordinates.
 * The first test checks the multipart fields of the submitted trip and that the screen finishes;
 * the second checks the two validation messages and that no request is sent.
 */
package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;

import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Registering the shadow here replaces Geocoder inside the activity for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddTripActivityTest.PlaceGeocoder.class)
public class AddTripActivityTest {

    /** Robolectric's ShadowGeocoder leaves the blocking getFromLocationName(String, int) unshadowed. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Returns the places whose name contains the typed text, ignoring case, capped at max. For
         * example, "dubai" matches Dubai Mall and Dubai Marina in that order, "abu" matches only
         * Abu Dhabi Corniche, and "mall" matches only Dubai Mall. A max of 0 yields an empty list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> matches = new ArrayList<>();
            // The two arrays are parallel: points[i] holds the latitude and longitude for
            // places[i].
            String[] places = {"Dubai Mall, Dubai", "Dubai Marina, Dubai", "Abu Dhabi Corniche"};
            double[][] points = {{25.1972, 55.2744}, {25.08, 55.14}, {24.4764, 54.3705}};
            // The loop stops early once max matches are collected.
            for (int i = 0; i < places.length && matches.size() < max; i++) {
                if (places[i].toLowerCase().contains(name.toLowerCase())) {
                    Address address = new Address(Locale.US);
                    address.setAddressLine(0, places[i]);
                    address.setLatitude(points[i][0]);
                    address.setLongitude(points[i][1]);
                    matches.add(address);
                }
            }
            return matches;
        }
    }

    private AddTripActivity activity;

    /**
     * Types into a place box, taps the first suggestion row and checks that the list hides
     * afterwards. TestSupport.row idles the main looper and then reads the holder, so the
     * suggestions must be bound by then; otherwise the holder lookup returns null and the test
     * fails with a NullPointerException.
     */
    private void choose(int box, String typed) {
        ((EditText) activity.findViewById(box)).setText(typed);
        RecyclerView list = activity.findViewById(R.id.rv_place_suggestion);
        row(list, 0).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The provider id "7" is stored before the activity is built; the customer_id asserted in the
     * submitted body comes from it.
     */
    private void start() {
        saveCustomer("7");
        activity = Robolectric.buildActivity(AddTripActivity.class).setup().get();
    }

    @Test
    public void typedPlacesAndDateSubmitTripAndClose() throws Exception {
        // serve clears answers and requests left over from earlier tests, then queues the single
        // success reply.
        serve(ok(true, "Trip added", null));
        start();
        choose(R.id.et_pickup_address, "dubai");
        choose(R.id.et_delivery_address, "abu");
        ((EditText) activity.findViewById(R.id.et_travel_date)).setText("2024-06-01 09:30:00");
        activity.findViewById(R.id.btn_submit).performClick();

        RecordedRequest request = request();
        assertEquals("/call-tekky/Services/update_carrier_travel", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals("Dubai Mall, Dubai", part(body, "pickup_address"));
        assertEquals("25.1972", part(body, "pickup_latitude"));
        assertEquals("55.2744", part(body, "pickup_longitude"));
        assertEquals("Abu Dhabi Corniche", part(body, "delivery_address"));
        assertEquals("24.4764", part(body, "delivery_latitude"));
        assertEquals("54.3705", part(body, "delivery_longitude"));
        // Compared as an exact string, so any change in the distance calculation or its rounding
        // breaks this check.
        assertEquals("121.34", part(body, "distance"));
        assertEquals("2024-06-01 09:30:00", part(body, "travel_date_time"));
        assertEquals("7", part(body, "customer_id"));
        // The success reply arrives through a main-looper callback, and waitFor keeps idling that
        // looper until the activity closes.
        waitFor(activity::isFinishing);
    }

    @Test
    public void submitWithoutChosenPlacesOrDateSendsNothing() throws Exception {
        serve(ok(true, "Trip added", null));
        start();
        // "mall" has only one match, so row 0 is Dubai Mall.
        choose(R.id.et_pickup_address, "mall");
        choose(R.id.et_delivery_address, "abu");
        activity.findViewById(R.id.btn_submit).performClick();
        // With both places chosen but no date, the date message is shown first.
        assertEquals("Enter the travel date", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_travel_date)).setText("2024-06-01 09:30:00");
        ((EditText) activity.findViewById(R.id.et_pickup_address)).setText("Dubai M");
        activity.findViewById(R.id.btn_submit).performClick();
        // Retyping the pickup box after choosing a place makes the next submit fail with the list
        // message.
        assertEquals("Choose the pickup and delivery places from the list", ShadowToast.getTextOfLatestToast());
        // Waiting 300 ms and getting null shows that neither click reached the server.
        assertNull(SERVER.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
