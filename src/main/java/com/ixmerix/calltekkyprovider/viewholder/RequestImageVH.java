/*
 * Caches the image view of one request image row, looked up by id once so each bind reuses it.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixmerix.calltekkyprovider.R;

public class RequestImageVH extends RecyclerView.ViewHolder {

    public final ImageView ivImages;

    public RequestImageVH(@NonNull View itemView) {
        super(itemView);
        ivImages = itemView.findViewById(R.id.iv_images);
    }
}
