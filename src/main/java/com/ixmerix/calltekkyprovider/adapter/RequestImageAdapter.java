/*
 * Loads the image of each request into a row's image view with Glide. When the item or its URL is
 * missing, the view is cleared. The adapter has no listener, so rows only display images.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.model.RequestImage;
import com.ixmerix.calltekkyprovider.viewholder.RequestImageVH;
import com.bumptech.glide.Glide;

import java.util.List;

public class RequestImageAdapter extends RecyclerView.Adapter<RequestImageVH> {

    private Context context;
    /**
     * This field has package-private access, unlike the other fields.
     */
    List<RequestImage> requestImageList;

    public RequestImageAdapter(Context context, List<RequestImage> requestImageList) {
        this.context = context;
        this.requestImageList = requestImageList;
    }

    @NonNull
    @Override
    public RequestImageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_request_image, parent, false);

        return new RequestImageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestImageVH holder, int position) {

        RequestImage requestImage = requestImageList.get(position);

        // No load is started for a null item or a null URL; the row's earlier picture is cleared.
        if (requestImage != null && requestImage.getFileFullUrl() != null) {

            // Glide is tied to the adapter's context, so the load follows that context's lifecycle
            // rather than the view's own.
            Glide.with(context)
                    .load(requestImage.getFileFullUrl())
                    .into(holder.ivImages);
        } else {
            Glide.with(context).clear(holder.ivImages);
        }
    }

    @Override
    public int getItemCount() {
        return requestImageList.size();
    }
}
