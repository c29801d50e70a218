package download;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * The transfers running now (spoken-test record uploads), by the local file they carry: one call a
 * file, so the same file is not sent twice at once. The caller removes the call when it ends.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Map<String, Call> tasks = new HashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String path, Call call) {
        tasks.put(path, call);
    }

    public synchronized Call getTask(String path) {
        return tasks.get(path);
    }

    /** A call for this file is registered and not cancelled. */
    public synchronized boolean isDownloading(String path) {
        Call call = tasks.get(path);
        return call != null && !call.isCanceled();
    }

    public synchronized void removeTask(String path) {
        tasks.remove(path);
    }
}
