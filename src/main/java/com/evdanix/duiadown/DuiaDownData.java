/*
 * Keeps two static in-memory indexes of download tasks and mirrors them to the greenDAO
 * DownTaskEntity table through DbHelp. mDownTasksMap maps a file name to its entity, and
 * mClassTasksMap maps a class id to the file names of its tasks. init must run first: it creates
 * the maps, loads the table once, resets some statuses, then checkData drops tasks whose files are
 * gone. addDown writes the row before filling both maps and calling DuiaDownManager.loop(). The
 * updateTask overloads write the row and refresh the file-name map.
 */
package com.evdanix.duiadown;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.utils.DbHelp;
import com.tencent.mars.xlog.Log;

import app.helper.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;

import app.download3.DownloadInfoCache;
import download.manager.DownloadTaskManager;
import download2.DownloadConfig;

/**
 * 数据存储类
 */
public class DuiaDownData {
    /**
     * 本地下载任务
     */
    private static Map<String, DownTaskEntity> mDownTasksMap = new ConcurrentHashMap<>();
    /**
     * key:课程id
     */
    private static Map<String, List<String>> mClassTasksMap = new ConcurrentHashMap<>();

    /**
     * 保存课程下载任务
     */
    private static void addClassTasks(DownTaskEntity entity) {
        if (mClassTasksMap == null) {
            mClassTasksMap = new ConcurrentHashMap<>();
        }
        // Tasks with an empty class id go only into mDownTasksMap. Adding the same file name twice
        // appends it twice to the class list.
        if (!TextUtils.isEmpty(entity.getClassID())) {
            List<String> downLabels = mClassTasksMap.get(entity.getClassID());
            if (downLabels == null) {
                downLabels = new ArrayList<>();
                mClassTasksMap.put(entity.getClassID(), downLabels);
            }
            downLabels.add(entity.getFileName());
        }
    }

    /**
     * 添加下载任务
     */
    public static boolean addDown(DownTaskEntity entity) {
        // A null entity is logged and rejected with false, and nothing is written or started.
        if(entity == null) {
            Log.e("DuiaDownData", "添加下载失败，下载内容为空");
            return false;
        }
        // The row id from insertOrReplace is stored on the entity before it enters the maps, so
        // later update(item) calls hit this same row.
        entity.setId(insertInfo2db(entity));
        addDownTasks(entity);
        addClassTasks(entity);
        //启动下载管理器
        DuiaDownManager.getInstance().loop();
        return true;
    }

    /**
     * 保存下载实体对象
     */
    private static void addDownTasks(DownTaskEntity entity) {
        if (mDownTasksMap == null) {
            mDownTasksMap = new ConcurrentHashMap<>();
        }
        // A second entity with the same file name replaces the first here, but addClassTasks still
        // appends its name again.
        mDownTasksMap.put(entity.getFileName(), entity);
    }

