/*
 * Handles the first step of loading reward history. On a successful OperationResult it starts a
 * RewardRequest for the room and hands the reply to RewardHistoryParser. Otherwise it completes
 * the caller's callback directly with the room, or fails with code 9001.
 */
package com.bokecc.sskt.base;

import app.api.RewardRequest;
import app.api.RequestCallback2;
import data.model.OperationResult;
import logging.Logger2;

class RewardHistoryCallback implements RequestCallback2 {

    final ClassroomClient client;

    final RequestCallback2 callback;

    RewardHistoryCallback(ClassroomClient client, RequestCallback2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((OperationResult) t);
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        Logger2.debug("getRewardHistory", msg);
        // Every failure is reported as 9001, whatever errorCode arrived; only the message is kept.
        callback.onFailed(9001, msg);
    }

    public void handleResponse(OperationResult operationResult) {
        if (operationResult != null && operationResult.getSuccess()) {
            new RewardRequest(client.getRoomInfo().getRoomId(),
                    operationResult.getMessage(),
                    new RewardHistoryParser(this)
            );
        } else {
            // A null or unsuccessful result still reports success with the current room, leaving
            // the client's reward counts as they were.
            if (client.mRoomContext != null) {
                callback.onSuccess(client.mRoomContext.getRoom());
            } else {
                callback.onFailed(9001, "mRoomContext==null");
            }
        }
    }

}
