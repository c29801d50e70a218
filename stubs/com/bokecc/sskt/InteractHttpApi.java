// Stand-in for the CC (bokecc) classroom SDK's HTTP API (vendor-distributed, not served): the classroom server can't be reached, so every request fails through its callback (on the main thread).
package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each request method ignores its arguments and passes its callback to fail. fail posts one
 * onFailure carrying UNREACHABLE to the main looper, and a null callback gets nothing. onSuccess
 * is never called. The failure arrives only after the request method has returned, even when the
 * caller is on the main thread.
 */
final class InteractHttpApi {
    /**
     * This is the only error text these requests ever report, so a caller can compare a failure
     * message against it.
     */
    static final String UNREACHABLE = "classroom server unreachable";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The reply of a request, parsed into T. */
    interface RequestCallback<T> {
        void onSuccess(T data);

        void onFailed(String error);
    }

    private InteractHttpApi() {
    }

    /**
     * The failure is posted rather than called directly. That keeps every failure on the main
     * thread and always on a later loop turn than the request.
     */
    private static void fail(final StringCallBack callBack) {
        if (callBack == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(UNREACHABLE);
            }
        });
    }

    static void getDrawHistory(Context context, String userId, String roomId, String sessionId, StringCallBack callBack) {
        fail(callBack);
    }

    static void getRoomDoc(Context context, String docServer, String roomId, String docId, StringCallBack callBack) {
        fail(callBack);
    }

    static void getRoomDocs(Context context, String docServer, String roomId, StringCallBack callBack) {
        fail(callBack);
    }

    static void delDoc(Context context, String docServer, String roomId, String fileId, StringCallBack callBack) {
        fail(callBack);
    }

    static void getRoomMsg(Context context, String platformId, StringCallBack callBack) {
        fail(callBack);
    }

    static void login(Context context, String roomId, String userId, int role, String userName, String password, StringCallBack callBack) {
        fail(callBack);
    }

    static void changeMainStream(Context context, String userId, String roomId, String streamId, StringCallBack callBack) {
        fail(callBack);
    }

    static void getPicUploadToken(Context context, String userId, String roomId, StringCallBack callBack) {
        fail(callBack);
    }

    static void setMediaMode(Context context, String userId, String roomId, int mediaMode, StringCallBack callBack) {
        fail(callBack);
    }

    static void setLianmaiMode(Context context, String userId, String roomId, int lianmaiMode, StringCallBack callBack) {
        fail(callBack);
    }

    static void changeStudentBitrate(Context context, String userId, String roomId, int bitrate, StringCallBack callBack) {
        fail(callBack);
    }

    static void changeTeacherBitrate(Context context, String userId, String roomId, int bitrate, StringCallBack callBack) {
        fail(callBack);
    }

    static void changeTemplateMode(Context context, String userId, String roomId, int template, StringCallBack callBack) {
        fail(callBack);
    }

    static void rotateLockUser(Context context, String userId, String roomId, boolean lock, StringCallBack callBack) {
        fail(callBack);
    }

    static void setRoomName(Context context, String userId, String roomId, String roomName, StringCallBack callBack) {
        fail(callBack);
    }

    static void setRoomDesc(Context context, String userId, String roomId, String roomDesc, StringCallBack callBack) {
        fail(callBack);
    }

    static void gagAll(Context context, String userId, String roomId, boolean allowChat, StringCallBack callBack) {
        fail(callBack);
    }

    static void allKickDownMai(Context context, String userId, String roomId, StringCallBack callBack) {
        fail(callBack);
    }

    static void changeRoomAudioState(Context context, String userId, String roomId, boolean allow, StringCallBack callBack) {
        fail(callBack);
    }

    static void postRoomUserRequest(Context context, String roomId, String userId, String key, String value, StringCallBack callBack) {
        fail(callBack);
    }

    static void inviteUserLianMai(Context context, String roomId, String userId, String invitedUserId, StringCallBack callBack) {
        fail(callBack);
    }

    static void certainHandup(Context context, String roomId, String userId, String handupUserId, StringCallBack callBack) {
        fail(callBack);
    }

    static void acceptTeacherInvite(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }

    static void requestLianMai(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }

    static void cancelLianMai(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }

    static void kickUserFromLianmai(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }

    static void releaseAnnouncement(Context context, String roomId, String userId, String content, StringCallBack callBack) {
        fail(callBack);
    }

    static void removeAnnouncement(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }

    static void sendStopCommand(Context context, String roomId, String userId, String targetUserId, StringCallBack callBack) {
        fail(callBack);
    }

    static void rollbackUser(Context context, String roomId, String userId, StringCallBack callBack) {
        fail(callBack);
    }
}
