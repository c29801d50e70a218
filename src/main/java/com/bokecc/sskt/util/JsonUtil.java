/*
 * Turns JSON text received from the server into the SDK's bean objects, or checks such text for
 * success. Most public methods first call checkJsonData, which rejects null or empty text and can
 * log it. Many then call checkResult, which returns the parsed object only when "result" is "OK"
 * and otherwise throws ApiException with the best error text it can find. parseSetting and
 * parseRoomContext write into a CCInteractBean the caller already holds, usually the one
 * parseLogin built. Online-user lists are merged with the previous list, so each returning user
 * keeps their earlier mic status and settings.
 */
package com.bokecc.sskt.util;

import android.text.TextUtils;

import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.ChatPublic;
import com.bokecc.sskt.bean.Count;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.bean.Room;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SpeakRotate;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSetting;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回数据类
 */
@NBSInstrumented
public class JsonUtil {

    /**
     * Log tag that checkJsonData uses when it prints the raw reply.
     */
    private static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * The class has only static methods, so an instance is never needed; throwing here means
     * construction fails even through reflection.
     */
    private JsonUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 检查是否json数据正常
     *
     * @param from
     * @param json
     * @throws JSONException
     */
    private static void checkJsonData(String from, String json, boolean printLog)
            throws JSONException {
        // TextUtils.isEmpty is true for both null and "", so a missing reply becomes a
        // JSONException that carries the caller's label in brackets rather than failing later
        // inside the parser.
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + from + " ] json data is empty");
        }
        // Every caller passes true except parseUserCount, so that reply is the only one not
        // logged.
        if (printLog) {
            LogUtil.i(TAG, json);
        }
    }

    /**
     * 检测接口返回值
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    private static JSONObject checkResult(String json) throws JSONException, ApiException {

        // Malformed text throws JSONException here, and a missing "result" key throws at the next
        // line; neither case reaches the switch.
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        String result = jsonObj.getString("result");
        // The match is exact and case-sensitive: "ok" or "Fail" falls through to the default
        // branch.
        switch (result) {
            case "OK":
                return jsonObj;
            case "FAIL": {
                // optString returns "" for a missing key, so the sources are tried in order:
                // errorMsg, then data, then reason, then the whole reply. For example,
                // {"result":"FAIL","reason":"x"} throws ApiException("x").
                String errorMsg = jsonObj.optString("errorMsg");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = jsonObj.optString("data");
                }

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = jsonObj.optString("reason");
                }

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = json;
                }
                throw new ApiException(errorMsg);
            }
            default:
                // Any other result value, including "CONVERT", throws here; parseRoomDoc has its
                // own switch so that it can accept that value.
                throw new ApiException("unknown error");
        }
    }

    /**
     * 返回"data"对象的字符串
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static String parseRoomMsg(String json) throws JSONException, ApiException {
        // Logs the reply and requires result "OK", then serializes the "data" object back to text
        // for the caller to parse further.
        checkJsonData("parseRoomMsg", json, true);
        JSONObject jsonObj = checkResult(json);
        Object jsonObject = jsonObj.getJSONObject("data");
        return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject)
                : jsonObject.toString();
    }

    /**
     * 解析登录结果
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static CCInteractBean parseLogin(String json) throws JSONException, ApiException {
        checkJsonData("parseLogin", json, true);
        JSONObject jsonObj = checkResult(json);
        JSONObject data = jsonObj.getJSONObject("data");
        // Only the first chat server is kept; an empty "chart_server" array makes getString(0)
        // throw JSONException and the whole login parse fails.
        String chatURL = data.getJSONArray("chart_server").getString(0);
        JSONArray docServerArray = data.getJSONArray("doc_server");
        // Required: getInt throws when "show_exit" is missing or is not a number.
        int show_exit = data.getInt("show_exit");
        String pushUrl = data.optString("rtspurl");
        // A missing or empty "rtspurl" falls back to a fixed default push address.
        if (TextUtils.isEmpty(pushUrl)) {
            pushUrl = "rtmp://push.stream.example/origin/";
        }

        // The document server falls back to a fixed default host only when the array is empty;
        // otherwise its first element is used.
        String docServer = docServerArray.length() > 0 ? data.getJSONArray("doc_server").getString(0) : "https://document.stream.example/";
        boolean allAllowAudio = data.getBoolean("allow_audio");

        JSONObject roomTimerObject = data.optJSONObject("room_timer");
        // Without "room_timer" the values stay at lastTime -1 and startTime 0, which is how a
        // caller can tell that no timer was sent.
        long lastTime = -1;//没有room_timer时为-1
        long startTime = 0;
        if (roomTimerObject != null) {
            lastTime = roomTimerObject.getLong("last");
            startTime = roomTimerObject.getLong("start_time");
        }

        // The "live" and "user" objects are required, and so is each key read from them except
        // "startTime", which optString turns into "" when absent.
        JSONObject liveObject = data.getJSONObject("live");

        String liveToken = liveObject.getString("atlas_token");
        int liveStatus = liveObject.getInt("status");
        String liveTime = liveObject.optString("startTime");
        JSONObject userObject = data.getJSONObject("user");
        String userName = userObject.getString("name");
        String userId = userObject.getString("id");
        String userRole = userObject.getString("role");
        String userSessionId = userObject.getString("sessionid");
        String roomId = userObject.getString("roomid");

        String video_zoom = data.getString("video_zoom");

        CCInteractBean interactBean = new CCInteractBean();
        // Rotation settings are optional; without them setSpeakRotate is never called, so the bean
        // keeps whatever value it starts with.
        JSONObject speakRotateJo = data.optJSONObject("speak_rotate");
        if (speakRotateJo != null) {
            SpeakRotate speakRotate = new SpeakRotate();
            speakRotate.setAmount(speakRotateJo.getInt("amount"));
            speakRotate.setPeriod(speakRotateJo.getInt("period"));
            speakRotate.setStatus(speakRotateJo.getInt("status"));
            interactBean.setSpeakRotate(speakRotate);
        }

        int talker_bitrate = data.getInt("talker_bitrate");

        int publisher_bitrate = data.getInt("publisher_bitrate");

        String roomName = data.getString("name");
        String roomDesc = data.getString("desc");
        int video_mode = data.getInt("video_mode");
        int max_streams = data.getInt("max_streams");
        int max_users = data.getInt("max_users");

        String is_follow = data.getString("is_follow");
        boolean allow_chat = data.getBoolean("allow_chat");
        int classtype = data.getInt("class_type");
        int templatetype = data.getInt("template");

        // "media" itself is required, but its contents are not. hasMedia is reset to false and
        // becomes true if either an "audio" or a "video" key is present, and each present object
        // is stored as raw JSON.
        JSONObject mediaObject = data.getJSONObject("media");
        interactBean.setHasMedia(false);
        if (mediaObject.has("audio")) {
            interactBean.setHasMedia(true);
            interactBean.setAudio(mediaObject.getJSONObject("audio"));
        }
        if (mediaObject.has("video")) {
            interactBean.setHasMedia(true);
            interactBean.setVideo(mediaObject.getJSONObject("video"));
        }

        interactBean.setChatURL(chatURL);
        interactBean.setDocServer(docServer);
        interactBean.setPushUrl(pushUrl);
        interactBean.setLiveToken(liveToken);
        interactBean.setLiveStatus(liveStatus);
        interactBean.setLiveTime(liveTime);
        interactBean.setUserName(userName);
        interactBean.setUserId(userId);
        interactBean.setUserRole(userRole);
        interactBean.setUserSessionId(userSessionId);
        interactBean.setRoomMaxMaiCount(max_streams);
        interactBean.setVunionCount(max_users);
        interactBean.setFollowId(is_follow);
        interactBean.setAollowChat(allow_chat);
        interactBean.setStartTime(startTime);
        interactBean.setLastTime(lastTime);
        // Starts with a default UserSetting; parseRoomContext and parseSetting-related messages
        // replace it later when the settings map holds this user's id.
        interactBean.setUserSetting(new UserSetting());
        interactBean.setShowExit(show_exit);
        interactBean.setVideZoom(video_zoom);

        Room room = new Room();
        room.setRoomId(roomId);
        room.setRoomName(roomName);
        room.setRoomDesc(roomDesc);
        interactBean.setRoom(room);
        // Only video_mode 2 maps to media mode 0; every other value, e.g. 1 or 3, maps to 1.
        // parseSetting applies the same rule.
        interactBean.setMediaMode(video_mode == 2 ? 0 : 1);

        // class_type becomes the mic mode: 2 gives 0, 3 gives 3, and anything else, e.g. 1, keeps
        // the default 1. parseSetting repeats this mapping.
        int lianmaiMode = 1;
        switch (classtype) {
            case 2:
                lianmaiMode = 0;
                break;
            case 3:
                lianmaiMode = 3;
                break;
        }
        interactBean.setLianmaiMode(lianmaiMode);
        interactBean.setTalkerBitrate(talker_bitrate);
        interactBean.setPresenterBitrate(publisher_bitrate);
        interactBean.setTemplate(templatetype);
        interactBean.setAllAllowAudio(allAllowAudio);

        return interactBean;
    }

    /**
     * Only checks that result is "OK". Unlike most parsers it skips checkJsonData, so the reply is
     * not logged and empty text is not caught with a labelled error.
     */
    public static void parseStart(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    /**
     * Same as parseStart: a success check with no logging and no returned data.
     */
    public static void parseStop(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    /**
     * 解析接收到的聊天消息
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static ChatPublic parseChatMsg(String json) throws JSONException {
        // Chat messages come as a flat object without a "result" envelope, so checkResult is not
        // used; all six keys are required.
        checkJsonData("parseChatMsg", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        String userID = data.getString("userid");
        String userName = data.getString("username");
        String userRole = data.getString("userrole");
        String useravatar = data.getString("useravatar");
        String msg = data.getString("msg");
        String time = data.getString("time");

        User user = new User();
        user.setUserId(userID);
        user.setUserName(userName);
        // Role strings map to numbers: "presenter" to 0, "talker" to 1, and any other value, e.g.
        // "student", to 2.
        if (userRole.equals("presenter")) {
            user.setUserRole(0);
        } else if (userRole.equals("talker")) {
            user.setUserRole(1);
        } else {
            user.setUserRole(2);
        }
        user.setUserAvatar(useravatar);

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(msg);
        chatMsg.setTime(time);
        // Type 0 marks a text message; parseChatImageMessage sets 1 for the same bean class.
        chatMsg.setType(0);
        ChatPublic chat = new ChatPublic();
        chat.setMsg(chatMsg);
        chat.setFrom(user);
        return chat;
    }

    public static ChatPublic parseChatImageMessage(String json) throws JSONException {
        checkJsonData("parseChatImageMessage", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        String userID = data.getString("userid");
        String userName = data.getString("username");
        String userRole = data.getString("userrole");
        String useravatar = data.getString("useravatar");
        String time = data.getString("time");
        // "msg" holds JSON encoded as a string, so it is parsed a second time and its "content"
        // becomes the message text.
        JSONObject msgJson = NBSJSONObjectInstrumentation.init(data.getString("msg"));
        String msg = msgJson.getString("content");
        User user = new User();
        user.setUserId(userID);
        user.setUserName(userName);
        // Only "presenter" and "talker" set a role here; any other role leaves whatever value a
        // new User starts with, unlike parseChatMsg, which sets 2.
        if (userRole.equals("presenter")) {
            user.setUserRole(0);
        } else if (userRole.equals("talker")) {
            user.setUserRole(1);
        }
        user.setUserAvatar(useravatar);

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(msg);
        chatMsg.setTime(time);
        chatMsg.setType(1);
        ChatPublic chat = new ChatPublic();
        chat.setMsg(chatMsg);
        chat.setFrom(user);
        return chat;
    }

    /**
     * 解析公告栏信息
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static Announcement parseAnnouncement(String json) throws JSONException {
        // Both "action" and "announcement" are required; the action string is passed through
        // unchanged for the caller to interpret.
        checkJsonData("parseAnnouncement", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        String action = data.getString("action");
        String announcement = data.getString("announcement");
        Announcement an = new Announcement();
        an.setAction(action);
        an.setMsg(announcement);
        return an;
    }

    /**
     * 解析连麦接口返回结果
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseLianmaiJson(String json) throws JSONException, ApiException {
        // Logs the reply and throws ApiException unless result is "OK"; nothing is returned on
        // success.
        checkJsonData("parseLianmaiJson", json, true);
        checkResult(json);
    }

    /**
     * 解析邀请上麦接口返回结果
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseInvite(String json) throws JSONException, ApiException {
        // Same check as parseLianmaiJson; the label passed for the empty-text error is shared with
        // it.
        checkJsonData("parseLianmaiJson", json, true);
        checkResult(json);
    }

    /**
     * 解析公告接口返回结果
     *
     * @param json
     */
    public static void parseAnnouncementResult(String json) throws JSONException, ApiException {
        // Success check only; the announcement content itself arrives through parseAnnouncement.
        checkJsonData("parseAnnouncementResult", json, true);
        checkResult(json);
    }

    /**
     * 解析改变课堂时的操作
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseClassUpdateResult(String json)
            throws JSONException, ApiException {
        // Success check only; the new class settings are read elsewhere, for example by
        // parseSetting.
        checkJsonData("parseClassUpdateResult", json, true);
        checkResult(json);
    }

    /**
     * 学生端和老师端码率切换
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseTalkerBitrateChangeResult(String json) throws
            JSONException, ApiException {
        // Success check only; the bitrate values are applied later through parseSetting or
        // parseLogin.
        checkJsonData("parseTalkerBitrateChangeResult", json, true);
        checkResult(json);
    }

    /**
     * 老师端码率重设
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parsePresenterBitrateChangeResult(String json) throws JSONException, ApiException {
        // Success check for the presenter bitrate request.
        checkJsonData("parsePresenterBitrateChangeResult", json, true);
        checkResult(json);
    }

    /**
     * 最大麦序重设
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseRoomMaxMaiChangeResult(String json) throws JSONException, ApiException {
        // Success check for the request that changes the maximum number of mic slots.
        checkJsonData("parseRoomMaxMaiChangeResult", json, true);
        checkResult(json);
    }

    /**
     * 讲课画板布局改变
     *
     * @param json
     * @throws JSONException
     */
    public static void parseRoomTemplateModeChangeResult(String json) throws JSONException, ApiException {
        // Success check for the layout template change.
        checkJsonData("parseRoomTemplateModeChangeResult", json, true);
        checkResult(json);
    }

    /**
     * 解析全体下麦结果
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseAllKickDownMaiResult(String json) throws JSONException, ApiException {
        // Success check for sending every user off the mic at once.
        checkJsonData("parseAllKickDownMaiResult", json, true);
        checkResult(json);
    }

    /**
     * 解析授权他人语音
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseChangeRoomAudioStateResult(String json)
            throws JSONException, ApiException {
        // Success check for the request that changes the room's audio permission.
        checkJsonData("parseChangeRoomAudioStateResult", json, true);
        checkResult(json);
    }

    /**
     * "userId":"..."
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static String parseUserId(String json) throws JSONException {
        // The key here is camel-case "userId", unlike the lower-case "userid" used in chat
        // messages.
        checkJsonData("parseUserId", json, true);
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
        return jsonObject.getString("userId");
    }

    /**
     * 解析用户列表，并沿用旧列表中同一用户的连麦状态和设置
     *
     * @param onLineusers
     * @return
     * @throws JSONException
     */
    private static ArrayList<User> parseUserList(JSONArray onLineusers, ArrayList<User> oldList) throws JSONException {
        // Builds a new list each time; oldList is only read, and its User objects are not added to
        // the result.
        ArrayList<User> onlineUsers = new ArrayList<>();
        for (int i = 0; i < onLineusers.length(); i++) {
            JSONObject data = onLineusers.getJSONObject(i);
            String userId = data.getString("id");
            String userName = data.getString("name");
            String role = data.getString("role");
            String ip = data.getString("ip");
            String streamId = data.optString("streamId");
            String platform = data.getString("platform");
            // Status values 0 to 4 are copied unchanged; any other value, e.g. 7, leaves
            // lianmaiStatus at 0.
            int lianmaiStatus = 0;
            int status = data.getInt("status");
            if (status == 0) {
                lianmaiStatus = 0;
            } else if (status == 1) {
                lianmaiStatus = 1;
            } else if (status == 2) {
                lianmaiStatus = 2;
            } else if (status == 3) {
                lianmaiStatus = 3;
            } else if (status == 4) {
                lianmaiStatus = 4;
            }
            // These four keys are required, so one malformed user entry throws and the whole list
            // is lost.
            String requestTime = data.getString("requestTime");
            String publishTime = data.getString("publishTime");
            String socketId = data.getString("socketId");
            boolean lock = data.getBoolean("lock");

            User user = new User();
            user.setUserId(userId);
            user.setUserName(userName);
            user.setUserIp(ip);
            // Only "presenter" and "talker" set a role; other roles keep the User default.
            if (role.equals("presenter")) {
                user.setUserRole(0);
            } else if (role.equals("talker")) {
                user.setUserRole(1);
            }
            user.setStreamId(streamId);

            // Platform is compared as a string: "2" or "3" gives 1, and any other value, e.g. "1",
            // gives 0.
            if (platform.equals("3") || platform.equals("2")) {
                user.setPlatForm(1);
            } else {
                user.setPlatForm(0);
            }
            user.setLianmaiStatus(lianmaiStatus);
            user.setRequestTime(requestTime);
            user.setPublishTime(publishTime);
            user.setSocketId(socketId);
            user.setLock(lock);
            // Every user starts with upmai and downmai false and a fresh UserSetting; the merge
            // below may change these.
            user.setUpmai(false);
            user.setDownmai(false);
            user.setUserSetting(new UserSetting());

            //如果userId相等就先更新然后加进去
            if (oldList != null && oldList.contains(user)) {
                User oldUser = oldList.get(oldList.indexOf(user));
                if (lianmaiStatus == oldUser.getLianmaiStatus()) {
                    user.setLianmaiStatusPre(oldUser.getLianmaiStatusPre());
                    user.setUpmai(lianmaiStatus == 2);
                    user.setDownmai(lianmaiStatus == 0);
                } else {
                    user.setLianmaiStatusPre(oldUser.getLianmaiStatus());
                }

                // Carries the old user's settings forward, but parseRoomContext replaces them
                // afterwards from the server's settings map.
                if (oldUser.getUserSetting() != null) {
                    user.setUserSetting(oldUser.getUserSetting());
                }
            }

            onlineUsers.add(user);
        }
        return onlineUsers;
    }

    /**
     * 拿到服务器当前时间
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static long parseTimestamp(String json) throws JSONException {
        // Returns the server's "time" as a long; the unit is whatever the server sends.
        checkJsonData("parseTimestamp", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        return data.getLong("time");
    }

    /**
     * 解析在线用户
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static ArrayList<User> parseOnLineUsers(String json, ArrayList<User> oldList) throws JSONException {
        // Merges with oldList so that status changes can be detected; passing null treats every
        // user as new.
        checkJsonData("parseOnLineUsers", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        JSONArray onLineusers = data.getJSONArray("onlineUsers");
        return parseUserList(onLineusers, oldList);
    }

    /**
     * "onlineUsers":JSONArray
     * "userCount":0
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static RoomContext parseRoomContext(String json, RoomContext oldRoomContext,
                                               CCInteractBean interactBean) throws JSONException {
        checkJsonData("parseRoomContext", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        JSONArray onLineusers = data.getJSONArray("onlineUsers");
        // A null previous context means there is nothing to merge with, so every user starts with
        // default flags.
        ArrayList<User> users = parseUserList(onLineusers, oldRoomContext != null ?
                oldRoomContext.getOnLineUsers() : null);
        RoomContext roomContext = new RoomContext();

        // optInt gives 0 when the key is missing, and the count is stored only when it is above 0;
        // an empty "roomId" is likewise skipped, so those fields keep RoomContext's defaults.
        int userCount = data.optInt("userCount");
        String roomId = data.optString("roomId");
        if (!TextUtils.isEmpty(roomId)) {
            roomContext.setRoomId(roomId);
        }
        if (userCount > 0) {
            roomContext.setUserCount(userCount);
        }

        // "userSettings" is required and keyed by user id. A user without an entry gets a fresh
        // default UserSetting, which discards any setting carried over from the old list.
        JSONObject userSettingObj = data.getJSONObject("userSettings");
        Map<String, UserSetting> userSettingsMap = parseUserSettingMap(userSettingObj);
        for (User user : users) {
            if (userSettingsMap.get(user.getUserId()) != null) {
                user.setUserSetting(userSettingsMap.get(user.getUserId()));
            } else {
                user.setUserSetting(new UserSetting());
            }
        }

        // interactBean must be non-null with its user id set, since the loop below calls equals on
        // that id; a login result from parseLogin meets this.
        if (userSettingsMap.get(interactBean.getUserId()) != null) {
            interactBean.setUserSetting(userSettingsMap.get(interactBean.getUserId()));
        }


        // Walks the settings again and builds a new UserSetting per key with the same rules as
        // parseUserSettingMap, assigning it to matching users and to interactBean, so they end up
        // holding these instances rather than the map's.
        Iterator iterator = userSettingObj.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            JSONObject settingJsonObj = null;
            settingJsonObj = userSettingObj.getJSONObject(key);
            boolean isAllowedChat = settingJsonObj.getBoolean("allow_chat");
            boolean isAllowedVideo = settingJsonObj.getBoolean("allow_video");
            boolean isAllowedAudio = settingJsonObj.getBoolean("allow_audio");
            //兼容机制，防止原有的key没有allow_draw时导致crash
            boolean isAllowedDraw = false;
            // optBoolean returns false when the key is missing, so older entries without
            // "allow_draw" or "hand_up" parse as not allowed and not raised.
            if (settingJsonObj.optBoolean("allow_draw")) {
                isAllowedDraw = true;
            }
            boolean isHandup = false;
            if (settingJsonObj.optBoolean("hand_up")) {
                isHandup = true;
            }
            UserSetting userSetting = new UserSetting(isAllowedChat, isAllowedVideo,
                    isAllowedAudio, isAllowedDraw);
            userSetting.setHandUp(isHandup);
            for (User user : users) {
                if (user.getUserId().equals(key)) {
                    user.setUserSetting(userSetting);
                }
            }
            if (interactBean.getUserId().equals(key)) {
                interactBean.setUserSetting(userSetting);
            }
        }

        roomContext.setOnLineUsers(users);
        return roomContext;
    }

    /**
     * 解析人数
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static Count parseUserCount(String json) throws JSONException {
        // Both counts are required integers: live_user_count becomes the audience count, and
        // class_user_count becomes the class count.
        checkJsonData("parseUserCount", json, false);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        Count count = new Count();
        int live_user_count = data.getInt("live_user_count");
        int class_user_count = data.getInt("class_user_count");
        count.setAudienceCount(live_user_count);
        count.setClassCount(class_user_count);
        return count;
    }

    /**
     * 解析"changed"数组
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static ArrayList<String> parseChangeAction(String json)
            throws JSONException {
        checkJsonData("parseChangeAction", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        // The array is copied in order; non-string entries become their string form through
        // getString.
        JSONArray changedArray = data.getJSONArray("changed");
        ArrayList<String> changedList = new ArrayList<String>();
        for (int i = 0; i < changedArray.length(); i++) {
            String change = changedArray.getString(i);
            changedList.add(change);
        }
        return changedList;
    }

    /**
     * Updates interactBean in place from a settings push. The keys differ from the login reply
     * ("classtype" and "templatetype" here, "class_type" and "template" there), and every key read
     * is required.
     */
    public static void parseSetting(String json,
                                    CCInteractBean interactBean) throws JSONException {
        checkJsonData("parseSetting", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        JSONObject settings = data.getJSONObject("settings");
        boolean allow_chat = settings.getBoolean("allow_chat");
        String is_follow = settings.getString("is_follow");
        int publisher_bitrate = settings.getInt("publisher_bitrate");
        int video_mode = settings.getInt("video_mode");
        int classtype = settings.getInt("classtype");
        int talker_bitrate = settings.getInt("talker_bitrate");
        int templatetype = settings.getInt("templatetype");
        int max_streams = settings.getInt("max_streams");
        boolean allAllowAudio = settings.getBoolean("allow_audio");
        interactBean.setRoomMaxMaiCount(max_streams);
        interactBean.setAollowChat(allow_chat);
        interactBean.setFollowId(is_follow);
        interactBean.setPresenterBitrate(publisher_bitrate);
        // Same mappings as parseLogin: video_mode 2 gives 0 and anything else gives 1; classtype 2
        // gives mic mode 0, 3 gives 3, and anything else gives 1.
        interactBean.setMediaMode(video_mode == 2 ? 0 : 1);
        int lianmaiMode = 1;
        switch (classtype) {
            case 2:
                lianmaiMode = 0;
                break;
            case 3:
                lianmaiMode = 3;
                break;
        }
        interactBean.setLianmaiMode(lianmaiMode);
        interactBean.setTalkerBitrate(talker_bitrate);
        interactBean.setTemplate(templatetype);
        interactBean.setAllAllowAudio(allAllowAudio);
    }

    /**
     * 解析点名结果，老师以外的用户id加入列表
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static NamedResult parseNamedResult(String json) throws JSONException {

        // A user is listed when the role is missing or is anything other than "presenter".
        // Example: [{"id":"a","role":"presenter"},{"id":"b"}] gives ["b"].
        checkJsonData("parseNamedResult", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        boolean allowRollcall = data.getBoolean("allowRollcall");
        JSONArray userList = data.getJSONArray("userList");
        ArrayList<String> userIdList = new ArrayList<>();
        for (int i = 0; i < userList.length(); i++) {
            JSONObject user = userList.getJSONObject(i);
            String role = user.optString("role");
            if (TextUtils.isEmpty(role) || !role.equals("presenter")) {
                String userID = user.getString("id");
                userIdList.add(userID);
            }
        }
        return new NamedResult(allowRollcall, userIdList);
    }

    /**
     * 解析开始点名返回结果
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static NamedInfo parseNamedInfo(String json) throws JSONException {
        // All three keys are required; duration is read as an int and passed on unchanged.
        checkJsonData("parseNamedInfo", json, true);
        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        int duration = data.getInt("duration");
        String rollcallId = data.getString("rollcallId");
        String publisherId = data.getString("publisherId");
        return new NamedInfo(duration, rollcallId, publisherId);
    }

    /**
     * 点名状态
     *
     * @param json
     * @throws JSONException
     */
    public static void parseNamedStatus(String json) throws JSONException, ApiException {
        // Success check only for the roll-call status request.
        checkJsonData("parseNamedStatus", json, true);
        checkResult(json);
    }

    /**
     * 解析同意上麦结果
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseAccept(String json) throws JSONException, ApiException {
        // Success check only for accepting a user onto the mic.
        checkJsonData("parseAccept", json, true);
        checkResult(json);
    }

    /**
     * 解析历史文档信息
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static JSONObject parseDocHistoryInfo(String json) throws JSONException, ApiException {
        // This reply uses a different envelope: a boolean "success" and a "msg", which is required
        // even on success. It returns datas.meta as raw JSON.
        checkJsonData("parseDocHistoryInfo", json, true);
        JSONObject rootObj = NBSJSONObjectInstrumentation.init(json);
        boolean success = rootObj.getBoolean("success");
        String msg = rootObj.getString("msg");
        if (!success) {
            throw new ApiException(msg);
        }
        JSONObject datasObj = rootObj.getJSONObject("datas");
        return datasObj.getJSONObject("meta");
    }

    /**
     * 解析房间文档，文件正在转换时返回null
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static DocInfo parseRoomDoc(String json)
            throws JSONException, ApiException {
        // Handles "result" itself instead of calling checkResult, because the "CONVERT" state must
        // return null rather than throw. Callers must handle null.
        checkJsonData("parseRoomDoc", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        DocInfo docInfo = null;
        //文件正在转换时：{"result":"CONVERT"}
        String result = jsonObj.getString("result");
        switch (result) {
            case "OK":
                // A ready document needs both "picDomain" and "doc"; page URLs are built by the
                // private parseDocInfo.
                docInfo = parseDocInfo(jsonObj.getString("picDomain"),
                        jsonObj.getJSONObject("doc"));
                break;
            case "FAIL": {
                // Uses the same error-text fallback order as checkResult: errorMsg, then data,
                // then reason, then the whole reply.
                String errorMsg = jsonObj.optString("errorMsg");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = jsonObj.optString("data");
                }

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = jsonObj.optString("reason");
                }

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = json;
                }
                throw new ApiException(errorMsg);
            }
            // The document is still converting, so docInfo stays null.
            case "CONVERT":
                break;
            default:
                throw new ApiException("unkown error : " + json);
        }
        return docInfo;
    }

    /**
     * 解析房间内已完成和未完成的文档
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static RoomDocs parseRoomDocs(String json)
            throws JSONException, ApiException {
        // Both "docs" and "undoneDocs" are required arrays, and they share the one "picDomain"
        // host for their image URLs.
        checkJsonData("parseRoomDocs", json, true);
        JSONObject jsonObj = checkResult(json);

        String imgHost = jsonObj.getString("picDomain");
        JSONArray doneDocJsonArray = jsonObj.getJSONArray("docs");
        ArrayList<DocInfo> doneDocs = new ArrayList<DocInfo>();
        for (int i = 0; i < doneDocJsonArray.length(); i++) {
            doneDocs.add(parseDocInfo(imgHost, doneDocJsonArray.getJSONObject(i)));
        }
        JSONArray undoneDocJsonArray = jsonObj.getJSONArray("undoneDocs");
        ArrayList<DocInfo> undoneDocs = new ArrayList<DocInfo>();
        for (int i = 0; i < undoneDocJsonArray.length(); i++) {
            undoneDocs.add(parseDocInfo(imgHost, undoneDocJsonArray.getJSONObject(i)));
        }
        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(imgHost);
        roomDocs.setDoneDocs(doneDocs);
        roomDocs.setUndoneDocs(undoneDocs);
        return roomDocs;
    }

    /**
     * 解析单个文档，并拼出每页图片地址
     *
     * @param content
     * @return
     * @throws JSONException
     */
    /**
     * One document of the room from the document server's reply: the document under "doc", its page
     * images under "picDomain".
     */
    public static DocInfo parseDocInfo(String json) throws JSONException {
        // Parses the text directly, with no empty check, logging or result check; "picDomain" and
        // "doc" must be present.
        JSONObject jsonObj = new JSONObject(json);
        return parseDocInfo(jsonObj.getString("picDomain"), jsonObj.getJSONObject("doc"));
    }

    /**
     * The URL pattern is host/image/roomId/docId/page.jpg. Example: host "h", room "r", id "d" and
     * pageSize 3 give h/image/r/d/0.jpg, 1.jpg and 2.jpg, and the thumbnail is page 0. With
     * pageSize 0 or less the list is empty, but the thumbnail URL is still set.
     */
    private static DocInfo parseDocInfo(String imgHost, JSONObject content) throws JSONException {
        String docID = content.getString("id");
        String docName = content.getString("name");
        String MD5 = content.getString("md5");
        int pageSize = content.getInt("pageSize");
        String roomId = content.getString("roomId");
        long size = content.getLong("size");
        DocInfo docInfo = new DocInfo();
        docInfo.setDocId(docID);
        docInfo.setName(docName);
        docInfo.setMD5(MD5);
        docInfo.setPageTotalNum(pageSize);
        docInfo.setRoomId(roomId);
        docInfo.setSize(size);
        docInfo.setThumbnailsUrl(imgHost + "/image/" + roomId + "/" + docID + "/0.jpg");
        ArrayList<String> allImgUrls = new ArrayList<>();
        for (int i = 0; i < pageSize; i++)
            allImgUrls.add(imgHost + "/image/" + roomId + "/" + docID + "/" + i + ".jpg");
        docInfo.setAllImgUrls(allImgUrls);
        return docInfo;
    }

    /**
     * 解析删除文档结果
     *
     * @param json
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseDelResult(String json) throws JSONException,
            ApiException {
        // Success check only for deleting a document.
        checkJsonData("parseDelResult", json, true);
        checkResult(json);
    }

    /**
     * 解析"data"中的sessionid
     *
     * @param json
     * @return
     * @throws JSONException
     * @throws ApiException
     */
    public static String parseSessionid(String json) throws JSONException,
            ApiException {
        // Requires result "OK", then returns data.sessionid; a missing "data" or "sessionid"
        // throws JSONException.
        checkJsonData("parseDelResult", json, true);
        JSONObject jsonObj = checkResult(json);
        JSONObject data = jsonObj.getJSONObject("data");
        return data.getString("sessionid");
    }

    /**
     * Keys are user ids and each value must be an object. allow_chat, allow_video and allow_audio
     * are required, while allow_draw and hand_up default to false when missing.
     */
    private static Map<String, UserSetting> parseUserSettingMap(
            JSONObject jsonObj) throws JSONException {
        JSONObject settingJsonObj = null;
        Iterator iterator = jsonObj.keys();
        Map<String, UserSetting> userSettingMap = new HashMap<String, UserSetting>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            settingJsonObj = jsonObj.getJSONObject(key);
            boolean isAllowedChat = settingJsonObj.getBoolean("allow_chat");
            boolean isAllowedVideo = settingJsonObj.getBoolean("allow_video");
            boolean isAllowedAudio = settingJsonObj.getBoolean("allow_audio");
            //兼容机制，防止原有的key没有allow_draw时导致crash
            boolean isAllowedDraw = false;
            if (settingJsonObj.optBoolean("allow_draw")) {
                isAllowedDraw = true;
            }
            boolean isHandup = false;
            if (settingJsonObj.optBoolean("hand_up")) {
                isHandup = true;
            }
            UserSetting userSetting = new UserSetting(isAllowedChat, isAllowedVideo, isAllowedAudio, isAllowedDraw);
            userSetting.setHandUp(isHandup);
            userSettingMap.put(key, userSetting);
        }
        return userSettingMap;
    }


    /**
     * 解析用户设置变化，"changed"为"reset"时视频和语音都允许，举手取消
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static UserSettingResult parseUserSetting(String json)
            throws JSONException {
        // changed and userId are required and are both copied into the result before the settings
        // are read.
        checkJsonData("parseUserSetting", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        UserSettingResult userSettingResult = new UserSettingResult();

        String changed = jsonObj.getString("changed");
        String userId = jsonObj.getString("userId");
        userSettingResult.setChanged(changed);
        userSettingResult.setUserId(userId);

        JSONObject settingJsonObj = jsonObj.getJSONObject("settings");
        boolean isAllowedChat = settingJsonObj.getBoolean("allow_chat");
        // For "reset", video and audio are forced to true and those keys are not read, and hand_up
        // is forced to false. Example: changed "reset" with {"allow_chat":false} gives chat false,
        // video true, audio true and hand not raised.
        boolean isAllowedVideo = changed.equals("reset") || settingJsonObj
                .getBoolean("allow_video");
        boolean isAllowedAudio = changed.equals("reset") || settingJsonObj.getBoolean("allow_audio");
        boolean isHandup = !changed.equals("reset") && settingJsonObj.optBoolean("hand_up");
        UserSetting userSetting = null;
        // Only a non-reset change reads allow_draw; reset uses the three-argument constructor, so
        // the draw flag is whatever that constructor gives.
        if (!changed.equals("reset")) {
            boolean isAllowedDraw = settingJsonObj.optBoolean("allow_draw");
            userSetting = new UserSetting(isAllowedChat, isAllowedVideo,
                    isAllowedAudio, isAllowedDraw);
        } else {
            userSetting = new UserSetting(isAllowedChat, isAllowedVideo,
                    isAllowedAudio);
        }
        userSetting.setHandUp(isHandup);
        userSettingResult.setUserSetting(userSetting);
        return userSettingResult;
    }

    /**
     * 解析图片上传凭证
     *
     * @param json
     * @throws JSONException
     */
    public static PicToken parsePicToken(String json)
            throws JSONException {
        // All seven keys are required and kept as strings, including "expire".
        checkJsonData("parsePicToken", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        String accessid = jsonObj.getString("accessid");
        String callback = jsonObj.getString("callback");
        String dir = jsonObj.getString("dir");
        String expire = jsonObj.getString("expire");
        String host = jsonObj.getString("host");
        String policy = jsonObj.getString("policy");
        String signature = jsonObj.getString("signature");
        PicToken picToken = new PicToken();
        picToken.setAccessid(accessid);
        picToken.setCallback(callback);
        picToken.setDir(dir);
        picToken.setExpire(expire);
        picToken.setHost(host);
        picToken.setPolicy(policy);
        picToken.setSignature(signature);
        return picToken;
    }

    /**
     * {"start_time":1483337894589,"last":1037}
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static long[] parseRoomTimer(String json) throws JSONException {
        // Returns {start_time, last} in that order; callers index the array by position.
        checkJsonData("parsePicToken", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        long startTime = jsonObj.getLong("start_time");
        long last = jsonObj.getLong("last");
        return new long[]{startTime, last};
    }

    /**
     * {"publisherId":"demoid","voteCount":1,"voteId":"daf0d96d87954c799ccd1d18df0d9cd8","voteType":1}
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static Vote parseVote(String json) throws JSONException {
        // All four keys are required; voteCount and voteType are read as ints.
        checkJsonData("parsePicToken", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        String publisherId = jsonObj.getString("publisherId");
        int voteCount = jsonObj.getInt("voteCount");
        String voteId = jsonObj.getString("voteId");
        int voteType = jsonObj.getInt("voteType");
        Vote vote = new Vote();
        vote.setPublisherId(publisherId);
        vote.setVoteCount(voteCount);
        vote.setVoteId(voteId);
        vote.setVoteType(voteType);
        return vote;
    }

    /**
     * {"voteId":"daf0d96d87954c799ccd1d18df0d9cd8"}
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static String parseVoteId(String json) throws JSONException {
        // Returns only "voteId" from the message.
        checkJsonData("parsePicToken", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        return jsonObj.getString("voteId");
    }

    /**
     * {"answerCount":0,"correctOption":-1,"voteCount":1,"voteId":"daf0d96d87954c799ccd1d18df0d9cd8","voteType":1,"statisics":[{"count":0,"option":1,"percent":"0%"},{"count":0,"option":2,"percent":"0%"},{"count":0,"option":3,"percent":"0%"},{"count":0,"option":4,"percent":"0%"}]}
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static VoteResult parseVoteResult(String json) throws JSONException {
        // correctOption may be an array for multiple answers or a single number. Example: [1,3]
        // gives {1,3} through setCorrectOptionMul and leaves setSet uncalled; 2 gives set true
        // with single answer 2; -1 gives set false.
        checkJsonData("parsePicToken", json, true);
        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
        VoteResult voteResult = new VoteResult();
        int answerCount = jsonObj.getInt("answerCount");
        Object correctOption = jsonObj.get("correctOption");
        if (correctOption instanceof JSONArray) {
            int[] ints = new int[((JSONArray) correctOption).length()];
            for (int i = 0; i < ((JSONArray) correctOption).length(); i++) {
                ints[i] = ((JSONArray) correctOption).getInt(i);
            }
            voteResult.setCorrectOptionMul(ints);
        } else {
            int correctOptionInt = (Integer) correctOption;
            voteResult.setSet(correctOptionInt == -1 ? false : true);
            voteResult.setCorrectOptionSingle(correctOptionInt);
        }
        int voteCount = jsonObj.getInt("voteCount");
        String voteId = jsonObj.getString("voteId");
        int voteType = jsonObj.getInt("voteType");
        voteResult.setAnswerCount(answerCount);
        voteResult.setVoteCount(voteCount);
        voteResult.setVoteId(voteId);
        voteResult.setVoteType(voteType);
        // The "statisics" key is read as it appears in the reply; one entry per option keeps
        // count, option number and the percent string, e.g. "0%".
        JSONArray statisicsJo = jsonObj.getJSONArray("statisics");
        ArrayList<VoteResult.Statisic> statisics = new ArrayList<>();
        for (int i = 0; i < statisicsJo.length(); i++) {
            JSONObject statisicJo = statisicsJo.getJSONObject(i);
            int count = statisicJo.getInt("count");
            int option = statisicJo.getInt("option");
            String percent = statisicJo.getString("percent");
            VoteResult.Statisic statisic = new VoteResult.Statisic();
            statisic.setCount(count);
            statisic.setOption(option);
            statisic.setPercent(percent);
            statisics.add(statisic);
        }
        voteResult.setStatisics(statisics);
        return voteResult;
    }

    /**
     * Success check only for the lock request.
     */
    public static void parseLock(String json) throws JSONException, ApiException {
        checkJsonData("parseLock", json, true);
        checkResult(json);
    }

    /**
     * Success check only for the loop request.
     */
    public static void parseLoop(String json) throws JSONException, ApiException {
        checkJsonData("parseLoop", json, true);
        checkResult(json);
    }

    /**
     * Returns the "user" object as raw JSON for the caller to read.
     */
    public static JSONObject parseLockData(String json) throws JSONException {
        checkJsonData("parseLockData", json, true);
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
        return jsonObject.getJSONObject("user");
    }

    /**
     * Returns the "action" string; the caller decides how to route it.
     */
    public static String parseRouterAction(String json) throws JSONException {
        checkJsonData("parseRouterAction", json, true);
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
        return jsonObject.getString("action");
    }
}
