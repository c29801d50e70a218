/*
 * Turns JSON text from the classroom service into app model objects, one static parser per message
 * kind, with no state kept between calls. Most parsers first pass the raw string through
 * checkJsonData, which rejects empty input and logs it, then read the fields they need, and any
 * missing required key ends the parse with a JSONException. Service responses that carry a result
 * status go through checkResult before their payload is read. parseRoomInfo builds a new MediaItem
 * from the full room record, while parseSetting later rewrites a subset of the same fields on the
 * MediaItem that ClassroomClient already holds.
 */
package com.bokecc.sskt.base.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.ClassroomClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import exception.ApiException;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.model.Dimensions;
import data.model.KeywordFilter;
import data.model.MediaItem;
import data.model.NamedInfo;
import data.model.Owner;
import data.model.PlayerState;
import data.model.ProgressState;
import data.model.RowPage;
import data.model.BrainStorm;
import data.model.Reward;
import data.model.ScoreBoard;
import data.model.ScoreEntry;
import data.model.Section;
import data.model.SpanGroup;
import data.model.SummaryRecord;
import data.model.ViewCallbacks;

/**
 * Holds only static helpers; every parser returns a freshly built object except parseSetting,
 * which edits the shared MediaItem in place.
 */
@NBSInstrumented
public class JsonParser2 {
	/**
	 * Tag for the android Log calls in the ballot parsers and parseSetting.
	 */
	private final static String TAG = "a";

	/**
	 * Parses a service response and returns it whole when its "result" is "OK", so callers read
	 * their payload from the returned object without parsing again. A missing "result" key throws
	 * JSONException from getString, and any status other than "OK" or "FAIL" ends in an
	 * ApiException with the text "unknown error". Every ApiException is logged through
	 * Logger2.error before it is thrown.
	 */
	public static JSONObject checkResult(String jsonStr) throws JSONException, ApiException {
		if( TextUtils.isEmpty(jsonStr) ){
			throw new JSONException("[ "+ jsonStr +" ] json data is empty");
		}
		JSONObject json = new JSONObject(jsonStr);
		String status = json.getString("result");
		switch (status) {
		case "OK":
			return json;
		case "FAIL":
			// The failure text is the first non-empty value among "errorMsg", "string" and
			// "reason", and falls back to the raw response, so the exception never carries an
			// empty message.
			String desc = json.optString("errorMsg");
			if( TextUtils.isEmpty(desc) ){
				desc = json.optString("string");
			}
			if( TextUtils.isEmpty(desc) ){
				desc = json.optString("reason");
			}
			if( TextUtils.isEmpty(desc) ){
				desc = jsonStr;
			}
			ApiException e = new ApiException(desc);
			Logger2.error(e);
			throw e;
		}

		ApiException e = new ApiException("unknown error");
		Logger2.error(e);
		throw e;
	}

	/**
	 * Shared entry guard: null or empty data throws JSONException naming the tag, and the data is
	 * logged under the tag only when show is true.
	 */
	private static void checkJsonData(String tag, String data, boolean show) throws JSONException{
		if( TextUtils.isEmpty(data) ){
			throw new JSONException("[ "+ tag +" ] json data is empty");
		}

		if(show){
			Logger2.debug(tag, data);
		}
	}

	/**
	 * Reads a ballot from the "data" object: "id" goes to setTitle, "uid" to onFooterChanged,
	 * "uname" to onHeaderChanged, "title" to setAuthor and "type" to setPages. All five keys are
	 * required.
	 */
	public static Section parseBallot(String data) throws JSONException {
		checkJsonData("parseBallotData", data, true);

		JSONObject obj = new JSONObject(data).getJSONObject("data");
		String msg = obj.getString("id");
		String userId = obj.getString("uid");
		String userName = obj.getString("uname");
		String title = obj.getString("title");
		int multiChoice = obj.getInt("type");
		Section s = new Section();
		s.setTitle(msg);
		s.onFooterChanged(userId);
		s.onHeaderChanged(userName);
		s.setAuthor(title);
		s.setPages(multiChoice);
		// Each string in "choices" becomes one Section.Item in array order; an empty array yields
		// an empty item list, not null.
		JSONArray votes = obj.getJSONArray("choices");
		ArrayList<Section.Item> votesData = new ArrayList<>();
		for(int i=0; i<votes.length(); i++) {
			Section.Item vs = new Section.Item();
			Log.i(TAG, "parseBallotData: " + votes.getString(i));
			String vote = votes.getString(i);
			vs.setName(vote);
			votesData.add(vs);
		}
		s.setItems(votesData);
		return s;
	}

