/*
 * Callbacks for a MyTrip row: a tap, a cancel tap, and onScrollClick with an index.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.MyTrip;

public interface MyTripListener {

    void onClick(MyTrip myTrip, int position);

    void onCancelClick(MyTrip myTrip, int position);

    void onScrollClick(int index);
}
