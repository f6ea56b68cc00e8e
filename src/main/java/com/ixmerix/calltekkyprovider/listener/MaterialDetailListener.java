/*
 * Callback for onDelete, receiving a MaterialDetail and its list position.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.MaterialDetail;

public interface MaterialDetailListener {

    void onDelete(int position, MaterialDetail materialDetail);
}
