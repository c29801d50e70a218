/*
 * Receives MiAuthUtil's outcome: onSucceed with user ID, nickname and icon, otherwise onFailure.
 */
package com.evdanix.mi_auth;

public interface MiAuthlistenner {
    void onSucceed(int userId,String playName,String headUrl);
    void onFailure();
}
