/*
 * Posts a form with the user id, plus the class id when one is given, to the class server, then
 * decodes the JSON reply with Gson into the callback's declared type. The network call runs on
 * OkHttp's own threads, and every outcome is posted through a main-looper handler, so callbacks
 * run on the UI thread. Transport errors and non-2xx replies go to onFailure, unparsable JSON goes
 * to onException, and everything else goes to onSuccess.
 */
package com.evdanix.down.api;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.tool_core.helper.ServerUrls;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanlevio.base.pojo.entity.server.ApiCallBack;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the class server (ketang host) for a user's classes (classId -1: classes/getMyClassList) or for
 * one class with its chapters and lessons (classes/getClassChapterList), and hands the reply, read as
 * the type the callback is declared for, to the callback on the main thread.
 */
public class ClassChapterLoader {

    static final String MY_CLASSES = "classes/getMyClassList";
    static final String CLASS_CHAPTERS = "classes/getClassChapterList";

    /**
     * One client is shared by all loaders, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void load(int userId, int classId, final ApiCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder().add("userId", String.valueOf(userId));
        String path = MY_CLASSES;
        // -1 means no class. load(7, -1, cb) posts userId=7 to the my-classes path, while load(7,
        // 12, cb) adds classId=12 and uses the chapter-list path.
        if (classId != -1) {
            form.add("classId", String.valueOf(classId));
            path = CLASS_CHAPTERS;
        }
        // The result type is read from the callback's generic superclass. The callback must
        // therefore extend a parameterized type directly, as an anonymous new ApiCallBack<Foo>()
        // {} does; otherwise the cast throws here, before any request is sent.
        final Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Request request = new Request.Builder().url(ServerUrls.getKetangUrl() + path).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callBack::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    main.post(callBack::onFailure);
                    return;
                }
                final T result;
                try {
                    // Decoding runs on the network thread, so only the finished object crosses to
                    // the main thread.
                    result = new Gson().fromJson(response.body().string(), type);
                } catch (JsonParseException e) {
                    main.post(callBack::onException);
                    return;
                }
                main.post(() -> callBack.onSuccess(result));
            }
        });
    }
}
