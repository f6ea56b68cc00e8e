/*
 * Callbacks for a tap on a Trip row and for onScrollClick with an index.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.Trip;

public interface TripListener {

    void onClick(int position, Trip trip);

    void onScrollClick(int index);
}
