/*
 * Process-wide client for classroom speak requests and a room update call. One HttpClient is built
 * at first use, with ClassroomClient's base URL or a fixed default when that is empty. Each method
 * fills a fresh parameter map, usually with roomid, a user or presenter/talker pair and a "time"
 * stamp, and builds a request for a relative path. It enqueues the call asynchronously with the
 * caller's HttpCallback and returns the HttpCall, so results arrive only through that callback.
 */
package app.connect;

import com.bokecc.sskt.base.ClassroomClient;

import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

final class SpeakApiClient {

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, on the first call
     * here. JVM class initialisation makes that creation happen once even across threads.
     */
    static SpeakApiClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Assigned once in the constructor and shared by every request method.
     */
    private HttpClient apiClient;

    private SpeakApiClient() {
        // The base URL is read only at construction, so a base URL set on ClassroomClient after
        // the first getInstance call is not used by this client.
        if (ClassroomClient.getInstance().getBaseUrl().length() != 0) {
            apiClient = new HttpClient.Builder().baseUrl(ClassroomClient.getInstance().getBaseUrl()).build();
        } else {
            apiClient = new HttpClient.Builder().baseUrl("https://ccapi.csslcloud.net/").build();
        }
    }

    /**
     * The same relative path is passed both here and to newCall in every method below.
     */
    private HttpRequest buildRequest(String url, Map<String, Object> parameters) {
        return new HttpRequest.Builder().url(url).params(parameters).build();
    }

    HttpCall requestSpeak(String userId, String roomId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("userid", userId);
        // Milliseconds since the epoch as a decimal string, taken fresh for each call.
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/request";
        // enqueue returns without waiting. The outcome is delivered later to callback.
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    HttpCall cancelSpeakRequest(String userId, String roomId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("userid", userId);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/cancel";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    HttpCall acceptSpeakRequest(String userId, String roomId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("userid", userId);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/accept";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    /**
     * Identifies both parties with presenter and talker instead of a single userid.
     */
    HttpCall inviteToSpeak(String roomId, String presenter, String talker, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("presenter", presenter);
        parameters.put("talker", talker);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/invite";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    /**
     * published and streamId are forwarded unchanged, alongside the usual room, user and time
     * fields.
     */
    HttpCall reportSpeakResult(String userId, String roomId, String published, String streamId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("userid", userId);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));
        parameters.put("published", published);
        parameters.put("streamid", streamId);

        String url = "api/user/speak/result";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same parameter shape as inviteToSpeak, sent to the "certain" endpoint.
     */
    HttpCall grantSpeak(String roomId, String presenter, String talker, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("presenter", presenter);
        parameters.put("talker", talker);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/certain";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    HttpCall revokeSpeak(String userId, String roomId, String liveId, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomid", roomId);
        parameters.put("userid", userId);
        // liveid is sent only when non-empty. liveId must not be null, or isEmpty throws
        // NullPointerException.
        if (!liveId.isEmpty())
            parameters.put("liveid", liveId);
        parameters.put("time", String.valueOf(System.currentTimeMillis()));

        String url = "api/user/speak/down";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    /**
     * Uses the "own/api" path prefix and sends no time stamp. A null is_follow is sent as an empty
     * string.
     */
    HttpCall updateRoom(String liveRoomId, String userId, String is_follow, HttpCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("is_follow", is_follow == null ? "" : is_follow);
        parameters.put("userid", userId);
        parameters.put("live_roomid", liveRoomId);

        String url = "own/api/room/update";
        HttpCall call = apiClient.newCall(url, buildRequest(url, parameters));
        call.enqueue(callback);
        return call;
    }

    /**
     * Loaded on first access to instance, which makes the singleton lazy.
     */
    private static final class InstanceHolder {
        static SpeakApiClient instance = new SpeakApiClient();
    }
}
