/*
 * Holds join parameters while an earlier step runs. When that step succeeds it starts a
 * RoomAuthRequest with them, and ForwardCallback relays its string result to the stored callback.
 * A failure of the earlier step passes its code and message to that callback unchanged.
 */
package com.bokecc.sskt.base;

import app.api.RoomAuthRequest;
import app.api.RequestCallback2;

class SendCallback implements RequestCallback2 {

    final RequestCallback2 callback;

    final String roomId;

    final String userId;

    final int role;

    final String token;

    final String liveId;

    SendCallback(ClassroomClient client, String roomId, String userId, int role, String token,
                 String liveId, RequestCallback2 callback) {
        this.roomId = roomId;
        this.userId = userId;
        this.role = role;
        this.token = token;
        this.liveId = liveId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The incoming result is only cast to Void; sendRequest ignores it and uses the stored
        // fields.
        sendRequest((Void) result);
    }

    public void sendRequest(Void result) {
        new RoomAuthRequest(roomId, userId, role, token, liveId, new ForwardCallback(this));
    }

    @Override
    public void onFailed(int i, String s) {
        callback.onFailed(i, s);
    }

}
