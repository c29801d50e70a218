/*
 * Parses JSON responses shaped with a "result" field and routes them to a ResponseHandler.
 * parseResponse fills resultCode and resultMessage and returns a value from the handler's
 * parseResult; dispatchResult then asks handleError first and otherwise delivers a failure for any
 * code other than 0, or a success. The Authorization header comes from one static value that every
 * instance shares.
 */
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

    protected static String authorization = "";

    //业务相关
    private String codeKey = "code";
    private String messageKey = "message";
    private String dataKey = "data";

    /**
     * Stays -1 unless a response sets it; only the "OK" branch sets 0.
     */
    protected int resultCode = -1;
    protected String resultMessage = "";

    @Override
    protected void dispatchResult(Object result) {
        if (responseHandler != null) {
            // A true return from handleError stops all further delivery.
            if (responseHandler.handleError(resultCode, resultMessage, result))
                return;
        }

        if (resultCode != 0) {
            if (responseHandler != null) {
                responseHandler.deliverFailure(resultCode, resultMessage);
            } else {
                // With no handler, a failure is shown as a message and a success is dropped.
                Logger2.showMessage(resultMessage, false);
            }
        } else {
            if (responseHandler != null)
                responseHandler.deliverSuccess(result);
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
        // The text passed in as url is parsed as the response body.
        JSONObject json = new JSONObject(url);
        String result = json.optString("result");
        // optString gives "" for a missing key, so result is never null here, and a missing
        // "result" falls through to the final else branch.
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
            // Example: {"result":"OK","data":{"a":1}} hands {"a":1} to parseResult, while a "data"
            // holding an array or a string hands over the whole object.
            if (!json.isNull(dataKey)) {
                if (json.optJSONObject(dataKey) != null)
                    return responseHandler.parseResult(json.getJSONObject(dataKey));
                else
                    return responseHandler.parseResult(json);
            }
            return responseHandler.parseResult(json);
        } else {
            // Unknown result values are still parsed, but resultCode stays -1, so dispatchResult
            // reports them as failures.
            return responseHandler.parseResult(json);
        }

    }

}