    /**
     * 遍历检查文件是否存在
     */
    public static void checkData() {
        // Removal goes through the iterator, which the ConcurrentHashMap entry-set view supports
        // during the loop.
        Iterator<Map.Entry<String, DownTaskEntity>> iterator = mDownTasksMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownTaskEntity> entry = iterator.next();
            String key = entry.getKey();
            DownTaskEntity value = entry.getValue();
            if(key == null || value == null) {
                iterator.remove();
                continue;
            }

            // Only tasks with status 400 or 12 are checked against disk; all others are kept
            // whatever their files.
            if (value.getStatus() == 400 || value.getStatus() == 12) {
                File file = null;
                String path = value.getFilePath();
                // Type 10 tests the path and then path plus "_finish", e.g. "/d/a.mp4" then
                // "/d/a.mp4_finish". Type 20 drops the text from the last dot on, e.g. "/d/a.m3u8"
                // becomes "/d/a". With no dot in the path, substring gets -1 and throws.
                if (value.getDownType() == 10) {
                    file = new File(path);
                    if (!file.exists()) {
                        file = new File(path + "_finish");
                    }
                } else if (value.getDownType() == 20) {
                    String rawPath = path.substring(0, path.lastIndexOf("."));
                    file = new File(rawPath);
                }
                // Other down types leave file null, so those tasks are never removed here.
                if (file != null && !file.exists() && value.getFileName() != null) {
                    iterator.remove();
                    // mClassTasksMap is keyed by class id, so the file name is taken out of the
                    // list kept under the task's class.
                    List<String> classLabels = TextUtils.isEmpty(value.getClassID()) ? null : mClassTasksMap.get(value.getClassID());
                    if (classLabels != null) {
                        // The loop removes every copy, because addClassTasks can store the same
                        // file name more than once.
                        while (classLabels.remove(value.getFileName())) {
                        }
                    }
                    // The map key is the file name, so this deletes every table row with that
                    // name.
                    remove2db(key);
                    if (value.getDownType() == 10) {
                        // The task is also dropped from the cache that matches its type, keyed by
                        // the same file name.
                        if (DownloadInfoCache.getAll() != null && DownloadInfoCache.getAll().containsKey(value.getFileName())) {
                            DownloadInfoCache.getAll().remove(value.getFileName());
                        }
                    } else if (value.getDownType() == 20) {
                        if (DownloadTaskManager.getTasks() != null && DownloadTaskManager.getTasks().containsKey(value.getFileName())) {
                            DownloadTaskManager.getTasks().remove(value.getFileName());
                        }
                    }
                    Log.e("DUIA_DOWN:", "item is delete:" + value.toString());
                }
            }
        }
    }

    /**
     * 获取全部课程下载内容
     */
    public static Map<String, List<String>> getClassTasks() {
        // Returns the live map, so changes by callers change the stored index.
        return mClassTasksMap;
    }

    /**
     * 通过文件名称来查询下载实体
     */
    public static DownTaskEntity getDownEntity(String fileName) {
        return mDownTasksMap.get(fileName);
    }

    /**
     * 通过任务实体类来匹配下载数据
     */
    public static DownTaskEntity getDownTask(DownloadInfo info) {
        // Matches on each entity's own file name and returns the first hit. It returns null when
        // the label is empty or nothing matches.
        String label = info.getFileName();
        if (!TextUtils.isEmpty(label) && !mDownTasksMap.values().isEmpty()) {
            for (DownTaskEntity task : mDownTasksMap.values()) {
                if (label.equals(task.getFileName())) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * 获取全部下载内容
     */
    public static Map<String, DownTaskEntity> getDownTasks() {
        return mDownTasksMap;
    }

    /**
     * The order matters: the maps must exist before initData fills them, and checkData prunes what
     * was just loaded.
     */
    public static void init() {
        if (mDownTasksMap == null) {
            mDownTasksMap = new ConcurrentHashMap<>();
        }
        if (mClassTasksMap == null) {
            mClassTasksMap = new ConcurrentHashMap<>();
        }
        initData();
        checkData();
    }

    /**
     * 加载下载列表
     */
    private static void initData() {
        // If tasks are already in memory the table is not reloaded, but init still runs checkData
        // afterwards.
        if (mDownTasksMap.size() > 0) {
            return;
        }
        List<DownTaskEntity> list = DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().loadAll();
        if (list != null) {
            for (DownTaskEntity entity : list) {
                if (entity != null && StringUtils2.isNotEmpty(entity.getFileName())) {
                    Log.e("DuiaDownData", "DuiaDownData init" + entity);
                    // Statuses 100, 200 and 300 become 100 when DownloadConfig.lastErrorCode is 1
                    // and 300 otherwise. This change is in memory only until saveData or an update
                    // writes it.
                    if (entity.getStatus() == 100 || entity.getStatus() == 200 || entity.getStatus() == 300) {
                        if (DownloadConfig.lastErrorCode == 1) {
                            entity.setStatus(100);
                        } else {
                            entity.setStatus(300);
                        }
                    }
                    Log.e("DuiaDownData", "DuiaDownData init----" + DownloadConfig.lastErrorCode + ":" + entity);

                    addDownTasks(entity);
                    addClassTasks(entity);
                }
            }
        }
        //重新添加到下载任务
        DuiaDownTools.getTools().initData();
    }

    /**
     * 将数据保存到数据库中
     *
     * @param info 下载信息
     */
    private static long insertInfo2db(DownTaskEntity info) {
        return DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(info);
    }

    /**
     * 将该下载删除
     *
     * @param fileName 文件名称
     */
    public static void remove2db(String fileName) {
        DownTaskEntityDao downTaskEntityDao = DbHelp.getInstance().getDaoSession().getDownTaskEntityDao();
        // Deletes in the database only. Entities already loaded in the session are left attached.
        downTaskEntityDao
                .queryBuilder()
                .where(DownTaskEntityDao.Properties.FileName.eq(fileName))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 保存数据
     */
    public static void saveData() {
        // Writes every in-memory entity in one transaction, which persists status changes made by
        // initData.
        if (!mDownTasksMap.values().isEmpty()) {
            DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplaceInTx(mDownTasksMap.values());
        }
    }

    /**
     * 根据data id 修改或更新实体
     *
     * @param item 下载实体
     */
    public static void updateTask(DownTaskEntity item) {
        AbstractDao<DownTaskEntity, Long> downTaskEntityDao = DbHelp.getInstance().getDaoSession().getDownTaskEntityDao();
        // An id of 0 is resolved to the id of the first row with the same DownUrl. If no such row
        // exists, the update is attempted with id 0.
        if (item.getId() == 0) {
            List<DownTaskEntity> downTaskEntities = downTaskEntityDao.queryBuilder().where(DownTaskEntityDao.Properties.DownUrl.eq(item.getDownUrl())).list();
            if (StringUtils2.isNotEmptyList(downTaskEntities)) {
                item.setId(downTaskEntities.get(0).getId());
            }
        }
        downTaskEntityDao.update(item);
        // The map entry under the item's file name is replaced by this instance.
        mDownTasksMap.put(item.getFileName(), item);
    }

    /**
     * Batch form: all rows are updated in one transaction, and no id lookup is done.
     */
    public static void updateTask(@NonNull List<DownTaskEntity> item) {
        DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().updateInTx(item);
        for (DownTaskEntity downTaskEntity:item){
            mDownTasksMap.put(downTaskEntity.getFileName(), downTaskEntity);
        }
    }

    /**
     * 更新下载信息
     */
    public static void updateTask(DownloadInfo info) {
        Log.e("DuiaDownData","-----updateTask "+info);
        String label = info.getFileName();
        // Only the first entity with a matching file name is updated, copying status, start and
        // end from info. With no match nothing is written.
        if (!TextUtils.isEmpty(label) && !mDownTasksMap.values().isEmpty()) {
            for (DownTaskEntity item : mDownTasksMap.values()) {
                if (label.equals(item.getFileName())) {
                    item.setStatus(info.getStatus());
                    item.setStart(info.getStart());
                    item.setEnd(info.getEnd());
                    DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().update(item);
                    break;
                }
            }
        }
    }

    /**
     * 更新下载信息
     */
    public static void updateTask(DownloadInfo info, int state) {
        // Same as the overload above, except the status comes from the state argument instead of
        // info.
        String label = info.getFileName();
        if (!TextUtils.isEmpty(label) && !mDownTasksMap.values().isEmpty()) {
            for (DownTaskEntity item : mDownTasksMap.values()) {
                if (label.equals(item.getFileName())) {
                    item.setStatus(state);
                    item.setStart(info.getStart());
                    item.setEnd(info.getEnd());
                    DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().update(item);
                    break;
                }
            }
        }
    }

}
