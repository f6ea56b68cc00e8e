/*
 * Callback that receives a tapped chat's list position and its Chat.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.Chat;

public interface ChatListener {

    void onClickLoc(int position, Chat chat);
}
