/*
 * Stream helpers. closeQuietly closes any number of Closeables, skipping nulls and printing
 * IOExceptions instead of throwing them. writeStream copies an InputStream into a file through a 1
 * KB buffer, having the imported FileUtils (not this package's FileUtils) create the file first.
 * Once the file exists and the stream is non-null, writeStream closes the input along with the
 * output, whether or not the copy succeeds.
 */
package app.util4;

import android.util.Log;

import com.evdanix.tool_core.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    static {
        System.getProperty("line.separator");
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean writeStream(File file, InputStream ins, boolean append) {
        // Returns false without touching ins when the file can't be created or ins is null, so in
        // those cases the caller still has to close ins.
        if (!FileUtils.createFile(file) || ins == null) {
            return false;
        }
        BufferedOutputStream outStream = null;
        try {
            // With append true, bytes go after the existing content; with false, the file is
            // truncated first.
            outStream = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = ins.read(buffer, 0, buffer.length)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return true;
        } catch (Throwable e) {
            Log.e("LG", "toolcore文件复制失败" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing outStream flushes its buffer to the file, and ins is closed here too.
            IoUtils.closeQuietly(ins, outStream);
        }
        return false;
    }
}
