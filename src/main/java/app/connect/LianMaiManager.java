/*
 * Manages connecting classroom users' audio and video and keeps the room's player lists in step
 * with the media streams that arrive. The stream listener reads each new MediaSource and turns it
 * into a VideoPlayer in the shared ClassroomClient lists: room.players, room.shownPlayers and
 * room.playersByStream. Names and states for those players come from the user records held in
 * streamList. Each public request checks room role, mode count and live state in a fixed order,
 * then calls SpeakApiClient or RoomSocketClient and reports the outcome through a ResultCallback.
 * addStream and handUp do nothing until streamList holds records, and every instance method works
 * on the one room object taken from ClassroomClient.getInstance().
 */
package app.connect;

import android.text.TextUtils;

import com.bokecc.sskt.base.ClassroomClient;
import com.bokecc.sskt.base.common.util.JsonParser2;

import http.HttpCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import data.model.VideoPlayer;
import data.model.RecordItem;
import data.model.RecordSource;

import listener.StreamListener;
import listener.RoomListener;
import listener.ChatListener;
import listener.MessageListener;

import exception.ApiException;
import logging.Logger2;
import room.socket.RoomSocketClient;
import media.MediaSource;

public class LianMaiManager {
    private SpeakApiClient api;
    private ClassroomClient room;
    /**
     * Volatile because stream callbacks and request methods on other threads read it; each null
     * check reads it afresh, so a reader sees the latest assigned record set.
     */
    private volatile RecordSource streamList;
    private OnHandupListener handupListener;
    private boolean initialized = false;
    private OnKickOutListener kickOutListener;
    private OnQueueMaiUpdateListener queueMaiListener;
    /**
     * Read into a local by showPlaceholder before it is null-checked and invoked.
     */
    private OnPlaceholderListener placeholderListener;
    private OnNotifyMaiStatusListener notifyMaiStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    private OnUserListUpdateListener userListListener;
    private OnSpeakModeUpdateListener speakModeListener;
    /**
     * Notified only from cancelHandUp's success path, with the current section and kind.
     */
    private OnLianMaiChangedListener lianMaiChangedListener;

