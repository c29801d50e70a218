/*
 * Reads an InputStream fully into bytes or a String, returning null when an IOException occurs,
 * and closes streams without throwing.
 */
package danmaku.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {


    /**
     * Copies in 8192-byte chunks until read returns -1, then closes the stream. Any IOException
     * lands in the empty catch and yields null.
     */
    public static byte[] readBytes(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int read = 0;
            byte[] bytes = new byte[8192];

            while ((read = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }

            inputStream.close();

            return out.toByteArray();
        } catch (IOException e) {
        }
        return null;
    }

    public static String readString(InputStream inputStream) {
        byte[] readBytes = readBytes(inputStream);
        // Decodes with the platform default charset; a null from readBytes passes through.
        return readBytes == null ? null : new String(readBytes);
    }

    /**
     * A null stream is ignored, and close failures are swallowed.
     */
    public static void closeQuietly(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
        }
    }
}
