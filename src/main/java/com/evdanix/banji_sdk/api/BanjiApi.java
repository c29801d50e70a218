/*
 * Sends the class SDK's GET requests to the ketang API host through one shared OkHttp client.
 * getUpdateClasses builds the URL, and get enqueues the call. get hands GsonLoader.deliver the
 * response text, or null on any failure. The loader then parses the text and reports on the main
 * thread.
 */
package com.evdanix.banji_sdk.api;

import com.evdanix.tool_core.helper.ServerUrls;
import com.lanlevio.base.pojo.entity.business.classes.UpdateClass;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The class SDK's requests to the class server (the ketang host); answers go to a GsonLoader. */
public class BanjiApi {

    /**
     * Shared by all requests, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The classes that the user's class (classId) may be moved up to. */
    public void getUpdateClasses(int userId, int classId, GsonLoader<List<UpdateClass>> loader) {
        // HttpUrl.get throws IllegalArgumentException when the base URL is not a valid http or
        // https URL. The query parameters are encoded by the builder.
        HttpUrl url = HttpUrl.get(ServerUrls.getKetangApiUrl() + "classes/getUpdateClasses").newBuilder()
                .addQueryParameter("userId", String.valueOf(userId))
                .addQueryParameter("classId", String.valueOf(classId))
                .build();
        get(url, loader);
    }

    /**
     * Asynchronous, so the loader's deliver runs on an OkHttp background thread.
     */
    private static void get(HttpUrl url, GsonLoader<?> loader) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is delivered as null, which ends in failListener.
                loader.deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status or a missing body is also delivered as null.
                    loader.deliver(response.isSuccessful() && response.body() != null ? response.body().string() : null);
                } finally {
                    // Closes the response even if reading the body throws.
                    response.close();
                }
            }
        });
    }
}
