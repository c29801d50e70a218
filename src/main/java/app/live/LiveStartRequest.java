/*
 * Starts a live session for a room by posting the room, user, record flag and optional callback
 * data to /api/live/start. The liveId read from the reply goes to the caller's callback, and
 * failures are forwarded unchanged.
 */
package app.live;

import app.api.ApiRequest;
import app.api.RequestCallback2;
import app.api.ServerUrls;
import handler.ResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveStartRequest extends ApiRequest implements ResponseHandler {

    public LiveStartRequest(String roomId, String userId, int isRecord, String callbackData, RequestCallback2 callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("isrecord", isRecord);
        // When callbackData is null it is left out of the request entirely rather than sent as an
        // empty value.
        if (callbackData != null) {
            params.put("callbackData", callbackData);
        }
        // The request is sent from the constructor, so creating the object is what triggers the
        // call.
        sendRequest(ServerUrls.baseUrl + "/api/live/start", params, this);
    }

    @Override
    public void deliverFailure(int errCode, String response) {
        callback.onFailed(errCode, response);
    }

    @Override
    public boolean handleError(int errCode, String message, Object result) {
        return false;
    }

    @Override
    public void deliverSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public Object parseResult(JSONObject response) throws Exception {
        return parseLiveId(response);
    }

    public String parseLiveId(JSONObject response) {
        // Because this uses optString, a reply without liveId yields a default string instead of
        // throwing.
        return response.optString("liveId");
    }

}
