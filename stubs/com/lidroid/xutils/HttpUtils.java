// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): HttpUtils, here only the file
// download that the app calls, run over HttpURLConnection on a thread pool of the configured size.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private int threadPoolSize = 3;
    private ExecutorService executor;

    public HttpUtils() {
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0 && threadPoolSize != this.threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
        return this;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) executor = Executors.newFixedThreadPool(threadPoolSize);
        return executor;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        if (url == null) throw new IllegalArgumentException("url may not be null");
        if (target == null) throw new IllegalArgumentException("target may not be null");
        HttpHandler<File> handler = new HttpHandler<>(callback);
        handler.executeDownload(executor(), url, target, autoResume, autoRename);
        return handler;
    }
}