	/**
	 * Reads a ballot result from "data": "id" goes to onMessage and "votoListLen" to setIndex, and
	 * each "choices" string becomes a RowPage.Row in order.
	 */
	public static RowPage parseBallotResult(String data) throws JSONException {
		checkJsonData("parseBallotResultData", data, true);

		JSONObject obj = new JSONObject(data).getJSONObject("data");

		RowPage rp = new RowPage();

		String id = obj.getString("id");
		int votoListLen = obj.getInt("votoListLen");
		rp.onMessage(id);
		rp.setIndex(votoListLen);
		JSONArray votes = obj.getJSONArray("choices");
		ArrayList<RowPage.Row> votesData = new ArrayList<>();
		for(int i=0; i<votes.length(); i++) {
			RowPage.Row vs = new RowPage.Row();
			Log.i(TAG, "parseBallotResultData: " + votes.getString(i));
			String vote = votes.getString(i);
			vs.setText(vote);
			votesData.add(vs);
		}
		rp.setRows(votesData);
		return rp;
	}

	/**
	 * Copies the five required keys of the "data" object straight into a BrainStorm; any one
	 * missing throws.
	 */
	public static BrainStorm parseBrainStorm(String data) throws JSONException {
		checkJsonData("parseBrainStomData", data, true);
		JSONObject obj = new JSONObject(data).getJSONObject("data");
		String id =obj.getString("id");
		String uid = obj.getString("uid");
		String uname = obj.getString("uname");
		String title = obj.getString("title");
		String content = obj.getString("content");
		BrainStorm b = new BrainStorm();
		b.setId(id);
		b.setUid(uid);
		b.setUname(uname);
		b.setTitle(title);
		b.setContent(content);

		return b;
	}

	/**
	 * Reads "changed" from the top level of the message rather than from a "data" wrapper,
	 * returning its entries as strings in order.
	 */
	public static ArrayList<String> parseChangeAction(String data) throws JSONException {
		checkJsonData("parseChangeAction", data, true);
		JSONObject obj = new JSONObject(data);
		JSONArray array = obj.getJSONArray("changed");
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}


	/**
	 * Both keys are optional: a null or absent "userid" or "custom" leaves that field of the
	 * ProgressState at its default.
	 */
	public static ProgressState parseCustomData(String data) throws JSONException {
		checkJsonData("parseCustomData", data, true);
		JSONObject obj = new JSONObject(data).getJSONObject("data");
		ProgressState bean = new ProgressState();
		if(!obj.isNull("userid")) {
			bean.setStatus(obj.getString("userid"));
		}
		if(!obj.isNull("custom")) {
			bean.setProgress(obj.getInt("custom"));
		}
		return bean;
	}

	/**
	 * Maps one domain record: "domain" goes to setTitle, "area_code" to setName and "is_abroad" to
	 * setScore, all required.
	 */
	private static ScoreEntry parseDomainInfo(JSONObject item) throws JSONException {
		String areaCode = item.getString("domain");
		String abbr = item.getString("area_code");
		int delay = item.getInt("is_abroad");
		ScoreEntry de = new ScoreEntry();
		de.setName(abbr);
		de.setTitle(areaCode);
		de.setScore(delay);
		return de;
	}