    /**
     * StreamListener
     */
    private StreamListener streamListener = new StreamListener() {

        // Null streams and streams without a user id are dropped. Otherwise the first test that
        // matches wins, in this order: local, screen, inter-cut video or audio, external. Any
        // other remote stream goes to addStream.
        @Override
        public void onStreamAdded(MediaSource stream) {
            if (stream == null) return;
            if (stream.getUserId() == null) return;
            // A local stream is not displayed. It only reports state "1" for the current user,
            // through room.updateStreamState when getRole() is 4 and through the API otherwise.
            if (stream.isLocal()) {
                Logger2.log("ContentValues", "current RemoteStream is local stream" + room.getLocalStreamId() + "--->");
                if (room.getRole() == 4) {
                    room.updateStreamState(room.getMediaItem().getSection(), room.getRoomId(), "1", room.getLocalStreamId(), null);
                } else {
                    api.reportSpeakResult(room.getMediaItem().getSection(), room.getRoomId(), "1", room.getLocalStreamId(), null);
                }
                return;
            }
            if (stream.isScreen()) {
                //屏幕流
                VideoPlayer player = new VideoPlayer();
                player.setSession(stream);
                player.setLevel(1);
                // The fixed marker "isScreen" fills the user id slot, so the sharer's real id is
                // kept separately as the owner id.
                player.setUserId("isScreen");
                player.setOwnerId(stream.getUserId());
                if (streamList != null) {
                    // There is no break, so when several records match by key or by summary, the
                    // name of the last match is kept. With records A(key "u1") and B(summary
                    // "s7"), a stream from "u1" with id "s7" takes B's name.
                    for (RecordItem r : streamList.getRecords()) {
                        if (stream.getUserId().equals(r.getKey()) || stream.getStreamId().equals(r.getSummary())) {
                            player.setName(r.getName());//昵称
                        }
                    }
                }
                // Screen players get audio and video switched on whatever the stream itself
                // reports.
                player.setAudioEnabled(true);
                player.setVideoEnabled(true);
                // Unlike the other stream kinds, screen and inter-cut players join room.shownPlayers even
                // when room.playerListener is null.
                room.shownPlayers.add(player);
                room.players.add(player);
                if (room.playerListener != null) {
                    room.playerListener.onPlayerAdded(player);
                }
            } else if (stream.isInterCutVideo() || stream.isInterCutAudio()) {
                //插播流
                if (room.getMediaItem().getErrorCode() != 1) return;
                // Reached only when getMediaItem().getErrorCode() is 1. Otherwise the inter-cut
                // stream is dropped before any player is built.
                VideoPlayer player = new VideoPlayer();
                player.setSession(stream);
                player.setLevel(1);
                // Video and audio inter-cut streams share this one marker user id.
                player.setUserId("isInterCutVideo");
                if (streamList != null) {
                    for (RecordItem r : streamList.getRecords()) {
                        if (stream.getUserId().equals(r.getKey()) || stream.getStreamId().equals(r.getSummary())) {
                            player.setName(r.getName());//昵称
                        }
                    }
                }
                player.setAudioEnabled(true);
                player.setVideoEnabled(true);
                room.shownPlayers.add(player);
                room.players.add(player);
                if (room.playerListener != null) {
                    room.playerListener.onPlayerAdded(player);
                }
            } else if (stream.isExternal()) {
                VideoPlayer player = new VideoPlayer();

                player.setSession(stream);

                // External streams take level 0 and copy their audio and video flags from the
                // stream, not from a record.
                player.setLevel(0);

                player.setUserId(stream.getUserId());
                if (streamList != null) {
                    for (RecordItem r : streamList.getRecords()) {
                        if (stream.getUserId().equals(r.getKey()) || stream.getStreamId().equals(r.getSummary())) {
                            player.setName(r.getName());
                        }
                    }
                }

                player.setAudioEnabled(stream.isAudio());
                player.setVideoEnabled(stream.isVideo());
                // An external player always joins room.players, but it joins room.shownPlayers
                // only when a player listener can receive it.
                room.players.add(player);
                if (room.playerListener != null) {
                    room.shownPlayers.add(player);

                    room.playerListener.onPlayerAdded(player);
                }

            } else {

                // Ordinary remote streams are matched against the records in addStream. Passing a
                // null record skips addStream's check for the user's own key.
                addStream(0, stream, null);
            }

        }

    };
    /**
     * These three anonymous listeners override nothing here. bindListeners registers them on the
     * room next to the stream listener.
     */
    private RoomListener roomListener = new RoomListener() {
    };
    private ChatListener chatListener = new ChatListener() {
    };
    private MessageListener messageListener = new MessageListener() {
    };

    /**
     * Listeners are bound once, here, on the shared room object taken from ClassroomClient.getInstance().
     */
    private LianMaiManager() {
        // room and api are assigned before bindListeners. The listeners registered there read both
        // fields as soon as the room invokes them.
        room = ClassroomClient.getInstance();
        room.setLianMaiManaged(true);
        api = SpeakApiClient.getInstance();
        bindListeners();
    }

    private void bindListeners() {
        // All four listeners go onto the room object, so stream events for the whole room reach
        // this instance.
        room.setStreamListener(streamListener);
        room.setRoomListener(roomListener);
        room.setChatListener(chatListener);
        room.setMessageListener(messageListener);
    }

