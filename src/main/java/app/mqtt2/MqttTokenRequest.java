/*
 * Requests an MQTT token for a room and account as soon as it is constructed, and turns the reply
 * into an MqttToken for the callback. parseResult delegates to parseResponse, which records the
 * status field in resultCode and builds a token only when status is 0, otherwise returning null.
 * Failures go to callback.onFailed with their code and message.
 */
package app.mqtt2;

import java.util.HashMap;

import org.json.JSONObject;

import app.api.ApiRequest;
import app.api.RequestCallback2;
import handler.ResponseHandler;

public class MqttTokenRequest extends ApiRequest implements ResponseHandler {
    public MqttTokenRequest(String accountId, String roomId, RequestCallback2<MqttToken> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        // Sent from the constructor with this object as the response handler, so creating the
        // object starts the call.
        sendRequest("https://event.csslcloud.net/api/basic/mqtt/token", params, this);
    }

    @Override
    public boolean handleError(int i, String s, Object o) {
        return false;
    }

    @Override
    public void deliverFailure(int i, String s) {
        callback.onFailed(i, s);
    }

    @Override
    public void deliverSuccess(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        return parseResponse(jsonObject);
    }

    public MqttToken parseResponse(JSONObject jsonObject) {
        // optInt returns 0 for a missing status, so a reply without it counts as success.
        resultCode = jsonObject.optInt("status");
        if (resultCode == 0) {
            return new MqttToken(jsonObject.optJSONObject("data"));
        }
        return null;
    }
}
