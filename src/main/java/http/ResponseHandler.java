package http;

import org.json.JSONObject;

/**
 * The side of a live-stream request that turns the server's JSON into a result and receives the
 * outcome: handleError may take over an error (true: handled), else onFailed or onSuccess is called.
 */
public interface ResponseHandler {
    Object parseResponse(JSONObject response) throws Exception;

    boolean handleError(int errCode, String message, Object result);

    void onSuccess(Object response);

    void onFailed(int errCode, String response);
}
