/*
 * Queues PDF courseware downloads for two kinds of paper beans. Each add method first checks the
 * URL and the network type and picks the task's starting state. It then builds a local file path
 * with buildFilePath, inserts a TextDownBean row, records the row in the caller's map and hands
 * the task to TextDownLoadUtils. On mobile data, the first add without the stored NET_ALLOW
 * preference shows a one-time dialog; its confirm button saves that preference and starts the
 * task. The Activity passed to the constructor supplies the dialog, the preferences and the
 * cache-directory fallback.
 */
package courseware;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duiadown.SPManager;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.FileUtils;

import utils.SpHelper;
import app.helper.StringUtils2;

import java.io.File;
import java.util.Map;

public class PptDownloader {
    /**
     * Used as the Context for preferences, for the AlertDialog and for the cache-directory
     * fallback, so it must be a live Activity whenever a dialog may show.
     */
    Activity activity;

    public PptDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both add methods pass the URL through this before storing it on the task and on the bean, so
     * the two copies match.
     */
    public static String encodeUrl(String url) {
        return StringUtils2.encodeUrl(url);
    }

    /**
     * Builds root + courseName/classType/chapterId/ and then appends id + ".pdf". With root "/r/",
     * courseName "12", classType 2, chapterId 1 and id 345, the result is "/r/12/2/1/345.pdf". The
     * root is joined without adding a separator, so a root that lacks a trailing separator runs
     * straight into courseName.
     */
    public String buildFilePath(final String courseName, int classType, int chapterId, long id) {
        String ppt_pdf = "";
        // The flag chooses the external or the internal root. If the chosen root is empty, ppt_pdf
        // stays empty and the result is just id + ".pdf", unless the next block fills it in.
        if (FileUtils.useExternalStorage) {
            if (!TextUtils.isEmpty(FileUtils.externalRootPath)) {
                ppt_pdf = FileUtils.externalRootPath + courseName + File.separator + classType + File.separator + chapterId + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                ppt_pdf = FileUtils.internalRootPath + courseName + File.separator + classType + File.separator + chapterId + File.separator;
            }
        }

        // Whenever internalRootPath is empty, this block replaces whatever was chosen above, even
        // an external path. It uses the app's folder under the sdcard when storage is mounted and
        // the app cache directory otherwise.
        if (TextUtils.isEmpty(FileUtils.internalRootPath)) {
            if (FileUtils.isExternalStorageMounted()) {
                ppt_pdf = FileUtils.getSdcardPath() + File.separator + "Android/data/" + AppContextHolder.getAppContext().getPackageName() + File.separator +
                        courseName + File.separator + classType + File.separator + chapterId + File.separator;
            } else {
                ppt_pdf = activity.getApplicationContext().getCacheDir() + File.separator + courseName + File.separator + classType + File.separator + chapterId + File.separator;
            }
        }
        // The File is made before the file name is appended, so mkdirs creates only the folder
        // chain.
        final File dir = new File(ppt_pdf);
        // The directories are created on a new thread, and the method returns the path without
        // waiting for it. The mkdirs result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!dir.exists()) {
                    boolean b = dir.mkdirs();
                    Log.e("DUIA_", "++mkdirs :" + b);
                }
            }
        }).start();
        ppt_pdf = ppt_pdf + id + ".pdf";

        return ppt_pdf;
    }

    public void addClassDownload(ClassMockExamsBean mockPaper,
                                 TextDownBeanDao textDownBeanDao,
                                 String productName,
                                 String className,
                                 String classImag,
                                 int skuId,
                                 int divi_id,
                                 Map<Long, TextDownBean> map,
                                 TextDownLoadUtils dUtils,
                                 DownCallBack callBack) {
        // This only shows a toast and the method goes on; the NetworkWatcher check below decides
        // whether it returns.
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showLong("当前网络不可用");
        }
        String downUrl = mockPaper.getPptUrl();
        // A null or empty URL stops here, before any task or row is created, so nothing is saved
        // or queued.
        if (TextUtils.isEmpty(downUrl)) {
            ToastUtils2.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo textDownTaskInfo = new TextDownTaskInfo();
        textDownTaskInfo.setDownUrl(encodeUrl(downUrl));
        // The bean below is given the same down type 2, so change the two together.
        textDownTaskInfo.setDownType(2);

        // With no connection the method returns before anything is persisted or queued.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastUtils2.showCenterSequence("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            // Once NET_ALLOW is true, mobile adds skip both the dialog and the toast and start in
            // state 0, the same as WiFi.
            boolean b = SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false);
            if (!b) {
                SpHelper spHelper = new SpHelper(activity, "TEXT_DOWN");
                // DOWN_WARN_K stays 0 until the first dialog is shown. Later mobile adds without
                // NET_ALLOW only show the toast and set state 2.
                int anInt = spHelper.getInt("DOWN_WARN_K", 0);
                if (anInt == 0) {
                    textDownTaskInfo.setStateInte(2);
                    new AlertDialog.Builder(activity)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The task starts in state 2 and is queued before any tap, so
                                    // the dialog changes a task already added.
                                    textDownTaskInfo.setStateInte(2);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving NET_ALLOW makes later mobile adds from either method
                                    // start in state 0 without a prompt.
                                    SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                                    // Starts the task that was already queued below, going through
                                    // the TextDownLoadUtils singleton rather than the dUtils
                                    // argument.
                                    TextDownLoadUtils.getInstance().clickStart(textDownTaskInfo);
                                }
                            }).create().show();

                    // This write runs right after show(), not on a button tap, so dismissing the
                    // dialog without choosing still keeps it from appearing again.
                    spHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
                    textDownTaskInfo.setStateInte(2);

                }
            } else {
                textDownTaskInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            textDownTaskInfo.setStateInte(0);
        } else {
            // Any other network type only shows a toast, and the state keeps whatever value the
            // new TextDownTaskInfo had.
            ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
        }


        textDownTaskInfo.setCourseName(mockPaper.getName());
        // The task's class id is divi_id here, matching the bean's. addMockDownload instead takes
        // the task's class id from the paper.
        textDownTaskInfo.setClassId(divi_id);
        textDownTaskInfo.setCourseId(mockPaper.getId());

        // The folder is the paper's class id, with class type 2 and chapter 1 fixed. Papers of one
        // class therefore share a folder and differ only by file name: class 7, id 88 gives
        // .../7/2/1/88.pdf.
        String path = buildFilePath("" + mockPaper.getClassId(), 2, 1, mockPaper.getId());
        textDownTaskInfo.setFilepath(path);

        TextDownBeanDao textDownDao;
        // A null DAO falls back to the session's TextDownBeanDao from DbHelp.
        if (textDownBeanDao == null) {
            textDownDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        } else {
            textDownDao = textDownBeanDao;
        }

        // The row mirrors the task's course id, path, URL and down type, and starts with down
        // state 0. Chapter order 1 and max read page -1 are written for every paper added here.
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(mockPaper.getId());
        textDownBean.setDownState(0);
        textDownBean.setTitle(mockPaper.getName());
        textDownBean.setFilepath(path);
        // The class name is productName and className joined with no separator.
        textDownBean.setClassname(productName + className);
        textDownBean.setCourseName(mockPaper.getName());
        textDownBean.setDownType(2);
        textDownBean.setChapterName(mockPaper.getName());
        textDownBean.setDownUrl(encodeUrl(downUrl));
        textDownBean.setClassImg(classImag);
        textDownBean.setClasstype(skuId);
        textDownBean.setChapterOrder(1);
        textDownBean.setMaxReadPageNum(-1);
        textDownBean.setClassId(divi_id);

        // The row is inserted before the task is queued, so if insert throws, nothing reaches the
        // map or the download queue.
        textDownDao.insert(textDownBean);
        // The map is keyed by paper id, so adding the same paper again replaces its earlier map
        // entry.
        map.put(new Long(mockPaper.getId()), textDownBean);
        // This is a static call; the mobile dialog's confirm button later starts this same task
        // instance.
        TextDownLoadUtils.addDownTaskInfo(textDownTaskInfo);
        // The callback runs after queuing whatever state was chosen, so a paused mobile add also
        // reports success.
        if (callBack != null) {
            callBack.onSuccess();
        }
        // Only a WiFi add ends with this confirmation. A mobile add with NET_ALLOW true ends with
        // no message at all.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI)
            ToastUtils2.showCenterSequence("课件已添加到离线缓存");
    }

    /**
     * Same flow as addClassDownload, for an OpenDraleLorBean. The task's class id comes from the
     * paper, while the bean's still comes from divi_id.
     */
    public void addMockDownload(OpenDraleLorBean mockPaper,
                                TextDownBeanDao textDownBeanDao,
                                String productName,
                                String className,
                                String classImag,
                                int skuId,
                                int divi_id,
                                Map<Long, TextDownBean> map,
                                TextDownLoadUtils dUtils,
                                DownCallBack callBack) {
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showLong("当前网络不可用");
        }


        String downUrl = mockPaper.getPptUrl();
        if (TextUtils.isEmpty(downUrl)) {
            ToastUtils2.showLong("文件下载地址错误");
            return;
        }


        final TextDownTaskInfo textDownTaskInfo = new TextDownTaskInfo();
        textDownTaskInfo.setDownUrl(encodeUrl(downUrl));
        textDownTaskInfo.setDownType(2);

        // This gate shares the NET_ALLOW and DOWN_WARN_K preferences with addClassDownload, so a
        // dialog already shown by either method is not shown by the other.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastUtils2.showCenterSequence("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            boolean b = SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false);
            if (!b) {
                SpHelper spHelper = new SpHelper(activity, "TEXT_DOWN");
                int anInt = spHelper.getInt("DOWN_WARN_K", 0);
                if (anInt == 0) {
                    textDownTaskInfo.setStateInte(2);
                    new AlertDialog.Builder(activity)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    textDownTaskInfo.setStateInte(2);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                                    TextDownLoadUtils.getInstance().clickStart(textDownTaskInfo);
                                }
                            }).create().show();

                    spHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
                    textDownTaskInfo.setStateInte(2);
                }
            } else {
                textDownTaskInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            textDownTaskInfo.setStateInte(0);
        } else {
            ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
        }


        textDownTaskInfo.setCourseName(mockPaper.getName());
        // The task's class id comes from the paper, while the bean's comes from divi_id below, so
        // the two can differ.
        textDownTaskInfo.setClassId(mockPaper.getClassId());
        textDownTaskInfo.setCourseId(mockPaper.getId());

        // The folder uses the paper's class id, the same value as the task's class id here.
        String path = buildFilePath("" + mockPaper.getClassId(), 2, 1, mockPaper.getId());
        textDownTaskInfo.setFilepath(path);

        TextDownBeanDao textDownDao;
        if (textDownBeanDao == null) {
            textDownDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        } else {
            textDownDao = textDownBeanDao;
        }

        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(mockPaper.getId());
        textDownBean.setDownState(0);
        textDownBean.setTitle(mockPaper.getName());
        textDownBean.setFilepath(path);
        textDownBean.setClassname(productName + className);
        textDownBean.setCourseName(mockPaper.getName());
        textDownBean.setDownType(2);
        textDownBean.setChapterName(mockPaper.getName());
        textDownBean.setDownUrl(encodeUrl(downUrl));
        textDownBean.setClassImg(classImag);
        textDownBean.setClasstype(skuId);
        textDownBean.setChapterOrder(1);
        textDownBean.setMaxReadPageNum(-1);
        // The bean keeps divi_id even though the task above uses the paper's class id.
        textDownBean.setClassId(divi_id);

        textDownDao.insert(textDownBean);
        map.put(new Long(mockPaper.getId()), textDownBean);
        TextDownLoadUtils.addDownTaskInfo(textDownTaskInfo);
        if (callBack != null) {
            callBack.onSuccess();
        }
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI)
            ToastUtils2.showCenterSequence("课件已添加到离线缓存");
    }


}
