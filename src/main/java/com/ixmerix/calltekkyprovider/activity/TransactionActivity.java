/*
 * onCreate reads the stored customer first, because the earnings request needs its id. It then
 * builds the views, and last enqueues the call whose callback installs the list adapter. The back
 * arrow only closes the screen.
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
import com.ixmerix.calltekkyprovider.adapter.TransactionAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.TransactionListener;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.Transaction;
import com.ixmerix.calltekkyprovider.model.TransactionRequest;
import com.ixmerix.calltekkyprovider.model.TransactionResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the provider's earnings; a tap opens the paid request. */
public class TransactionActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvTransaction;
    private ImageView ivBack;
    /**
     * Parsed from the "sp_customer" JSON in shared preferences; its id is the only field of the
     * earnings request.
     */
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        String jsonCustomer = getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", "");
        customer = new Gson().fromJson(jsonCustomer, Customer.class);
        initViews();
        // This must follow initViews, because the response callback sets the adapter on
        // rvTransaction.
        onApiCallToGetEarnings();
    }

    private void initViews() {
        rvTransaction = findViewById(R.id.rv_transaction);
        ivBack = findViewById(R.id.iv_back);
        rvTransaction.setLayoutManager(new LinearLayoutManager(this));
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

    private void onApiCallToGetEarnings() {
        // Retrofit runs the call off the main thread and posts the callbacks back to it, so they
        // can touch views.
        JsonServiceHandler.getJsonApiService().onGetEarnings(getTransactionRequestDetails()).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                TransactionResponse body = response.body();
                // Non-200 codes, an empty body or a missing general_response leave the list empty,
                // with no message.
                if (response.code() == 200 && body != null && body.getGeneralResponse() != null) {
                    if (body.getGeneralResponse().getStatus()) {
                        // A successful status with no result or no list also leaves the list
                        // empty.
                        if (body.getTransactionResult() != null && body.getTransactionResult().getTransactionList() != null) {
                            // Each successful response sets a new adapter, and its listener turns
                            // a tap into a detail screen for that transaction's request id.
                            rvTransaction.setAdapter(new TransactionAdapter(TransactionActivity.this, body.getTransactionResult().getTransactionList(), new TransactionListener() {
                                @Override
                                public void onClick(int position, Transaction transaction) {
                                    // A null entry is ignored rather than opening the screen with
                                    // no id.
                                    if (transaction != null)
                                        startActivity(new Intent(TransactionActivity.this, RequestDetailActivity.class).putExtra("request_id", transaction.getRequestId()));
                                }
                            }));
                        }
                    } else {
                        // Shows the server's message when the status is false.
                        Toast.makeText(TransactionActivity.this, body.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                // A network or conversion failure leaves the list empty.
                Toast.makeText(TransactionActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private TransactionRequest getTransactionRequestDetails() {
        TransactionRequest request = new TransactionRequest();
        request.setCustomerId(customer.getCustomerId());
        return request;
    }
}
