package net;

import http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import org.json.JSONObject;

/**
 * 说明：网络请求基类
 * <p/>
 */
public class JsonRequest<T> extends HttpRequest {

    /**
     * Shared by all requests; whichever subclass set it last supplies the header.
     */
    protected static String authorization = "";

    //业务相关
    private String codeKey = "code";
    private String messageKey = "message";
    private String dataKey = "data";

    protected int resultCode = -1;
    protected String resultMessage = "";

    /**
     * An intercepting callback stops all further delivery; only resultCode 0 counts as success.
     */
    @Override
    protected void deliverResult(Object result) {
        if (requestCallback != null) {
            if (requestCallback.interceptResult(resultCode, resultMessage, result))
                return;
        }

        if (resultCode != 0) {
            if (requestCallback != null) {
                requestCallback.onRequestFailed(resultCode, resultMessage);
            } else {
                // Without a callback, failures are only shown as a message.
                Logger2.showMessage(resultMessage, false);
            }
        } else {
            if (requestCallback != null)
                requestCallback.onRequestSuccess(result);
        }
    }


    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return headers;
    }

    @Override
    protected Object parseResponse(String url) throws Exception {
        JSONObject json = new JSONObject(url);
        String result = json.optString("result");
        if (result != null && result.equals("FAIL")) {
            JSONObject errJson = json.optJSONObject("error");
            if (errJson != null) {
                resultCode = errJson.optInt(codeKey);
                resultMessage = errJson.optString(messageKey);
            } else {
                resultMessage = json.optString("error_msg");
            }
            return null;
        }
        if (result != null && result.equals("error")) {
            resultMessage = json.optString("errorMsg");
            return null;
        } else if (result != null && result.equals("OK")) {
            resultCode = 0;
            if (!json.isNull(dataKey)) {
                // An object under "data" is parsed on its own; a non-object or missing "data"
                // means the whole response is parsed.
                if (json.optJSONObject(dataKey) != null)
                    return requestCallback.parseData(json.getJSONObject(dataKey));
                else
                    return requestCallback.parseData(json);
            }
            return requestCallback.parseData(json);
        } else {
            return requestCallback.parseData(json);
        }

    }

}
