/*
 * Caches a notification row's message text, date-time text and container layout, each looked up by
 * id once when the holder is created.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class NotificationVH extends RecyclerView.ViewHolder {

    public final TextView tvNotification;
    public final TextView tvDateTime;
    public final LinearLayout llContainer;

    /**
     * A layout that lacks one of these ids leaves that field null.
     */
    public NotificationVH(@NonNull View itemView) {
        super(itemView);
        tvNotification = itemView.findViewById(R.id.tv_notification);
        tvDateTime = itemView.findViewById(R.id.tv_date_time);
        llContainer = itemView.findViewById(R.id.ll_container);
    }
}
