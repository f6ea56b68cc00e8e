/*
 * Caches a trip row's container, date, pickup and delivery location texts and cancel button, each
 * found by id once so later binds reuse them.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class MyTripVH extends RecyclerView.ViewHolder {

    public final LinearLayout llContainer;
    public final TextView tvMyTripDate;
    public final TextView tvPickUpLocation;
    public final TextView tvDeliveryLocation;
    public final Button btnCancel;

    /**
     * The layout must contain all five ids; findViewById returns null for any missing one, and
     * that field stays null.
     */
    public MyTripVH(@NonNull View itemView) {
        super(itemView);
        llContainer = itemView.findViewById(R.id.ll_container);
        tvMyTripDate = itemView.findViewById(R.id.tv_my_trip_date);
        tvPickUpLocation = itemView.findViewById(R.id.tv_pickup_location);
        tvDeliveryLocation = itemView.findViewById(R.id.tv_delivery_location);
        btnCancel = itemView.findViewById(R.id.btn_cancel);
    }
}
