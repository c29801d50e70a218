/*
 * Describes a queued HTTP request: the network it needs, POST or GET, the target URI and the body.
 * It converts the request to and from a Base64-wrapped JSON string. toString produces that string
 * and fromJson reads it back. _id and fromDB are not part of the encoded form.
 */
package com.lecloud.http;

import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LeHttpJob {

	public static final int NET_ANY = 0; // 不限制网络
	public static final int NET_WIFI = 1; // 限制Wi-Fi可用

	public static final int ACTION_POST = 0;
	public static final int ACTION_GET = 1;

	public int netMode;
	public int action;
	public int _id;

	public boolean fromDB;
	public String uri;
	public String body;

	@Override
	public String toString() {
		JSONObject data = toJson();
		String src;
		if(!(data instanceof JSONObject)){
			src = data.toString();
		}else{
			src = NBSJSONObjectInstrumentation.toString((JSONObject)data);
		}
		try {
			// Flag 0 is Base64.DEFAULT, the same flag fromJson decodes with, so the two
			// round-trip. getBytes() uses the platform charset. If encoding throws, the unencoded
			// JSON text is returned instead.
			src = new String(Base64.encode(src.getBytes(), 0), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return src;
		}
		return src;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("mode", netMode);
			json.put("action", action);
			json.put("uri", uri);
			json.put("body", body);
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * If Base64 decoding throws, the error is only logged and the original string is parsed as it
	 * stands. Missing mode or action become 0 (NET_ANY, ACTION_POST) through optInt. A JSON error
	 * returns the job with whatever fields were already set, never null.
	 */
	public static LeHttpJob fromJson(String jsonStr) {
		try {
			byte[] data = Base64.decode(jsonStr.getBytes("UTF-8"), Base64.DEFAULT);
			jsonStr = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHttpJob job = new LeHttpJob();
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
			job.netMode = json.optInt("mode");
			job.action = json.optInt("action");
			if (json.has("uri"))
				job.uri = json.getString("uri");
			if (json.has("body"))
				job.body = json.getString("body");
		} catch (JSONException e) {

		}
		return job;
	}
}
