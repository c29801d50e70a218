package handler;

import org.json.JSONObject;

/**
 * The side of an API request that turns the server's JSON into a result and receives the outcome:
 * handleError may take over an error (true: handled), else deliverFailure or deliverSuccess is called.
 */
public interface ResponseHandler {
    Object parseResult(JSONObject jsonObject) throws Exception;

    boolean handleError(int errorCode, String errorMessage, Object result);

    void deliverSuccess(Object result);

    void deliverFailure(int errorCode, String message);
}
