package app.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import handler.ResponseHandler;

/**
 * 获取视频直播间地址
 */
public class VideoPlayUrlRequest extends ApiRequest implements
        ResponseHandler {

    public VideoPlayUrlRequest(String userId, String videoId, int mediaType, RequestCallback2<String> callback) {
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("account_id", userId);
        apiParams.put("video_id", videoId);
        // media_type is put in as an Integer, while other requests in this package send only
        // strings.
        apiParams.put("media_type", mediaType);

        this.sendRequest(ServerUrls.baseUrl + "/api/v1/serve/video/playurl", apiParams, this);
    }

    @Override
    public void deliverFailure(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void deliverSuccess(Object result) {
        // The play URL string from parseResult is passed on unchecked through the raw callback.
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
        return extractPlayUrl(jsonObject);
    }

    /**
     * 从服务器请求结果中抽取真正需要的数据.
     * @param jsonObject from where the play url is to read.
     * @return the value of {@code app_playurl}.
     * @throws Exception if failed to process the specified {@code jsonObject}.
     */
    public String extractPlayUrl(JSONObject jsonObject) throws Exception {
        // Gives an empty string, not null, when app_playurl is absent.
        return jsonObject.optString("app_playurl");
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        return false;
    }

}
