/*
 * Lists chat users with a name, the last message and a profile picture loaded with Glide. Row taps
 * go to the listener with the user and the position. An empty profile URL, or one that ends in
 * "/", loads the user's default image instead. A null profile URL clears the picture.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.UserListener;
import com.ixmerix.calltekkyprovider.model.User;
import com.ixmerix.calltekkyprovider.viewholder.UserVH;
import com.bumptech.glide.Glide;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserVH> {

    private Context context;
    private List<User> userList;
    private UserListener userListener;
    /**
     * Stored at construction but not read by any method here.
     */
    private String totalCount;

    public UserAdapter(Context context, List<User> userList, String totalCount, UserListener userListener) {
        this.context = context;
        this.userList = userList;
        this.totalCount = totalCount;
        this.userListener = userListener;
    }

    @NonNull
    @Override
    public UserVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user, parent, false);

        return new UserVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserVH holder, int position) {

        final User user = userList.get(position);

        if (user != null) {

            // The name and last message are set without null checks.
            holder.tvName.setText(user.getUserName());
            holder.tvMessage.setText(user.getLastMessage());

            // A null profile URL loads nothing and clears the row's earlier picture.
            if (user.getProfileImage() != null) {
                // An empty profile URL, or one ending in "/", has no image file, so the default
                // image is shown
                if (user.getProfileImage().isEmpty()
                        || user.getProfileImage().substring(user.getProfileImage().length() - 1)
                        .equalsIgnoreCase("/")) {
                    // isEmpty is tested before substring, so the last-character check never runs
                    // on an empty string, where length() - 1 would be -1 and substring would
                    // throw.
                    Glide.with(context).load(user.getDefaultImage()).into(holder.civProfile);
                } else {
                    Glide.with(context).load(user.getProfileImage()).into(holder.civProfile);
                }
            } else {
                Glide.with(context).clear(holder.civProfile);
            }
        }

        // The whole row container takes the tap, and the user and position are captured at bind
        // time.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is named onClickChat, but the adapter only passes the user and
                // position on.
                if (userListener != null) {
                    userListener.onClickChat(user, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