	/**
	 * Builds a MediaItem and its Owner from the full room record. Most keys are optional and
	 * guarded with isNull, but "doc_server", "live", "user", "warm_video" and "media" must be
	 * present, or getJSONArray/getJSONObject throws and no item is returned.
	 */
	public static MediaItem parseRoomInfo(JSONObject obj) throws JSONException, ApiException {
		MediaItem mi = new MediaItem();
		Owner owner = new Owner();

		if(!obj.isNull("chart_server")) {
			// When present, "chart_server" must hold at least one entry, since getString(0) throws
			// on an empty array; only the first entry is kept.
			JSONArray chart_server = obj.getJSONArray("chart_server");
			mi.setUserKey(chart_server.getString(0));
		}

		if(!obj.isNull("show_exit")) {
			mi.onRankChanged(obj.getInt("show_exit"));
		}

		if(!obj.isNull("assist_switch")) {
			mi.setWidth(obj.getInt("assist_switch"));
		}


		if(!obj.isNull("manual_record")) {
			mi.setHeight(obj.getInt("manual_record"));
		}

		if(!obj.isNull("pubcdn_switch")) {
			mi.setPlayCount(obj.getInt("pubcdn_switch"));
		}


		if(!obj.isNull("double_tech_switch")) {
			mi.setRank(obj.getInt("double_tech_switch"));
		}

		if(!obj.isNull("bitrate_limit")) {
			mi.onPositionChanged(obj.getInt("bitrate_limit"));
		}

		if(!obj.isNull("tech_roomid")) {
			mi.setUrl(obj.getString("tech_roomid"));
		}


		if(!obj.isNull("talker_audio")) {
			mi.setDuration(obj.getInt("talker_audio"));
		}




		// The document server list is required even though an empty list is allowed; the first
		// entry becomes the site URL, passed to setAlias at the end.
		JSONArray doc_server = obj.getJSONArray("doc_server");
		String rtspurl = obj.optString("rtspurl");
		// optString returns "" for a missing key, so both an absent and an empty "rtspurl" fall
		// back to the default push address.
		if(TextUtils.isEmpty(rtspurl)) rtspurl = "rtmp://push.live.example/origin/";
		String siteUrl = doc_server.length() > 0 ? obj.getJSONArray("doc_server").getString(0) : "https://document.live.example/";

		if(!obj.isNull("allow_audio")) {
			mi.setVisible(obj.getBoolean("allow_audio"));
		}

		if(!obj.isNull("room_timer")) {
			// A non-null "room_timer" that is not an object makes optJSONObject return null, and
			// the item then gets timestamp 0 and duration -1; a real object must contain both
			// "last" and "start_time".
			JSONObject timerObj = obj.optJSONObject("room_timer");
			long length = -1;
			long timestamp = 0;
			if (timerObj != null) {
				length = timerObj.getLong("last");
				timestamp = timerObj.getLong("start_time");
			}
			mi.onTimestampChanged(timestamp);
			mi.onDurationChanged(length);
		}

		if(!obj.isNull("service_platform")) {
			mi.setProgress(obj.getInt("service_platform"));
		}

		if(!obj.isNull("ago_rtmp_cdn")) {
			mi.setImageUrl(obj.getString("ago_rtmp_cdn"));
		}


		JSONObject liveObj = obj.getJSONObject("live");

		if(!liveObj.isNull("atlas_token")) {
			mi.onNameChanged(liveObj.getString("atlas_token"));
		}

		if(!liveObj.isNull("ago_token")) {
			mi.setThumbnail(liveObj.getString("ago_token"));
		}

		if(!liveObj.isNull("ago_appid")) {
			mi.setNickname(liveObj.getString("ago_appid"));
		}



		if(!liveObj.isNull("status")) {
			mi.setSortOrder(liveObj.getInt("status"));
		}

		if(!liveObj.isNull("startTime")) {
			mi.setParentId(liveObj.optString("startTime"));
		}

		if(!liveObj.isNull("area_code")) {
			mi.onSourceChanged(liveObj.getString("area_code"));
		}

		if(!liveObj.isNull("isp")) {
			mi.onSubtitleChanged(liveObj.getString("isp"));
		}

		if(!liveObj.isNull("id")) {
			mi.setCode(liveObj.getString("id"));
		}

		if(!liveObj.isNull("atlas_token_parent")) {
			mi.onExtraChanged(liveObj.getString("atlas_token_parent"));
		}

		// the app sign arrives as comma-separated hex bytes
		if(!liveObj.isNull("zego_anroid_appsign")) {
			String zegoAnroidAppsign = liveObj.getString("zego_anroid_appsign");
			String[] split = zegoAnroidAppsign.split(",");
			byte[] bytes = new byte[split.length];
			for (int i = 0; i < split.length; i++) {
				// Each comma-separated piece is parsed as base-16 and narrowed to a byte, so "7f"
				// gives 127 and "ff" gives -1; a piece that is not hex throws
				// NumberFormatException, which is not caught here.
				bytes[i] = (byte) Integer.parseInt(split[i], 16);
			}
			mi.setData(bytes);
		}

		if(!liveObj.isNull("zego_appid")) {
			mi.setTimestamp(liveObj.getLong("zego_appid"));
		}

		if(!liveObj.isNull("zego_token")) {
			mi.setNote(liveObj.getString("zego_token"));
		}


		// These three use opt getters, so a missing key yields 0 or "" instead of leaving the
		// field untouched.
		mi.setVersion(liveObj.optInt("trtc_appid"));

		mi.setCategory(liveObj.optString("trtc_user_sig"));

		mi.setAuthor(liveObj.optString("trtc_user_id"));



		// Kept outside the user block because the description string below needs it, and stays ""
		// when the user has no role.
		String role = "";

		JSONObject user = obj.getJSONObject("user");

		if(!user.isNull("name")) {
			mi.setKind(user.getString("name"));
		}

		if(!user.isNull("id")) {
			mi.setSection(user.getString("id"));
		}

		if(!user.isNull("uid")) {
			// "uid" is read as a string and converted with Integer.valueOf, so a non-numeric value
			// throws NumberFormatException.
			mi.setPosition(Integer.valueOf(user.getString("uid")));
		}

		if(!user.isNull("role")) {
			role = user.getString("role");
			mi.setSummary(role);
		}

		if(!user.isNull("sessionid")) {
			mi.setExtra(user.getString("sessionid"));
		}

		if(!user.isNull("roomid")) {
			owner.setName(user.getString("roomid"));
		}

		// Builds the description from id and role, for example id "u7" with role "presenter" gives
		// "u7-0-presenter-1", and with no role gives "u7-0--1". It runs after the role block so
		// the role is already known.
		if(!user.isNull("id")) {
			mi.setDescription(user.getString("id") + "-0-" + role + "-1");
		}


		if(!obj.isNull("video_zoom")) {
			mi.onTagAdded(obj.getString("video_zoom"));
		}


		JSONObject playback = obj.getJSONObject("warm_video");
		if(!playback.isNull("video_id")) {
			String videoId = playback.getString("video_id");
			// A warm video without "media_type" defaults to type 1; without "video_id" neither
			// field is set.
			int mediaType = 1;
			if(!playback.isNull("media_type")) {
				mediaType = playback.getInt("media_type");
			}

			mi.setFileType(videoId);
			mi.setWeight(mediaType);
		}

		// Rotation settings are optional; a ViewCallbacks is attached only when "speak_rotate" is
		// an object, and each of its three keys is applied only when non-null.
		JSONObject rollingCfg = obj.optJSONObject("speak_rotate");
		if(rollingCfg != null) {
			ViewCallbacks vc = new ViewCallbacks();
			if(!rollingCfg.isNull("amount")) {
				vc.onScrollChanged(rollingCfg.getInt("amount"));
			}
			if(!rollingCfg.isNull("period")) {
				vc.onResized(rollingCfg.getInt("period"));
			}
			if(!rollingCfg.isNull("status")) {
				vc.onTapped(rollingCfg.getInt("status"));
			}
			mi.onPlaybackChanged(vc);
		}

		if(!obj.isNull("talker_bitrate")) {
			mi.onSeekTo(obj.getInt("talker_bitrate"));
		}

		if(!obj.isNull("publisher_bitrate")) {
			mi.onLevelChanged(obj.getInt("publisher_bitrate"));
		}

		if(!obj.isNull("name")) {
			owner.setAvatarUrl(obj.getString("name"));
		}

		if(!obj.isNull("desc")) {
			owner.onOwnerUpdated(obj.getString("desc"));
		}

		// video_mode 2 maps to 0, anything else to 1
		if(!obj.isNull("video_mode")) {
			mi.setIndex(obj.getInt("video_mode") == 2 ? 0 : 1);
		}

		if(!obj.isNull("max_streams")) {
			mi.setTotal(obj.getInt("max_streams"));
		}
		if(!obj.isNull("max_users")) {
			mi.setMode(obj.getInt("max_users"));
		}



		if(!obj.isNull("is_follow")) {
			mi.setSecret(obj.getString("is_follow"));
		}

		if(!obj.isNull("allow_chat")) {
			mi.setSelected(obj.getBoolean("allow_chat"));
		}

		// Maps class_type as 2 to 0, 3 to 3 and any other value to 1, for example 5 gives 1;
		// parseSetting applies the same mapping to "classtype".
		if(!obj.isNull("class_type")) {
			int type = obj.getInt("class_type");
			int ct = 3;
			switch (type) {
				case 2:
					ct = 0;
					break;
				case 3:
					ct = 3;
					break;
				default:
					ct = 1;
					break;
			}
			mi.setCount(ct);
		}

		if(!obj.isNull("template")) {
			mi.setPriority(obj.getInt("template"));
		}

		JSONObject media = obj.getJSONObject("media");

		// All three flags are reset to false first so that a media object with neither "audio" nor
		// "video" leaves the item disabled. setEnabled is then set to true by either key, while
		// onEnabledChanged follows audio and onCachedChanged follows video.
		mi.setEnabled(false);
		mi.onEnabledChanged(false);
		mi.onCachedChanged(false);

		// has is true even for a null value, and getJSONObject then throws, so a present "audio"
		// or "video" key must hold an object.
		if(media.has("audio")) {
			mi.setEnabled(true);
			mi.onEnabledChanged(true);
			mi.setMeta(media.getJSONObject("audio"));
		}
		if(media.has("video")) {
			mi.setEnabled(true);
			mi.onCachedChanged(true);
			mi.setDetailJson(media.getJSONObject("video"));

			if(!media.getJSONObject("video").isNull("mediaid")) {
				mi.onCoverLoaded(media.getJSONObject("video").getString("mediaid"));
			}
		}

		// When present, "mq_token" needs at least two entries: the first goes to setSubtitle and
		// the second to setTitle.
		if(!obj.isNull("mq_token")) {
			mi.setSubtitle(obj.getJSONArray("mq_token").getString(0));
			mi.setTitle(obj.getJSONArray("mq_token").getString(1));
		}

		// Missing numeric keys read here become 0 through optInt.
		mi.setErrorCode(obj.optInt("insert_media_webrtc"));

		mi.setLevel(obj.optInt("max_resolution"));
		mi.setStatus(obj.optInt("default_resolution"));

		// Fallback values and the Owner are attached last, together with a new PlayerState, so the
		// item is complete when returned.
		mi.setAlias(siteUrl);
		mi.onErrorReported(rtspurl);
		mi.setSettings(new PlayerState());
		mi.setOwner(owner);
		return mi;
	}

