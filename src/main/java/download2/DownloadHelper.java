/*
 * Builds download file paths under DownloadConfig.downloadDir, creating their folders on
 * background threads. It maps between the cache status (0 to 5) and the status codes listed in
 * DownloadConfig.statusCodes, and turns both into Chinese labels. It also DES-encrypts text to
 * Base64. Every method is static, and the only state read is DownloadConfig at call time.
 */
package download2;

import android.util.Base64;

import com.tencent.mars.xlog.Log;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.helper.StringUtils2;

public class DownloadHelper {

    /**
     * 是否在已知的状态码中
     */
    public static boolean isKnownStatusCode(int statusCode) {
        // Linear scan of DownloadConfig.statusCodes: 400 is found and gives true, while 0, which
        // toStatusCode returns for unknown cache states, gives false.
        boolean result = false;
        for (int code : DownloadConfig.statusCodes) {
            if (code == statusCode) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 获取pdf文件路径
     *
     */
    public static String getPdfPath(String classId, int downType, int chapterOrder, long courseId) {
        // Path is downloadDir/classId/downType/chapterOrder/. For example, classId "7", downType
        // 1, chapterOrder 3 and courseId 45 yield downloadDir + "7/1/3/45.pdf".
        String filePath = DownloadConfig.downloadDir + classId + File.separator + downType + File.separator + chapterOrder + File.separator;
        final File filePathFile = new File(filePath);
        // The folder is made on a new thread and the path is returned at once, so the directory
        // may not exist yet when the caller gets the path; the mkdirs result is only logged.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!filePathFile.exists()) {
                            boolean mkdirs = filePathFile.mkdirs();
                            Log.e("DUIA_", "++mkdirs :" + mkdirs);
                        }
                    }
                }
        ).start();
        return filePath + courseId + ".pdf";
    }
    /** The last path segment of the url (app.helper.StringUtils2's rule). */
    public static String getFileNameFromUrl(String url) {
        return app.helper.StringUtils2.getFileNameFromUrl(url);
    }

    /** The file's path under the class's folder (classId) and its down type. */
    public static String getFilePath(long classId, int downType, String fileName) {
        // Turns classId into its decimal text and reuses the String overload, so both forms give
        // the same folder.
        return getFilePath(String.valueOf(classId), downType, fileName);
    }

    /**
     * 获取文件路径
     *
     */
    public static String getFilePath(String bigFileDirPath, int videoId, String fileName) {
        // Folder is downloadDir/bigFileDirPath/videoId/, created in the background the same way as
        // in getPdfPath.
        String fileDirPath = DownloadConfig.downloadDir + bigFileDirPath + File.separator + videoId + File.separator;
        final File filePathFile = new File(fileDirPath);
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!filePathFile.exists()) {
                            boolean mkdirs = filePathFile.mkdirs();
                            Log.e("DUIA_", "++mkdirs :" + mkdirs);
                        }
                    }
                }
        ).start();
        return fileDirPath + fileName;
    }

    /**
     * 加密
     */
    public static String encryptDes(String text) {
        // Null or empty text (by StringUtils2.isNotEmpty) is returned unchanged instead of being
        // encrypted.
        if (!StringUtils2.isNotEmpty(text)) {
            return text;
        }
        try {
            // The key comes from a fixed string's UTF-8 bytes; any exception here or below is
            // caught, logged and turned into a null result.
            DESKeySpec dks = new DESKeySpec("DES_KEY".getBytes("UTF-8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = text.getBytes("UTF-8");
            // 加密
            byte[] resultBytes = cipher.doFinal(bytes);
            // Base64.DEFAULT wraps long output and ends it with a newline, so anything comparing
            // results must use the same flags.
            return Base64.encodeToString(resultBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            // 加密失败时返回 null
            Log.e("DUIA_", "encryptDes failed: " + ex);
        }
        return null;
    }


    /**
     * 状态码转文本
     */
    public static String getUnzipStatusText(int status) {
        // "已完成" (completed) stays as the result for 400 and 12, whose cases break without
        // reassigning; codes outside the nine known ones give an empty string.
        String text = "已完成";
        switch (status) {
            case 100:
                text = "等待中";
                break;
            case 200:
                text = "缓存中";
                break;
            case 300:
                text = "已暂停";
                break;
            case 400:
                break;
            case 500:
                text = "缓存失败";
                break;
            case 10:
                text = "等待解压";
                break;
            case 11:
                text = "解压中";
                break;
            case 12:
                break;
            case 13:
                text = "解压失败";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }


    /**
     * 缓存状态转文本
     */
    public static String getCacheStatusText(int status) {
        // In this cache-status scheme, 3 has no case and, like any unknown value, gives an empty
        // string.
        String text = "";
        switch (status) {
            case 0:
                text = "等待中";
                break;

            case 1:
                text = "缓存中";
                break;

            case 2:
                text = "已暂停";
                break;

            case 4:
                text = "缓存失败";
                break;

            case 5:
                text = "已完成";
                break;

            default:
                break;
        }


        return text;
    }


    public static int toStatusCode(int cacheStatus) {
        // Maps 0→100, 1→200, 2 and 3→300, 4→500, 5→400; anything else becomes 0, which
        // isKnownStatusCode rejects, so the starting 300 is always overwritten.
        int statusCode = 300;
        switch (cacheStatus) {
            case 0:
                statusCode = 100;
                break;

            case 1:
                statusCode = 200;
                break;

            case 2:
                statusCode = 300;
                break;

            case 3:
                statusCode = 300;
                break;

            case 4:
                statusCode = 500;
                break;

            case 5:
                statusCode = 400;
                break;

            default:
                statusCode = 0;
                break;
        }

        return statusCode;
    }


}
