// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): the handle of a running
// HttpUtils request (state, cancel, callback). The work runs on HttpUtils' thread pool; the callbacks are
// posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * This stub runs only file downloads, over HttpURLConnection, and tries each one once. The xUtils
 * handler is an async task that runs every kind of HttpUtils request and retries failed ones
 * through its retry handler.
 */
public class HttpHandler<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State s : values()) {
                if (s.value == value) return s;
            }
            return FAILURE;
        }
    }

    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private RequestCallBack<T> callBack;
    private volatile Future<?> future;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        Future<?> f = future;
        if (f != null) f.cancel(true);
        if (state != State.SUCCESS && state != State.FAILURE) {
            state = State.CANCELLED;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onCancelled();
                }
            });
        }
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * Runs a download of url into target on executor (used by HttpUtils.download): with autoResume an
     * existing file is continued with a Range request; with autoRename the file takes the name of the
     * response's Content-Disposition.
     */
    @SuppressWarnings("unchecked")
    public void executeDownload(Executor executor, final String url, final String target,
                                final boolean autoResume, final boolean autoRename) {
        future = null;
        if (executor instanceof ExecutorService) {
            future = ((ExecutorService) executor).submit(new Runnable() {
                @Override
                public void run() {
                    download(url, target, autoResume, autoRename);
                }
            });
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(url, target, autoResume, autoRename);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void download(String url, String target, boolean autoResume, boolean autoRename) {
        if (cancelled) return;
        HttpURLConnection conn = null;
        try {
            File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            long existing = autoResume && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            if (existing > 0) conn.setRequestProperty("Range", "bytes=" + existing + "-");
            notifyStart();
            int code = conn.getResponseCode();
            if (code >= 300) {
                String msg = conn.getResponseMessage();
                notifyFailure(new HttpException(code, msg), msg);
                return;
            }
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : (append ? existing + length : length);
            long current = append ? existing : 0;
            byte[] buf = new byte[8192];
            long lastNotify = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) return;
                    out.write(buf, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    // Progress goes out at most every 300 ms, a fixed pace that ignores the
                    // callback. In xUtils the interval is the rate set on the RequestCallBack.
                    if (now - lastNotify >= 300) {
                        lastNotify = now;
                        notifyLoading(total, current);
                    }
                }
            }
            if (cancelled) return;
            notifyLoading(total < 0 ? current : total, current);
            if (autoRename) {
                String disposition = conn.getHeaderField("Content-Disposition");
                int i = disposition == null ? -1 : disposition.indexOf("filename=");
                if (i >= 0) {
                    String name = disposition.substring(i + 9).replace("\"", "").trim();
                    int semi = name.indexOf(';');
                    if (semi >= 0) name = name.substring(0, semi);
                    name = new File(name).getName();
                    if (!name.isEmpty()) {
                        File renamed = new File(file.getParentFile(), name);
                        if (file.renameTo(renamed)) file = renamed;
                    }
                }
            }
            notifySuccess((ResponseInfo<T>) (ResponseInfo<?>) new ResponseInfo<File>(file, code, total, conn.getContentType()));
        } catch (IOException e) {
            if (!cancelled) notifyFailure(new HttpException(e.getMessage(), e), e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void notifyStart() {
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) callBack.onStart();
            }
        });
    }

    private void notifyLoading(final long total, final long current) {
        state = State.LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) callBack.onLoading(total, current, false);
            }
        });
    }

    private void notifySuccess(final ResponseInfo<T> info) {
        if (cancelled) return;
        state = State.SUCCESS;
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess(info);
            }
        });
    }

    private void notifyFailure(final HttpException error, final String msg) {
        if (cancelled) return;
        state = State.FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onFailure(error, msg);
            }
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