    /**
     * The user_id argument is not used; the current user from room.getMediaItem().getSection() is always sent.
     */
    private void cancelHandUp(String user_id, final ResultCallback<Void> callback) {
        // onSuccess does nothing at all when callback is null, and in that case
        // lianMaiChangedListener is not notified either.
        api.cancelSpeakRequest(room.getMediaItem().getSection(), room.getRoomId(), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                if (null != callback) {
                    try {
                        // The first check sends a rejected or malformed body to onFailure and
                        // stops before any listener is told.
                        JsonParser2.checkResult(body);
                    } catch (JSONException | ApiException e) {
                        callback.onFailure(e.getMessage());
                        return;
                    }
                    try {
                        if (lianMaiChangedListener != null) {
                            lianMaiChangedListener.onLianMaiChanged(room.getMediaItem().getSection(), room.getMediaItem().getKind());
                        }

                        callback.onSuccess(null);
                        // The body is parsed a second time here only to log its "result" field. A
                        // failure at this point is printed, because onSuccess has already been
                        // delivered.
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: cancelHandUp: " + JsonParser2.checkResult(body).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback) {
                    callback.onFailure(message);
                }
                // Transport failures are logged whether or not a callback was supplied.
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: cancelHandUp: " + message);
            }
        });
    }

    /**
     * 取消上麦请求
     */
    private void cancelMaiRequest(final String user_id, final ResultCallback<Void> callback) {
        // Unlike cancelHandUp, this one sends the user_id it is given and notifies no change
        // listener.
        api.cancelSpeakRequest(user_id, room.getRoomId(), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                if (null != callback) {
                    try {
                        JsonParser2.checkResult(body);
                    } catch (JSONException | ApiException e) {
                        callback.onFailure(e.getMessage());
                        return;
                    }
                    try {
                        callback.onSuccess(null);
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: cancleLianMai: " + JsonParser2.checkResult(body).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback) {
                    callback.onFailure(message);
                }
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: cancleLianMai: " + message);
            }
        });
    }

    /**
     * msgType 0: match the arrived stream against the user records;
     * otherwise: match the given record against the room's streams.
     */
    private synchronized void addStream(int msgType, MediaSource id, RecordItem data) {

        // The whole method is synchronized, so stream callbacks and record-driven calls cannot
        // interleave their duplicate checks against room.shownPlayers. It does nothing until the user records
        // are known.
        if (streamList == null || streamList.getRecords() == null) return;
        // A record whose key equals room.getMediaItem().getSection() is never turned into a player. Any exception
        // from that comparison is printed and the method carries on.
        if (data != null && room != null) {
            try {
                if (room.getMediaItem() != null && room.getMediaItem().getSection() != null && room.getMediaItem().getSection().equals(data.getKey())) {
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // msgType 0 starts from an arrived stream and looks for its record. Any other value starts
        // from a record and scans the streams in room.streams, so id may be null on that path.
        if (msgType == 0) {
            // On the external path the stream's own user name and flags are used and no record is
            // consulted. streamList must still be non-null to get this far.
            if (id.isExternal()) {


                // A stream id already held by a player in room.shownPlayers stops the add, so a repeated
                // arrival creates no second view.
                for (VideoPlayer shownPlayer : room.shownPlayers) {

                    // Example: if the shown players already hold stream "s3" and "s3" arrives
                    // again, the method returns here and adds nothing.
                    if (shownPlayer.getSession().getStreamId().equals(id.getStreamId())) {

                        return;
                    }
                }

                VideoPlayer player = new VideoPlayer();

                player.setSession(id);

                player.setLevel(0);

                player.setUserId(id.getUserId());

                player.setName(id.getUserName());

                player.setAudioEnabled(id.isAudio());

                player.setVideoEnabled(id.isVideo());


                // Every player goes into room.players. It joins room.shownPlayers and is passed to room.playerListener only when
                // room.playerListener is set.
                room.players.add(player);

                if (room.playerListener != null) {

                    room.shownPlayers.add(player);

                    room.playerListener.onPlayerAdded(player);

                }

                return;
            }


            // The same duplicate guard for non-external streams runs before any record is scanned.
            for (VideoPlayer shownPlayer : room.shownPlayers) {

                if (shownPlayer.getSession().getStreamId().equals(id.getStreamId())) {

                    return;
                }
            }

            // A stream matches a record by user key or by stream id against the summary. Each
            // matching record builds its own player, so two matches give two entries in room.players.
            for (RecordItem r : streamList.getRecords()) {

                // Example: a stream from user "u1" with id "s9" matches record {key "u1", summary
                // "s2"} by key. It also matches record {key "u5", summary "s9"} by summary, so two
                // players are built.
                if (id.getUserId().equals(r.getKey()) || id.getStreamId().equals(r.getSummary())) {

                    VideoPlayer player = new VideoPlayer();

                    player.setSession(id);

                    // Level, user id, name and the audio, video, draw and presenter flags all come
                    // from the record, not from the stream.
                    player.setLevel(r.getLevel());

                    player.setUserId(r.getKey());

                    player.setName(r.getName());

                    player.setAudioEnabled(r.getState().isAudioEnabled());

                    player.setVideoEnabled(r.getState().isVideoEnabled());

                    player.setDrawEnabled(r.getState().isDrawEnabled());

                    player.setPresenter(r.getState().isPresenter());

                    player.setPresenter(r.getState().isPresenter());
                    player.setActive(r.getActive());
                    // room.playersByStream is keyed by stream id, so a second matching record
                    // replaces the first entry there, while both players stay in room.players.
                    room.players.add(player);
                    // 添加到map
                    room.playersByStream.put(id.getStreamId(), player);

                    // A player is shown only when the record total is 3. Otherwise it stays in
                    // room.players and room.playersByStream without being displayed.
                    if (room.playerListener != null && r.getTotal() == 3) {
                        // The placeholder is raised before the player joins room.shownPlayers. This is needed
                        // because showPlaceholder returns early for any stream id already in
                        // room.shownPlayers.
                        showPlaceholder(r);
                        // The log line is written only on the shown branch, after the placeholder
                        // callback.
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: " + id.getStreamId());
                        room.shownPlayers.add(player);

                        room.playerListener.onPlayerAdded(player);
                    }
                }

            }

            return;
        }

        // On the record path the summary is the stream id being looked for. An empty or null
        // summary leaves nothing to match, so the method stops.
        if (TextUtils.isEmpty(data.getSummary())) return;

        // A record whose stream already has a shown player adds nothing, just as on the stream
        // path.
        for (VideoPlayer shownPlayer : room.shownPlayers) {
            if (shownPlayer.getSession().getStreamId().equals(data.getSummary())) {
                return;
            }
        }

        // Only streams already held in room.streams are considered, so a record that arrives
        // before its stream builds no player here.
        for (MediaSource stream : room.streams) {
            // When id is external, each stream in room.streams is wrapped without comparing it to the
            // record's summary.
            if (id != null && id.isExternal()) {
                VideoPlayer player = new VideoPlayer();

                player.setSession(stream);

                player.setLevel(0);

                player.setUserId(stream.getUserId());

                player.setName(stream.getUserName());

                player.setAudioEnabled(stream.isAudio());

                player.setVideoEnabled(stream.isVideo());

                room.players.add(player);

                if (room.playerListener != null) {
                    room.shownPlayers.add(player);
                    room.playerListener.onPlayerAdded(player);
                }
            } else if (data.getSummary().equals(stream.getStreamId())) {

                // The matched stream is joined with the record's level, key, name, state flags and
                // active value.
                VideoPlayer player = new VideoPlayer();

                player.setSession(stream);

                player.setLevel(data.getLevel());

                player.setUserId(data.getKey());

                player.setName(data.getName());

                player.setAudioEnabled(data.getState().isAudioEnabled());

                player.setVideoEnabled(data.getState().isVideoEnabled());

                player.setDrawEnabled(data.getState().isDrawEnabled());

                player.setPresenter(data.getState().isPresenter());

                player.setActive(data.getActive());

                room.players.add(player);

                // Logged for every match, whether or not a player listener exists.
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: " + stream.getStreamId());

                // 允许订阅
                if (room.playerListener != null) {
                    room.shownPlayers.add(player);
                    room.playerListener.onPlayerAdded(player);
                    Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: onStreamAllowSub: " + stream.getStreamId());
                }

            }
        }

    }

    /**
     * Revokes speaking for the given user. It sends the room id and getMediaItem().getCode() along
     * with it.
     */
    private void downMai(String user_id, final ResultCallback<Void> callback) {
        api.revokeSpeak(user_id, room.getRoomId(), room.getMediaItem().getCode(), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // A rejected or unparsable body goes to onFailure, and nothing else happens.
                try {
                    JsonParser2.checkResult(body);
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                    return;
                }
                if (callback != null) {
                    // Success is reported only after the response result is checked.
                    callback.onSuccess(null);
                }
                try {
                    // The second parse serves only the log, so its exceptions are printed.
                    Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: downMai: " + JsonParser2.checkResult(body).getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: downMai: " + message);
            }
        });
    }

    /**
     * Raises a placeholder for a record unless the record is the current user's own or its stream
     * is already shown. Every exception, including a null stream session in a shown player, is
     * caught and printed.
     */
    private void showPlaceholder(RecordItem record) {
        try {
            if (room.getMediaItem() != null && room.getMediaItem().getSection() != null && room.getMediaItem().getSection().equals(record.getKey())) {
                return;
            }
            for (VideoPlayer shownPlayer : room.shownPlayers) {
                if (shownPlayer.getSession().getStreamId().equals(record.getSummary())) {
                    return;
                }
            }
            // The log includes whatever room.playersByStream holds for the record's summary, and
            // "null" when it holds nothing.
            Logger2.log("回调占位图" + record.getName() + "流ID：" + record.getSummary() + ":"
                    + String.valueOf(room.playersByStream.get(record.getSummary())));
            // Copying the field to a local means the null check and the call use the same
            // reference, even if it is reassigned meanwhile.
            OnPlaceholderListener listener = placeholderListener;
            if (listener != null) {
                listener.onPlaceholder(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请他人上麦
     *
     * @param user_id
     * @param callback
     */
    public void inviteUserLianMai(String user_id, final ResultCallback<Void> callback) {
        // Checks run in this order: mode count 0, then role 1, then live state. The first one that
        // fails reports its message and no request is sent.
        if (room.getMediaItem().getCount() == 0) {
            if (callback != null) {
                callback.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (room.getRole() == 1) {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return;
        }
        if (!room.isLive()) {
            if (callback != null) {
                callback.onFailure("直播未开始");
            }
            return;
        }

        // Note the argument order here: room id first, then the current section, then the invited
        // user's id.
        api.inviteToSpeak(room.getRoomId(), room.getMediaItem().getSection(), user_id, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // A JSONException is only printed, while an ApiException is also passed to
                    // onFailure. The success callback fires before the "result" field is read for
                    // the log.
                    JSONObject jsonObject = JsonParser2.checkResult(body);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + jsonObject.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null)
                    callback.onFailure(message);
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + message);
            }
        });
    }

    public boolean kickUserFromRoom(String user_id) {
        Logger2.debug("ContentValues", "kickUserFromRoom");
        // Only getRole() values 0 and 4 may kick. Other values return false without touching the
        // socket.
        if (room.getRole() != 0 && room.getRole() != 4) {
            return false;
        }
        // The boolean from the socket's kickOut call is returned unchanged.
        return RoomSocketClient.getInstance().kickOut(user_id);
    }

    /**
     * Only role 1 may queue. The live check and then the total check follow, so each failure
     * message names the first condition that is not met.
     */
    public void requestQueueMai(final ResultCallback<Void> callback) {
        if (room.getRole() != 1) {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return;
        }
        if (!room.isLive()) {
            if (callback != null) {
                callback.onFailure("直播未开始");
            }
            return;
        }
        // A value of 1 or less from getMediaItem().getTotal() counts as the teacher having turned connecting off.
        if (room.getMediaItem().getTotal() <= 1) {
            if (callback != null) {
                callback.onFailure("老师已关闭连麦功能");
            }
            return;
        }
        api.requestSpeak(room.getMediaItem().getSection(), room.getRoomId(), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                if (null != callback) {
                    try {
                        // The "result" read for the log parses the body before the second check.
                        // If either one throws, the callback gets onFailure and the pending
                        // request is withdrawn with a fire-and-forget cancelSpeakRequest. None of
                        // this runs when callback is null.
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: requestQueuemai: " + JsonParser2.checkResult(body).getString("result"));
                        JsonParser2.checkResult(body);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailure(e.getMessage());
                        api.cancelSpeakRequest(room.getMediaItem().getSection(), room.getRoomId(), null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback) {
                    callback.onFailure(message);
                }
                Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: requestQueuemai: " + message);
                // A transport failure also withdraws the request. Here the withdrawal happens
                // whether or not a callback was given.
                api.cancelSpeakRequest(room.getMediaItem().getSection(), room.getRoomId(), null);
            }
        });
    }

    private void refreshMaiState(String userid, final ResultCallback<Void> callback) {
        // TextUtils.isEmpty covers both null and "", so updateRoom receives "" in place of a
        // missing user id.
        api.updateRoom(room.getMediaItem().getOwner().getName(), room.getUserId(), TextUtils.isEmpty(userid) ? "" : userid, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                if (null != callback) {
                    try {
                        // The callback thread pauses 100 ms before reporting success. If the sleep
                        // is interrupted, the exception is printed and onSuccess is never called.
                        Thread.sleep(100);
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != callback)
                    callback.onFailure(message);
            }
        });
    }

    public void requestSpeakMode(String userId, final ResultCallback<Void> callback) {
        // The request runs only for role 0 or when getPriority() is 2. In every other case the
        // method returns and the callback hears nothing.
        if (room.getRole() == 0 || room.getMediaItem().getPriority() == 2) {
            refreshMaiState(userId, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    if (null != callback) {
                        try {
                            callback.onSuccess(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (null != callback) {
                        callback.onFailure(errorMsg);
                    }
                }
            });
        }
    }

    public void cancelLianMai(final ResultCallback<Void> callback) {
        if (room.getMediaItem().getCount() == 0) {
            if (callback != null) {
                callback.onFailure("当前模式不支持该操作");
            }
            return;
        }
        // Only users whose getRole() is neither 0 nor 4 may withdraw their own request. The live check
        // runs after the permission check.
        if (room.getRole() != 0 && room.getRole() != 4) {
            if (!room.isLive()) {
                if (callback != null) {
                    callback.onFailure("直播未开始");
                }
                return;
            }
            // Only the current user's own section is withdrawn, through cancelMaiRequest.
            cancelMaiRequest(room.getMediaItem().getSection(), callback);
        } else {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
        }
    }

    public void downCurrentMai(final ResultCallback<Void> callback) {
        // With getRole() at 4, this returns without invoking the callback.
        if (room.getRole() == 4) {
            return;
        }
        // Takes down the current user's own section through the same revokeSpeak request that
        // downMaiById uses.
        downMai(room.getMediaItem().getSection(), callback);
    }

    public void downMaiById(final String user_id, final ResultCallback<Void> callback) {
        // Only roles 0 and 4 may take down another user; any other role gets the permission
        // failure.
        if (room.getRole() == 0 || room.getRole() == 4) {
            downMai(user_id, callback);
        } else {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
        }
    }

    public void acceptInvite(final ResultCallback<Void> callback) {
        if (room.getMediaItem().getCount() == 0) {
            if (callback != null) {
                callback.onFailure("当前模式不支持该操作");
            }
            return;
        }
        // Accepting is limited to users whose getRole() is neither 0 nor 4, while the room is live.
        if (room.getRole() != 0 && room.getRole() != 4) {
            if (!room.isLive()) {
                if (callback != null) {
                    callback.onFailure("直播未开始");
                }
                return;
            }
            // acceptSpeakRequest sends the current section and the room id. Its exception handling
            // mirrors inviteUserLianMai: an ApiException reaches onFailure, and a JSONException is
            // only printed.
            api.acceptSpeakRequest(room.getMediaItem().getSection(), room.getRoomId(), new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jsonObject = JsonParser2.checkResult(body);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: acceptInvite: " + jsonObject.getString("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                    Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: acceptInvite: " + message);
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
        }
    }

    public void cancelMaiRequestById(String user_id, final ResultCallback<Void> callback) {
        // The mode check comes first. After that only role 1 is refused, so every other role, 0
        // and 4 included, may withdraw a request for any user id.
        if (room.getMediaItem().getCount() == 0) {
            if (callback != null) {
                callback.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (room.getRole() == 1) {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return;
        }
        if (room.isLive()) {
            cancelMaiRequest(user_id, callback);
        } else {
            if (callback != null) {
                callback.onFailure("直播未开始");
            }
        }
    }

    public void certainHandup(String user_id, final ResultCallback<Void> callback) {
        if (room.getMediaItem().getCount() == 0) {
            if (callback != null) {
                callback.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (room.getRole() == 1) {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
            return;
        }
        if (room.isLive()) {
            // grantSpeak takes the room id, the current section and the user being granted. Here
            // both kinds of exception are passed to onFailure.
            api.grantSpeak(room.getRoomId(), room.getMediaItem().getSection(), user_id, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jsonObject = JsonParser2.checkResult(body);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: certainHandup: " + jsonObject.getString("result"));
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.onFailure(e.getMessage());
                    } catch (ApiException e) {
                        if (callback != null)
                            callback.onFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (callback != null)
                        callback.onFailure(message);
                    Logger2.debug("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: certainHandup: " + message);
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure("直播未开始");
            }
        }
    }

    public void studentHandup(boolean israise, final ResultCallback<Void> callback) {
        // Hand raising requires getRole() other than 0 or 4 and getMediaItem().getCount() equal to 3, before the live
        // check.
        if (room.getRole() != 0 && room.getRole() != 4) {
            // getCount() of 3 is the only mode that allows hand raising. Any other value gives the
            // unsupported-mode failure.
            if (room.getMediaItem().getCount() != 3) {
                if (callback != null) {
                    callback.onFailure("当前模式不支持该操作");
                }
                return;
            }
            if (room.isLive()) {
                // RoomSocketClient's boolean alone decides between onSuccess and the "failure"
                // message. israise picks raising or lowering.
                if (RoomSocketClient.getInstance().setHandUp(israise, room.getMediaItem().getSection())) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("failure");
                    }
                }
                Logger2.debug("ContentValues", "Studenthandup");
            } else {
                if (callback != null) {
                    callback.onFailure("直播未开始");
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
        }
    }

    public void handUp(final ResultCallback<Void> callback) {
        // Without records the method returns without invoking the callback at all.
        if (streamList == null || streamList.getRecords() == null) return;

        // Example: records [{key "u1", total 3}] with room.getUserId() "u1" fail with the
        // already-connected message. With total 1 the loop goes on, and cancelHandUp is called
        // afterwards.
        for (RecordItem item : streamList.getRecords()) {
            // An entry for room.getUserId() with total 2 or 3 blocks the call. Any other total, or no
            // entry, goes on to cancelHandUp.
            if (item.getKey().equals(room.getUserId())) {
                //当前视频已处于上麦或排麦状态
                if (item.getTotal() == 2) {
                    if (callback != null) {
                        callback.onFailure("正在上麦");
                    }
                    return;
                } else if (item.getTotal() == 3) {
                    if (callback != null) {
                        callback.onFailure("已经上麦成功");
                    }
                    return;
                }
            }
        }
        // cancelHandUp ignores this first argument and reads the section itself.
        cancelHandUp(room.getMediaItem().getSection(), callback);
    }

    /**
     * Each setter logs its name and stores the reference, replacing any earlier listener. null is
     * accepted.
     */
    public void setOnKickOutListener(OnKickOutListener listener) {
        Logger2.debug("ContentValues", "setOnKickOutListener");
        kickOutListener = listener;
    }

    public void setOnHandupListener(OnHandupListener listener) {
        Logger2.debug("ContentValues", "setOnHandupListener");
        handupListener = listener;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener listener) {
        Logger2.debug("ContentValues", "setOnNotifyInviteListener");
        notifyInviteListener = listener;
    }

    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusListener listener) {
        Logger2.debug("ContentValues", "setOnNotifyMaiStatusLisnter");
        notifyMaiStatusListener = listener;
    }

    public void setOnSpeakModeUpdateListener(OnSpeakModeUpdateListener listener) {
        Logger2.debug("ContentValues", "setOnSpeakModeUpdateListener");
        speakModeListener = listener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener listener) {
        Logger2.debug("ContentValues", "setOnQueueMaiUpdateListener");
        queueMaiListener = listener;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener listener) {
        Logger2.debug("ContentValues", "setOnUserListUpdateListener");
        userListListener = listener;
    }

    /**
     * A new formatter is created for each call, because SimpleDateFormat is not thread-safe and
     * this runs on HTTP callback threads. It prints the 24-hour HH:mm:ss time in the default time
     * zone.
     */
    private String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    /**
     * The first call loads SingletonHolder, and that loading builds the one instance, along with
     * the registration done in its constructor.
     */
    public static LianMaiManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * JVM class initialisation runs at most once and is thread-safe, so concurrent first calls
     * cannot create two managers.
     */
    private static class SingletonHolder {
        private static LianMaiManager instance = new LianMaiManager();
    }

    public interface OnLianMaiChangedListener {
        /**
         * cancelHandUp passes the current section as userId and the media item's kind as userName.
         */
        void onLianMaiChanged(String userId, String userName);
    }

    /**
     * Declares no methods, so a listener set through setOnKickOutListener receives no calls from
     * this interface.
     */
    public interface OnKickOutListener {
    }

    public interface OnPlaceholderListener {
        /**
         * showPlaceholder passes a RecordItem here, typed as Object.
         */
        void onPlaceholder(Object record);
    }

    public interface OnHandupListener {
    }

    public interface OnSpeakModeUpdateListener {
    }

    public interface OnQueueMaiUpdateListener {
    }

    public interface OnNotifyInviteListener {
    }

    public interface OnNotifyMaiStatusListener {
    }

    public interface OnUserListUpdateListener {

    }
}
