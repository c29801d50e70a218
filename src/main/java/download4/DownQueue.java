/*
 * Links app-level DownTaskEntity records to the video download engine reached through the
 * VideoDownTransferHelper singleton. An in-progress engine entry is matched by video id, which the
 * entity keeps in its download URL field; a finished course is matched by course id. addTask
 * registers a video with the engine, and only once the engine reports success is the entity saved
 * through DuiaDownData and possibly started. Pause and resume set the engine entry's state code
 * and then call one shared engine stop-or-start method, with an optional StatusCallback run when
 * the engine reports completion.
 */
package download4;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import app.util2.NetworkUtils2;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import app.listener.DownloadAddListener;
import app.listener.DownloadControlListener;

import java.util.ArrayList;
import java.util.List;

import app.helper.StringUtils2;
import download2.DownloadConfig;
import download2.DownloadHelper;

public class DownQueue {

    /**
     * 添加下载任务
     *
     * @param temp
     * @return
     */
    public static boolean addTask(final DownTaskEntity temp) {
        // Null tasks and empty URLs are rejected before anything is parsed or sent to the engine.
        if (temp == null || TextUtils.isEmpty(temp.getDownUrl())) {
            Log.e("VideoDownWrapper", "添加下载失败，下载内容为空");
            return false;
        }
        final int courseId = (int) temp.getCourseId();// 班级id
        // The URL field holds the video id as a decimal string, so "1234" becomes 1234; a
        // non-numeric value throws NumberFormatException out of addTask.
        final int videoId = Integer.parseInt(temp.getDownUrl());// 视频ID
        final String courseName = temp.getCourseName();
        // Only storage type 3 selects SD-card storage for the engine.
        final boolean isSDFile = DownloadConfig.storageType == 3;
        // true is returned as soon as the request is handed over; whether the video was really
        // added is known only inside onAddResult.
        VideoDownTransferHelper.getInstance()
                .addVideoDownloadList(isSDFile, courseId, videoId, 1, courseName, temp.getFileName(), new DownloadAddListener() {
                    @Override
                    public void onAddResult(int i, String filePath) {
                        // Success needs result code 1 and a non-empty path; the path is set on the
                        // entity before it is saved, so the stored record points at the engine's
                        // file.
                        if (i == 1 && StringUtils2.isNotEmpty(filePath)) {
                            temp.setFilePath(filePath);
                            DuiaDownData.addDown(temp);
                            // The download starts here only when the device is online and
                            // networkMode is not 1; otherwise the task is saved but not resumed.
                            // The lookup runs after the add so the engine's new entry can be
                            // found.
                            if (NetworkUtils2.isConnected(AppContextHolder.getContext()) && DownloadConfig.networkMode != 1) {
                                resumeBean(findDownloadingBean(temp), null);
                            }
                        }
                    }
                });
        return true;
    }

    /**
     * 改变状态
     *
     * @param temp
     * @param status
     */
    public static void changeStatus(DownTaskEntity temp, int status) {
        Log.e("VideoDownWrapper", "--------changeStatus()");
        // The entity is changed in memory first and then persisted, so the stored record matches
        // it.
        temp.setStatus(status);
        DuiaDownData.updateTask(temp);
    }

