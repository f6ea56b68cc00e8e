/*
 * Lets the provider post a trip made of a pickup address and a delivery address picked from
 * geocoder suggestions, plus a travel date and the straight-line distance between the two places,
 * each sent as a plain-text request part. Each address box has a text watcher that clears that
 * box's coordinates and runs the search again. The search fills the single shared suggestion list
 * and moves its RecyclerView to just below the box being edited. Picking a suggestion writes it
 * into the box recorded in etPlace, with isFilling raised so the watcher stays quiet, and then
 * resolves its coordinates. Submit only goes ahead once both coordinates are set and a date has
 * been entered.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.PlaceSuggestionAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.PlaceSuggestionListener;
import com.ixmerix.calltekkyprovider.mapmodels.PlaceSuggestion;
import com.ixmerix.calltekkyprovider.model.CarrierTravelResponse;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.utility.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTripActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPickup;
    private EditText etDelivery;
    private EditText etTravelDate;
    /** The address box the suggestions belong to. */
    private EditText etPlace;
    private RecyclerView rvPlaceSuggestion;
    private Button btnSubmit;
    private PlaceSuggestionAdapter placeSuggestionAdapter;
    /**
     * The adapter holds this same list object, so each search clears and refills it in place and
     * never replaces it.
     */
    private List<PlaceSuggestion> placeSuggestionList = new ArrayList<>();
    /**
     * Stays null until a pickup suggestion is chosen, and goes back to null whenever the pickup
     * text is typed over; submit refuses while it is null.
     */
    private LatLng pickupLatLng;
    private LatLng deliveryLatLng;
    /** Set while a chosen suggestion is written into its box, so that does not search again. */
    private boolean isFilling;
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trip);
        // The signed-in customer is read back from shared preferences as JSON, and its id is the
        // last field of the submit request.
        customer = new Gson().fromJson(getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", ""), Customer.class);
        initViews();
    }

    private void initViews() {
        etPickup = findViewById(R.id.et_pickup_address);
        etDelivery = findViewById(R.id.et_delivery_address);
        etTravelDate = findViewById(R.id.et_travel_date);
        rvPlaceSuggestion = findViewById(R.id.rv_place_suggestion);
        btnSubmit = findViewById(R.id.btn_submit);
        rvPlaceSuggestion.setLayoutManager(new LinearLayoutManager(this));
        // The listener only carries the description; which box it fills depends on etPlace at the
        // moment of the tap, which is the box that ran the last search.
        placeSuggestionAdapter = new PlaceSuggestionAdapter(this, placeSuggestionList, new PlaceSuggestionListener() {
            @Override
            public void onClickPlace(int position, PlaceSuggestion placeSuggestion) {
                onChoosePlace(placeSuggestion.getDescription());
            }
        });
        rvPlaceSuggestion.setAdapter(placeSuggestionAdapter);
        registerListener();
    }

    private void registerListener() {
        addPlaceWatcher(etPickup);
        addPlaceWatcher(etDelivery);
        btnSubmit.setOnClickListener(this);
    }

    private void addPlaceWatcher(final EditText etAddress) {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isFilling is true only around setText in onChoosePlace, so writing the chosen
                // text neither nulls the coordinates nor reopens the suggestion list.
                if (!isFilling) {
                    // Typed text no longer names the chosen place.
                    if (etAddress == etPickup) pickupLatLng = null;
                    else deliveryLatLng = null;
                    onSearchPlaces(etAddress, editable.toString().trim());
                }
            }
        });
    }

    /** Lists up to five geocoder matches under the box being typed in. */
    private void onSearchPlaces(EditText etAddress, String text) {
        etPlace = etAddress;
        placeSuggestionList.clear();
        try {
            // Empty text skips the geocoder, so the list stays empty and the RecyclerView is
            // hidden below; otherwise at most five matches are asked for, and a null result is
            // treated as no matches.
            List<Address> addressList = text.isEmpty() ? null : new Geocoder(this).getFromLocationName(text, 5);
            if (addressList != null) {
                for (Address address : addressList) {
                    // Matches with no first address line are dropped, so fewer than five
                    // suggestions can appear.
                    if (address.getAddressLine(0) != null) {
                        PlaceSuggestion placeSuggestion = new PlaceSuggestion();
                        placeSuggestion.setDescription(address.getAddressLine(0));
                        placeSuggestionList.add(placeSuggestion);
                    }
                }
            }
        } catch (IOException e) {
            // On a geocoder I/O error any matches already added are discarded, which hides the
            // list.
            placeSuggestionList.clear();
        }
        // The one RecyclerView is detached and then reinserted directly after the active box in
        // their common parent, so suggestions show under whichever box is being typed in.
        ViewGroup parent = (ViewGroup) rvPlaceSuggestion.getParent();
        parent.removeView(rvPlaceSuggestion);
        // indexOfChild is read after the removal, so the list lands right after the box whether it
        // sat above or below it before: with the list at index 1 and the box at 2, removal puts
        // the box at 1 and the list goes back in at 2.
        parent.addView(rvPlaceSuggestion, parent.indexOfChild(etAddress) + 1);
        rvPlaceSuggestion.setVisibility(placeSuggestionList.isEmpty() ? View.GONE : View.VISIBLE);
        placeSuggestionAdapter.notifyDataSetChanged();
    }

    private void onChoosePlace(String description) {
        isFilling = true;
        etPlace.setText(description);
        // Puts the cursor after the inserted text.
        etPlace.setSelection(description.length());
        isFilling = false;
        rvPlaceSuggestion.setVisibility(View.GONE);
        // The chosen description is geocoded again through AppUtils, and the result becomes that
        // box's coordinates; if it comes back null, submit stays blocked.
        LatLng latLng = AppUtils.getInstance().getLocationFromAddress(description, this);
        if (etPlace == etPickup) pickupLatLng = latLng;
        else deliveryLatLng = latLng;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Places are checked before the date; the date text is not checked beyond being
                // non-blank.
                if (pickupLatLng == null || deliveryLatLng == null) {
                    Toast.makeText(this, "Choose the pickup and delivery places from the list", Toast.LENGTH_SHORT).show();
                } else if (etTravelDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Enter the travel date", Toast.LENGTH_SHORT).show();
                } else {
                    onApiCallToSubmitTrip();
                }
                break;
        }
    }

    private void onApiCallToSubmitTrip() {
        float[] meters = new float[1];
        // Writes the straight-line distance in meters into meters[0].
        Location.distanceBetween(pickupLatLng.latitude, pickupLatLng.longitude, deliveryLatLng.latitude, deliveryLatLng.longitude, meters);
        JsonServiceHandler.getJsonApiService().onSubmitCarrierRequest(null,
                text(etPickup.getText().toString()), text(String.valueOf(pickupLatLng.latitude)), text(String.valueOf(pickupLatLng.longitude)),
                text(etDelivery.getText().toString()), text(String.valueOf(deliveryLatLng.latitude)), text(String.valueOf(deliveryLatLng.longitude)),
                text(String.format(Locale.US, "%.2f", meters[0] / 1000)), text(etTravelDate.getText().toString().trim()),
                text(customer.getCustomerId())).enqueue(new Callback<CarrierTravelResponse>() {
            @Override
            public void onResponse(Call<CarrierTravelResponse> call, Response<CarrierTravelResponse> response) {
                CarrierTravelResponse carrierTravelResponse = response.body();
                // A non-200 reply or a body without a general response is ignored; otherwise the
                // server message is shown, and the screen closes only when the status is true.
                if (response.code() == 200 && carrierTravelResponse != null && carrierTravelResponse.getGeneralResponse() != null) {
                    Toast.makeText(AddTripActivity.this, carrierTravelResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    if (carrierTravelResponse.getGeneralResponse().getStatus()) finish();
                }
            }

            @Override
            public void onFailure(Call<CarrierTravelResponse> call, Throwable t) {
                Toast.makeText(AddTripActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wraps one value as a text/plain body, which is the form every field of the submit call
     * takes.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
