/*
 * Reports, in whole megabytes, the total size of the file system holding a path, using StatFs; a
 * null or empty path gives 0.
 */
package app.util;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

public class StorageUtils {

    public static long getTotalStorageMb(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return 0;
        }
        StatFs storageStat = new StatFs(dir);
        long blockSize;
        long totalSize;
        // API 18 and later use the long getters, and older versions use the int ones, still
        // multiplied as long. For example, 4096-byte blocks times 2,621,440 blocks is
        // 10,737,418,240 bytes, or 10240 MB, with any remainder dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = storageStat.getBlockSizeLong();
            long blockCount = storageStat.getBlockCountLong();
            totalSize = blockSize * blockCount;
        } else {
            blockSize = storageStat.getBlockSize();
            long blockCount = storageStat.getBlockCount();
            totalSize = blockSize * blockCount;
        }
        return totalSize / 1024 / 1024;
    }
}
