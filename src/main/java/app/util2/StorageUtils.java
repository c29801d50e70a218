/*
 * Reports storage sizes from StatFs for a given directory, for the external storage root and for
 * the app's files folder on the path from StoragePathHelper, and formats them for display.
 * getStorageSizes works in GB and feeds getStorageSummary. getAvailableSpaceMb and the external
 * helpers work in MB, and formatSize turns an MB figure into an MB or GB string.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import storage.StoragePathHelper;

public class StorageUtils {
    /**
     * Input is in MB: 0 gives "0MB", 512.5 gives "512.50MB" and 2048 gives "2.00GB". Exactly 1024
     * stays "1024.00MB", because the GB branch needs more than 1024.
     */
    public static String formatSize(double size) {
        if (size == 0) {
            return "0MB";
        } else if (size > 1024) {
            return new DecimalFormat("0.00").format(size / 1024) + "GB";
        } else {
            return new DecimalFormat("0.00").format(size) + "MB";
        }
    }

    /**
     * 获取存储空间大小
     *
     * @return 第一个元素为存储空间剩余大小，第二个元素为总大小
     */
    public static List<Double> getStorageSizes(String dir) {
        double totalBlockCount;
        double availableBlockCount;
        double blockSize;
        double availableSize;
        double size;
        List<Double> sizes = new ArrayList<>();
        try {
            StatFs sf = new StatFs(dir);
            blockSize = sf.getBlockSize();
            totalBlockCount = sf.getBlockCount();
            availableBlockCount = sf.getAvailableBlocks();
            availableSize = blockSize * availableBlockCount / 1024 / 1024 / 1024;
            // Doubles keep the byte product from overflowing: 4096-byte blocks times 8,126,464
            // blocks is 33,285,996,544 bytes, and three divisions by 1024 give 31.0 GB.
            size = blockSize * totalBlockCount / 1024 / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            availableSize = 0.0;
            size = 0.0;
        }
        sizes.add(availableSize);
        sizes.add(size);
        return sizes;
    }

    public static double getAvailableSpaceMb(Context context) {
        double totalBlockCount;
        double availableBlockCount;
        double blockSize;
        double availableSize;
        double size;
        // This is the SD-card files folder from getAppDataDir, which is an empty string when no SD
        // path is known.
        String dir = StorageUtils.getAppDataDir(context);
        List sizes = new ArrayList<>();
        try {
            StatFs sf = new StatFs(dir);
            blockSize = sf.getBlockSize();
            totalBlockCount = sf.getBlockCount();
            availableBlockCount = sf.getAvailableBlocks();
            // Dividing only twice gives MB: 262,144 free 4096-byte blocks give 1024.0.
            availableSize = blockSize * availableBlockCount / 1024 / 1024;
            size = blockSize * totalBlockCount / 1024 / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            availableSize = 0.0;
            size = 0.0;
        }
        return availableSize;
    }

    /**
     * 获取存储空间概要信息，格式为 31.00GB-31.00GB
     */
    public static String getStorageSummary(String dir) {
        double availableSize;
        double size;
        List<Double> sizes = StorageUtils.getStorageSizes(dir);
        if (sizes != null) {
            availableSize = sizes.get(0);
            size = sizes.get(1);
        } else {
            availableSize = 0;
            size = 0;
        }
        DecimalFormat df;
        // The pattern is picked from the available size alone and is also used for the total: 31.0
        // of 64.0 prints "31.00GB-64.00GB", and 5.5 of 64.0 prints "5.50GB-64.00GB".
        if (availableSize > 10) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }
        return df.format(availableSize) + "GB-" + df.format(size) + "GB";
    }

    public static String getExternalAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The arithmetic is in long, so the division truncates to whole MB before formatSize: 1.5
        // MB free shows as "1.00MB".
        return formatSize(blockSize * availableBlocks / 1024 / 1024);
    }

    public static double getExternalAvailableMb() {
        double blockSize;
        double availableBlockCount;
        double availableSize;
        // An unmounted card gives 0 without touching StatFs.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            StatFs sf = new StatFs(sdcardDir.getPath());
            blockSize = sf.getBlockSize();
            availableBlockCount = sf.getAvailableBlocks();
            availableSize = blockSize * availableBlockCount / 1024 / 1024;
        } else {
            availableSize = 0;
        }
        return availableSize;
    }

    public static String getExternalTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return formatSize(blockSize * totalBlocks / 1024 / 1024);
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Being mounted is not enough; the root directory must also report canWrite.
            return Environment.getExternalStorageDirectory().canWrite();
        }
        return false;
    }

    public static boolean hasExternalPath(Context context) {
        StoragePathHelper helper = new StoragePathHelper(context);
        String sdPath = helper.getSdPath();
        return !TextUtils.isEmpty(sdPath);
    }


    public static String getAppDataDir(Context context) {
        StoragePathHelper helper = new StoragePathHelper(context);
        String sdPath = helper.getSdPath();
        if (TextUtils.isEmpty(sdPath)) {
            return "";
        }
        String dataDir;
        // The slash check keeps exactly one separator: "/storage/X" and "/storage/X/" both give
        // "/storage/X/Android/data/<package>/files/".
        if (sdPath.endsWith("/")) {
            dataDir = sdPath + "Android/data/" + context.getPackageName() + "/files/";
        } else {
            dataDir = sdPath + "/Android/data/" + context.getPackageName() + "/files/";
        }
        return dataDir;
    }
}
