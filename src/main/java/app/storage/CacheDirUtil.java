/*
 * Resolves app-specific cache directories across storage volumes, and offers plain file helpers
 * for copying, deleting and checking paths. initPaths fills the shared static path fields from the
 * volume list. getSubDirPath calls it on each use, so every call rescans before it chooses between
 * the second volume's folder and the first's. Returned directory paths end in a slash and are
 * created on demand.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import volumes.StorageVolumes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheDirUtil {

    /**
     * Both paths are empty until initPaths sets them, and each ends with "files/" so a
     * subdirectory name can be appended directly.
     */
    public static String externalCachePath = "";
    public static String cacheRootPath = "";

    /**
     * Set to true only when initPaths finds a usable second volume.
     */
    public static boolean externalAvailable = false;

    /**
     * Example: with only the first volume usable and lastDir "img", the folder cacheRootPath +
     * "img" is created and cacheRootPath + "img/" is returned.
     */
    public static String getSubDirPath(Context context, String lastDir) {
        initPaths(context);
        if (externalAvailable) {
            ensureDir(externalCachePath + lastDir + "");
            return externalCachePath + lastDir + "/";
        } else {
            ensureDir(cacheRootPath + lastDir + "");
            return cacheRootPath + lastDir + "/";
        }
    }

    public static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns false in four cases: the source is missing or not a regular file, the target exists
     * and isOver is false, the target's parent folder cannot be created, or opening or copying
     * fails. When isOver is true, an existing target is deleted first.
     */
    public static boolean copyFile(String oldPath, String newPath, boolean isOver) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        } else if (!oldFile.isFile()) {
            return false;
        }
        File newFile = new File(newPath);
        if (newFile.exists()) {
            if (isOver) {
                File temp = new File(newPath);
                temp.delete();
            } else {
                return false;
            }
        } else {
            if (!newFile.getParentFile().exists()) {
                if (!newFile.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(oldFile);
            fileOutputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // The output stream is closed before the input. A close failure is printed rather than
            // returned, so the result already chosen stands.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * getSubDirPath already creates the folder, and this extra mkdirs runs only when external
     * storage reports the mounted state.
     */
    public static File getCacheFolder(Context context, String path) {
        String removableStorageState = Environment.getExternalStorageState();
        File cache = new File(CacheDirUtil.getSubDirPath(context, path));
        if (removableStorageState.equals("mounted") && !cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Empties a directory depth first, deleting files and recursing into subfolders, then removes
     * the directory itself. A path that is missing or is a plain file is left as is.
     */
    public static void deleteRecursive(String path) {
        File f = new File(path);
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File subF : files) {
                    if (subF.isFile()) {
                        subF.delete(); // 删除所有文件
                    } else if (subF.isDirectory()) {
                        deleteRecursive(subF.getAbsolutePath()); // 递规的方式删除文件夹
                    }
                }
                f.delete();// 删除空文件夹
            }
        }
    }

    /**
     * Builds <external storage root>/<package name>/img, creates it when absent, and returns its
     * absolute path either way.
     */
    public static String getImageDir(Context context) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "img");
        if (!file.exists()) {
            file.mkdirs();
            return file.getAbsolutePath();
        } else {
            return file.getAbsolutePath();
        }
    }

    /**
     * Only the first two volume paths are used. Index 0 becomes cacheRootPath, and index 1 becomes
     * externalCachePath only when isNonEmptyFile accepts it. With a null volume list, the fields
     * keep their previous values.
     */
    public static void initPaths(Context context) {
        String internalPath = Environment.getExternalStorageDirectory().getPath();
        StorageVolumes storageVolumes = new StorageVolumes(context);
        String[] volumePaths = storageVolumes.getVolumePaths();
        if (volumePaths != null) {
            for (int i = 0; i < volumePaths.length; ++i) {
                if (i == 0) {
                    String outPathDir = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/";
                    File pathDir = new File(outPathDir);
                    if (!pathDir.exists()) {
                        pathDir.mkdirs();
                    }
                    cacheRootPath = outPathDir;
                }
                if (i == 1) {
                    if (isNonEmptyFile(volumePaths[i])) {
                        String externalPathDir = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/";
                        File pathDir = new File(externalPathDir);
                        if (!pathDir.exists()) {
                            pathDir.mkdirs();
                        }
                        externalCachePath = externalPathDir;
                        externalAvailable = true;
                    }
                }
            }
        }

    }

    public static boolean fileExists(Context context, String path) {
        return new File(path).exists();
    }

    /**
     * True when the path exists and File.length reports a nonzero size.
     */
    private static boolean isNonEmptyFile(String path) {
        File directory = new File(path);
        long length;
        if (!directory.exists()) {
            return false;
        } else {
            length = directory.length();
            return 0L != length;
        }
    }
}
