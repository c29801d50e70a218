package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.Lecture;

import java.io.File;
import java.io.IOException;

/**
 * Folders of downloaded course videos: "video/&lt;courseId&gt;" under the app's files folder on the
 * device storage, or under the app's data folder on the SD card (StorageUtils.getAppDataDir).
 * Sizes are in MB.
 */
public class CacheDirUtils {

    private static final String VIDEO_DIR = "video";

    private static String lastVideoUrl;

    private static String internalRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String sdRoot(Context context) {
        String dir = StorageUtils.getAppDataDir(context);
        // Without an SD card the device storage is used.
        return TextUtils.isEmpty(dir) ? internalRoot(context) : dir;
    }

    /**
     * The video folder of the course under the root (the videos root itself for a course id of 0
     * or less); the folder is made if missing.
     */
    private static String videoDir(String root, int courseId) {
        File dir = new File(root, VIDEO_DIR);
        if (courseId > 0) {
            dir = new File(dir, String.valueOf(courseId));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static int courseIdOf(Lecture lecture) {
        return lecture == null ? 0 : lecture.getCourseId();
    }

    public static String getVideoDir(Context context, int courseId, boolean onSdCard) {
        return videoDir(onSdCard ? sdRoot(context) : internalRoot(context), courseId);
    }

    public static String getVideoDir(Context context, Lecture lecture, boolean onSdCard) {
        return getVideoDir(context, courseIdOf(lecture), onSdCard);
    }

    /** On the device storage. */
    public static String getVideoDir(Context context, Lecture lecture) {
        return getVideoDir(context, lecture, false);
    }

    public static String getVideoDirWithSd(Context context, Lecture lecture, boolean onSdCard) {
        return getVideoDir(context, lecture, onSdCard);
    }

    public static String getInternalVideoDir(Context context, Lecture lecture) {
        return getVideoDir(context, lecture, false);
    }

    public static String getLectureCacheDir(Context context, Lecture lecture) {
        return getVideoDir(context, lecture, false);
    }

    public static String getExternalLectureCacheDir(Context context, Lecture lecture, boolean onSdCard) {
        return getVideoDir(context, lecture, onSdCard);
    }

    public static String getVideoSavePath(Context context, Lecture lecture, boolean onSdCard) {
        return getVideoDir(context, lecture, onSdCard);
    }

    /** Makes the folder that will hold the file at this path. */
    public static void ensureDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Makes the folder and an empty file at this path, for a download to write into. */
    public static void prepareFile(String filePath) {
        ensureDir(filePath);
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the address of the video last sent to the downloader. */
    public static void recordVideoUrl(String videoUrl) {
        lastVideoUrl = videoUrl;
    }

    public static String getLastVideoUrl() {
        return lastVideoUrl;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static double mb(long bytes) {
        return bytes / 1024.0 / 1024.0;
    }

    /** All downloaded videos, on the device storage and the SD card. */
    public static double getCacheSize(Context context) {
        long size = sizeOf(new File(internalRoot(context), VIDEO_DIR));
        String sd = sdRoot(context);
        if (!sd.equals(internalRoot(context))) {
            size += sizeOf(new File(sd, VIDEO_DIR));
        }
        return mb(size);
    }

    /** The downloaded videos of one course. */
    public static double getCacheSize(Context context, String courseId) {
        long size = sizeOf(new File(new File(internalRoot(context), VIDEO_DIR), courseId));
        String sd = sdRoot(context);
        if (!sd.equals(internalRoot(context))) {
            size += sizeOf(new File(new File(sd, VIDEO_DIR), courseId));
        }
        return mb(size);
    }

    public static double getDirSize(Context context, String courseId) {
        return getCacheSize(context, courseId);
    }

    public static double getCacheSizeMb(Context context) {
        return getCacheSize(context);
    }

    public static double getVideoSize(Context context) {
        return getCacheSize(context);
    }

    public static double getAvailableSpaceMb(Context context) {
        return StorageUtils.getAvailableSpaceMb(context);
    }
}
