/*
 * Shows notifications as rows with a formatted time and a message. Taps on a row go to the
 * listener with the position and the item. Null timestamps and null messages are written as empty
 * text.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.NotificationListener;
import com.ixmerix.calltekkyprovider.model.NotificationData;
import com.ixmerix.calltekkyprovider.viewholder.NotificationVH;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationVH> {

    private Context context;
    private List<NotificationData> notificationDataList;
    private NotificationListener notificationListener;

    public NotificationAdapter(Context context, List<NotificationData> notificationDataList,
                               NotificationListener notificationListener) {
        this.context = context;
        this.notificationDataList = notificationDataList;
        this.notificationListener = notificationListener;
    }

    @NonNull
    @Override
    public NotificationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);

        return new NotificationVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationVH holder, int position) {

        final NotificationData notificationData = notificationDataList.get(position);

        // A null item writes nothing but still gets a click listener, so the listener can receive
        // null.
        if (notificationData != null) {

            // The timestamp goes through onFormatDate only when it is non-null. Otherwise the
            // field is emptied, so a recycled row shows no earlier value.
            if (notificationData.getTimestamp() != null) {
                holder.tvDateTime.setText(onFormatDate(notificationData.getTimestamp()));
            } else {
                holder.tvDateTime.setText("");
            }

            // A null message is written as empty text, so a recycled row shows no earlier message.
            if (notificationData.getMessage() != null) {
                holder.tvNotification.setText(notificationData.getMessage());
            } else {
                holder.tvNotification.setText("");
            }
        }

        // The position captured here is the one at bind time.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationListener != null) {
                    notificationListener.onClickNotification(position, notificationData);
                }
            }
        });
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into "E dd, MMM yyyy HH:mm:ss", with names from the default
     * locale. It returns null when parsing fails, after printing the stack trace.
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
        // The size comes straight from the list passed to the constructor.
        return notificationDataList.size();
    }
}
