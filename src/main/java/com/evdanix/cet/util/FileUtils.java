package com.evdanix.cet.util;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the words module: its root folder (the app's files folder) and the words voice pack
 * (speechAll/) that is downloaded as a zip and unpacked there.
 */
public class FileUtils {

    /** The root folder of the module's files, ending with a separator. */
    public static String getRootPath() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    /** Deletes the folder (or file) and everything in it. */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Unpacks the words pack of the sku into the folder (relative to the root), then removes the zip;
     * the sku's marker file (<sku>.version) records which pack the folder holds.
     * @return whether the whole pack was unpacked
     */
    public static boolean unzip(String zipPath, int sku, String folder) {
        File target = new File(getRootPath() + folder);
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // entries that would land outside the folder are skipped
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
            new FileOutputStream(new File(target, sku + ".version")).close();
            new File(zipPath).delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
