/*
 * Singleton entry point for chat and room-control actions, built on the shared ClassroomClient
 * state. Permission checks read the current role, ids and room flags from that client. Actions
 * that pass go to ChatApi for server updates, or to RoomSocketClient for chat messages, and
 * ChatApi results are relayed to the caller's ResultCallback. Rejections are reported through that
 * callback, or through the chat listener for sendMessage, and are not thrown. updateAllowChat,
 * updateClassType and updateVideoMode accept only role values 0 and 4, and the last two also
 * refuse changes while the room is live.
 */
package app.chat2;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import callback.ChatEventCallback;

import com.bokecc.sskt.base.ClassroomClient;

import exception.ChatException;
import logging.Logger2;
import room.socket.RoomSocketClient;
import utils.InitHelper;

/**
 * 群聊管理类
 */

public class ChatManager {
    private Context context;
    private ClassroomClient roomInfo;
    private boolean muted = false;
    private ChatEventCallback defaultCallback = new ChatEventCallback() {

    };

    private ChatListener chatListener;
    private GagListener gagListener;

    /**
     * Runs once, on the first getInstance call; it binds the manager to the ClassroomClient
     * singleton before calling InitHelper.init().
     */
    private ChatManager() {
        Pattern p = Pattern.compile(
                "(([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]|[fF][tT][pP])://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        roomInfo = ClassroomClient.getInstance();
        InitHelper.init();
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily, and JVM
     * class initialisation guarantees a single instance across threads.
     */
    public static ChatManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Forwards straight to ChatApi with no role or id check, unlike enableChat and disableChat;
     * the request always sets speaking to disallowed.
     */
    public void updateAllowSpeak(ResultCallback<Void> callback) {
        ChatApi.updateAllowSpeak(context, roomInfo.getUserId(), roomInfo.getRoomId(),
                new ChatApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(aVoid);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });
    }

    /**
     * 对外暴露的接口
     * 开启聊天
     */
    public void enableChat(ResultCallback<Void> callback) {
        updateAllowChat(true, callback);
    }

    //禁麦
    public void setAllowAudio(final boolean allow, final ResultCallback<Void> callback) {

        // No role check is done before this request is sent.
        ChatApi.updateAllowAudio(context, roomInfo.getUserId(), roomInfo.getRoomId(), allow,
                new ChatApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(aVoid);
                        }
                        // Local room state changes only on success and only after the caller's
                        // callback returns, so code inside onSuccess still sees the previous audio
                        // flag.
                        roomInfo.getRoom().setAllowAudio(allow);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });
    }

    /**
     * 对外暴露的接口
     * 关闭聊天
     */
    public void disableChat(ResultCallback<Void> callback) {
        updateAllowChat(false, callback);
    }

    /**
     * 具体进行api请求
     */
    private void updateAllowChat(boolean allowChat, final ResultCallback<Void> callback) {

        // && binds tighter than ||, so this rejects when the role is neither 0 nor 4, or when
        // either id is empty. For example, role 1 with valid ids is rejected, role 0 with an empty
        // room id is rejected, and role 4 with both ids set proceeds.
        if (roomInfo.getRole() != 0 && roomInfo.getRole() != 4 || TextUtils.isEmpty(roomInfo.getUserId()) ||
                TextUtils.isEmpty(roomInfo.getRoomId())) {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return;
        }
        ChatApi.updateAllowChat(context, roomInfo.getUserId(), roomInfo.getRoomId(), allowChat,
                new ChatApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(aVoid);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });
    }


    /**
     * 判断用户是否被禁言
     */
    public boolean isUserGagged() {
        Logger2.log("CCChatManager", "isGag");
        // Roles 0 and 4 are never reported as gagged; for any other role, the answer comes from
        // the own user's chat permission in the room.
        return (roomInfo.getRole() != 0 &&
                roomInfo.getRole() != 4) &&
                !roomInfo.getRoom().getOwnUser().isChatAllowed();
    }

    /**
     * 判断房间是否被禁言
     */
    public boolean isRoomGagged() {
        Logger2.log("CCChatManager", "isRoomGag");
        // Reads only the room-wide flag, whatever the role.
        return !roomInfo.getRoom().isRoomChatAllowed();
    }

    /**
     * 检查是否有权限发送消息
     */
    private void checkNotMuted() throws ChatException {
        // Only role 1 is blocked, either by a room-wide gag or by a personal one. Any other role,
        // for example 2, passes even when the room is gagged.
        if (roomInfo.getRole() == 1 && (
                isRoomGagged() || isUserGagged())) {
            throw new ChatException("当前用户被禁言或者直播间处于禁言状态");
        }
    }

    /**
     * 发送文本消息
     */
    public void sendMessage(String message) {
        // Failures never escape: a gag is printed and passed to chatListener if one is set, and
        // otherwise it goes no further.
        try {
            Logger2.log("CCChatManager", "sendMsg");
            checkNotMuted();
            // Reached only when checkNotMuted did not throw.
            RoomSocketClient.getInstance().sendChatMessage(message);
        } catch (ChatException e) {
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }


    /**
     * 修改分类型
     */
    public boolean updateClassType(final int mode, ResultCallback<Void> callback) {
        // A live room is rejected before the role is checked, so even a permitted role gets the
        // live-room message.
        if (roomInfo.isLive()) {
            if (callback != null) {
                callback.onFailure("直播中不支持该操作");
            }
            return false;
        }
        if (roomInfo.getRole() != 0 && roomInfo.getRole() != 4) {

            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return false;
        }
        setClassType(mode, callback);
        // true only means the request was sent; the server outcome arrives later through callback.
        // false comes with an immediate onFailure.
        return true;
    }

    /**
     * 修改窗口模式
     */
    public boolean updateVideoMode(final int mode, ResultCallback<Void> callback) {
        if (roomInfo.isLive()) {
            if (callback != null) {
                callback.onFailure("直播中不支持该操作");
            }
            return false;
        }
        if (roomInfo.getRole() != 0 && roomInfo.getRole() != 4) {

            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return false;
        }
        setVideoMode(mode, callback);
        // Same contract as updateClassType: false with an immediate onFailure when rejected
        // locally, true once the request is sent.
        return true;
    }

    /**
     * Passes the raw mode on; ChatApi turns 0 into "2" and everything else into "1".
     */
    private void setVideoMode(final int mode, final ResultCallback<Void> callback) {

        ChatApi.updateVideoMode(context, roomInfo.getUserId(), roomInfo.getRoomId(), mode,
                new ChatApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });
    }

    /**
     * The mode argument is the class type, which ChatApi maps to the value it sends.
     */
    private void setClassType(final int mode, final ResultCallback<Void> callback) {
        ChatApi.updateClassType(context, roomInfo.getUserId(), roomInfo.getRoomId(), mode,
                new ChatApi.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });

    }


    /**
     * 设置聊天监听
     */
    public void setChatListener(ChatListener chatListener) {
        Logger2.log("CCChatManager", "setOnChatListener");
        // Replaces any previous listener; passing null means sendMessage rejections are no longer
        // reported.
        this.chatListener = chatListener;
    }


    /**
     * 设置禁言监听
     */
    public void setGagListener(GagListener gagListener) {
        Logger2.logMessage("setOnGagListener");
        this.gagListener = gagListener;
    }


    /**
     * 错误监听器
     */
    public interface ErrorListener {
        /**
         * Receives readable error text; sendMessage uses it for gag rejections.
         */
        void onError(String error);
    }

    //    聊天监听
    public interface ChatListener extends ErrorListener {
    }

    // 禁言监听
    public interface GagListener {
    }

    private static class InstanceHolder {
        private static ChatManager instance = new ChatManager();
    }

}
