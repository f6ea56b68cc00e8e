/*
 * Presents one customer's trips with status "1" as a paged list. onCreateView reads the stored
 * customer and the trip id argument, then initViews binds the views and requests offset "0". A
 * reply that finds tripList empty builds a TripAdapter over the page. Otherwise it appends the
 * page and notifies the adapter, whose scroll callback fetches the next offset. A resume after a
 * pause reloads the customer, empties the list and fetches from offset "0" again.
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

public class ScheduledFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView rvSchedule;
    private TripAdapter tripAdapter;
    /**
     * Begins empty. Its emptiness decides whether a reply is handled as a first page or appended.
     * After a non-null first page it is replaced by that reply's list object.
     */
    private List<Trip> tripList = new ArrayList<>();
    private String totalCount;
    private Customer customer;
    private String myTripId;
    private ProgressBar pbLoad;
    private ImageView ivNoResults;
    private RelativeLayout rlContainer;
    /**
     * The flag is false until a pause, so only a resume that follows a pause reloads. The resume
     * right after creation would otherwise repeat the load that onCreateView began.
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
            // An emptied list makes the reload's reply rebuild the adapter instead of appending
            // behind the stale rows.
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
        rootView = inflater.inflate(R.layout.fragment_scheduled, container, false);

        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("shared_pref_customer", Context.MODE_PRIVATE);
        String customerString = sharedPreferences.getString("sp_customer", "");
        customer = new Gson().fromJson(customerString, Customer.class);

        // getArguments() is null if no arguments bundle was set, so this fragment must be created
        // with one. The trip id is sent unchanged with every request.
        myTripId = getArguments().getString("my_trip_id");

        initViews();

        return rootView;
    }

    private void initViews() {
        rvSchedule = rootView.findViewById(R.id.rv_scheduled);
        pbLoad = rootView.findViewById(R.id.pb_load);
        rlContainer = rootView.findViewById(R.id.rl_container);
        ivNoResults = rootView.findViewById(R.id.iv_noresults);

        //Call Service
        pbLoad.setVisibility(View.VISIBLE);
        onApiCallToGetScheduledOrders("0");
    }

    /**
     * The request is enqueued, and Retrofit on Android runs the callback on the main thread, where
     * the views are changed. How the reply is used depends on tripList at arrival, not on the
     * offset that was sent.
     */
    private void onApiCallToGetScheduledOrders(final String offset) {
        TripRequest tripRequest = getTripRequestDetails(offset);

        Call<TripResponse> call = JsonServiceHandler.getJsonApiService().onGetTripDetails(tripRequest);
        call.enqueue(new Callback<TripResponse>() {
            @Override
            public void onResponse(Call<TripResponse> call, Response<TripResponse> response) {
                // Every reply ends the load, whichever branch below it takes.
                pbLoad.setVisibility(View.GONE);
                // The list changes only on a 200 reply with a body, a general response whose
                // status is true and a trip result. Every other reply just ends the load.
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
                                        onSetUpRecylerViewToShowScheduledTrips();
                                        pbLoad.setVisibility(View.GONE);
                                    } else {
                                        // For a later page, rows are appended to the list the
                                        // adapter holds. A null or empty page adds nothing and
                                        // skips the notify.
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
     * rlContainer is bound in initViews, so this works only after the view exists.
     */
    public void showMsgSnack(String msg) {
        Snackbar.make(rlContainer, msg, Snackbar.LENGTH_SHORT).show();
    }

    private TripRequest getTripRequestDetails(String offset) {
        TripRequest tripRequest = new TripRequest();
        tripRequest.setCustomerId(customer.getCustomerId());
        tripRequest.setOffset(offset);
        tripRequest.setTripId(myTripId);
        // "1" is the only request field that differs from PendingFragment ("0") and
        // CompletedFragment ("2").
        tripRequest.setTripStatus("1");
        return tripRequest;
    }

    private void onSetUpRecylerViewToShowScheduledTrips() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvSchedule.setLayoutManager(layoutManager);
        // Each first-page reply creates a new adapter. It receives totalCount's current String, so
        // later updates to the field are not seen by it.
        tripAdapter = new TripAdapter(getContext(), tripList, totalCount, new TripListener() {
            @Override
            public void onClick(int position, Trip trip) {
                startActivity(new Intent(getContext(), RequestDetailActivity.class).putExtra("request_id", trip.getRequestId()));
            }

            @Override
            public void onScrollClick(int index) {
                pbLoad.setVisibility(View.VISIBLE);
                // Index 7 requests offset "8". The reply is appended if tripList already holds
                // rows.
                onApiCallToGetScheduledOrders(String.valueOf(index + 1));
            }
        });
        rvSchedule.setAdapter(tripAdapter);
        tripAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
