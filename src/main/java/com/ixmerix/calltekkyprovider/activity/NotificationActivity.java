/*
 * Fetches the customer's notifications once when the screen is created and shows them through a
 * NotificationAdapter. A tap sends a read-mark request and, without waiting for it, opens
 * RequestDetailActivity with the notification's request id. Both requests carry the customer id
 * read from shared preferences.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.NotificationAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.NotificationListener;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.NotificationData;
import com.ixmerix.calltekkyprovider.model.NotificationDataRequest;
import com.ixmerix.calltekkyprovider.model.NotificationDataResponse;
import com.ixmerix.calltekkyprovider.model.NotificationReadRequest;
import com.ixmerix.calltekkyprovider.model.NotificationReadResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the provider's notifications; a tap marks one read and opens its request. */
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvNotification;
    private ImageView ivBack;
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The customer is stored there as JSON under "sp_customer", the same key the other screens
        // read.
        String jsonCustomer = getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", "");
        customer = new Gson().fromJson(jsonCustomer, Customer.class);
        initViews();
        // The list is fetched only here, not on resume, so it shows the state at the time the
        // screen was created.
        onApiCallToGetNotifications();
    }

    private void initViews() {
        rvNotification = findViewById(R.id.rv_notification);
        ivBack = findViewById(R.id.iv_back);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        registerListener();
    }

    private void registerListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void onApiCallToGetNotifications() {
        JsonServiceHandler.getJsonApiService().onGetNotifications(getNotificationRequestDetails()).enqueue(new Callback<NotificationDataResponse>() {
            @Override
            public void onResponse(Call<NotificationDataResponse> call, Response<NotificationDataResponse> response) {
                NotificationDataResponse body = response.body();
                if (response.code() == 200 && body != null && body.getGeneralResponse() != null) {
                    if (body.getGeneralResponse().getStatus()) {
                        // A successful reply that has no notification list leaves the screen with
                        // no adapter, and no message is shown.
                        if (body.getNotificationResult() != null && body.getNotificationResult().getNotificationList() != null) {
                            rvNotification.setAdapter(new NotificationAdapter(NotificationActivity.this, body.getNotificationResult().getNotificationList(), new NotificationListener() {
                                @Override
                                public void onClickNotification(int position, NotificationData notificationData) {
                                    // The read-mark call is not awaited, so the detail screen
                                    // opens at once whatever its outcome.
                                    onApiCallToNotifyRead(notificationData.getNotificationId());
                                    startActivity(new Intent(NotificationActivity.this, RequestDetailActivity.class).putExtra("request_id", notificationData.getRequestId()));
                                }
                            }));
                        }
                    } else {
                        Toast.makeText(NotificationActivity.this, body.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationDataResponse> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onApiCallToNotifyRead(String notificationId) {
        JsonServiceHandler.getJsonApiService().onNotifyRead(getNotifyReadRequestDetails(notificationId)).enqueue(new Callback<NotificationReadResponse>() {
            @Override
            public void onResponse(Call<NotificationReadResponse> call, Response<NotificationReadResponse> response) {
            }

            @Override
            public void onFailure(Call<NotificationReadResponse> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private NotificationDataRequest getNotificationRequestDetails() {
        NotificationDataRequest request = new NotificationDataRequest();
        request.setCustomerId(customer.getCustomerId());
        return request;
    }

    /**
     * Names both the customer and the notification to be marked read.
     */
    private NotificationReadRequest getNotifyReadRequestDetails(String notificationId) {
        NotificationReadRequest request = new NotificationReadRequest();
        request.setCustomerId(customer.getCustomerId());
        request.setNotificationId(notificationId);
        return request;
    }
}
