package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the root folder of a removable SD card, besides the device's own shared storage.
 */
public class StoragePathHelper {

    private final Context context;

    public StoragePathHelper(Context context) {
        this.context = context;
    }

    /**
     * The SD card's root folder (for example "/storage/1234-5678"), or an empty string when no
     * removable card is mounted.
     */
    public String getSdPath() {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return "";
        }
        for (File dir : dirs) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int appData = path.indexOf("/Android/data/");
            return appData > 0 ? path.substring(0, appData) : path;
        }
        return "";
    }
}
