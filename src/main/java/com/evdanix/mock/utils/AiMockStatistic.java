/*
 * Builds the body of a statistics tracking request from the request entity's SKU code and user id
 * plus values read from the app-info helpers. The fields are collected as key/value pairs, sorted
 * by key, joined into a query-style string and signed with an MD5 digest of that string plus a
 * fixed suffix. Every pair, the signature and an extend object then go into a JSON object. That
 * JSON is Base64-encoded and wrapped as the "track" value of a small JSON body.
 */
package com.evdanix.mock.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 数据流工具方法
 */
public class AiMockStatistic {

	public static RequestBody buildRequestBody(AIMockStatisticRequestEntity req) {

		ArrayList<Param> params = new ArrayList<>();
		// A SKU code of zero or below is sent as "-1"; for example, 0 becomes "-1" and 12 stays
		// "12".
		params.add(new Param("skuCode", (req.skuCode > 0 ? req.skuCode : -1) + ""));
		params.add(new Param("appType", AppInfoUtils.getAppType2() + ""));
		params.add(new Param("platform", "1"));
		params.add(new Param("channel", AppInfoUtils.getChannel2()));
		params.add(new Param("position", "flexible"));
		params.add(new Param("scene", "modeltcont_index"));
		params.add(new Param("action", "oclick"));
		params.add(new Param("deviceId", AppInfoUtils.getDeviceId2()));

		// The random part is a double such as 523.78, so the string normally holds a dot. Cutting
		// at the last dot drops the fraction, so "…abc523.78" becomes "…abc523".
		String in_sn = System.currentTimeMillis() + AppInfoUtils.getDeviceId2() + Math.random() * 1000;
		if (in_sn.indexOf(".") > -1) {
			in_sn = in_sn.substring(0, in_sn.lastIndexOf("."));
		}
		params.add(new Param("serialNumber", in_sn));
		params.add(new Param("userId", req.userId));
		params.add(new Param("idfaOrImei", AppInfoUtils.getDeviceId2()));
		params.add(new Param("version", AppInfoUtils.getVersionName2()));
		params.add(new Param("debug", AppInfoUtils.isDebug2() + ""));

		ExtendParam extendParam = new ExtendParam();
		UserInfoUtils.isSkuVip2(req.skuCode);
		// The signed string depends on key order, so sorting makes it independent of the order in
		// which the params were added above.
		Collections.sort(params, new Comparator<Param>() {
			@Override
			public int compare(Param p1, Param p2) {
				return p1.getKey().compareTo(p2.getKey());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (Param p : params) {
			sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
		}
		// At least thirteen params are always present, so a trailing "&" always exists to remove,
		// giving a string like "action=oclick&appType=…".
		sb.deleteCharAt(sb.length() - 1);
		String signature = MD5.GetMD5Code(sb.toString() + "YOUR_SIGNATURE_SALT");
		// The signature is appended only after the string is built, so it is never part of its own
		// input.
		params.add(new Param("signature", signature));

		JSONObject json = new JSONObject();
		for (Param p : params) {
			json.put(p.getKey(), p.getValue());
		}
		// extendParam is added after signing, so the signature does not cover it.
		json.put("extendParam", extendParam);
		String trackJson = JSON.toJSONString(json);
		// NO_WRAP keeps the Base64 text on one line, and the Base64 alphabet has no quotes or
		// backslashes, so it can sit inside the JSON string literal without escaping. getBytes()
		// uses the platform default charset.
		trackJson = Base64.encodeToString(trackJson.getBytes(), Base64.NO_WRAP);
		String body = "{\"track\":\"" + trackJson + "\"}";
		return RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				body);
	}

	/**
	 * Declares no fields; it is sent only as the extendParam value.
	 */
	static class ExtendParam {

	}
}
