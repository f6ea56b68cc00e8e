/*
 * Caches five views from one inflated row layout in final fields, so an adapter can fill a
 * recycled row without searching the view tree again.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

/**
 * Holds user name, transaction id, price and date for one transaction row.
 */
public class TransactionVH extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final TextView tvTransactionId;
    public final TextView tvPrice;
    public final TextView tvDate;
    public final LinearLayout llContainer;

    /**
     * Each view is looked up once by id inside itemView. If an id is absent from the inflated
     * layout, findViewById returns null and that field stays null.
     */
    public TransactionVH(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvTransactionId = itemView.findViewById(R.id.tv_transaction_id);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvDate = itemView.findViewById(R.id.tv_date);
        llContainer = itemView.findViewById(R.id.ll_container);
    }
}
