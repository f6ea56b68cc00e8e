/*
 * Lists trips with a formatted travel date and the pickup and delivery addresses. Row taps and
 * cancel-button taps go to the listener with the trip and its position. It also drives paging.
 * totalCount, a numeric string fixed at construction, is compared with the loaded list's size.
 * When the last loaded row is bound while fewer trips than that are loaded, onScrollClick asks the
 * listener for more.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.MyTripListener;
import com.ixmerix.calltekkyprovider.model.MyTrip;
import com.ixmerix.calltekkyprovider.viewholder.MyTripVH;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTripAdapter extends RecyclerView.Adapter<MyTripVH> {

    private Context context;
    private List<MyTrip> myTripList;
    private MyTripListener myTripListener;
    /**
     * Kept as a string and parsed with Integer.valueOf on every bind. No method here changes it
     * after construction.
     */
    private String totalCount;

    public MyTripAdapter(Context context, List<MyTrip> myTripList, String totalCount, MyTripListener myTripListener) {
        this.context = context;
        this.myTripList = myTripList;
        this.totalCount = totalCount;
        this.myTripListener = myTripListener;
    }

    @NonNull
    @Override
    public MyTripVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_trip, parent, false);

        return new MyTripVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTripVH holder, int position) {

        final MyTrip myTrip = myTripList.get(position);

        if (myTrip != null) {

            // A null travel date clears the text, so a recycled row never keeps an earlier trip's
            // date.
            if (myTrip.getTravelDate() != null) {
                holder.tvMyTripDate.setText(onFormatDate(myTrip.getTravelDate()));
            } else {
                holder.tvMyTripDate.setText("");
            }
            holder.tvPickUpLocation.setText(myTrip.getPickupAddress());
            holder.tvDeliveryLocation.setText(myTrip.getDeliveryAddress());
        }

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myTripListener != null) {
                    myTripListener.onClick(myTrip, position);
                }
            }
        });

        // The cancel button and the row container have separate listeners, so a cancel tap is
        // reported through onCancelClick.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myTripListener != null) {
                    myTripListener.onCancelClick(myTrip, position);
                }
            }
        });

        // Ask for the next page when the last loaded item is bound
        if (Integer.valueOf(totalCount) > myTripList.size()) {
            // For example, with totalCount "25" and 10 trips loaded, binding position 9 calls
            // onScrollClick(9). Binding it again after scrolling back calls it again. Once 25 are
            // loaded, the outer test fails and no more calls are made.
            if (position == myTripList.size() - 1) {
                if (myTripListener != null) {
                    myTripListener.onScrollClick(position);
                }
            }
        }
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into "E dd, MMM yyyy HH:mm:ss". The day and month names come
     * from the default locale. Null is returned when parsing fails.
     */
    private String onFormatDate(String strDate) {
        // Initialize variable for formatted date
        String createdDate = null;

        // Create a SimpleDateFormat instance with the input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Attempt to parse the input date string
        Date date;
        try {
            // Parse the input date string
            date = inputFormat.parse(strDate);

            // Define the desired output format
            SimpleDateFormat outputDateTimeFormat = new SimpleDateFormat("E dd, MMM yyyy HH:mm:ss");

            // Store formatted date
            createdDate = outputDateTimeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdDate;
    }

    @Override
    public int getItemCount() {
        // Counts only the loaded trips, not totalCount.
        return myTripList.size();
    }
}
