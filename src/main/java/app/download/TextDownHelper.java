/*
 * Queues a courseware PDF for offline download. Each static entry point checks the URL and
 * network, picks the task's starting state from the network type and a saved mobile-data
 * allowance, then builds a TextDownTaskInfo for the downloader and a matching TextDownBean row for
 * the database, both holding the same encoded URL and file path. The row is inserted and cached in
 * the caller's map under the course id, the task is handed to TextDownLoadUtils, and only then is
 * the listener told. The instance methods supply the held Activity as context and read the
 * chapter's name and id.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.CoursewareRecordBean;
import com.evdanix.cyleria.hepler.CourseWareRecordHelper;
import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.FileUtils;

import app.account.UserInfoUtils;
import utils.SpHelper;
import app.helper.StringUtils2;
import app.util2.NetworkUtils2;

import download2.DownloadHelper;

import java.util.Map;

public class TextDownHelper {
    /**
     * Context for the static calls; being an Activity, it can host the mobile-data dialog.
     */
    Activity activity;

    public TextDownHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 从已上传pdf的课程中下载课件
     */
    public static void downloadPdf(final Context context, CourseBean courseInfo,
                                   String chapterName, int chapterOrder, TextDownBeanDao textDownBeanDao,
                                   String className, String suffix, String classImg, int classType, int classId,
                                   Map<Long, TextDownBean> mTextDownBeans, TextDownLoadUtils textDownLoadUtils, TextDownListener textDownListener) {
        // Everything, including the dialog and the database insert, runs inside this try; any
        // Throwable is only logged, so a failure partway returns silently and the listener is
        // called only if every earlier step succeeded.
        try {
            // This check only warns; execution continues, and the connectivity test below is what
            // returns early.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                ToastUtils2.showLong("当前网络不可用");
            }
            String pdfUrl = courseInfo.getPdfUrl();
            if (TextUtils.isEmpty(pdfUrl)) {
                ToastUtils2.showLong("文件下载地址错误");
                return;
            }
            final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
            // The task and the database row both store the encoded form of the same URL.
            taskInfo.setDownUrl(StringUtils2.encodeUrl(pdfUrl));
            taskInfo.setDownType(0);

            if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                ToastUtils2.showCenterSequence("暂无网络连接！");
                return;
            }
            // On mobile data the task starts in state 2 unless NET_ALLOW was saved as true, in
            // which case it gets 0; when no allowance exists, the first time shows a dialog and
            // later times only a toast.
            if ((NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE)) {
                boolean netAllow = SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false);
                if (!netAllow) {
                    SpHelper spHelper = new SpHelper(context, "TEXT_DOWN");//提示一次，省流量的问题
                    // DOWN_WARN_K stays 0 until the dialog has been shown once; it is set to 1
                    // straight after show, whichever button is later pressed.
                    if (spHelper.getInt("DOWN_WARN_K", 0) == 0) {
                        taskInfo.setStateInte(2);
                        // show() does not block: the method goes on to register the task, and the
                        // buttons later either pause it or save the allowance and start it, acting
                        // on the same taskInfo captured above.
                        new AlertDialog.Builder(context)
                                .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        TextDownLoadUtils.getInstance().clickPuase(taskInfo);
                                    }
                                })
                                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        SPManager.getInstance().putBooleanData(context, "NET_ALLOW", true);
                                        TextDownLoadUtils.getInstance().clickStart(taskInfo);
                                    }
                                }).create().show();
                        spHelper.putInt("DOWN_WARN_K", 1);
                    } else {
                        ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
                        taskInfo.setStateInte(2);
                    }
                } else {
                    taskInfo.setStateInte(0);
                }
            } else if (NetworkUtils2.isWifiConnected(AppContextHolder.getContext())) {
                taskInfo.setStateInte(0);
            } else {
                ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
            }

            taskInfo.setCourseName(courseInfo.getCourseName());
            taskInfo.setClassId(classId);
            taskInfo.setCourseId(courseInfo.getCourseId());
            String path = DownloadHelper.getPdfPath(classId + "", 0, chapterOrder, courseInfo.getCourseId());//课件路径

            // Any file already at the path, and at its alternate path, is removed so no earlier
            // copy remains at either location before the task is queued.
            FileUtils.deleteFileByPath(path);
            FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(path));
            taskInfo.setFilepath(path);

            // A null DAO is replaced by the shared session's DAO, so callers may pass null.
            if (textDownBeanDao == null) {
                textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
            }
            TextDownBean textDownBean = new TextDownBean();
            textDownBean.setCourseId(courseInfo.getCourseId());
            textDownBean.setDownState(0);
            textDownBean.setTitle(courseInfo.getCourseName());
            textDownBean.setFilepath(path);
            // The stored class name is className with suffix appended directly, with no separator.
            textDownBean.setClassname(className + suffix);
            textDownBean.setCourseName(courseInfo.getCourseName());
            textDownBean.setDownType(0);
            textDownBean.setChapterName(chapterName);
            textDownBean.setDownUrl(StringUtils2.encodeUrl(pdfUrl));
            textDownBean.setClassImg(classImg);
            textDownBean.setClasstype(classType);
            textDownBean.setChapterOrder(chapterOrder);

            // Existing reading progress for this class, course and student seeds the row: max and
            // last read page both take the recorded progress. Without a record, max read page is
            // -1 and the other page fields are not set.
            CoursewareRecordBean records = CourseWareRecordHelper.getRecordById(classId, courseInfo.getCourseId(), (int) UserInfoUtils.getStudentId2());
            if (records != null) {
                textDownBean.setMaxReadPageNum(records.getProgress());
                textDownBean.setLastReadPageNum(records.getProgress());
                textDownBean.setTotalPageNum(records.getTotalLenght());
            } else {
                textDownBean.setMaxReadPageNum(-1);
            }
            textDownBean.setClassId(classId);
            // The row is written before the task is queued and before the listener runs.
            textDownBeanDao.insert(textDownBean);
            // The map is keyed by course id, so a second download of the same course replaces the
            // earlier entry.
            if (mTextDownBeans != null) {
                mTextDownBeans.put(new Long(courseInfo.getCourseId()), textDownBean);
            }
            TextDownLoadUtils.addDownTaskInfo(taskInfo);

            if (textDownListener != null) {
                textDownListener.onSuccess(taskInfo);
            }

            // The added-to-cache toast appears only on Wi-Fi; on mobile data the dialog or pause
            // toast has already informed the user.
            if (NetworkUtils2.isWifiConnected(AppContextHolder.getContext())) {
                ToastUtils2.showCenterSequence("课件已添加到离线缓存");
            }
        } catch (Throwable e) {
            Log.e("LG", "文件下载问题" + e.getMessage());
        }

    }

    /**
     * 从已上传pdf的课程中下载课件
     */
    public static void downloadPdfById(final Context context, long courseId, String courseName, String pdfUrl,
                                       String chapterName, int chapterOrder, TextDownBeanDao textDownBeanDao,
                                       String className, String suffix, String classImg, int classType, int classId,
                                       Map<Long, TextDownBean> mTextDownBeans, TextDownLoadUtils textDownLoadUtils, TextDownListener textDownListener) {
        // Unlike downloadPdf this method has no try/catch, so exceptions reach the caller, and
        // every later network check reads the type from NetworkWatcher.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.showLong("当前网络不可用");
        }
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastUtils2.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        taskInfo.setDownUrl(StringUtils2.encodeUrl(pdfUrl));
        taskInfo.setDownType(0);

        // NONE returns early; MOBILE and WIFI then follow the same state rules as downloadPdf,
        // including the one-time dialog.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastUtils2.showCenterSequence("暂无网络连接！");
            return;
        }
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            boolean netAllow = SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false);
            if (!netAllow) {
                SpHelper spHelper = new SpHelper(context, "TEXT_DOWN");//提示一次，省流量的问题
                if (spHelper.getInt("DOWN_WARN_K", 0) == 0) {
                    taskInfo.setStateInte(2);
                    new AlertDialog.Builder(context)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    TextDownLoadUtils.getInstance().clickPuase(taskInfo);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    SPManager.getInstance().putBooleanData(context, "NET_ALLOW", true);
                                    TextDownLoadUtils.getInstance().clickStart(taskInfo);
                                }
                            }).create().show();
                    spHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setStateInte(2);
                }
            } else {
                taskInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setStateInte(0);
        } else {
            ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
        }

        taskInfo.setCourseName(courseName);
        taskInfo.setClassId(classId);
        taskInfo.setCourseId(courseId);
        // Unlike downloadPdf, files already at this path are not deleted before queuing.
        String path = DownloadHelper.getPdfPath(classId + "", 0, chapterOrder, courseId);//课件路径
        taskInfo.setFilepath(path);

        if (textDownBeanDao == null) {
            textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        }
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(courseId);
        textDownBean.setDownState(0);
        textDownBean.setTitle(courseName);
        textDownBean.setFilepath(path);
        textDownBean.setClassname(className + suffix);
        textDownBean.setCourseName(courseName);
        textDownBean.setDownType(0);
        textDownBean.setChapterName(chapterName);
        textDownBean.setDownUrl(StringUtils2.encodeUrl(pdfUrl));
        textDownBean.setClassImg(classImg);
        textDownBean.setClasstype(classType);
        textDownBean.setChapterOrder(chapterOrder);
        // No reading-progress lookup is done here, so max read page is always -1 and the other
        // page fields are not set.
        textDownBean.setMaxReadPageNum(-1);

        textDownBean.setClassId(classId);
        textDownBeanDao.insert(textDownBean);
        if (mTextDownBeans != null) {
            // Same course-id keying as downloadPdf.
            mTextDownBeans.put(new Long(courseId), textDownBean);
        }
        TextDownLoadUtils.addDownTaskInfo(taskInfo);

        if (textDownListener != null) {
            textDownListener.onSuccess(taskInfo);
        }

        // Same Wi-Fi-only confirmation toast, decided by the watched type rather than a fresh
        // connectivity query.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            ToastUtils2.showCenterSequence("课件已添加到离线缓存");
        }
    }

    /**
     * Runs downloadChapter and discards any Throwable, such as one from a null chapterInfo, which
     * is dereferenced outside downloadPdf's own try.
     */
    public void downloadChapterSafely(CourseBean courseInfo, ChapterBean chapterInfo, TextDownBeanDao textDownBeanDao,
                                      String className, String suffix, String classImg, int classType, int classId,
                                      Map<Long, TextDownBean> mTextDownBeans, TextDownLoadUtils textDownLoadUtils, TextDownListener textDownListener) {
        try {
            downloadChapter(courseInfo, chapterInfo, textDownBeanDao, className, suffix, classImg, classType, classId, mTextDownBeans, textDownLoadUtils, textDownListener);
        } catch (Throwable e) {

        }

    }

    /***
     * 给定数据对象和参数, 下载数据对应的阶段的课件
     */

    public void downloadChapter(CourseBean courseInfo, ChapterBean chapterInfo, TextDownBeanDao textDownBeanDao,
                                String className, String suffix, String classImg, int classType, int classId,
                                Map<Long, TextDownBean> mTextDownBeans, TextDownLoadUtils textDownLoadUtils, TextDownListener textDownListener) {
        // The chapter id is passed as chapterOrder, so it feeds the file path and the stored
        // chapter order.
        TextDownHelper.downloadPdf(activity,
                courseInfo, chapterInfo.getChapterName(), chapterInfo.getChapterId(),
                textDownBeanDao, className, suffix, classImg, classType, classId, mTextDownBeans, textDownLoadUtils, textDownListener);
    }

    /***
     * 给定数据对象和参数, 下载数据对应的阶段的课件
     */

    public void downloadChapterById(long courseId, String courseName, String pdfUrl, ChapterBean chapterInfo, TextDownBeanDao textDownBeanDao,
                                    String className, String suffix, String classImg, int classType, int classId,
                                    Map<Long, TextDownBean> mTextDownBeans, TextDownLoadUtils textDownLoadUtils, TextDownListener textDownListener) {
        // Same mapping as downloadChapter, but through downloadPdfById, so exceptions propagate to
        // the caller.
        TextDownHelper.downloadPdfById(activity, courseId, courseName, pdfUrl,
                chapterInfo.getChapterName(), chapterInfo.getChapterId(),
                textDownBeanDao, className, suffix, classImg, classType, classId, mTextDownBeans, textDownLoadUtils, textDownListener);
    }
}
