/*
 * Ends a session by sending its session id to the logout endpoint. On success the callback
 * receives an empty string, since the reply body is not read.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import handler.ResponseHandler;

/**
 * 注销
 */
public class LogoutRequest extends ApiRequest implements
        ResponseHandler {

    public LogoutRequest(String sessionId, RequestCallback2<String> callback) {
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("sessionid", sessionId);

        this.sendRequest(ServerUrls.baseUrl + "/api/user/logout", apiParams, this);
    }

    @Override
    public void deliverFailure(int errorCode, String message) {
        // No null check, so a null callback fails here on error.
        callback.onFailed(errorCode, message);
    }

    @Override
    public void deliverSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        // The reply content is ignored; reaching this point means the call succeeded.
        return "";
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        return false;
    }

}
