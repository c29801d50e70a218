package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the forum library keeps its pictures and recordings (under the app's external files,
 * else its internal files), and saving a picture there.
 */
public class StorageUtil {
    private static String baseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath() + "/kjb_lib/";
    }

    public static String getImageDir(Context context) {
        return baseDir(context) + "image/";
    }

    public static String getAudioDir(Context context) {
        String path = baseDir(context) + "audio/";
        makeDirs(path);
        return path;
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /** saves the bitmap as JPEG under getImageDir with the given file name; false when it can't */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) return false;
        String dir = getImageDir(context);
        makeDirs(dir);
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
