/*
 * Caches a material row's name, amount, quantity and close-icon views, each looked up by id once
 * when the holder is built.
 */
package com.ixmerix.calltekkyprovider.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerix.calltekkyprovider.R;

public class MaterialDetailVH extends RecyclerView.ViewHolder {

    public final TextView tvMaterialName;
    public final TextView tvMaterialAmount;
    public final TextView tvQuantity;
    public final ImageView ivClose;

    /**
     * Each id must exist in the inflated layout, or the matching final field stays null.
     */
    public MaterialDetailVH(@NonNull View itemView) {
        super(itemView);
        tvMaterialName = itemView.findViewById(R.id.tv_material_name);
        tvMaterialAmount = itemView.findViewById(R.id.tv_material_amount);
        tvQuantity = itemView.findViewById(R.id.tv_quantity);
        ivClose = itemView.findViewById(R.id.iv_close);
    }
}
