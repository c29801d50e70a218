package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;
import com.evdanix.signature.MD5;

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
 * Fetches audio files (listening sentences, articles) into a folder of the app's cache, one file
 * per url, and tells the caller on the main thread where the file lies. A file already fetched is
 * not fetched again.
 */
public class AudioDownloader {

    /** Results of one download, told on the main thread. */
    public interface DownloadCallback {
        void onDownloadSuccess(String filePath);

        /** The argument is the local path the file was to be written to. */
        void onDownloadFailed(String filePath);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Starts fetching the url into the folder; the returned call can cancel it (a cancelled call
     * tells nothing). A file fetched before is handed back at once and no call is made (null).
     */
    public Call download(Context context, String folder, String url, final DownloadCallback callback) {
        final File target = fileFor(context, folder, url);
        if (target.exists() && target.length() > 0) {
            MAIN.post(() -> callback.onDownloadSuccess(target.getAbsolutePath()));
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            MAIN.post(() -> callback.onDownloadFailed(target.getAbsolutePath()));
            return null;
        }
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    MAIN.post(() -> callback.onDownloadFailed(target.getAbsolutePath()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        saved = save(body.byteStream(), target);
                    }
                } catch (IOException e) {
                    saved = false;
                }
                if (call.isCanceled()) {
                    return;
                }
                final boolean ok = saved;
                MAIN.post(() -> {
                    if (ok) {
                        callback.onDownloadSuccess(target.getAbsolutePath());
                    } else {
                        callback.onDownloadFailed(target.getAbsolutePath());
                    }
                });
            }
        });
        return call;
    }

    /** The local file of the url when it was fetched before, else "". */
    public String getLocalPath(Context context, String folder, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = fileFor(context, folder, url);
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    public boolean removeFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).delete();
    }

    /** Tells the user that an audio file could not be fetched. */
    public void showToast(Context context, String filePath) {
        if (context != null) {
            Toast.makeText(context, "音频下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean save(InputStream in, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return part.renameTo(target);
    }

    private static File fileFor(Context context, String folder, String url) {
        File dir = new File(context.getCacheDir(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        String path = query >= 0 ? name.substring(0, query) : name;
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : "";
        return new File(dir, MD5.GetMD5Code(name) + ext);
    }
}
