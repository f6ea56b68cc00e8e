/*
 * Lists trips with a date, a price shown only when the amount is above zero, a category and a
 * service. Row taps go to the listener. As in the other paged lists, binding the last loaded row
 * asks the listener for the next page while fewer than totalCount trips are loaded. Item ids and
 * view types both equal the position, so each position has its own view type, and a recycled
 * holder is only reused at the same position.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.TripListener;
import com.ixmerix.calltekkyprovider.model.Trip;
import com.ixmerix.calltekkyprovider.viewholder.TripVH;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TripAdapter extends RecyclerView.Adapter<TripVH> {

    private Context context;
    private List<Trip> tripList;
    private TripListener tripListener;
    private String totalCount;

    public TripAdapter(Context context, List<Trip> tripList,
                       String totalCount, TripListener tripListener) {
        this.context = context;
        this.tripList = tripList;
        this.totalCount = totalCount;
        this.tripListener = tripListener;
        // Stable ids are turned on, and getItemId supplies the position as each row's id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public TripVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_trip, parent, false);

        return new TripVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripVH holder, int position) {

        final Trip trip = tripList.get(position);

        if (trip != null) {

            // Only the date part is kept here, since this onFormatDate drops the time.
            holder.tvDate.setText(onFormatDate(trip.getTimestamp()));

            // Both the currency code and the total must be present. Double.valueOf then parses the
            // total, so "0" or "0.00" writes no price, while "12.5" shows as the code, a space and
            // "12.5".
            if (trip.getCurrencyCode() != null && trip.getTotalAmount() != null) {
                if (Double.valueOf(trip.getTotalAmount()) > 0) {
                    holder.tvPrice.setText(trip.getCurrencyCode() + " "
                            + trip.getTotalAmount());
                }
            }

            // The category and the service are written into the pickup and delivery text views,
            // with "Category: " and "Service: " prefixes.
            if (trip.getCategoryName() != null) {
                holder.tvPickUpLocation.setText("Category: " +
                        trip.getCategoryName());
            }

            if (trip.getServiceName() != null) {
                holder.tvDeliveryLocation.setText("Service: " +
                        trip.getServiceName());
            }
        }

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tripListener != null) {
                    tripListener.onClick(position, trip);
                }
            }
        });

        // Ask for the next page when the last loaded item is bound
        if (Integer.valueOf(totalCount) > tripList.size()) {
            // For example, with totalCount "40" and 20 trips loaded, binding position 19 calls
            // onScrollClick(19). Once all 40 are loaded, no further calls are made.
            if (position == tripList.size() - 1) {
                if (tripListener != null) {
                    tripListener.onScrollClick(position);
                }
            }
        }

    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into "E dd, MMM yyyy", so an input whose time part is
     * 09:30:00 loses that time. Null is returned on a ParseException.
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
            SimpleDateFormat outputDateTimeFormat = new SimpleDateFormat("E dd, MMM yyyy");

            // Store formatted date
            createdDate = outputDateTimeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdDate;
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    /**
     * The id of each row is its position, so ids move when items are inserted or removed before a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row a view type of its own. As a result,
     * onCreateViewHolder runs once for each new position rather than reusing holders across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