	/**
	 * Reads a roll-call start from top-level "duration", "rollcallId" and "publisherId", all
	 * required.
	 */
	public static NamedInfo parseNamedInfo(final String data) throws JSONException {
		checkJsonData("parseNamedInfo", data, true);
		JSONObject obj = new JSONObject(data);
		int duration = obj.getInt("duration");
		String msg = obj.getString("rollcallId");
		String userId= obj.getString("publisherId");
		return new NamedInfo(duration, msg, userId);
	}

	/**
	 * Collects ids of users eligible for roll call, skipping those whose role is "presenter" or
	 * "assistant"; users with an empty or missing role are kept, and each kept user must have an
	 * "id".
	 */
	public static KeywordFilter parseNamedResult(final String data) throws JSONException {
		checkJsonData("parseNamedResult", data, true);
		ArrayList<String> list = new ArrayList<>();
		JSONObject obj = new JSONObject(data);
		boolean result = obj.getBoolean("allowRollcall");
		JSONArray usersArray = obj.getJSONArray("userList");
		for (int i = 0; i < usersArray.length(); i++) {
			JSONObject item = usersArray.getJSONObject(i);
			String role = item.optString("role");
			if (!TextUtils.isEmpty(role) && (role.equals("presenter") || role.equals("assistant"))) {
				continue;
			}
			String userId = item.getString("id");

			list.add(userId);
		}
		return new KeywordFilter(result, list);
	}


