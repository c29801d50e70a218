/*
 * Callback contract for receiving codes, JSON objects, flags, text, key and value strings,
 * progress state, indexes, error and response JSON, and start and finish signals.
 */
package app.login.view;

import org.json.JSONObject;

import data.model.ProgressState;

public interface BroadcastListener {

    void onCode(int code);

    void onJson(JSONObject jsonObject);

    void onFlag(boolean flag);

    void onData(JSONObject jsonObject);

    void onText(String text);

    void onPair(String key, String value);

    void onKey(String key);

    void onValue(String value);

    void onName(String name);


    void onInfo(ProgressState state);

    void onIndex(int index);

    void onError(JSONObject jsonObject);

    void onResponse(JSONObject jsonObject);


    void onFinish();

    void onStart();
}
