/*
 * Shows material lines with a name, an amount prefixed "AED" and a quantity, each written only
 * when its value is non-null. Each row's close icon reports a delete request to the listener, with
 * the position and the item.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.MaterialDetailListener;
import com.ixmerix.calltekkyprovider.model.MaterialDetail;
import com.ixmerix.calltekkyprovider.viewholder.MaterialDetailVH;

import java.util.List;

public class MaterialDetailAdapter extends RecyclerView.Adapter<MaterialDetailVH> {

    private Context context;
    private List<MaterialDetail> materialDetailList;
    private MaterialDetailListener materialDetailListener;

    public MaterialDetailAdapter(Context context, List<MaterialDetail> materialDetailList, MaterialDetailListener materialDetailListener) {
        this.context = context;
        this.materialDetailList = materialDetailList;
        this.materialDetailListener = materialDetailListener;
    }

    @NonNull
    @Override
    public MaterialDetailVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_material_detail, parent, false);

        return new MaterialDetailVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialDetailVH holder, int position) {

        // The item may be null. In that case no text is written, but the close listener is still
        // attached.
        final MaterialDetail materialDetail = materialDetailList.get(position);

        if (materialDetail != null) {

            // Each label and its value are joined into one string, so the prefix is shown only
            // when a value exists.
            if (materialDetail.getMaterialName() != null) {
                holder.tvMaterialName.setText("Material Name: " +
                        materialDetail.getMaterialName());
            }

            if (materialDetail.getMaterialAmount() != null) {
                holder.tvMaterialAmount.setText("Material Amount: AED " +
                        materialDetail.getMaterialAmount());
            }

            if (materialDetail.getQuantity() != null) {
                holder.tvQuantity.setText("Quantity: " +
                        materialDetail.getQuantity());
            }
        }

        // The listener captures the position at bind time. If items are removed without rebinding,
        // a remaining row can report a stale position.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (materialDetailListener != null) {
                    // A null listener makes the tap do nothing.
                    materialDetailListener.onDelete(position, materialDetail);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed in, so deletions made by the listener show only after
        // the adapter is notified.
        return materialDetailList.size();
    }
}
