package com.evdanix.banji_sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The class SDK's answer handler: reads the server's wrapper (state 0 is success), turns its
 * resInfo into T (the type argument of the subclass) and reports on the main thread; finallyResult
 * follows either outcome.
 */
public abstract class GsonLoader<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;

    public GsonLoader(Context context) {
        this.context = context;
    }

    public abstract void successListener(T result);

    public abstract void failListener();

    public abstract void finallyResult();

    /** Called off the main thread with the answer's text, or null when the request failed. */
    void deliver(String body) {
        T result = null;
        boolean ok = false;
        try {
            if (body != null) {
                JsonObject wrapper = JsonParser.parseString(body).getAsJsonObject();
                if (wrapper.has("state") && wrapper.get("state").getAsInt() == 0) {
                    JsonElement resInfo = wrapper.get("resInfo");
                    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    result = new Gson().fromJson(resInfo, type);
                    ok = result != null;
                }
            }
        } catch (RuntimeException e) {
            ok = false;
        }
        final boolean success = ok;
        final T value = result;
        MAIN.post(() -> {
            if (success) {
                successListener(value);
            } else {
                failListener();
            }
            finallyResult();
        });
    }
}
