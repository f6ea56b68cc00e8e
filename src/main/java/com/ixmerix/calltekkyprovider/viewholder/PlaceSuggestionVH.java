/*
 * Caches the single text view of a place suggestion row, found by id once when the holder is
 * created.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class PlaceSuggestionVH extends RecyclerView.ViewHolder {

    public final TextView tvPlace;

    public PlaceSuggestionVH(@NonNull View itemView) {
        super(itemView);
        tvPlace = itemView.findViewById(R.id.tv_place);
    }
}
