package app.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import handler.ResponseHandler;

/**
 * 直播间SessionID获取.
 */
public class RoomAuthRequest extends ApiRequest implements
        ResponseHandler {

    public RoomAuthRequest(String roomId, String userId, int role, String userName, String password, RequestCallback2<String> callback) {
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("roomid", roomId);
        apiParams.put("userid", userId);
        // Role is sent as its decimal string, so role 2 is sent as "2".
        apiParams.put("role", String.valueOf(role));
        apiParams.put("name", userName);
        apiParams.put("password", password);
        apiParams.put("client", "1");

        this.sendRequest(ServerUrls.baseUrl + "/api/room/auth", apiParams, this);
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
        // Saves the session id into the shared static token for all later requests. It is written
        // only on an "OK" result, which is the only case where parseResponse reaches this handler.
        // A missing sessionid stores an empty string.
        return sessionToken = jsonObject.optString("sessionid");
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        return false;
    }

}
