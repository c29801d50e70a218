package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.prefs.PreferenceHelper2;

/**
 * 文件操作辅助类
 */
public class FileUtils {
    public static final String cacheRoot = AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;

    /**
     * 获取图片管理 文件夹
     *
     * @param context
     * @return 返回文件夹路径 不会创建
     */
    public static String getFormatsDir(Context context) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + "/formats/";
        return dir;
    }


    /**
     * 获取图片管理 文件夹  外部存储已挂载且没有文件夹时 会创建
     *
     * @param context
     * @param description 将传递的名字作为 file的名字 如果为空则 返回formats文件夹
     * @return 文件夹
     */
    public static File getOrCreateDir(Context context, String description) {
        File dir = new File(FileUtils.getFormatsDir(context) + description);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * 判断 是否存在文件
     *
     * @param context
     * @return
     */
    public static boolean fileExists(Context context, String description) {
        File file = new File(FileUtils.getFormatsDir(context) + description);
        return file.exists();
    }

    /**
     * Saves the given bitmap.
     * <p>
     * This method saves the given bitmap to a file in the formats directory
     * using the supplied file name, creating the directory first if it does
     * not exist. The output format is PNG with output quality 40.
     * </p>
     *
     * @param context   used to access the file system
     * @param bitmap    the bitmap to save
     * @param file_name the name of the bitmaps file. If it does not contain
     *                  .png, .png will be appended to the file name.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, final String file_name) {

        try {
            if (!FileUtils.fileExists(context, "")) {
                FileUtils.getOrCreateDir(context, "");
            }
            File file;
            // 如果文件名 没有 .png 格式 则加上
            if (!file_name.contains(".png")) {
                file = new File(FileUtils.getFormatsDir(context), file_name + ".png");
            } else {
                file = new File(FileUtils.getFormatsDir(context), file_name);
            }
            // 如果文件不存在 则创建一个新的文件
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹及其下所有内容
     *
     * @param path
     */
    public static void deleteDirectory(String path) {
        Log.e("deleteDir", "path = " + path);
        File dir = new File(path);
        //如果路径不正确
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        //获取文件夹下的文件
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {//文件
                file.delete();
            } else if (file.isDirectory()) {//路径
                deleteDirectory(file.getAbsolutePath());
            }
        }
        //删除空文件夹
        dir.delete();
    }

    /**
     * 删除文件夹下的所有内容及文件夹本身
     *
     * @param path
     */
    public static void deleteDirectoryContents(String path) {

        File dir = new File(path);
        // 如果路径不正确
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // 获取文件夹下的文件
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {// 文件
                file.delete();
            } else if (file.isDirectory()) {// 路径
                deleteDirectory(file.getPath());
            }
        }
        // 删除空文件夹
        dir.delete();

    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为字节
     */
    public static long getFolderSize(File file) {
        if (file == null)
            return 0;
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (null == fileList || fileList.length == 0) {
                return 0;
            }
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 智能评测录音保存路径
     * @param context 当前上下文
     * @param zhinengId 考次id
     * @return
     */
    public static String getAlmeVioRecordDir(Context context, int zhinengId) {
        return StringUtils2.concat(context.getFilesDir(),"/almeVioPingCeRecord/",zhinengId,"/");
    }

    /**
     * 正式智能评测文件目录
     * @param context 当前上下文
     * @return
     */
    public static String getOralDir(Context context) {
        return StringUtils2.concat(context.getFilesDir(),"/Oral/");
    }

    /**
     * 获取口语试听缓存路径
     *
     * @param context
     * @return
     */
    public static String getAlmeVioTestDir(Context context) {
        return StringUtils2.concat(context.getFilesDir(),"/almeVio_test/");
    }

    /**
     * 获取口语TopTen缓存路径
     *
     * @param context
     * @return
     */
    public static String getOralTopTenDir(Context context) {
        return StringUtils2.concat(context.getFilesDir(),"/OralTopTen/");
    }

    /**
     * 获取教学目录
     *
     * @return
     */
    public static String getCetDir() {
        int mSubjectId = PreferenceHelper2.getInstance().getSubjectId(true);
        String mCet4 = cacheRoot+"cet4/";
        String mCet6 = cacheRoot+"cet6/";
        String dir = mSubjectId == 202?mCet6:mCet4;
        return dir;
    }
    /**
     * 获取教学目录
     *
     * @return
     */
    public static String getCetDirPath() {
        int mSubjectId = PreferenceHelper2.getInstance().getSubjectId(true);
        String mCet4 = cacheRoot+"cet4/";
        String mCet6 = cacheRoot+"cet6/";
        String dir = mSubjectId == 202?mCet6:mCet4;
        return dir;
    }

    public static String getExternalCetDir() {
        int type = AppTypeHelper.INSTANCE.getAPP_TYPE();
        String mCet4 = "cet4";
        String mCet6 = "cet6";
        String dir = type == 6 ? mCet4 : mCet6;
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir;
    }

    /**
     * 获取导学目录
     *
     * @param context
     * @return
     */
    public static String getDaoxueDir(Context context) {
        return StringUtils2.concat(context.getFilesDir(),"/cet4/daoxue/");
    }

    public static String getUrlOrDefault(String url, String defult) {
        String v = defult;
        if (!TextUtils.isEmpty(url)) {
            v = completeUrl(url);
        }
        return v;
    }

    public static String completeUrl(String url) {
        return HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(url);

    }
}
