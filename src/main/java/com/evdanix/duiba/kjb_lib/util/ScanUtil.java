package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Display name of a forum user who set none (the user's id), and a media scan of the library's
 * picture folder so that the gallery shows its pictures.
 */
public class ScanUtil {
    public static String getNameById(int id) {
        return String.valueOf(id);
    }

    public static void scan(Context context) {
        if (context == null) return;
        File dir = new File(StorageUtil.getImageDir(context));
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.isFile()) continue;
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
    }
}
