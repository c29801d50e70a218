/*
 * Sends room-setting changes to the classroom server and reports the outcome through a small
 * callback. Each update method puts one setting into a fresh parameter map and hands it to
 * postRoomUpdate. That method adds the user and room ids, builds the request against the base URL
 * from ClassroomClient and sends it through OkHttpHelper. The server's reply text goes to a
 * ChatResultParser method, which throws unless the body says OK: a parse or API error becomes
 * onFailure with its message, and an accepted body becomes onSuccess(null). Callbacks may be null,
 * in which case results are dropped.
 */
package app.chat2;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import com.bokecc.sskt.base.ClassroomClient;
import com.bokecc.sskt.base.common.network.OkhttpNet.HttpRequest;
import com.bokecc.sskt.base.common.network.OkhttpNet.OkHttpHelper;

import exception.ApiException;
import netutil.ResponseCallback;

final class ChatApi {

    static void updateAllowChat(Context context, String userId, String roomId, boolean allow,
                                final ApiCallback<Void> callback) {
        // A ConcurrentHashMap rejects null values, so every value placed here, including the ids
        // added later in postRoomUpdate, must be non-null or put throws NullPointerException.
        Map<String, Object> params = new ConcurrentHashMap<>();
        // The flag is sent as the text "true" or "false", not as a JSON boolean.
        params.put("allow_chat", String.valueOf(allow));
        postRoomUpdate(context, userId, roomId, params, new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                // The transport error code is ignored; only the message reaches the caller.
                if (callback != null) {
                    callback.onFailure(s);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                // The callback fires only after the parser accepts the body, so a reply whose
                // result is not OK becomes onFailure instead.
                try {
                    ChatResultParser.parseTemplateModeResult(s);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    // Any other exception is only printed, and the caller receives neither
                    // onSuccess nor onFailure.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always asks the server to set allow_speak to false; no parameter turns it back on. The reply
     * goes through the same OK/FAIL check as the other updates.
     */
    static void updateAllowSpeak(Context context, String userId, String roomId,
                                    final ApiCallback<Void> callback) {

        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_speak", String.valueOf(false));
        postRoomUpdate(context, userId, roomId, params, new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(s);
            }

            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatResultParser.parseKickDownAllResult(s);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //禁麦
    static void updateAllowAudio(Context context, String userId, String roomId, boolean allow,
                                    final ApiCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_audio", String.valueOf(allow));
        postRoomUpdate(context, userId, roomId, params, new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(s);
            }

            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatResultParser.parseAudioStateResult(s);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void updateVideoMode(Context context, String userId, String roomId, int mode,
                                   final ApiCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Maps the caller's mode to the sent value: mode 0 sends "2", and any other value, such as
        // 1 or 5, sends "1".
        params.put("video_mode", mode == 0 ? "2" : "1");
        postRoomUpdate(context, userId, roomId, params, new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(s);
            }

            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                try {
                    // Uses the same reply check as updateClassType.
                    ChatResultParser.parseClassUpdateResult(s);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void updateClassType(Context context, String userId, String roomId, int classType,
                                   final ApiCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Three-way mapping: classType 0 sends "2", 1 sends "1", and anything else, for example 2
        // or -1, sends "3".
        params.put("classtype", classType == 0 ? "2" : classType == 1 ? "1" : "3");
        postRoomUpdate(context, userId, roomId, params, new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(s);
            }

            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatResultParser.parseClassUpdateResult(s);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by all updates. It writes the caller's ids into the given map, so the map is
     * modified, and posts everything to the single room-update endpoint, with the raw response
     * going to listener.
     */
    private static void postRoomUpdate(Context context, String userId, String roomId,
                                       Map<String, Object> params, ResponseCallback listener) {
        // These keys are written last, so a setting parameter with the same name would be
        // overwritten.
        params.put("userid", userId);
        params.put("live_roomid", roomId);
        // The path is appended directly, so the base URL must already end with a slash.
        String url = ClassroomClient.getInstance()
                .getBaseUrl() + "own/api/room/update";
        HttpRequest req = new HttpRequest.Builder().setMethod(
                1).addParams(params).setUrl(url).build();
        OkHttpHelper.send(context, req, listener);
    }

    /**
     * Result contract between ChatApi and ChatManager; for these Void updates, onSuccess always
     * receives null.
     */
    interface ApiCallback<Result> {
        void onSuccess(Result result);

        void onFailure(String errorMessage);
    }
}
