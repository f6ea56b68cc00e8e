/*
 * Shows one customer's trips with status "2" as a paged vertical list. onCreateView reads the
 * customer from shared preferences and the trip id from the arguments, then initViews binds the
 * views and requests offset "0". A reply either builds a TripAdapter over tripList, when that list
 * is empty, or appends to it. The adapter's onScrollClick fetches further pages through the same
 * method. After a pause, the next resume reloads the customer, empties tripList and starts again
 * from offset "0".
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

public class CompletedFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView rvCompleted;
    private TripAdapter tripAdapter;
    /**
     * Starts empty. Whether it is empty when a reply lands decides between building a new adapter
     * and appending rows. After the first non-null page it refers to the list object taken from
     * that reply.
     */
    private List<Trip> tripList = new ArrayList<>();
    private String totalCount;
    private Customer customer;
    private String myTripId;
    private ProgressBar pbLoad;
    private ImageView ivNoResults;
    private RelativeLayout rlContainer;
    /**
     * Stays false until the first pause, so the onResume right after creation does not repeat the
     * load that onCreateView already started. onPause sets it and onResume clears it.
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
            // With the list emptied, the reload's reply takes the first-page branch and builds a
            // fresh adapter instead of appending to the old rows.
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
        rootView = inflater.inflate(R.layout.fragment_completed, container, false);

        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("shared_pref_customer", Context.MODE_PRIVATE);
        String customerString = sharedPreferences.getString("sp_customer", "");
        customer = new Gson().fromJson(customerString, Customer.class);

        // getArguments() is null unless an arguments bundle was set, so the fragment must be
        // created with one. The trip id read here goes unchanged into every request.
        myTripId = getArguments().getString("my_trip_id");

        initViews();

        return rootView;
    }

    private void initViews() {
        rvCompleted = rootView.findViewById(R.id.rv_completed);
        pbLoad = rootView.findViewById(R.id.pb_load);
        rlContainer = rootView.findViewById(R.id.rl_container);
        ivNoResults = rootView.findViewById(R.id.iv_noresults);

        //Call Service
        pbLoad.setVisibility(View.VISIBLE);
        onApiCallToGetCompletedTrips("0");
    }

    /**
     * Enqueues the request asynchronously, and Retrofit on Android runs the callback on the main
     * thread, where the views are updated. The effect of a reply depends on whether tripList is
     * empty when it arrives, not on the offset that was asked for.
     */
    private void onApiCallToGetCompletedTrips(final String offset) {
        TripRequest tripRequest = getTripRequestDetails(offset);

        Call<TripResponse> call = JsonServiceHandler.getJsonApiService().onGetTripDetails(tripRequest);
        call.enqueue(new Callback<TripResponse>() {
            @Override
            public void onResponse(Call<TripResponse> call, Response<TripResponse> response) {
                // Every reply ends the load, whichever branch below it takes.
                pbLoad.setVisibility(View.GONE);
                // Only a 200 reply with a body, a general response whose status is true and a trip
                // result touches the list. Any other reply just ends the load.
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
                                    if (tripList.isEmpty()) {
                                        // A null page keeps the empty list, so tripList is never null.
                                        if (tripResponse.getTripResult().getTripList() != null)
                                            tripList = tripResponse.getTripResult().getTripList();
                                        onSetUpRecylerViewToShowCompletedTrips();
                                        pbLoad.setVisibility(View.GONE);
                                    } else {
                                        // For a later page, rows are appended in place to the list
                                        // the adapter holds. A null or empty page adds nothing.
                                        List<Trip> mTripList = tripResponse.getTripResult().getTripList();
                                        if (mTripList != null && mTripList.size() > 0) {
                                            for (Trip mTrip : mTripList) {
                                                tripList.add(mTrip);
                                            }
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

    /**
     * rlContainer is set in initViews, so this works only once the view has been created.
     */
    public void showMsgSnack(String msg) {
        Snackbar.make(rlContainer, msg, Snackbar.LENGTH_SHORT).show();
    }

    private TripRequest getTripRequestDetails(String offset) {
        TripRequest tripRequest = new TripRequest();
        tripRequest.setCustomerId(customer.getCustomerId());
        tripRequest.setOffset(offset);
        tripRequest.setTripId(myTripId);
        // This status is the only field that differs from the sibling fragments, which send "0"
        // (PendingFragment) and "1" (ScheduledFragment).
        tripRequest.setTripStatus("2");
        return tripRequest;
    }

    private void onSetUpRecylerViewToShowCompletedTrips() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCompleted.setLayoutManager(layoutManager);
        // A new adapter is built on every first-page reply. totalCount is passed as the String it
        // holds now, so later reassignments of the field do not reach this adapter.
        tripAdapter = new TripAdapter(getContext(), tripList, totalCount, new TripListener() {
            @Override
            public void onClick(int position, Trip trip) {
                startActivity(new Intent(getContext(), RequestDetailActivity.class).putExtra("request_id", trip.getRequestId()));
            }

            @Override
            public void onScrollClick(int index) {
                pbLoad.setVisibility(View.VISIBLE);
                // Asks for the page after index. For index 3 the request carries offset "4", and
                // if tripList already holds rows, its reply is appended.
                onApiCallToGetCompletedTrips(String.valueOf(index + 1));
            }
        });
        rvCompleted.setAdapter(tripAdapter);
        tripAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
