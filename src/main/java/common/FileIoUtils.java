/*
 * Copies an input stream into a file in 8 KB chunks, creating any missing parent directories first
 * and closing both streams once the copy is attempted, whether it succeeds or fails.
 */
package common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File input/output helpers.
 */
public class FileIoUtils {

    /** Writes the stream into the file (appending or not) and closes the stream; true on success. */
    public static boolean writeFromStream(File file, InputStream is, boolean append) {
        if (file == null || is == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A failed mkdirs returns false. An existing parent, or a file with no parent in its path
        // (null), goes on to the copy.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream. Writing len bytes, not the whole buffer,
            // keeps a short last read from adding stale bytes.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
