/*
 * Lists the customer's own trips in pages and lets each trip be opened or cancelled. The first
 * page (offset "0") rebuilds myTripList and creates the adapter with the server's total count. The
 * adapter reports an index through onScrollClick, which fetches offset index + 1 and appends that
 * page to the same list. A cancel removes the trip locally once the server confirms it, and a tap
 * opens RequestActivity with the trip id.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.MyTripAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.MyTripListener;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.MyTrip;
import com.ixmerix.calltekkyprovider.model.MyTripCancelRequest;
import com.ixmerix.calltekkyprovider.model.MyTripCancelResponse;
import com.ixmerix.calltekkyprovider.model.MyTripRequest;
import com.ixmerix.calltekkyprovider.model.MyTripResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTripActivity extends AppCompatActivity {

    private RecyclerView rvMyTrip;
    private MyTripAdapter myTripAdapter;
    /**
     * The one list shared with the adapter; later pages and cancels change it in place and then
     * notify.
     */
    private List<MyTrip> myTripList = new ArrayList<>();
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trip);
        customer = new Gson().fromJson(getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", ""), Customer.class);
        initViews();
    }

    private void initViews() {
        rvMyTrip = findViewById(R.id.rv_my_trip);
        rvMyTrip.setLayoutManager(new LinearLayoutManager(this));
        // Starts with offset "0", the only offset that creates the adapter.
        onApiCallToGetMyTrips("0");
    }

    /** Offset "0" builds the list; a later offset appends its page. */
    private void onApiCallToGetMyTrips(final String offset) {
        JsonServiceHandler.getJsonApiService().onGetMyTrips(getMyTripRequestDetails(offset)).enqueue(new Callback<MyTripResponse>() {
            @Override
            public void onResponse(Call<MyTripResponse> call, Response<MyTripResponse> response) {
                MyTripResponse myTripResponse = response.body();
                // If any check fails, including a false status, the reply is dropped without a
                // message, unlike the cancel call.
                if (response.code() == 200 && myTripResponse != null && myTripResponse.getGeneralResponse() != null
                        && myTripResponse.getGeneralResponse().getStatus() && myTripResponse.getMyTripResult() != null) {
                    List<MyTrip> page = myTripResponse.getMyTripResult().getMyTripList();
                    if (offset.equals("0")) {
                        myTripList.clear();
                        if (page != null) myTripList.addAll(page);
                        // The adapter is created only here, so the later-page branch and cancel
                        // both rely on a first page having arrived.
                        onSetUpRecyclerView(myTripResponse.getMyTripResult().getTotalCount());
                    } else if (page != null && !page.isEmpty()) {
                        myTripList.addAll(page);
                        myTripAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTripResponse> call, Throwable t) {
                Toast.makeText(MyTripActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private MyTripRequest getMyTripRequestDetails(String offset) {
        MyTripRequest myTripRequest = new MyTripRequest();
        myTripRequest.setCustomerId(customer.getCustomerId());
        myTripRequest.setOffset(offset);
        return myTripRequest;
    }

    private void onSetUpRecyclerView(String totalCount) {
        // A missing total count is passed on as "0".
        myTripAdapter = new MyTripAdapter(this, myTripList, totalCount == null ? "0" : totalCount, new MyTripListener() {
            @Override
            public void onClick(MyTrip myTrip, int position) {
                startActivity(new Intent(MyTripActivity.this, RequestActivity.class).putExtra("my_trip_id", myTrip.getMyTripId()));
            }

            @Override
            public void onCancelClick(MyTrip myTrip, int position) {
                onApiCallToCancelMyTrip(myTrip);
            }

            @Override
            public void onScrollClick(int index) {
                // The offset sent is index + 1 as text, so an index of 0 asks for offset "1".
                onApiCallToGetMyTrips(String.valueOf(index + 1));
            }
        });
        rvMyTrip.setAdapter(myTripAdapter);
    }

    private void onApiCallToCancelMyTrip(final MyTrip myTrip) {
        MyTripCancelRequest myTripCancelRequest = new MyTripCancelRequest();
        myTripCancelRequest.setCustomerId(customer.getCustomerId());
        myTripCancelRequest.setTripId(myTrip.getMyTripId());
        JsonServiceHandler.getJsonApiService().onCancelMyTrip(myTripCancelRequest).enqueue(new Callback<MyTripCancelResponse>() {
            @Override
            public void onResponse(Call<MyTripCancelResponse> call, Response<MyTripCancelResponse> response) {
                MyTripCancelResponse myTripCancelResponse = response.body();
                if (response.code() == 200 && myTripCancelResponse != null && myTripCancelResponse.getGeneralResponse() != null) {
                    if (myTripCancelResponse.getGeneralResponse().getStatus()) {
                        // Removes the trip that was tapped, matched through List.remove, and then
                        // redraws the whole list.
                        myTripList.remove(myTrip);
                        myTripAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MyTripActivity.this, myTripCancelResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTripCancelResponse> call, Throwable t) {
                Toast.makeText(MyTripActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
