/*
 * Fetches a single endpoint with a bearer token as soon as it is constructed and acts as its own
 * ResponseHandler. Results pass from JsonRequest's parsing and dispatch into deliverSuccess or
 * deliverFailure, which forward them to the optional callback.
 */
package net;

import handler.ResponseHandler;

import java.util.HashMap;

import logging.Logger2;

import org.json.JSONObject;

public class GetAllDialogRequest extends JsonRequest implements ResponseHandler {
    ResultCallback<String> callback = null;
    public GetAllDialogRequest(String token , ResultCallback<String> callback) {
        // authorization is a static field of JsonRequest, so this token is sent by every
        // JsonRequest created afterwards.
        super.authorization = "Bearer "+ token;
        this.callback = callback;
        // The request is sent with empty parameters and this object as the handler.
        sendRequest("https://cust-actionsky.csslcloud.net/api/v1/w/im-url", new HashMap<String, String>(), this);
    }

    @Override
    public void deliverFailure(int code, String msg) {
        if(callback != null){
            callback.onError(code,msg);
        }
    }

    @Override
    public void deliverSuccess(Object result) {
        Logger2.debug("CCGetAllDialogRequest", "onRequestSuccess");
        if(callback != null){
            // When "data" is a JSON object, result is that object, and toString yields its JSON
            // text.
            callback.onSuccess(result.toString());
        }
    }

    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public boolean handleError(int code, String message, Object result) {
        // Returning false lets dispatchResult go on to its normal success or failure routing.
        return false;
    }
}
