package common;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

/**
 * Storage volumes of the device (the primary one first).
 */
public class StorageUtils {

    private final Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    /** Paths of the mounted storage volumes; falls back to the primary external storage. */
    public String[] getVolumePaths() {
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = StorageManager.class.getMethod("getVolumePaths");
            return (String[]) method.invoke(sm);
        } catch (Throwable e) {
            java.io.File dir = android.os.Environment.getExternalStorageDirectory();
            return dir == null ? null : new String[]{dir.getAbsolutePath()};
        }
    }
}
