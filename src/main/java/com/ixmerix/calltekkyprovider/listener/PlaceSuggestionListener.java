/*
 * Callback that receives a chosen place suggestion and its position in the list.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.mapmodels.PlaceSuggestion;

public interface PlaceSuggestionListener {

    void onClickPlace(int position, PlaceSuggestion placeSuggestion);
}