    /**
     * 切换 正在下载 和 暂停下载
     */
    public static void toggle(Context context, final DownTaskEntity temp) {
        // If the engine has no in-progress entry with this video id, there is nothing to toggle
        // and the call returns silently.
        DownloadInfoBean bean = findDownloadingBean(temp);
        if (bean == null) return;
        // DownloadHelper.toStatusCode maps the engine state to a code. Codes 100 and 200 resume
        // the download and set the entity to 300 on completion. Codes 300 and 500 pause it and set
        // the entity to 100. Any other code is ignored. These callbacks change the entity only in
        // memory and do not call changeStatus.
        switch (DownloadHelper.toStatusCode(bean.getStateInte())) {
            case 100:
                resumeBean(bean, new StatusCallback() {
                    @Override
                    public void callback() {
                        temp.setStatus(300);
                    }
                });
                break;
            case 200:
                resumeBean(bean, new StatusCallback() {
                    @Override
                    public void callback() {
                        temp.setStatus(300);
                    }
                });
                break;
            case 300:
                pauseBean(bean, new StatusCallback() {
                    @Override
                    public void callback() {
                        temp.setStatus(100);
                    }
                });
                break;
            case 500:
                pauseBean(bean, new StatusCallback() {
                    @Override
                    public void callback() {
                        temp.setStatus(100);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 删除任务
     *
     * @param temp
     */
    public static void delete(DownTaskEntity temp) {
        if (temp == null) return;
        // Status 400 sends deletion to the finished-course store, which is matched by course id.
        // Any other status is treated as an unfinished download matched by video id.
        if (400 == temp.getStatus()) {// 删除已经下完的视频
            DownLoadCourse course = findDownloadedCourse(temp);
            if (course != null) {
                List<DownLoadCourse> mDownloadedCourses = new ArrayList<>();
                mDownloadedCourses.add(course);
                VideoDownTransferHelper.getInstance().delDownloadedCourse(mDownloadedCourses);
            }
        } else {// 删除未下载完的视频
            DownloadInfoBean bean = findDownloadingBean(temp);
            if (bean != null) {
                // The entry is flagged selected with 1 and then passed in a one-item list to the
                // engine's delete call.
                bean.setSelected(1);
                List<DownloadInfoBean> list = new ArrayList<>();
                list.add(bean);
                VideoDownTransferHelper.getInstance().delDownloadingVideo(list);
            }
        }
    }

    /**
     * 找到已完成视频bean
     *
     * @param temp
     * @return
     */
    private static DownLoadCourse findDownloadedCourse(DownTaskEntity temp) {
        // Returns the first downloaded course whose id is non-zero and equals the task's course
        // id. It returns null when nothing matches or when either the task or the list is null.
        List<DownLoadCourse> mDownloadedCourses = VideoDownTransferHelper.getInstance().getDownloadedCourseByLG(1);
        if (temp == null || mDownloadedCourses == null) return null;
        DownLoadCourse course = null;
        for (DownLoadCourse downLoadCourse : mDownloadedCourses) {
            course = downLoadCourse;// 根据班级id遍历找到bean
            if (course == null) continue;
            if (course.getCourseId() == 0) continue;
            if (course.getCourseId() != temp.getCourseId()) continue;
            return course;
        }
        return null;
    }

    /**
     * 找到下载中的视频bean
     *
     * @param temp
     * @return
     */
    public static DownloadInfoBean findDownloadingBean(DownTaskEntity temp) {
        // Compares each entry's video id string with the task's download URL, skipping null
        // entries and empty ids. It returns the first match, or null.
        List<DownloadInfoBean> mDownloadingList = VideoDownTransferHelper.getInstance().getDownloadingVideoList(1);
        if (temp == null || mDownloadingList == null) return null;
        DownloadInfoBean mDownInfoBean = null;
        for (DownloadInfoBean bean : mDownloadingList) {
            mDownInfoBean = bean;
            if (mDownInfoBean == null) continue;
            if (TextUtils.isEmpty(bean.getVideoId())) continue;
            if (!bean.getVideoId().equals(temp.getDownUrl())) continue;
            return bean;
        }
        return null;
    }

    /**
     * 暂停任务
     *
     * @param temp
     */
    public static void pauseTask(final DownTaskEntity temp) {
        // A null task, or a task with no matching entry, makes pauseBean do nothing.
        pauseBean(findDownloadingBean(temp), null);
    }

    public static void pauseBean(DownloadInfoBean bean, StatusCallback callback) {
        if (bean != null) {
            // Only an entry that is downloading or preparing is switched to paused before the
            // engine call; an entry in any other state is passed as it is.
            if (bean.getStateInte() == 0 || bean.getStateInte() == 1) {
                bean.setStateInte(2);// 停止之前[1:下载准备中;0:正在下载；2：下载暂停状态]
            }
            // resumeBean calls this same engine method after setting the state to 0, so the state
            // set just above is the only difference between the two.
            VideoDownTransferHelper.getInstance().stopOrStartDownloadInfoVideo(bean, new DownloadControlListener() {
                @Override
                public void showMessage(String msg) {
                }

                @Override
                public void onNodeSwitched() {
                }

                @Override
                public void onComplete() {
                    // The callback runs only on onComplete; messages and node switches are
                    // ignored.
                    if (callback != null) callback.callback();
                }
            }, 1);
        }
    }

    /**
     * 全部开始
     */
    public static void startAll() {
        // Every listener event is ignored, so callers of startAll get no completion signal.
        VideoDownTransferHelper.getInstance().startAllDownloadingVideo(new DownloadControlListener() {
            @Override
            public void showMessage(String msg) {
            }

            @Override
            public void onNodeSwitched() {
            }

            @Override
            public void onComplete() {
            }
        }, 1);
    }

    /**
     * 恢复并发task
     */
    public static void resumeBean(DownloadInfoBean bean, StatusCallback callback) {
        if (bean != null) {
            // States 3 and 2 both become 0 before the engine call; any other state, including 0
            // and 1, is passed unchanged.
            if (bean.getStateInte() == 3) {
                bean.setStateInte(0);// 停止之前[1:下载准备中;0:正在下载；2：下载暂停状态]
            } else if (bean.getStateInte() == 2) {
                bean.setStateInte(0);
            }
            VideoDownTransferHelper.getInstance().stopOrStartDownloadInfoVideo(bean, new DownloadControlListener() {
                @Override
                public void showMessage(String msg) {
                }

                @Override
                public void onNodeSwitched() {
                }

                @Override
                public void onComplete() {
                    if (callback != null) callback.callback();
                }
            }, 1);
        }
    }

    /**
     * 全部暂停
     */
    public static void stopAll() {
        // Unlike pauseBean, this sets no bean state and updates no entity status.
        VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
    }

    //回调
    public interface StatusCallback {
        /**
         * Run from onComplete in pauseBean and resumeBean; toggle uses it to set the entity's
         * status after the engine finishes.
         */
        void callback();
    }
}
