/*
 * Checks that each of the home screen's six buttons starts its own screen. Button ids and expected
 * classes are paired by index.
 */
package com.ixmerix.calltekkyprovider.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] ids = {R.id.btn_requests, R.id.btn_my_trips, R.id.btn_add_trip, R.id.btn_chats, R.id.btn_notifications, R.id.btn_earnings};
        Class<?>[] screens = {RequestActivity.class, MyTripActivity.class, AddTripActivity.class, ConnectionActivity.class,
                NotificationActivity.class, TransactionActivity.class};
        // getNextStartedActivity removes the intent it returns, so each pass of the loop sees only
        // the screen started by its own click.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
