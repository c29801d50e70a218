/*
 * Asks the room config endpoint for one room and turns the reply into a PlayerConfig for the
 * caller. The constructor sends the request at once and passes itself as the handler, so
 * ApiRequest routes the parsed data object to parseResult and the outcome to deliverSuccess or
 * deliverFailure. It reports through its own typed playerCallback, not the inherited callback,
 * which stays null here.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import data.model.PlaybackListener;
import data.model.PlayerConfig;
import data.model.TextStyle;
import handler.ResponseHandler;
import logging.Logger2;

/**
 * 获取直播间的配置信息
 */
public class DocHistoryRequest extends ApiRequest implements ResponseHandler {
    /**
     * Null-checked before each use, so passing a null callback makes the results ignored.
     */
    private RequestCallback2<PlayerConfig> playerCallback;

    public DocHistoryRequest(String classcode, RequestCallback2<PlayerConfig> callback) {
        // Assigned before sendRequest runs below, so the callback is already set when a reply is
        // delivered.
        this.playerCallback = callback;
        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("roomId", classcode);
        sendRequest(ServerUrls.configUrl, apiParams, this);
    }

    @Override
    public void deliverFailure(int errorCode, String message) {
        Logger2.log("DocHistoryRequest", "onRequestFailed="+errorCode);
        if (playerCallback != null) {
            playerCallback.onFailed(errorCode, message);
        }
    }

    @Override
    public void deliverSuccess(Object result) {
        Logger2.log("DocHistoryRequest", "onRequestSuccess");
        if (playerCallback != null) {
            playerCallback.onSuccess((PlayerConfig) result);
        }
    }

    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        // Missing string fields become empty strings, and missing int fields become 0.
        String uri_audio = jsonObject.optString("background_url");
        String tags = jsonObject.optString("background_color");
        // A flag is true only when its field equals 1; a missing field gives 0 and so false.
        boolean visible = (jsonObject.optInt("mirror_mode") == 1);
        boolean loop = (jsonObject.optInt("auto_up") == 1);
        boolean autoplay = false;
        // has() is true even when the value is not an object; in that case op is null and autoplay
        // stays false.
        if (jsonObject.has("operate_settings")) {
            JSONObject op = jsonObject.optJSONObject("operate_settings");
            autoplay = (op != null && op.optInt("assistCamera") == 1);
        }
        boolean muted = false;
        if (jsonObject.has("pic_in_pic_permission")) {
            muted = (jsonObject.optInt("pic_in_pic_permission") == 1);
        }
        // operate_settings 缺失时按空串处理
        JSONObject settings = jsonObject.optJSONObject("operate_settings");
        String label = settings != null ? settings.optString("assistCameraAngle") : "";


        JSONObject params_list = jsonObject.optJSONObject("version_info");
        TextStyle style = new TextStyle();
        // Without version_info the style keeps its default values, but it is still attached to the
        // config.
        if (params_list != null) {
            style.setSize(params_list.optInt("version_check"));
            style.setText(params_list.optString("update_desc"));
        }

        JSONObject events_list = jsonObject.optJSONObject("practice_info");
        PlaybackListener listener = new PlaybackListener();
        // Without practice_info the listener receives no calls and is still attached.
        if (events_list != null) {
            listener.onPosition(events_list.optLong("start_time"));
            listener.onProgress(events_list.optInt("room_practicing_status"));
            listener.onError(events_list.optString("teacher_sub_user_id"));
        }
        PlayerConfig config = new PlayerConfig();
        config.setStyle(style);
        config.setListener(listener);
        config.setName(uri_audio);
        config.setTag(tags);
        config.setVisible(visible);
        config.setLooping(loop);
        config.setPlaying(autoplay);
        config.setMuted(muted);

        config.setVolume(jsonObject.optInt("whiteboard_type"));
        config.setLabel(label);
        config.setRetryCount(jsonObject.optInt("group_status"));

        return config;
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage, Object responseObj) {
        // Returning false lets ApiRequest deliver success or failure as usual.
        return false;
    }
}
