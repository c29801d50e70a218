/*
 * Holds a process-wide, thread-safe map of DownloadInfo keyed by file name, filled from stored
 * download tasks or from status updates, and hands readers the live map.
 */
package app.download3;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoCache {
    // fileName vs DownloadInfo
    private static Map<String, DownloadInfo> cache = new ConcurrentHashMap<>();

    /**
     * Upsert by file name: an existing entry is changed in place, so anyone holding it sees the
     * new status and URL; otherwise a new entry is added.
     */
    public static void updateStatus(String url, String fileName, int status) {
        DownloadInfo info = cache.get(fileName);
        if (info != null) {
            info.setStatus(status);
            info.setDownloadUrl(url);
            info.setFileName(fileName);
        } else {
            info = new DownloadInfo();
            info.setStatus(status);
            info.setDownloadUrl(url);
            info.setFileName(fileName);
            cache.put(info.getFileName(), info);
        }
    }

    private static DownloadInfo fromTask(DownTaskEntity task) {
        DownloadInfo info = new DownloadInfo();
        // A null task yields an empty DownloadInfo with no file name.
        if (task != null) {
            info.setFileName(task.getFileName());
            info.setDownloadUrl(task.getDownUrl());
            info.setStatus(task.getStatus());
            info.setEnd(task.getEnd());
        }
        return info;
    }

    public static Map<String, DownloadInfo> getAll() {
        return cache;
    }

    public static void loadFromTasks() {
        // Runs only while the map is empty, so tasks load once and are never merged later; only
        // tasks of downType 10 are taken.
        if (cache.size() > 0) return;
        Collection<DownTaskEntity> values = DuiaDownData.getDownTasks().values();
        if (values == null) return;
        for (DownTaskEntity value : values) {
            if (value.getDownType() == 10) {
                DownloadInfo info = fromTask(value);
                cache.put(info.getFileName(), info);
            }
        }
    }
}
