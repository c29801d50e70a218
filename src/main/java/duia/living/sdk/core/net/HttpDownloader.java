/*
 * Fetches a URL with OkHttp and streams the body to a file, reporting percent progress, then
 * success or failure, to one listener. A malformed URL fails at once on the caller's thread. Every
 * other outcome arrives on OkHttp's background threads, so callers must switch threads before
 * touching views.
 */
package duia.living.sdk.core.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path on a background thread, telling the listener the progress (percent,
 * when the size is known) and then success or failure.
 */
public class HttpDownloader {

    public interface OnDownloadListener {
        void onDownload(int percent);

        void onSuccess();

        void onFailed();
    }

    /**
     * Lazily created shared instance; get is synchronized so two first calls at once still build
     * only one.
     */
    private static HttpDownloader instance;
    /**
     * One client serves every download, so they share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpDownloader get() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    public void download(String url, final String savePath, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string it cannot parse as
            // an http(s) URL; that case is reported before any call is queued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // first to release its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onFailed();
                    return;
                }
                File file = new File(savePath);
                // A bare file name has no parent, so the directory step is skipped; the result of
                // mkdirs is not checked.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported. For example, with total 200000 and done 50000, the percent is
                // 50000*100/200000 = 25. The product is taken on longs, so it does not overflow.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            listener.onDownload((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // A partly written file is removed so no truncated copy is left at savePath.
                    file.delete();
                    listener.onFailed();
                    return;
                } finally {
                    // Runs on both the normal and the error path, so the response is closed before
                    // onSuccess is called.
                    response.close();
                }
                listener.onSuccess();
            }
        });
    }
}
