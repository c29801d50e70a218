// Stand-in for Tencent Mars xlog (not served on Maven Central): the appender, in plain Java. Lines at or
// above the opened level go to android.util.Log (when the console is open) and, as plain text, to a
// daily file <logDir>/<namePrefix>_yyyyMMdd.xlog. No native library, no encryption, no cache directory.
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;

    public static final int AppednerModeAsync = 0;
    static final int AppednerModeSync = 1;

    private static final String LEVELS = "VDIWE";

    private static int level = Log.LEVEL_VERBOSE;
    private static int mode = AppednerModeAsync;
    private static boolean consoleLogOpen;
    private static File logDir;
    private static String namePrefix;
    private static String openFileName;
    private static BufferedWriter writer;

    /** Opens the file appender; cacheDir, cacheDays and pubKey are accepted and not used. */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
            String namePrefix, int cacheDays, String pubKey) {
        closeWriter();
        Xlog.level = level;
        Xlog.mode = mode;
        Xlog.logDir = logDir != null ? new File(logDir) : null;
        Xlog.namePrefix = namePrefix != null ? namePrefix : "xlog";
    }

    public static synchronized void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    @Override
    public void log(int lvl, String tag, String msg) {
        if (lvl < level) {
            return;
        }
        if (consoleLogOpen) {
            Log.toPlatform(lvl, tag, msg);
        }
        writeLine(lvl, tag, msg);
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
            logDir = null;
        }
    }

    private static synchronized void writeLine(int lvl, String tag, String msg) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        try {
            String fileName = namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog";
            if (writer == null || !fileName.equals(openFileName)) {
                closeWriter();
                if (!logDir.isDirectory() && !logDir.mkdirs()) {
                    return;
                }
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(logDir, fileName), true), StandardCharsets.UTF_8));
                openFileName = fileName;
            }
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + LEVELS.charAt(Math.max(0, Math.min(lvl, LEVELS.length() - 1))) + "/" + tag + ": " + msg);
            writer.newLine();
            // In async mode lines stay in the BufferedWriter until it fills, the date in the file
            // name changes or appenderClose runs, and no timer flushes them, unlike the library's
            // async appender, which also flushes in the background.
            if (mode == AppednerModeSync) {
                writer.flush();
            }
        } catch (IOException e) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
            openFileName = null;
        }
    }
}
