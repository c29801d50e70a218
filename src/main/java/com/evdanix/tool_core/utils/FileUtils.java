/*
 * Static helpers for the app's file storage: picking a download root among storage volumes,
 * building and creating subdirectories under it, reading, writing, copying, deleting and unzipping
 * files, and measuring and formatting space. initStorageDirs fills the shared static fields
 * internalRootPath, externalRootPath and useExternalStorage, and getRootDir runs it lazily when
 * both paths are empty, so every directory getter depends on that state. Every space query goes
 * through getSizes, which returns available and total GB at availableIndex and totalIndex.
 * updateDownloadStatus combines these to set the shared downloadStatus flag.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import common.FileIoUtils;
import common.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@NBSInstrumented
public class FileUtils {

    /**
     * Starts at 1; updateDownloadStatus sets 1 only for download type 1 with space on the external
     * root, otherwise 2.
     */
    public static int downloadStatus = 1;

    public static String getCuotiPdfPath() {
        return FileUtils.getResumeDir() + File.separator + "cuoti.pdf";
    }

    /**
     * The available value only picks the pattern; the result depends on the total alone and is
     * false when it formats to zero. A missing path gives total 0, so "0.00" and false; a total of
     * 0.004 GB also rounds to "0.00".
     */
    public static boolean hasFreeSpace(String path) {
        List<Double> spaceList= getSizes(path);
        double available=0;
        double total = 0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
            total = spaceList.get(totalIndex);
        }
        DecimalFormat df = null;
        if (available > 10.0) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }
        if (df.format(total).equals("0.00") || df.format(total).equals("00.00")) {
            return false;
        } else {
            return true;
        }
    }

    /* 判断文件是否存在 */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /* 判断文件路径下的文件是否存在 */
    public static boolean pathExists(String filePath) {
        // A null or blank path becomes a null File, which fileExists treats as absent.
        return fileExists(toFile(filePath));
    }

    /* 判断文件路径是否存在 */
    public static boolean isPathPresent(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return false;
        }
        return true;
    }

    //判断是否有外置SD卡
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Both roots end with a separator, so directory getters append names such as "city" directly.
     */
    public static String internalRootPath;
    public static String externalRootPath;
    /**
     * Set to true only by initStorageDirs when a second volume is accepted; nothing here sets it
     * back to false.
     */
    public static boolean useExternalStorage = false;
    /**
     * 初始化存储路径（内部存储，外部存储）
     *
     * @param context
     * @return
     */
    public static boolean initStorageDirs(Context context) {
        // Volume 0 becomes the internal root. Volume 1 becomes the external root only if
        // isNonEmptyFile accepts its path, which needs the path to exist with non-zero length;
        // then the method returns true at once and later volumes are ignored. It returns false
        // when there are no volume paths or volume 1 is not accepted, even if the internal root
        // was set.
        StorageUtils storageUtils = new StorageUtils(context);
        String[] storageDirs = storageUtils.getVolumePaths();
        if (storageDirs != null) {

            for (int i = 0; i < storageDirs.length; i++) {
                if (i == 0) {
                    // Root has the form <volume>/Android/data/<package>/files/download/ and is
                    // created if missing.
                    String root = storageDirs[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files" + "/download" + File.separator;
                    File rootDir = new File(root);
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    internalRootPath = root;
                }
                /*
                 * 优先使用外置SD卡
                 */
                if (i == 1 && isNonEmptyFile(storageDirs[i])) {
                    String root = storageDirs[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files" + "/download" + File.separator;
                    File rootDir = new File(root);
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    externalRootPath = root;
                    useExternalStorage = true;
                    return true;
                }
            }
        }
        return false;
    }

    public static String getRootDir() {
        // Uses the application context for lazy setup. The result can still be null when no volume
        // path was found.
        if(TextUtils.isEmpty(externalRootPath)&&TextUtils.isEmpty(internalRootPath)){
            Context context= AppContextHolder.getContext();
            initStorageDirs(context);
        }
        return useExternalStorage ? externalRootPath : internalRootPath;
    }

    // 获取 城市配置文件信息地址
    public static String getCityDir() {
        // Because the root ends with a separator this yields <root>city without a trailing one;
        // the directory is created on each call if missing, as in the job, map and resume getters.
        String cityDir = getRootDir() + "city";
        File dir = new File(cityDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return cityDir;
    }

    // 获取城市json文件路径
    public static String getCityJsonPath() {
        return getCityDir() + File.separator + "city.json";
    }

    // 获取职业json文件路径
    public static String getJobJsonPath() {
        return getJobDir() + File.separator + "job.json";
    }

    // 获取 职业配置文件地址
    public static String getJobDir() {
        String jobDir = getRootDir() + "job";
        File dir = new File(jobDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return jobDir;
    }

    // 获取地图json文件路径
    public static String getMapJsonPath() {
        return getMapDir() + File.separator + "map.json";
    }

    // 获取 地图配置文件地址
    public static String getMapDir() {
        String mapDir = getRootDir() + "map";
        File dir = new File(mapDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return mapDir;
    }

    // 获取 resume 目录
    public static String getResumeDir() {
        String resumeDir = getRootDir() + "resume";
        File dir = new File(resumeDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return resumeDir;
    }

    public static boolean isNonEmptyFile(String filePath) {
        File file=new File(filePath);
        if (!file.exists()){
            return false;
        }
        Long size=file.length();
        if(0L==size){
            return false;
        }
        return true;
    }

    public static boolean isBlank(final String str) {
        return null == str || str.trim().length() == 0;
    }


    public static String readFile(File file, String charsetName) {
        if (file == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            if (isBlank(charsetName)) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last included, gets \r\n, so line endings are normalised: a file
                // "a\nb" builds "a\r\nb\r\n".
                sb.append(line).append("\r\n");
            }
            // 要去除最后的换行符
            if (sb.length() > 2) {
                // Dropping the final two characters gives "a\r\nb". An empty file or a single
                // empty line leaves at most two characters and returns null, not an empty string.
                return sb.delete(sb.length() - 2, sb.length()).toString();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取指定路径的文本文件内容
     */
    public static String readTextByPath(String filePath, String charsetName) {
        return readFile(toFile(filePath), charsetName);
    }

    /**
     * 解压文件
     */
    public static int unzip(File zipFile, String descDir) throws IOException {
        // Anything already in descDir is removed first; a missing directory just makes this return
        // false, which is not used.
        deleteDirByPath(descDir);
        File baseDir = new File(descDir);
        ZipFile zip = new ZipFile(zipFile);
        Enumeration<?> entries = zip.entries();
        byte buffer[] = new byte[1024];
        int count;
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {// 如果是文件夹，先创建
                String path = descDir + "/" + entry.getName();
                // Directory names are re-decoded from ISO-8859-1 bytes as GB2312; file entries
                // below keep the name as the zip gives it.
                path = new String(path.getBytes("8859_1"), "GB2312");
                File fileDir = new File(path);
                // Entries whose canonical path leaves descDir, such as a name starting with ../,
                // are skipped instead of failing the extraction.
                if (!isInsideDir(baseDir, fileDir)) {
                    continue;
                }
                fileDir.mkdirs();
            } else {
                File file = new File(descDir, entry.getName());
                if (!isInsideDir(baseDir, file)) {
                    continue;
                }
                // Parents are created here as well, since a zip need not list directory entries
                // before the files inside them.
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream outStream = null;
                InputStream insputStream = null;
                try {
                    outStream = new BufferedOutputStream(new FileOutputStream(file));
                    insputStream = new BufferedInputStream(zip.getInputStream(entry));
                    while (true) {
                        count = insputStream.read(buffer, 0, buffer.length);
                        if (count == -1) {
                            break;
                        }
                        outStream.write(buffer, 0, count);
                    }

                } catch (Exception e) {
                    // On a copy error the zip is closed before rethrowing; the finally block still
                    // closes both streams, and the partly written file stays on disk.
                    e.printStackTrace();
                    zip.close();
                    throw e;
                } finally {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (insputStream != null) {
                        insputStream.close();
                    }
                }
            }
        }
        zip.close();
        return 0;
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator is appended before the prefix test so that, for base /a/b, a target /a/bc
        // fails while /a/b and /a/b/c pass.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * 写文件
     */
    public static boolean writeFile(File file, String content, boolean append) {
        // The file and its parents are created first; with append false existing content is
        // replaced. FileWriter uses the platform default charset.
        if (file == null || content == null) {
            return false;
        }
        if (!createFile(file)) {
            return false;
        }
        boolean flag = false;
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public static boolean writeFileByPath(String filePath, String content, boolean append) {
        return writeFile(toFile(filePath), content, append);
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File toFile(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 复制文件
     *
     * @param srcFile 源文件
     * @param destFile 新文件
     * @param isMove 是否是移动（如果是，则删除旧的文件）
     * @return 是否复制成功
     */
    public static boolean copyFile(File srcFile, File destFile, boolean isMove) {
        if (srcFile != null && destFile != null && srcFile.exists() && srcFile.isFile()) {
            // An existing destination file is deleted first, and the destination's parent must
            // exist as a directory or be creatable.
            if (destFile.exists() && destFile.isFile()) {
                deleteFile(destFile);
            }
            if (!createDir(destFile.getParentFile())) {
                return false;
            }
            try {
                if (FileIoUtils.writeFromStream(destFile, new FileInputStream(srcFile), false)) {
                    // For a move the source is deleted only after a successful write; if
                    // deleteFile reports false the method returns false but the destination copy
                    // remains.
                    if (isMove && !deleteFile(srcFile)) {
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean createDir(File file) {
        if (file != null) {
            if (file.exists()) {
                // An existing path succeeds only as a directory; a regular file with that name
                // gives false.
                return file.isDirectory();
            } else {
                return file.mkdirs();
            }
        } else {
            return false;
        }
    }

    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing path succeeds only as a regular file, so a directory with that name
            // gives false.
            return file.isFile();
        }
        if (!createDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteDir(final File dir) {
        // Depth-first: children are removed before the directory itself, and the first failure
        // stops the walk and returns false, leaving the rest in place.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file);
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDir(file);
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        if (dir.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteDirByPath(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return deleteDir(new File(dirPath));
    }

    public static boolean deleteFile(File file) {
        boolean flag = false;
        // Result is true whenever the target was an existing regular file, whatever delete()
        // returns; directories and missing paths give false.
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;
    }

    public static boolean deleteFileByPath(String filePath) {
        return deleteFile(new File(filePath));
    }

    /*
    将字节转兆，千兆
     */
    public static String formatFileSize(long size) {
        // Each step divides by 1024 with integer division, so thresholds are exact: 1023 gives
        // "1023Byte", 1536 gives "1.50KB", 1048576 gives "1.00MB". Values go through
        // Double.toString into BigDecimal and round half-up to two places.
        long KB = 1024;

        long KB1 = size / KB;
        if (KB1 < 1) {
            return size + "Byte";
        }

        long MB1 = KB1 / KB;
        if (MB1 < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(size / 1024.0));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        long GB1 = MB1 / KB;
        if (GB1 < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(size / 1024.0 / 1024));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        long TB1 = GB1 / KB;
        if (TB1 < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(size / 1024.0 / 1024 / 1024));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        BigDecimal bd = new BigDecimal(Double.toString(size / 1024.0 / 1024 / 1024 / 1024));
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getAvailableSpaceGb(String path) {
        String space= "";
        List<Double> spaceList= getSizes(path);
        double available=0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
        }

        DecimalFormat df = null;
        // Both patterns print two decimals; "00.00" applies only above 10, so 7 gives "7.00" and
        // 15.2 gives "15.20".
        if (available > 10.0) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }

        space=df.format(available);

        return space;
    }

    /*
    * 获取存储空间总大小
     */
    public static String getTotalSpaceText(String path) {
        String space= "";
        List<Double> spaceList= getSizes(path);
        double available=0;
        double total = 0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
            total = spaceList.get(totalIndex);
        }

        DecimalFormat df = null;
        if (available > 10.0) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }

        // This result is overwritten, so the total is returned. The pattern still follows
        // available: available 12 with total 8 gives "08.00", available 5 with total 64 gives
        // "64.00".
        space=df.format(available);
        space = df.format(total);

        return space;

    }

    /*
    * 获取存储空间的描述
     */
    public static String getSpaceDescription(String path) {
        String space= "";
        List<Double> spaceList= getSizes(path);
        double available=0;
        double total = 0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
            total = spaceList.get(totalIndex);
        }

        DecimalFormat df = null;
        if (available > 10.0) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }
        // For 5 free of 64 GB this builds 可用5.00GB/64.00GB.
        space="可用" + df.format(available) + "GB/" + df.format(total) + "GB";
        return space;
    }

    public static int getUsedPercent(String path) {
        List<Double> spaceList= getSizes(path);
        double available=0;
        double total = 0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
            total = spaceList.get(totalIndex);
        }
        // Truncated whole percent: total 64 and available 16 give 48 / 64 * 100 = 75. With total 0
        // the division is 0/0, and the int cast turns that NaN into 0.
        int percent = (int) ((total - available) / total * 100);
        return percent;
    }

    public static float getUsedRatio(String path) {
        List<Double> spaceList= getSizes(path);
        double available=0;
        double total = 0;
        if (spaceList != null) {
            available = spaceList.get(availableIndex);
            total = spaceList.get(totalIndex);
        }
        // Same ratio as a fraction: 16 free of 64 gives 0.75. With total 0 the result is NaN.
        float ratio=(float)(1-available/total);
        return ratio;
    }


    /**
     * Positions in the list from getSizes; every space method here reads through these public,
     * mutable fields.
     */
    public static int availableIndex=0;
    public static int totalIndex=1;

    // 返回 [可用空间, 总空间]，单位 GB
    public static List<Double> getSizes(String path){
        List<Double> sizes=new ArrayList<>();
        // A null or missing path yields [0, 0], never null, so callers always get two entries.
        if (path != null && FileUtils.isPathPresent(path)) {
            StatFs sf = new StatFs(path);
            double blockSize = sf.getBlockSize();
            double blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();

            // blockSize is a double, so the product is computed in double; 262144 available blocks
            // of 4096 bytes give 1.0 GB.
            double available = availCount * blockSize / (1024 * 1024 * 1024D);
            double total = blockCount * blockSize / (1024 * 1024 * 1024D);

            sizes.add(available);
            sizes.add(total);

        }else{
            sizes.add(0D);
            sizes.add(0D);
        }

        return sizes;
    }

    /**
     * 获取app缓存目录
     * @param context
     * @param uniqueName
     * @return
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or not removable, the app's external
        // cache dir is non-null and <uniqueName> under it exists or can be created. Otherwise the
        // path under the internal cache dir is returned without creating it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                File dir = new File(context.getExternalCacheDir().getPath() + File.separator + uniqueName);
                if (dir.exists() || dir.mkdirs()) {
                    return dir;
                }
            }
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static long getDirSize(File dir) {
        long size = 0;
        // Sums file lengths recursively; a plain file returns its own length and a null or missing
        // path returns 0.
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] subFileArray = dir.listFiles();
                for(File subFile:subFileArray){
                    size = size+(subFile.isDirectory()?getDirSize(subFile):subFile.length());
                }
            } else {
                size = dir.length();
            }
        }
        return size;
    }

    public void updateDownloadStatus(Context context, int downloadType) {
        // Storage is re-scanned first. If no second volume was accepted in this or an earlier
        // call, externalRootPath is null, getSizes returns zeros and the status becomes 2.
        initStorageDirs(context);
        if (downloadType == 1) {
            if (hasFreeSpace(externalRootPath)) {
                downloadStatus = 1;
            } else {
                downloadStatus = 2;
            }
        } else {
            downloadStatus = 2;
        }
    }

}
