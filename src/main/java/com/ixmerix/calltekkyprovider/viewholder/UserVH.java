/*
 * Caches four views from one inflated row layout in final fields, so an adapter can rebind a
 * recycled row without repeating the lookups.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

/**
 * Holds a chat user's name, last message, profile picture and the row container.
 */
public class UserVH extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final TextView tvMessage;
    public final ImageView civProfile;
    public final LinearLayout llContainer;

    /**
     * Lookups search only itemView's tree. Any id the layout lacks leaves its field null, which
     * surfaces later when a caller uses it.
     */
    public UserVH(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvMessage = itemView.findViewById(R.id.tv_message);
        civProfile = itemView.findViewById(R.id.civ_profile);
        llContainer = itemView.findViewById(R.id.ll_container);
    }
}
