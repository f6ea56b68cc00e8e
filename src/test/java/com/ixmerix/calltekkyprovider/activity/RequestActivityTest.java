package com.ixmerix.calltekkyprovider.activity;

import static com.ixmerix.calltekkyprovider.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmerix.calltekkyprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    private static String page(int from, int rows, int total) {
        String list = "";
        for (int i = from; i < from + rows; i++) {
            list += (i > from ? "," : "") + "{\"request_id\":\"r" + i + "\",\"timestamp\":\"2024-05-01 10:00:00\"}";
        }
        return ok(true, "", "{\"trip_list\":[" + list + "],\"total_trip_count\":\"" + total + "\"}");
    }

    private RequestActivity launch(String myTripId) {
        saveCustomer("7");
        return Robolectric.buildActivity(RequestActivity.class, new Intent().putExtra("my_trip_id", myTripId)).setup().get();
    }

    @Test
    public void eachTabLoadsTheTripsRequestsAndARowOpensItsDetail() throws Exception {
        String one = page(0, 1, 1);
        serve(one, one, one);
        RequestActivity activity = launch("t9");
        RecyclerView rv = activity.findViewById(R.id.rv_pending);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r0", next.getStringExtra("request_id"));
        assertEquals("Completed", ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).getText());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        String bodies = request().getBody().readUtf8() + request().getBody().readUtf8() + request().getBody().readUtf8();
        for (int status = 0; status < 3; status++) {
            assertTrue(bodies, bodies.contains("{\"customer_id\":\"7\",\"offset\":\"0\",\"trip_id\":\"t9\",\"trip_status\":\"" + status + "\"}"));
        }
    }

    @Test
    public void lastRowAsksTheNextPageAndAnEmptyPageShowsNoResults() throws Exception {
        serve();
        final List<String> bodies = new CopyOnWriteArrayList<>();
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                bodies.add(body);
                String answer = body.contains("\"trip_status\":\"2\"") ? page(0, 0, 0)
                        : body.contains("\"offset\":\"10\"") ? page(10, 2, 12) : page(0, 10, 12);
                return new MockResponse().setBody(answer);
            }
        });
        RequestActivity activity = launch(null);
        RecyclerView rv = activity.findViewById(R.id.rv_pending);
        waitFor(() -> rv.getAdapter() != null);
        rv.scrollToPosition(9);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(bodies.contains("{\"customer_id\":\"7\",\"offset\":\"10\",\"trip_status\":\"0\"}"));
        View completed = (View) activity.findViewById(R.id.rv_completed).getParent();
        waitFor(() -> completed.findViewById(R.id.iv_noresults).getVisibility() == View.VISIBLE);
    }
}
