/*
 * Callback that receives a tapped notification's list position and its NotificationData.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.NotificationData;

public interface NotificationListener {

    void onClickNotification(int position, NotificationData notificationData);
}
