/*
 * Builds the Retrofit client behind JsonApiService and holds the endpoint paths that interface's
 * annotations refer to. All state is static and shared: one OkHttp builder, a lenient Gson that
 * does not escape HTML, and a Retrofit builder whose callback executor posts each callback to the
 * Android main looper. getJsonApiService adds a header interceptor to the shared OkHttp builder,
 * then builds a client and a Retrofit instance from it and returns a new proxy.
 */
package com.ixmerix.calltekkyprovider.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonServiceHandler {

    /**
     * Retrofit rejects a base URL that does not end in "/". The system property "base_url" points
     * a run or a test at another server.
     */
    private static final String BASE_URL = System.getProperty("base_url", "https://api.backend.example/call-tekky/");


    /**
     * The paths have no leading "/", so Retrofit resolves each one under the base URL's path. For
     * example "Services/login" becomes ".../call-tekky/Services/login", while a leading slash
     * would resolve against the host root.
     */
    public static final String RELATIVE_URL_SIGN_UP = "Services/signup";
    public static final String RELATIVE_URL_LOG_IN = "Services/login";
    public static final String RELATIVE_URL_LOG_OUT = "Services/logout";
    public static final String REALTIVE_URL_FORGOT_PASSWORD = "Services/forgot_password";
    public static final String RELATIVE_URL_NOTIFICATION_COUNT = "Services/user_notification_count";
    public static final String RELATIVE_URL_NOTIFICATION = "Services/notification_list";
    public static final String RELATIVE_URL_NOTIFICATION_READ = "Services/notification_read";
    public static final String RELATIVE_URL_UPADTE_PROFILE = "Services/update_profile";
    public static final String RELATIVE_URL_UPDATE_PASSWORD = "Services/update_password";
    public static final String RELATIVE_URL_UPLOAD_DOCUMENT = "Services/upload_document";
    public static final String RELATIVE_URL_CARRIER_REQUEST = "Services/update_carrier_travel";
    public static final String RELATIVE_URL_UPDATE_BANK_DETAILS = "Services/bankdetails_update";
    public static final String RELATIVE_URL_REQUEST_DETAILS = "Services/request_dashboard";
    public static final String RELATIVE_URL_VIEW_BANK_DETAILS = "Services/bankdetails";
    public static final String RELATIVE_URL_CARRIER_VERIFIED = "Services/carrier_verified";
    public static final String RELATIVE_URL_GET_DOUMENT = "Services/document_details";
    public static final String RELATIVE_URL_GET_DEVICE_ID = "Services/get_device_id";
    public static final String RELATIVE_URL_MY_TRIPS = "Services/carrier_travel";
    public static final String RELATIVE_URL_MY_TRIP_CANCEL = "Services/remove_carrier_travel";
    public static final String RELATIVE_URL_REQUEST_DETAIL = "Services/carrier_request";
    public static final String RELATIVE_URL_ACCEPT_REJECT_REQUEST = "Services/update_request_status";
    public static final String RELATIVE_URL_CANCEL_REQUEST = "Services/cancel_request";
    public static final String RELAIVE_URL_SEND_MESSAGE = "Services/send_message";
    public static final String RELATIVE_URL_GET_CHATS = "Services/chat_list";
    public static final String RELATIVE_URL_EARNINGS = "Services/carrier_payment";
    public static final String RELATIVE_URL_USER_CONNECTION_LIST = "Services/connection_list";
    public static final String RELATIVE_URL_GENERATE_INVOICE = "Services/generate_invoice";
    public static final String RELATIVE_URL_TERMS_CONDITIONS = "Services/terms_and_conditions";
    public static final String RELATIVE_URL_PRIVACY_POLICY = "Services/privacy_policy";
    public static final String RELATIVE_URL_HOW_IT_WORK = "Services/how_it_work";
    public static final String RELATIVE_URL_ABOUT_US = "Services/about_us";
    public static final String RELATIVE_URL_CONTACT_US = "Services/contact_us";


    /**
     * Overwritten on every call to getJsonApiService and read nowhere else in this class.
     */
    private static Retrofit retrofit;
    /**
     * Interceptors added in getJsonApiService stay on this builder, so every client built from it
     * later runs all of them in the order they were added.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().setLenient()
            .create();
    /**
     * The executor wraps each enqueue callback in a Runnable posted to the main looper, so
     * onResponse and onFailure can update views directly.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));


    public static JsonApiService getJsonApiService() {
        // header() replaces any value the request already has under the same name. Keeping the
        // original method and body means multipart and no-body requests pass through with only
        // their headers changed.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("User-Agents", "com.x-cargo")
                        .header("Authtoken", "AUTH_TOKEN_PLACEHOLDER")
                        .header("logintype", "1")
                        .method(original.method(), original.body());

                // Builds the modified copy; the original Request is immutable and stays unchanged.
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        // builder.client replaces the client on the shared Retrofit.Builder, so each call yields a
        // Retrofit instance built with all the interceptors added so far.
        retrofit = builder.client(httpClient.build()).build();
        // The proxy reads JsonApiService's annotations when each method is first invoked, so an
        // invalid declaration surfaces at call time, not here.
        return retrofit.create(JsonApiService.class);
    }

}
