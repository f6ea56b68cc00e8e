/*
 * Holds one chat row's views, each looked up once by id when the holder is created so binding can
 * reuse them. The row carries two parallel groups, one under ll_receive and one under ll_send,
 * each with message text, a time and a location image.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class ChatVH extends RecyclerView.ViewHolder {

    public final LinearLayout llReceive;
    public final TextView tvMessage;
    public final TextView tvTime;
    public final ImageView ivLocation;
    public final LinearLayout llSend;
    public final TextView tvSendMessage;
    public final TextView tvSendTime;
    public final ImageView ivSendLocation;

    /**
     * findViewById returns null for an id missing from the inflated layout, so the layout must
     * contain all eight ids.
     */
    public ChatVH(@NonNull View itemView) {
        super(itemView);
        llReceive = itemView.findViewById(R.id.ll_receive);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivLocation = itemView.findViewById(R.id.iv_location);
        llSend = itemView.findViewById(R.id.ll_send);
        tvSendMessage = itemView.findViewById(R.id.tv_send_message);
        tvSendTime = itemView.findViewById(R.id.tv_send_time);
        ivSendLocation = itemView.findViewById(R.id.iv_send_location);
    }
}
