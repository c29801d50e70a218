/*
 * Sends stream, permission, assist, detect and reward requests to a server as asynchronous HTTP
 * calls through one lazily created instance. Each request method fills a HashMap of named
 * parameters and wraps it with buildRequest into an HttpRequest. It then asks the shared
 * HttpClient for a call keyed by the same endpoint path, enqueues it with the caller's callback
 * and returns the call. setServerUrl has to run before any request, because it is what creates the
 * HttpClient with the base url and the three timeouts.
 */
package com.bokecc.sskt.base;

import data.model.PrefsStore;
import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

//网络请求
final class ApiService {

    //读取超时时间
    private long readTimeout = 10 * 1000L;

    //写入超时时间
    private long writeTimeout = 10 * 1000L;

    //连接超时时间
    private long connectTimeout = 10 * 1000L;

    //请求客户端
    private HttpClient httpClient;

    /**
     * This is static, so the last url set is what getServerUrl returns; setServerUrl also writes
     * it to PrefsStore under the key severUrl.
     */
    private static String serverUrl;

    /**
     * The JVM initializes this nested class, and so builds the single ApiService, only on the
     * first getInstance call; class initialization runs once even when threads race to it.
     */
    private static class InstanceHolder {
        static ApiService instance = new ApiService();
    }

    public static ApiService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each request method passes its endpoint path both as this url and as the key to newCall, so
     * the two always match.
     */
    private HttpRequest buildRequest(String url, Map<String, Object> params) {
        return new HttpRequest.Builder()
                .url(url)
                .params(params)
                .build();
    }

    /**
     * Builds a fresh map on each call with seven keys; the bitrates, resolution and time go in as
     * boxed numbers, not strings, so resolution 720 is stored as the Integer 720.
     */
    private synchronized Map<String, Object> buildStreamAddedParams(String roomId, String userId,
            String streamId, int video_bitrate, int
            audio_bitrate, int resolution, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("video_bitrate", video_bitrate);
        params.put("audio_bitrate", audio_bitrate);
        params.put("resolution", resolution);
        params.put("time", time);
        return params;
    }

    /**
     * Uses the same keys as buildStreamAddedParams except resolution, six in all.
     */
    private synchronized Map<String, Object> buildStreamRemoveParams(String roomId, String userId,
            String streamId, int video_bitrate, int
            audio_bitrate, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("video_bitrate", video_bitrate);
        params.put("audio_bitrate", audio_bitrate);
        params.put("time", time);
        return params;
    }

    /**
     * The call is enqueued before it is returned, so the result reaches callback asynchronously
     * and the returned HttpCall is already queued.
     */
    HttpCall addStream(String roomId, String userId, String streamId, int
            video_bitrate, int audio_bitrate, int resolution, long time,
            HttpCallback callback) {
        String endPoint = "api/atlas/stream/added";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint,
                buildStreamAddedParams(roomId, userId, streamId, video_bitrate, audio_bitrate,
                        resolution, time)));
        task.enqueue(callback);
        return task;
    }

    HttpCall removeStream(String roomId, String userId, String streamId, int
            video_bitrate, int audio_bitrate, long time, HttpCallback callback) {
        String endPoint = "api/atlas/stream/remove";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint,
                buildStreamRemoveParams(roomId, userId, streamId, video_bitrate, audio_bitrate,
                        time)));
        task.enqueue(callback);
        return task;
    }

    /**
     * 开启 / 关闭用户的相机或麦克风权限
     */
    HttpCall switchAudioOrVideo(String value, boolean isAudio, String userId, String role,
                                  String roomId, String liveid, String operator, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // isAudio picks which permission the server changes: true sends changed=allow_audio and
        // false sends changed=allow_video, with value carrying the caller's new setting as a
        // string.
        params.put("changed", isAudio ? "allow_audio" : "allow_video");
        params.put("value", value);
        params.put("role", role);
        params.put("userid", userId);
        params.put("liveid", liveid);
        params.put("roomid", roomId);
        params.put("operator", operator);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Objects.toString(entry.getValue());
        }
        String endPoint = "api/user/audio/switch";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint, params));
        task.enqueue(callback);
        return task;
    }

    /**
     * The HTTP client is built on the first call and rebuilt whenever the url changes, and every
     * request method throws NullPointerException if
     * this has never run.
     */
    public void setServerUrl(String serverUrl) {
        // Read before the overwrite so the check below can compare the old url with the new one.
        String previousUrl = ApiService.serverUrl;
        ApiService.serverUrl = serverUrl;
        // Persisted on every call, even when the url is unchanged.
        PrefsStore.getInstance().putString("severUrl", serverUrl);
        // Objects.equals treats two nulls as equal, so calling again with the same url keeps the
        // existing client. Any different url builds a new client with the current timeout fields.
        if (httpClient == null || !Objects.equals(previousUrl, serverUrl)) {
            httpClient = new HttpClient.Builder()
                    .baseUrl(serverUrl)
                    .readTimeout(readTimeout)
                    .writeTimeout(writeTimeout)
                    .connectTimeout(connectTimeout)
                    .build();
        }

    }

    public String getServerUrl() {
        return serverUrl;
    }

    HttpCall reportAssistResult(String userId, String roomId, String published, String streamId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Unlike addStream, where the caller passes time as a long, this time comes from the
        // device clock in epoch milliseconds and is sent as a String.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", published);
        params.put("streamid", streamId);
        String endPoint = "api/user/assist/result";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint, params));
        task.enqueue(callback);
        return task;
    }

    HttpCall detect(String userId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        String endPoint = "api/detect";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint, params));
        task.enqueue(callback);
        return task;
    }

    HttpCall requestLiveReward(String liveId, String roomId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("roomid", roomId);
        // This path sits under backend/ rather than api/ like the other endpoints.
        String endPoint = "backend/live/reward";
        HttpCall task = httpClient.newCall(endPoint, buildRequest(endPoint, params));
        task.enqueue(callback);
        return task;
    }

    /**
     * Private, so getInstance is the only way to obtain the object; httpClient stays null until
     * setServerUrl runs.
     */
    private ApiService() {
    }

}
