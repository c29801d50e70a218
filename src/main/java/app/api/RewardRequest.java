package app.api;

import java.util.HashMap;

import org.json.JSONObject;

import handler.ResponseHandler;

/**
 * 获取直播打赏信息
 */
public class RewardRequest extends ApiRequest implements
        ResponseHandler {

    public RewardRequest(String roomId, String liveId, RequestCallback2<JSONObject> callback) {
        super(callback);

        // 服务器端API参数
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("roomid", roomId);
        apiParams.put("liveid", liveId);

        // This is a fixed absolute URL and does not depend on ServerUrls.baseUrl.
        this.sendRequest("https://reward.classroom.example/backend/live/reward", apiParams, this);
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
        // Passes the JSON through without parsing, so any fields must be read by the callback.
        return jsonObject;
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        return false;
    }

}
