package com.evdanix.logupload;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gathers the app's logs for a report: the log folders given at init, the folders and named
 * databases given to upload, less the files whose path matches the exclusion pattern, packed into
 * one zip named after the report id. The server the package goes to is named nowhere in the app,
 * so the package stays in the app's cache folder (logupload/) and the listener is given its file.
 */
public class LogUploader {

    /** Told when the package is written (file) or could not be (null). */
    public interface UploadListener {
        void onPacked(File zipFile);
    }

    private static final String TAG = "LogUploader";
    private static volatile LogUploader instance;

    private Context context;
    private final List<String> logDirs = new ArrayList<>();

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /** The app context and the folders whose logs always go with a report. */
    public void init(Context context, String logDir, String crashDir) {
        this.context = context.getApplicationContext();
        logDirs.clear();
        addDir(logDir);
        addDir(crashDir);
    }

    private void addDir(String dir) {
        if (dir != null && !logDirs.contains(dir)) {
            logDirs.add(dir);
        }
    }

    /**
     * @param databaseNames names of app databases to add (may be null)
     * @param listener      told when the package is written (may be null)
     * @param reportId      names the package (user name, device id or report id)
     * @param dirs          more folders to add (may be null)
     * @param excludeRegex  files whose absolute path matches are left out (may be null)
     */
    public void upload(final List<String> databaseNames, final UploadListener listener, final String reportId,
                       final List<String> dirs, final String excludeRegex) {
        if (context == null) {
            Log.e(TAG, "upload before init");
            if (listener != null) {
                listener.onPacked(null);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = pack(databaseNames, reportId, dirs, excludeRegex);
                if (listener != null) {
                    listener.onPacked(zip);
                }
            }
        }, "log-upload").start();
    }

    private File pack(List<String> databaseNames, String reportId, List<String> dirs, String excludeRegex) {
        Pattern exclude = excludeRegex == null || excludeRegex.isEmpty() ? null : Pattern.compile(excludeRegex);
        List<File> files = new ArrayList<>();
        if (databaseNames != null) {
            for (String name : databaseNames) {
                File db = context.getDatabasePath(name);
                if (db.isFile()) {
                    files.add(db);
                }
            }
        }
        List<String> allDirs = new ArrayList<>(logDirs);
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null && !allDirs.contains(dir)) {
                    allDirs.add(dir);
                }
            }
        }
        for (String dir : allDirs) {
            collect(new File(dir), exclude, files);
        }
        File outDir = new File(context.getCacheDir(), "logupload");
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            Log.e(TAG, "no folder " + outDir);
            return null;
        }
        String id = reportId == null || reportId.isEmpty() ? "unknown" : reportId.replaceAll("[^A-Za-z0-9_.-]", "_");
        File zip = new File(outDir, id + "_" + System.currentTimeMillis() + ".zip");
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                if (exclude != null && exclude.matcher(file.getAbsolutePath()).matches()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getAbsolutePath().replaceFirst("^/+", "")));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Log.e(TAG, "pack failed: " + e);
            zip.delete();
            return null;
        }
        Log.d(TAG, "packed " + files.size() + " files into " + zip);
        return zip;
    }

    private static void collect(File file, Pattern exclude, List<File> out) {
        if (exclude != null && exclude.matcher(file.getAbsolutePath()).matches()) {
            return;
        }
        if (file.isFile()) {
            if (!out.contains(file.getAbsoluteFile())) {
                out.add(file.getAbsoluteFile());
            }
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, exclude, out);
            }
        }
    }
}
