/*
 * Parses a JSON reply string and checks its "result" field. parseLianmaiJson first calls
 * validateJson, which rejects null or empty input and logs the raw text. It then calls
 * parseResultJson, which accepts "OK" and throws for anything else. Any exception from that second
 * step is caught and printed, so only empty input reaches the caller as an exception.
 */
package app.connect;

import android.text.TextUtils;

import exception.ApiException;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class LianmaiJsonParser {

    private static final String logTag = "c";

    /**
     * Returns the parsed object only when "result" is "OK". "FAIL" throws ApiException, and any
     * other value leaves the switch and reaches the "unknown error" throw. A missing "result" key
     * makes getString throw JSONException.
     */
    private static JSONObject parseResultJson(String json) throws JSONException, ApiException {
        // result is either OK or FAIL
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + json + " ] json data is empty");
        } else {
            JSONObject jsonObj = new JSONObject(json);
            switch (jsonObj.getString("result")) {
                case "OK":
                    return jsonObj;
                case "FAIL":
                    // The message is the first non-empty value of errorMsg, string and reason,
                    // falling back to the raw json. For example, {"result":"FAIL","reason":"x"}
                    // gives ApiException("x").
                    String errorMsg = jsonObj.optString("errorMsg");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = jsonObj.optString("string");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = jsonObj.optString("reason");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = json;
                    }
                    throw new ApiException(errorMsg);
                default:
                    break;
            }
        }

        throw new ApiException("unknown error");
    }

    /**
     * Throws before any logging, and the message carries the tag rather than the json.
     */
    private static void validateJson(String tag, String json, boolean log) throws JSONException {
        if (TextUtils.isEmpty(json)) { // data is empty
            throw new JSONException("[ " + tag + " ] json data is empty");
        } else {
            if (log) {
                Logger2.log(logTag, json);
            }
        }
    }

    public static void parseLianmaiJson(String json) throws JSONException, ApiException {
        validateJson("parseLianmaiJson", json, true);
        try {
            // The returned object is discarded, so this call only checks the reply.
            parseResultJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
