/*
 * Binds a list of chat messages into rows that each hold a send layout and a receive layout,
 * showing only one of them. On each bind it reads the customer JSON stored in shared preferences.
 * It compares each message's sender id with that customer's id, ignoring case, to pick the side.
 * The message type then picks between text with a time and a location image. Taps on either
 * location image go to the listener with the position and the message.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.ChatListener;
import com.ixmerix.calltekkyprovider.model.Chat;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.utility.AppConstant;
import com.ixmerix.calltekkyprovider.viewholder.ChatVH;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatVH> {

    private Context context;
    private List<Chat> chatList;
    private ChatListener chatListener;
    /**
     * Overwritten on every bind from the stored JSON, so it always holds whatever customer was
     * stored at the latest bind.
     */
    private Customer customer;

    public ChatAdapter(Context context, List<Chat> chatList, ChatListener chatListener) {
        this.context = context;
        this.chatList = chatList;
        this.chatListener = chatListener;
    }

    @NonNull
    @Override
    public ChatVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_chat, parent, false);

        return new ChatVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatVH holder, int position) {

        // Because this runs inside onBindViewHolder, the preferences are read and the JSON is
        // parsed again for every row that comes into view.
        SharedPreferences preferences = context.getSharedPreferences(
                "shared_pref_customer", Context.MODE_PRIVATE);

        customer = new Gson().fromJson(preferences.getString(
                "sp_customer", ""), Customer.class);

        final Chat chat = chatList.get(position);

        if (chat != null) {

            // A message whose sender id equals the customer's id, ignoring case, is drawn on the
            // send side. Every other message is drawn on the receive side.
            if (chat.getSenderId().equalsIgnoreCase(customer.getCustomerId())) {

                // Both containers are set on every bind because a recycled holder may last have
                // shown a message from the other side.
                holder.llSend.setVisibility(View.VISIBLE);
                holder.llReceive.setVisibility(View.GONE);

                // "0" is a text message, "1" a location message
                if (chat.getMessageType().equalsIgnoreCase(AppConstant.MESSAGE_TYPE_TEXT)) {

                    holder.tvSendMessage.setText(chat.getMessage());
                    holder.tvSendTime.setText(onFormatDate(chat.getTimestamp()));

                    // The text views are made visible again because a recycled holder may last
                    // have shown a location message, which hid them.
                    holder.tvSendMessage.setVisibility(View.VISIBLE);
                    holder.tvSendTime.setVisibility(View.VISIBLE);

                    holder.ivSendLocation.setVisibility(View.GONE);

                } else if (chat.getMessageType().equalsIgnoreCase(AppConstant.MESSAGE_TYPE_LOCATION)) {

                    // A location message hides the text and time views and shows only the image,
                    // so no time is shown for it.
                    holder.tvSendMessage.setVisibility(View.GONE);
                    holder.tvSendTime.setVisibility(View.GONE);

                    holder.ivSendLocation.setVisibility(View.VISIBLE);
                }
            } else {

                holder.llSend.setVisibility(View.GONE);
                holder.llReceive.setVisibility(View.VISIBLE);

                if (chat.getMessageType().equalsIgnoreCase(AppConstant.MESSAGE_TYPE_TEXT)) {

                    holder.tvMessage.setText(chat.getMessage());
                    holder.tvTime.setText(onFormatDate(chat.getTimestamp()));

                    holder.tvMessage.setVisibility(View.VISIBLE);
                    holder.tvTime.setVisibility(View.VISIBLE);

                    holder.ivLocation.setVisibility(View.GONE);

                } else if (chat.getMessageType().equalsIgnoreCase(AppConstant.MESSAGE_TYPE_LOCATION)) {

                    holder.tvMessage.setVisibility(View.GONE);
                    holder.tvTime.setVisibility(View.GONE);

                    holder.ivLocation.setVisibility(View.VISIBLE);
                }
            }
        }

        // Listeners are attached to both location images on every bind, whatever the message type.
        // Each listener captures this bind's position and chat, so a reused holder reports its
        // newest row.
        holder.ivSendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onClickLoc(position, chat);
                }
            }
        });

        holder.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onClickLoc(position, chat);
                }
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only "HH:mm", so an input whose time part is 14:07:33
     * yields "14:07". Both formats use the default time zone, so the hour is not shifted. On a
     * ParseException the stack trace is printed and null is returned.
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
            SimpleDateFormat outputDateTimeFormat = new SimpleDateFormat("HH:mm");

            // Store formatted date
            createdDate = outputDateTimeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdDate;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the caller must notify the adapter
        // after it changes that list.
        return chatList.size();
    }
}
