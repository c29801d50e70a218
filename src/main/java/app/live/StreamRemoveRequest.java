/*
 * Reports the removal of a stream to /api/atlas/stream/remove with its ids, bitrates and
 * resolution, stamped with the current time. No callback is taken and both delivery methods are
 * empty, so the outcome never reaches the caller.
 */
package app.live;

import app.api.ApiRequest;
import app.api.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import handler.ResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class StreamRemoveRequest extends ApiRequest implements ResponseHandler {

    public StreamRemoveRequest(String roomId, String userId, String streamId, String liveId, int videoBitrate, int audioBitrate, int resolution) {
        // No callback is passed to the superclass here, unlike the start, stat and stop requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("video_bitrade", videoBitrate);
        params.put("audio_bitrade", audioBitrate);
        params.put("resolution", resolution);
        // time is milliseconds since the epoch at construction, and source_type is always 0.
        params.put("time", System.currentTimeMillis());
        params.put("source_type", 0);
        sendRequest(ServerUrls.baseUrl + "/api/atlas/stream/remove", params, this);
    }

    @Override
    public void deliverFailure(int errCode, String response) {
    }

    @Override
    public boolean handleError(int errCode, String message, Object result) {
        return false;
    }

    @Override
    public void deliverSuccess(Object response) {
    }

    @Override
    public Object parseResult(JSONObject response) throws Exception {
        return parseBody(response);
    }

    public String parseBody(JSONObject response) throws Exception {
        return response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) response) : response.toString();
    }

}
