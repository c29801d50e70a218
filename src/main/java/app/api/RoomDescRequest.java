package app.api;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import handler.ResponseHandler;

/**
 * 直播间描述信息
 */
@NBSInstrumented
public class RoomDescRequest extends ApiRequest implements ResponseHandler  {

    public RoomDescRequest(String roomId, RequestCallback2<String> callback) {
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("roomid", roomId);

        this.sendRequest(ServerUrls.baseUrl + "/api/room/room_desc", apiParams, this);
    }

    @Override
    public void deliverFailure(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void deliverSuccess(Object result) {
        callback.onSuccess(result);
    }

    /**
     * 该接口返回的是标准的服务器请求结果.
     * Return an object using the specified {@code jsonObject}.
     * @param jsonObject from where the object is to read.
     * @return a deserialized object.
     * @throws Exception if failed to process the specified {@code jsonObject}.
     */
    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        return extractDesc(jsonObject);
    }

    /**
     * 从服务器请求结果中抽取真正需要的数据.
     * @param jsonObject the object to be converted to String.
     * @return A string representing {@code jsonObject}.
     * @throws Exception if failed to process the specified {@code jsonObject}.
     */
    public String extractDesc(JSONObject jsonObject) throws Exception {
        // The instanceof check is always true for a non-null argument, so the instrumentation
        // toString path is the one that runs.
        return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage, Object responseObj) {
        return false;
    }

}
