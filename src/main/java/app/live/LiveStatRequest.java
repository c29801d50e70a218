/*
 * Queries /api/live/stat for a room and turns the checked reply into an OperationResult. Its
 * success flag reports whether the live has started, and its message carries the live id. This
 * object goes to the callback on success, and errors go to onFailed.
 */
package app.live;

import app.api.ApiRequest;
import app.api.RequestCallback2;
import app.api.ServerUrls;
import com.bokecc.sskt.base.common.util.JsonParser2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import handler.ResponseHandler;
import data.model.OperationResult;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class LiveStatRequest extends ApiRequest implements ResponseHandler {

    public LiveStatRequest(String roomId, RequestCallback2<OperationResult> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        // Only the room id is sent, and the constructor issues the request immediately.
        sendRequest(ServerUrls.baseUrl + "/api/live/stat", params, this);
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
        return parseStatus(response);
    }

    public OperationResult parseStatus(JSONObject response) throws Exception {
        // The JSON is serialized to text and passed through JsonParser2.checkResult, which must return a JSONObject;
        // the fields below are read from that result, not from the raw response.
        JSONObject json = JsonParser2.checkResult(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) response) : response.toString());
        OperationResult result = new OperationResult();
        // optBoolean gives false when started is missing, so an absent field reads as not started.
        result.setSuccess(json.optBoolean("started"));
        // The message field is reused to carry the liveid value rather than human-readable text.
        result.setMessage(json.optString("liveid"));
        return result;
    }
}
