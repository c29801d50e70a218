/*
 * Validates server replies to the room-update calls and turns a non-OK reply into an exception.
 * Each public parse method first rejects an empty body and logs the raw text, then runs the shared
 * checkResult on it. The four methods differ only in the label used in the empty-body error.
 */
package app.chat2;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import exception.ApiException;
import logging.Logger2;

@NBSInstrumented
public class ChatResultParser {
    private static final String TAG = "d";

    public static void parseTemplateModeResult(String s) throws Exception {
        logResponse("parseRoomTemplateModeChangeResult", s, true);
        checkResult(s);
    }

    public static void parseAudioStateResult(String s) throws Exception {
        logResponse("parseChangeRoomAudioStateResult", s, true);
        checkResult(s);
    }

    public static void parseKickDownAllResult(String s) throws Exception {
        logResponse("parseAllKickDownMaiResult", s, true);
        checkResult(s);
    }

    public static void parseClassUpdateResult(String s) throws Exception {
        logResponse("parseClassUpdateResult", s, true);
        checkResult(s);
    }


    /**
     * 检查返回结果的合法性
     */
    private static JSONObject checkResult(String jsonData) throws Exception {
        if (TextUtils.isEmpty(jsonData)) {
            throw new JSONException("[ " + jsonData + " ] json data is empty");
        }
        JSONObject jsonObject = new JSONObject(jsonData);
        // getString throws JSONException when the key is missing, so a body without a result field
        // fails as a parse error, not as an ApiException.
        String result = jsonObject.getString("result");
        // Only the exact, case-sensitive text OK passes; any value other than OK or FAIL yields
        // "unknown error".
        switch (result) {
            case "OK":
                return jsonObject;
            case "FAIL":
                // Falls back field by field because optString returns an empty string for an
                // absent key. For example, {"result":"FAIL","reason":"busy"} skips errorMsg and
                // string and throws ApiException("busy"); if none of the three fields is set, the
                // whole raw body becomes the message.
                String reason = jsonObject.optString("errorMsg");
                if (TextUtils.isEmpty(reason)) {
                    reason = jsonObject.optString("string");
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = jsonObject.optString("reason");
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = jsonData;
                }
                throw new ApiException(reason);
            default:
                throw new ApiException("unknown error");
        }
    }


    private static void logResponse(String mothodName, String jsonColData, boolean ret) throws
            JSONException {
        // The method name appears only in this error message; the logged text carries no label,
        // and every caller passes ret as true.
        if (TextUtils.isEmpty(jsonColData)) {
            throw new JSONException("[ " + mothodName + " ] json data is empty");
        }
        if (ret) {
            Logger2.log(TAG, jsonColData);
        }
    }
}