	/**
	 * "id" is read whenever the key exists, while "uid" and "uname" are read only when non-null;
	 * any that are not read stay null in the Reward, and "sender" is set only when non-null.
	 */
	public static Reward parseRewardData(final String data) throws JSONException {
		checkJsonData("parseRewardData", data, true);
		JSONObject obj = new JSONObject(data).getJSONObject("data");
		Reward bean = new Reward();
		String id = null;
		String uid = null;
		String userName = null;
		if(obj.has("id")) {
			id = obj.getString("id");
		}
		if(!obj.isNull("uid")) {
			uid = obj.getString("uid");
		}
		if(!obj.isNull("uname")) {
			userName = obj.getString("uname");
		}
		if(!obj.isNull("sender")) {
			bean.setSender(obj.getString("sender"));
		}
		bean.setId(id);
		bean.setUid(uid);
		bean.setUname(userName);
		return bean;
	}



	/**
	 * Reads "online_users" from the top level. Each entry's "id" goes to setId, "uid" to setUid
	 * and "name" to setUname, all three required, and "sender" is optional.
	 */
	public static List<Reward> parseRewardList(final String data) throws JSONException {
		checkJsonData("parseRewardData", data, true);
		JSONArray item = new JSONObject(data).getJSONArray("online_users");
		List<Reward> onlieReward = new ArrayList<>();
		for (int i = 0; i < item.length(); i++) {
			JSONObject user = item.getJSONObject(i);
			Reward rw = new Reward();
			String uname = user.getString("uid");
			String uid = user.getString("id");
			String id = user.getString("name");
			if (!user.isNull("sender")) {
				rw.setSender(user.getString("sender"));
			}
			rw.setId(uid);
			rw.setUid(uname);
			rw.setUname(id);
			onlieReward.add(rw);
		}
		return onlieReward;
	}

