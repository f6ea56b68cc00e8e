/*
 * Fetches one request from the server and shows its category, service name, timestamp and a
 * sideways strip of images. onCreate loads the stored customer and the request id from the intent,
 * builds the views and only then enqueues the call, because the callback writes into those views.
 * The invoice button passes the same request id on to GenerateInvoiceActivity.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.RequestImageAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.RequestDetailRequest;
import com.ixmerix.calltekkyprovider.model.RequestDetailResponse;
import com.ixmerix.calltekkyprovider.model.RequestDetailResult;
import com.ixmerix.calltekkyprovider.model.Trip;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvCategory;
    private TextView tvService;
    private TextView tvDate;
    private RecyclerView rvImages;
    private Button btnGenerateInvoice;
    /**
     * Parsed from the "sp_customer" JSON in shared preferences; it may be null, and
     * getRequestDetailRequest checks for that.
     */
    private Customer customer;
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);
        customer = new Gson().fromJson(getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", ""), Customer.class);
        // This is null if the launcher sent no "request_id" extra, and it is passed on unchanged
        // to the request body and to the invoice screen.
        requestId = getIntent().getStringExtra("request_id");
        initViews();
        onApiCallToGetRequestDetails();
    }

    private void initViews() {
        tvCategory = findViewById(R.id.tv_category);
        tvService = findViewById(R.id.tv_service);
        tvDate = findViewById(R.id.tv_date);
        rvImages = findViewById(R.id.rv_images);
        btnGenerateInvoice = findViewById(R.id.btn_generate_invoice);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        registerListener();
    }

    private void registerListener() {
        btnGenerateInvoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_generate_invoice:
                startActivity(new Intent(this, GenerateInvoiceActivity.class).putExtra("request_id", requestId));
                break;
        }
    }

    private void onApiCallToGetRequestDetails() {
        // The call runs in the background, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks may update views directly.
        JsonServiceHandler.getJsonApiService().onGetRequestDetails(getRequestDetailRequest()).enqueue(new Callback<RequestDetailResponse>() {
            @Override
            public void onResponse(Call<RequestDetailResponse> call, Response<RequestDetailResponse> response) {
                RequestDetailResponse body = response.body();
                // Non-200 codes, an empty body or a missing general_response stop here, and no
                // message is shown.
                if (response.code() == 200 && body != null && body.getGeneralResponse() != null) {
                    if (body.getGeneralResponse().getStatus()) {
                        if (body.getRequestDetailResult() != null) {
                            onShowRequestDetails(body.getRequestDetailResult());
                        }
                    } else {
                        // When the status is false, the server's own message is shown and the
                        // views keep their layout values.
                        Toast.makeText(RequestDetailActivity.this, body.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestDetailResponse> call, Throwable t) {
                // Reached on network or conversion errors, not on HTTP error codes.
                Toast.makeText(RequestDetailActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onShowRequestDetails(RequestDetailResult result) {
        Trip trip = result.getRequestDetail();
        // A missing trip leaves the three text views untouched, while the images may still be
        // shown.
        if (trip != null) {
            tvCategory.setText("Category: " + trip.getCategoryName());
            tvService.setText("Service: " + trip.getServiceName());
            // Shown exactly as the server sends it, with no date formatting.
            tvDate.setText(trip.getTimestamp());
        }
        if (result.getRequestImages() != null) {
            rvImages.setAdapter(new RequestImageAdapter(this, result.getRequestImages()));
        }
    }

    /**
     * Builds the body from the request id and, when a customer is stored, that customer's id.
     */
    private RequestDetailRequest getRequestDetailRequest() {
        RequestDetailRequest request = new RequestDetailRequest();
        if (customer != null) {
            request.setCustomerId(customer.getCustomerId());
        }
        request.setRequestId(requestId);
        return request;
    }
}
