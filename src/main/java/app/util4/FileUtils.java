/*
 * Reverses a one-byte XOR coding of stored files: each byte is XORed with the same fixed key, and
 * since XOR undoes itself, the same loop also encodes. decryptFile writes the decoded copy next to
 * the source under the name from buildAlternatePath, deletes the source when done, and returns the
 * new path, or an empty string on failure. readDecrypted leaves the file in place and returns the
 * decoded bytes, or null.
 */
package app.util4;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static String decryptFile(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        File mainFile = new File(filePath);//加密文件

        if (!mainFile.exists()) {
            return "";
        }

        String newPath = buildAlternatePath(filePath);//返回路径

        File alternateFile = new File(newPath);//解密之后的文件

        // A decoded copy left by an earlier run is removed before writing.
        if (alternateFile.exists()) {
            alternateFile.delete();//已存在的解密文件先删除
        }

        InputStream in;
        try {
            in = new FileInputStream(mainFile);
            OutputStream out = new FileOutputStream(alternateFile);

            byte[] buffer = new byte[1024];
            byte[] decodeBuffer = new byte[1024];

            int count;
            // Stops on a read of 0 or -1. Only the first count bytes of decodeBuffer are written,
            // because after a short read the bytes past count are left over from the previous
            // chunk.
            while ((count = in.read(buffer)) > 0) {
                for (int i = 0; i < count; i++) {
                    decodeBuffer[i] = (byte) (buffer[i] ^ 0x58);
                }

                out.write(decodeBuffer, 0, count);
                out.flush();
            }

            in.close();
            out.close();

            // The source is deleted only after both streams are closed, so an I/O failure partway
            // returns early and leaves it in place for another try.
            mainFile.delete();//解密完成后删除加密文件

            return newPath;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密
     *
     * @param mainFile  加密文件
     * @return 解密后的内容，文件不存在或读取失败时为 null
     */
    public static byte[] readDecrypted(File mainFile) {
        if (!mainFile.exists()) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mainFile);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            byte[] decodeBuffer = new byte[1024];

            int count;
            // Unlike decryptFile, this loops until -1 and closes the input in finally; a
            // ByteArrayOutputStream needs no closing.
            while ((count = inputStream.read(buffer)) != -1) {
                for (int i = 0; i < count; i++) {
                    decodeBuffer[i] = (byte) (buffer[i] ^ 0x58);
                }

                arrayOutputStream.write(decodeBuffer, 0, count);
            }

            return arrayOutputStream.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 构建解密之后的路径名
     */
    public static String buildAlternatePath(String filePath) {
        // Inserts _A_ before the last dot, so a/b.mp4 becomes a/b_A_.mp4. A path without any dot
        // makes lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
        return filePath.substring(0, filePath.lastIndexOf("."))
                + "_A_"
                + filePath.substring(filePath.lastIndexOf("."));
    }

}