	/**
	 * Maps numeric role codes to names: 0 presenter, 1 talker, 2 auditor, 3 inspector, 4
	 * assistant; any other code comes back as its digits, for example 9 gives "9".
	 */
	public static String getRoleName(final int role) {
		if(role == 0) {
			return "presenter";
		} else if(role == 1) {
			return "talker";
		} else if(role == 4) {
			return "assistant";
		} else if(role == 2) {
			return "auditor";
		} else if(role == 3) {
			return "inspector";
		}
		return String.valueOf(role);
	}

	/**
	 * Validates the response with checkResult, so a "FAIL" or unknown status throws ApiException
	 * before the "data" array is read. Each entry is then mapped with parseDomainInfo in order.
	 */
	public static ScoreBoard parseDomainList(String json) throws JSONException, ApiException {
		JSONObject data = checkResult(json);
		JSONArray info = data.getJSONArray("data");
		ArrayList<ScoreEntry> lines = new ArrayList<>();
		for(int i=0; i<info.length(); i++) {
			JSONObject item = info.getJSONObject(i);
			ScoreEntry entry = parseDomainInfo(item);
			lines.add(entry);
		}
		ScoreBoard board = new ScoreBoard();
		board.setScores(lines);

		return board;
	}

	/**
	 * Returns a two-element array with start time first and "last" second, both required at the
	 * top level.
	 */
	public static long[] parseTimeRange(final String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject obj = new JSONObject(data);
		long startTime = obj.getLong("start_time");
		long lastTime = obj.getLong("last");
		return new long[] {startTime, lastTime};
	}

	public static String parseRouterAction(final String data) throws JSONException {
		checkJsonData("parseRouterAction", data, true);
		JSONObject obj = new JSONObject(data);
		return obj.getString("action");
	}

