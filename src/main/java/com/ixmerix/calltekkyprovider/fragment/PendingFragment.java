/*
 * Lists one customer's trips with status "0", page by page, in a RecyclerView. onCreateView loads
 * the stored customer and the trip id argument, and initViews binds the views and fetches offset
 * "0". A reply that finds tripList empty builds the TripAdapter over the page. A reply that finds
 * rows already there appends to them and notifies the adapter. The adapter's scroll callback
 * requests the next offset. A resume that follows a pause reloads the customer, clears the rows
 * and starts again at offset "0". Requests and list contents are also written to the log.
 */
package com.ixmerix.calltekkyprovider.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.activity.RequestDetailActivity;
import com.ixmerix.calltekkyprovider.adapter.TripAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.TripListener;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.Trip;
import com.ixmerix.calltekkyprovider.model.TripRequest;
import com.ixmerix.calltekkyprovider.model.TripResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView rvPending;
    private TripAdapter tripAdapter;
    /**
     * Its emptiness marks the next reply as a first page. Once a non-null first page arrives, this
     * field points at that reply's list, and later pages are added to it.
     */
    private List<Trip> tripList = new ArrayList<>();
    private String totalCount;
    private Customer customer;
    private String myTripId;
    private ProgressBar pbLoad;
    private ImageView ivNoResults;
    private RelativeLayout rlContainer;
    /**
     * The resume right after creation sees false and does nothing, because onCreateView has
     * already loaded. Only a resume that follows a pause refreshes.
     */
    private boolean allowRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (allowRefresh) {
            allowRefresh = false;
            SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("shared_pref_customer", Context.MODE_PRIVATE);
            String customerString = sharedPreferences.getString("sp_customer", "");
            customer = new Gson().fromJson(customerString, Customer.class);
            // Clearing is what sends the reload's first reply down the build-adapter branch rather
            // than the append branch.
            if (tripList != null && !tripList.isEmpty()) {
                tripList.clear();
            }
            initViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!allowRefresh)
            allowRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending, container, false);

        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("shared_pref_customer", Context.MODE_PRIVATE);
        String customerString = sharedPreferences.getString("sp_customer", "");
        customer = new Gson().fromJson(customerString, Customer.class);

        // Needs an arguments bundle, since getArguments() is null without one. The trip id is
        // copied into every request built later.
        myTripId = getArguments().getString("my_trip_id");

        initViews();

        return rootView;
    }

    private void initViews() {
        rvPending = rootView.findViewById(R.id.rv_pending);
        pbLoad = rootView.findViewById(R.id.pb_load);
        rlContainer = rootView.findViewById(R.id.rl_container);
        ivNoResults = rootView.findViewById(R.id.iv_noresults);

        registerListener();

        pbLoad.setVisibility(View.VISIBLE);
        onApiCallToGetPendingTrips("0");
    }

    /**
     * Retrofit runs the callback on the main thread, so the view changes below need no thread
     * switch. The reply is matched against tripList's state at arrival, not against the offset
     * sent.
     */
    private void onApiCallToGetPendingTrips(final String offset) {
        TripRequest tripRequest = getTripRequestDetails(offset);

        Log.e("Trip", new Gson().toJson(tripRequest));

        Call<TripResponse> call = JsonServiceHandler.getJsonApiService().onGetTripDetails(tripRequest);
        call.enqueue(new Callback<TripResponse>() {
            @Override
            public void onResponse(Call<TripResponse> call, Response<TripResponse> response) {
                // Every reply ends the load, whichever branch below it takes.
                pbLoad.setVisibility(View.GONE);
                // Anything but status 200 with a body, a non-null general response reporting true
                // and a trip result leaves the list untouched.
                if (response.code() == 200) {
                    TripResponse tripResponse = response.body();
                    if (tripResponse != null) {
                        if (tripResponse.getGeneralResponse() != null) {
                            if (tripResponse.getGeneralResponse().getStatus()) {
                                if (tripResponse.getTripResult() != null) {
                                    if (tripResponse.getTripResult().getTripList() != null && tripResponse.getTripResult().getTripList().isEmpty())
                                        ivNoResults.setVisibility(View.VISIBLE);
                                    else
                                        ivNoResults.setVisibility(View.GONE);
                                    totalCount = tripResponse.getTripResult().getTotalTripCount();
                                    // First page: the adapter is created only here.
                                    if (tripList.isEmpty()) {
                                        // A null page keeps the empty list, so tripList is never null.
                                        if (tripResponse.getTripResult().getTripList() != null)
                                            tripList = tripResponse.getTripResult().getTripList();
                                        Log.e("FIRST", new Gson().toJson(tripList));
                                        onSetUpRecylerViewToShowPendingTrips();
                                        pbLoad.setVisibility(View.GONE);
                                    } else {
                                        // Later page: rows go onto the end of the existing list.
                                        // An empty or null page skips the notify.
                                        List<Trip> mTripList = tripResponse.getTripResult().getTripList();
                                        if (mTripList != null && mTripList.size() > 0) {
                                            for (Trip mTrip : mTripList) {
                                                tripList.add(mTrip);
                                            }
                                            Log.e("NEXT", new Gson().toJson(tripList));
                                            tripAdapter.notifyDataSetChanged();
                                            pbLoad.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else pbLoad.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TripResponse> call, Throwable t) {
                // A fragment that has left its screen has no context to show the toast in.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Service Failed. Please try again..", Toast.LENGTH_SHORT).show();
                pbLoad.setVisibility(View.GONE);
            }
        });
    }

    private TripRequest getTripRequestDetails(String offset) {
        TripRequest tripRequest = new TripRequest();
        // customer is dereferenced here, so it must have been found in the "sp_customer"
        // preference when onCreateView or onResume read it.
        tripRequest.setCustomerId(customer.getCustomerId());
        tripRequest.setOffset(offset);
        tripRequest.setTripId(myTripId);
        // "0" is the one value that sets this list apart from CompletedFragment ("2") and
        // ScheduledFragment ("1").
        tripRequest.setTripStatus("0");
        return tripRequest;
    }

    /**
     * Uses rlContainer, which exists only after initViews has run.
     */
    public void showMsgSnack(String msg) {
        Snackbar.make(rlContainer, msg, Snackbar.LENGTH_SHORT).show();
    }

    private void onSetUpRecylerViewToShowPendingTrips() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPending.setLayoutManager(layoutManager);
        // The adapter keeps the totalCount String it is given here. Reassigning the field on later
        // replies does not change what this adapter holds.
        tripAdapter = new TripAdapter(getContext(), tripList, totalCount, new TripListener() {
            @Override
            public void onClick(int position, Trip trip) {
                startActivity(new Intent(getContext(), RequestDetailActivity.class).putExtra("request_id", trip.getRequestId()));
            }

            @Override
            public void onScrollClick(int index) {
                pbLoad.setVisibility(View.VISIBLE);
                // Index 5 requests offset "6". With rows already present, the reply appends rather
                // than rebuilding the adapter.
                onApiCallToGetPendingTrips(String.valueOf(index + 1));
            }
        });
        rvPending.setAdapter(tripAdapter);
        tripAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void registerListener() {

    }
}
