/*
 * Stops a room's live session for a user via /api/live/stop. The reply is not interpreted; it is
 * serialized back to a JSON string and passed whole to the callback, while failures are forwarded
 * as received.
 */
package app.live;

import app.api.ApiRequest;
import app.api.RequestCallback2;
import app.api.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import handler.ResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class LiveStopRequest extends ApiRequest implements ResponseHandler {

    public LiveStopRequest(String roomId, String userId, RequestCallback2 callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The request is issued from the constructor, so constructing an instance sends it.
        sendRequest(ServerUrls.baseUrl + "/api/live/stop", params, this);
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
        return parseBody(response);
    }

    public String parseBody(JSONObject response) {
        // Serialization goes through the NBS instrumentation helper, so callers that need
        // individual fields must parse this string again.
        return response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) response) : response.toString();
    }

}
