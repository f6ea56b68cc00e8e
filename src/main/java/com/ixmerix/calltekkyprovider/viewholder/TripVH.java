/*
 * Caches a trip row's date, weight, price, pickup and delivery location texts and container, each
 * found by id once when the holder is created so binding skips repeated lookups.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class TripVH extends RecyclerView.ViewHolder {

    public final TextView tvDate;
    public final TextView tvWeight;
    public final TextView tvPrice;
    public final TextView tvPickUpLocation;
    public final TextView tvDeliveryLocation;
    public final LinearLayout llContainer;

    /**
     * Uses the same tv_pickup_location, tv_delivery_location and ll_container ids as MyTripVH. The
     * layout must define all six ids, or the matching field is null.
     */
    public TripVH(@NonNull View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvWeight = itemView.findViewById(R.id.tv_weight);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvPickUpLocation = itemView.findViewById(R.id.tv_pickup_location);
        tvDeliveryLocation = itemView.findViewById(R.id.tv_delivery_location);
        llContainer = itemView.findViewById(R.id.ll_container);
    }
}
