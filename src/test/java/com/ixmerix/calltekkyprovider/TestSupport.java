package com.ixmerix.calltekkyprovider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/** Shared set-up: one MockWebServer on the port that the "base_url" test property names. */
public final class TestSupport {

    public static final MockWebServer SERVER = new MockWebServer();

    static {
        try {
            SERVER.start(InetAddress.getByName("127.0.0.1"),
                    java.net.URI.create(System.getProperty("base_url")).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestSupport() {
    }

    /** Forgets earlier answers and requests, then queues these JSON answers in order. */
    public static void serve(String... bodies) throws InterruptedException {
        SERVER.setDispatcher(new QueueDispatcher());
        while (SERVER.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        for (String body : bodies) {
            SERVER.enqueue(new MockResponse().setBody(body));
        }
    }

    /** The general response with an optional "result" object. */
    public static String ok(boolean status, String message, String result) {
        return "{\"general_response\":{\"status\":" + status + ",\"message\":\"" + message + "\"}"
                + (result == null ? "" : ",\"result\":" + result) + "}";
    }

    public static RecordedRequest request() throws InterruptedException {
        RecordedRequest request = SERVER.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request reached the server");
        }
        return request;
    }

    /** Runs the main looper until the condition holds: Retrofit's callbacks arrive there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(10);
        }
    }

    /** The text of one part of a multipart body. */
    public static String part(String body, String name) {
        return body.split("name=\"" + name + "\"")[1].split("\r\n\r\n")[1].split("\r\n")[0];
    }

    /** Scrolls the list to the row and returns its view once bound. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves the logged-in provider as the login screen does. */
    public static void saveCustomer(String customerId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("shared_pref_customer", Context.MODE_PRIVATE).edit()
                .putString("sp_customer", "{\"customer_id\":\"" + customerId + "\"}").commit();
    }
}
