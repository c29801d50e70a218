package app.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bokecc.sskt.base.common.util.JsonParser2;

import data.model.MediaItem;
import handler.ResponseHandler;

/**
 * 加入直播间
 */
public class JoinRoomRequest extends ApiRequest implements
        ResponseHandler {

    /**
     * Uses the raw callback type, so deliverSuccess hands back the MediaItem with no type check.
     */
    public JoinRoomRequest(String userId, String sessionId, String isp, RequestCallback2 callback) {
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("userid", userId);
        apiParams.put("sessionid", sessionId);
        apiParams.put("isp", isp);

        // The session id is sent as a parameter here; the shared token field is filled only by
        // RoomAuthRequest.
        this.sendRequest(ServerUrls.baseUrl + "/api/room/join", apiParams, this);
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
        return extractJoinInfo(jsonObject);
    }

    /**
     * 从服务器请求结果中抽取真正需要的数据.
     * @param jsonObject from where the object is to read.
     * @return the parsed join result.
     * @throws Exception if failed to process the specified {@code jsonObject}.
     */
    public MediaItem extractJoinInfo(JSONObject jsonObject) throws Exception {
        // All field parsing is left to JsonParser2, and its exceptions propagate out of
        // parseResponse.
        return JsonParser2.parseRoomInfo(jsonObject);
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        return false;
    }

}
