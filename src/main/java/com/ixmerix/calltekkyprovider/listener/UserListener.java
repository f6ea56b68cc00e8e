/*
 * Callback for onClickChat, receiving a User and its list position.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.User;

public interface UserListener {

    void onClickChat(User user, int position);
}
