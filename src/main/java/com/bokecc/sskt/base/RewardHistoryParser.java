/*
 * Turns a JSONObject holding total_cup and total_flower objects into the client's mCupCounts and
 * mFlowerCounts maps. It then reports the room through the caller callback held by
 * RewardHistoryCallback. A request failure, a parsing exception or a missing room context all
 * reach that callback as code 9001.
 */
package com.bokecc.sskt.base;

import app.api.RequestCallback2;
import logging.Logger2;

import java.util.Iterator;

import org.json.JSONObject;

class RewardHistoryParser implements RequestCallback2 {

    final RewardHistoryCallback rewardHistoryCallback;

    RewardHistoryParser(RewardHistoryCallback rewardHistoryCallback) {
        this.rewardHistoryCallback = rewardHistoryCallback;
    }

    @Override
    public void onSuccess(Object t) {
        parseHistory((JSONObject) t);
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        Logger2.debug("getRewardHistory", msg);
        rewardHistoryCallback.callback.onFailed(9001, msg);
    }

    public void parseHistory(JSONObject data) {
        try {
            // Both getJSONObject calls throw if a key is missing or is not an object, before
            // either map is cleared. A malformed reply therefore leaves the old counts untouched
            // and goes to the catch.
            JSONObject cupJsonObj = data.getJSONObject("total_cup");
            JSONObject flowerJsonObj = data.getJSONObject("total_flower");

            Iterator<?> iterator = flowerJsonObj.keys();
            // Clearing first makes the new reply replace the counts rather than merge with them; a
            // key absent from the reply disappears from the map.
            rewardHistoryCallback.client.mFlowerCounts.clear();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // optInt yields 0 for a value that is not a number, so {"u1": "x"} stores u1 as 0.
                int value = flowerJsonObj.optInt(key);
                rewardHistoryCallback.client.mFlowerCounts.put(key, value);
            }

            iterator = cupJsonObj.keys();
            rewardHistoryCallback.client.mCupCounts.clear();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                int value = cupJsonObj.optInt(key);
                rewardHistoryCallback.client.mCupCounts.put(key, value);
            }
            if (rewardHistoryCallback.client.mRoomContext != null) {
                rewardHistoryCallback.callback.onSuccess(rewardHistoryCallback.client.mRoomContext.getRoom());
            } else {
                rewardHistoryCallback.callback.onFailed(9001, "mRoomContext==null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // e.getMessage() can be null, in which case the callback receives a null message.
            rewardHistoryCallback.callback.onFailed(9001, e.getMessage());
        }
    }

}
