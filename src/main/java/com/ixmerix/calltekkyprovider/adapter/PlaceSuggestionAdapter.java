/*
 * Shows place suggestions as single text rows, using each suggestion's description. A tap on the
 * text goes to the listener with the position and the suggestion. The adapter keeps no selection
 * state, so any choice made from a tap is up to the listener.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.PlaceSuggestionListener;
import com.ixmerix.calltekkyprovider.mapmodels.PlaceSuggestion;
import com.ixmerix.calltekkyprovider.viewholder.PlaceSuggestionVH;

import java.util.List;

public class PlaceSuggestionAdapter extends RecyclerView.Adapter<PlaceSuggestionVH> {

    private Context context;
    private List<PlaceSuggestion> placeSuggestionList;
    private PlaceSuggestionListener placeSuggestionListener;

    public PlaceSuggestionAdapter(Context context, List<PlaceSuggestion> placeSuggestionList,
                                  PlaceSuggestionListener placeSuggestionListener) {
        this.context = context;
        this.placeSuggestionList = placeSuggestionList;
        this.placeSuggestionListener = placeSuggestionListener;
    }

    @NonNull
    @Override
    public PlaceSuggestionVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_place_suggestion, parent, false);

        return new PlaceSuggestionVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceSuggestionVH holder, int position) {

        // The suggestion is final so the click listener below can capture it.
        final PlaceSuggestion placeSuggestion = placeSuggestionList.get(position);

        // Text is set only when both the suggestion and its description are non-null. In any other
        // case the view keeps whatever text it last had.
        if (placeSuggestion != null && placeSuggestion.getDescription() != null) {
            holder.tvPlace.setText(placeSuggestion.getDescription());
        }

        // The listener sits on the text view itself, not on a container, so only taps on the text
        // count.
        holder.tvPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (placeSuggestionListener != null) {
                    // The listener gets the position as it was when this row was bound.
                    placeSuggestionListener.onClickPlace(position, placeSuggestion);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return placeSuggestionList.size();
    }
}