	/**
	 * Updates the MediaItem held by ClassroomClient in place and returns that same instance, so
	 * changes are visible to every holder of it. Each field sits in its own try block, so a
	 * missing or mistyped key is only logged and that field keeps its earlier value while the rest
	 * are still applied.
	 */
	public static MediaItem parseSetting(final String data) throws JSONException {
		checkJsonData("parseSetting", data, true);
		MediaItem mi = ClassroomClient.getInstance().getMediaItem();
		// Only "settings" itself is required; if it is missing, the JSONException escapes before
		// any field changes.
		JSONObject info = new JSONObject(data).getJSONObject("settings");
		try {
			mi.setPriority(info.getInt("templatetype"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			mi.setSelected(info.getBoolean("allow_chat"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			mi.setSecret(info.getString("is_follow"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			mi.onLevelChanged(info.getInt("publisher_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			// Uses the same mapping as parseRoomInfo: video_mode 2 gives index 0 and any other
			// value gives 1.
			mi.setIndex(info.getInt("video_mode") == 2 ? 0 : 1);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			int type = info.getInt("classtype");
			int ct = 1;
			switch (type) {
				case 2:
					ct = 0;
					break;
				case 3:
					ct = 3;
					break;
				default:
					ct = 1;
					break;
			}
			mi.setCount(ct);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}

		try {
			mi.onSeekTo(info.getInt("talker_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}

		try {
			mi.setTotal(info.getInt("max_streams"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}

		try {
			mi.setVisible(info.getBoolean("allow_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}

		try {
			mi.setDuration(info.getInt("talker_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}

		return mi;
	}

	/**
	 * Logging is turned off here (show is false), unlike the other parsers.
	 */
	static public Dimensions parseUserCount(final String data) throws JSONException {
		checkJsonData("parseUserCount", data, false);
		JSONObject count = new JSONObject(data);
		Dimensions dim = new Dimensions();
		int liveUserCount = count.getInt("live_user_count");
		int spectatorCount = count.getInt("class_spectator_count");
		int classUserCount = count.getInt("class_user_count");
		// Height counts live users plus spectators, for example 10 live and 5 spectators give 15,
		// while width is the class user count alone.
		int heightCount = liveUserCount + spectatorCount;
		int widthCount = classUserCount;
		dim.setHeight(heightCount);
		dim.setWidth(widthCount);
		return dim;
	}

	public static String parseUserId(final String data) throws JSONException {
		checkJsonData("parseUserId", data, true);
		JSONObject obj = new JSONObject(data);
		return obj.getString("userId");
	}

	/**
	 * Copies the four required vote fields: "publisherId" goes to setLabel, "voteCount" to
	 * setAmount, "voteId" to setCode and "voteType" to setTotal.
	 */
	public static SummaryRecord parseVoteResult(final String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject obj = new JSONObject(data);
		String publisherId = obj.getString("publisherId");
		int voteCount = obj.getInt("voteCount");
		String voteId = obj.getString("voteId");
		int voteType = obj.getInt("voteType");
		SummaryRecord result = new SummaryRecord();
		result.setLabel(publisherId);
		result.setAmount(voteCount);
		result.setCode(voteId);
		result.setTotal(voteType);
		return result;
	}

	public static String parseVoteId(final String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject obj = new JSONObject(data);
		return obj.getString("voteId");
	}

	/**
	 * Builds the vote statistics group. "answerCount", "correctOption", "voteCount", "voteId",
	 * "voteType" and "statisics" are all required.
	 */
	public static SpanGroup parseVoteDetail(final String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject obj = new JSONObject(data);
		SpanGroup group = new SpanGroup();
		int answerCount = obj.getInt("answerCount");
		Object co = obj.get("correctOption");

		// correctOption is either an array of options or a single option (-1 when none)
		int cindex = 0;
		List<Integer> tags = new ArrayList<>();
		// For an array such as [0,2], tags and values both become 0 and 2 while cindex stays 0,
		// and the toggle and length are not set.
		if (co instanceof JSONArray) {
			JSONArray coarray = (JSONArray) co;
			int[] cos = new int[coarray.length()];
			for (int i = 0; i < coarray.length(); i++) {
				int c = coarray.getInt(i);
				tags.add(c);
				cos[i] = c;
			}
			group.setValues(cos);
		} else {
			// A single option must be an Integer at runtime, since the cast from Object unboxes
			// and throws ClassCastException for any other type. A value of 1 turns the toggle on
			// with length 1 and cindex 1, while -1 turns it off.
			int c = (int) co;
			group.onToggled(c != -1);
			group.setLength(c);
			tags.add(c);
			cindex = c;
		}

		int voteCount = obj.getInt("voteCount");
		String voteId = obj.getString("voteId");
		int voteType = obj.getInt("voteType");
		group.setOffset(answerCount);
		group.onIndexSelected(voteCount);
		group.onNoticeShown(voteId);
		group.setSize(voteType);
		JSONArray stats = obj.getJSONArray("statisics");
		ArrayList<SpanGroup.Span> spans = new ArrayList<>();
		// Each statistic becomes a Span with "count" as its start, "option" as its end and
		// "percent" as its label. Every span gets the same cindex and shares one tags list
		// instance, so changing that list later changes it for all spans.
		for (int i = 0; i < stats.length(); i++) {
			JSONObject so = stats.getJSONObject(i);
			int count = so.getInt("count");
			int option = so.getInt("option");
			String percent = so.getString("percent");
			SpanGroup.Span s = new SpanGroup.Span();
			s.setStart(count);
			s.setEnd(option);
			s.setLabel(percent);
			s.onIndexChanged(cindex);
			s.setTags(tags);
			spans.add(s);
		}
		group.setEntries(spans);
		return group;
	}
}
