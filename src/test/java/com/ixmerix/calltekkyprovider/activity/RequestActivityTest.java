/*
 * Tests the requests screen. It has three tabs (pending, scheduled and completed), each with its
 * own list and progress bar, and each loads pages with trip_status 0, 1 or 2 for the saved
 * customer and an optional trip id. The tests cover the first load of each tab and the detail
 * screen a row opens, paging at the tenth row, the no-results image, a reload after pause and
 * resume, and a failure that arrives after destroy. All three tabs load together, so replies are
 * either queued three at a time or chosen by a Dispatcher that reads trip_status and offset from
 * the request body.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    /**
     * Builds a reply with `rows` requests numbered from `from` and the given total; for example,
     * page(10, 2, 12) gives r10 and r11 out of 12.
     */
    private static String page(int from, int rows, int total) {
        String list = "";
        for (int i = from; i < from + rows; i++) {
            list += (i > from ? "," : "") + "{\"request_id\":\"r" + i + "\",\"timestamp\":\"2024-05-01 10:00:00\"}";
        }
        return ok(true, "", "{\"trip_list\":[" + list + "],\"total_trip_count\":\"" + total + "\"}");
    }

    /**
     * The three tab lists, in tab order, matching trip_status 0, 1 and 2.
     */
    private static final int[] LISTS = {R.id.rv_pending, R.id.rv_scheduled, R.id.rv_completed};

    /**
     * Returns the controller rather than the activity, so tests can drive pause, resume and
     * destroy.
     */
    private ActivityController<RequestActivity> launch(String myTripId) {
        saveCustomer("7");
        return Robolectric.buildActivity(RequestActivity.class, new Intent().putExtra("my_trip_id", myTripId)).setup();
    }

    /** The tab's progress bar, beside its list. */
    private static View load(RequestActivity activity, int list) {
        // Each tab has its own pb_load, and findViewById on the whole screen would return only the
        // first one, so the search starts from the list's parent.
        return ((View) activity.findViewById(list).getParent()).findViewById(R.id.pb_load);
    }

    @Test
    public void eachTabLoadsTheTripsRequestsAndARowOpensItsDetail() throws Exception {
        String one = page(0, 1, 1);
        // One single-row reply is queued for each tab's first load.
        serve(one, one, one);
        RequestActivity activity = launch("t9").get();
        RecyclerView rv = activity.findViewById(R.id.rv_pending);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r0", next.getStringExtra("request_id"));
        // The third tab is titled Completed, which matches trip_status 2 in the loop below.
        assertEquals("Completed", ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).getText());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The test does not depend on the order in which the three tabs' requests arrive: the
        // bodies are joined and each status is searched for in the whole.
        String bodies = request().getBody().readUtf8() + request().getBody().readUtf8() + request().getBody().readUtf8();
        for (int status = 0; status < 3; status++) {
            // The exact match fixes the key order, and its trip_id t9 is the id passed in at
            // launch.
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
                // Completed (status 2) gets an empty page, a request at offset 10 gets the last
                // two of twelve, and every other request gets the first ten.
                String answer = body.contains("\"trip_status\":\"2\"") ? page(0, 0, 0)
                        : body.contains("\"offset\":\"10\"") ? page(10, 2, 12) : page(0, 10, 12);
                return new MockResponse().setBody(answer);
            }
        });
        // With a null trip id the body has no trip_id key at all, as the assertion below expects.
        RequestActivity activity = launch(null).get();
        RecyclerView rv = activity.findViewById(R.id.rv_pending);
        waitFor(() -> rv.getAdapter() != null);
        // Scrolling to position 9 binds the last of the ten rows, which is what sends the
        // offset-10 request.
        rv.scrollToPosition(9);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(bodies.contains("{\"customer_id\":\"7\",\"offset\":\"10\",\"trip_status\":\"0\"}"));
        View completed = (View) activity.findViewById(R.id.rv_completed).getParent();
        // The completed tab received an empty page, so its no-results image must become visible.
        waitFor(() -> completed.findViewById(R.id.iv_noresults).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNullFirstPageShowsNoRowsAndTheReloadAfterAPauseShowsThem() throws Exception {
        // The `none` reply has a total of 0 and no trip_list key. The first three replies serve
        // each tab's first load, and the last three serve the reload.
        String none = ok(true, "", "{\"total_trip_count\":\"0\"}"), one = page(0, 1, 1);
        serve(none, none, none, one, one, one);
        ActivityController<RequestActivity> controller = launch(null);
        for (int list : LISTS) {
            // Waiting for every progress bar to hide makes sure each first load has finished
            // before the pause.
            waitFor(() -> load(controller.get(), list).getVisibility() == View.GONE);
        }
        // Pausing and resuming must load every tab again; each list then shows the single row from
        // the second batch.
        controller.pause().resume();
        for (int list : LISTS) {
            RecyclerView rv = controller.get().findViewById(list);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void aFailureThatArrivesAfterTheScreenIsGoneShowsNoToast() throws Exception {
        // The latch holds every reply until the screen is destroyed, so all the failures arrive
        // after the screen is gone.
        CountDownLatch gone = new CountDownLatch(1);
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                gone.await();
                // A body that is not JSON makes each tab's reply fail.
                return new MockResponse().setBody("no json");
            }
        });
        ActivityController<RequestActivity> controller = launch(null);
        // The progress bars are collected before destroy so they can still be checked afterwards.
        View[] loads = {load(controller.get(), LISTS[0]), load(controller.get(), LISTS[1]), load(controller.get(), LISTS[2])};
        controller.pause().stop().destroy();
        gone.countDown();
        // Each tab still hides its bar when its reply fails, but no toast may be shown for a
        // destroyed screen.
        waitFor(() -> loads[0].getVisibility() == View.GONE && loads[1].getVisibility() == View.GONE && loads[2].getVisibility() == View.GONE);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
