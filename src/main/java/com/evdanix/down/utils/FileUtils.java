package com.evdanix.down.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.File;
import java.util.Locale;

/**
 * Storage of the download module: the app's internal files folder (internalPath = phonePath), the
 * app's folder on the external card (sdCardPath) and the one downloads go to now (localPath: the card
 * when "saveInSDCard" of the "cet-setting" preferences is on and the card is there). Paths end with a
 * separator. A finished replay folder is renamed from "<id>/record.xml" to "<id>_finish/record.xml".
 */
public class FileUtils {

    public static final String FINISH_FLAG = "_finish/record.xml";
    public static final String UNFINISH_FLAG = "/record.xml";

    public static String internalPath;
    public static String phonePath;
    public static String sdCardPath;
    public static String localPath;
    /** a card is mounted and the app has its folder on it */
    public static boolean sdCardAvailable;
    public static boolean isSdCardExist;
    /** false once the service saw the card go away */
    public static boolean sdCardMounted;

    static {
        new FileUtils().createDirectories(AppContextHolder.getContext());
    }

    /** Works the paths out again (the card may have come or gone) and makes their folders. */
    public void createDirectories(Context context) {
        File internal = context.getFilesDir();
        internalPath = internal.getAbsolutePath() + File.separator;
        phonePath = internalPath;
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        sdCardAvailable = external != null && (external.isDirectory() || external.mkdirs());
        isSdCardExist = sdCardAvailable;
        sdCardMounted = sdCardAvailable;
        sdCardPath = sdCardAvailable ? external.getAbsolutePath() + File.separator : internalPath;
        boolean onCard = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS)
                .getBoolean("saveInSDCard", false);
        localPath = onCard && sdCardAvailable ? sdCardPath : internalPath;
        new File(localPath).mkdirs();
    }

    /** The card the downloads go to is there (works the paths out again first). */
    public boolean isStorageReady(Context context) {
        createDirectories(context);
        return sdCardAvailable;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileMissing(String path) {
        return !isFileExist(path);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Moves a folder (rename, or copy and delete across volumes); false if it could not. */
    public static boolean moveDirectory(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (!source.exists()) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        if (source.renameTo(target)) {
            return true;
        }
        return copy(source, target) && delete(source);
    }

    private static boolean copy(File source, File target) {
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child, new File(target, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(source);
             java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Free space of the volume that holds path, in MB. */
    public static Integer getAvailableSpace(String path) {
        return (int) (freeBytes(path) / (1024 * 1024));
    }

    /** Free space of the volume, as text: "1.5G" or "300M". */
    public static String getFreeSpace(String path) {
        return formatAvailableSize(path);
    }

    public static String formatAvailableSize(String path) {
        long bytes = freeBytes(path);
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
        }
        return (bytes / (1024 * 1024)) + "M";
    }

    private static long freeBytes(String path) {
        File dir = new File(path == null ? internalPath : path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        StatFs stat = new StatFs(dir.getAbsolutePath());
        return stat.getAvailableBytes();
    }
}
