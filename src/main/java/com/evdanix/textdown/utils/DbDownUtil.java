/*
 * Wraps greenDAO queries on the download-task table behind a lazily created singleton. Every call
 * fetches the DAO afresh from DbHelp's shared session, so all callers read and write the same
 * database. The queries split tasks by stateInte against the threshold 4: le(4) gives unfinished
 * tasks and gt(4) finished ones, optionally filtered by download type, class id and course id.
 * save and update both insert a task that has no row id yet, and delete acts only on stored rows.
 */
package com.evdanix.textdown.utils;

import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The table of courseware download tasks (TextDownTaskInfo) in the textdown database. A task's
 * stateInte is 0 downloading, 1 waiting, 2 paused, 3 stopped, 4 failed; a finished task moves to the
 * TextDownBean table, so rows past state 4 count as downloaded.
 */
public class DbDownUtil {

    private static final int STATE_DOWNLOADING = 0;
    private static final int STATE_WAITING = 1;
    /**
     * Boundary of the range tests below: le(4) keeps states 0 to 4, while gt(4) keeps anything
     * above, so a row with stateInte 5 shows up only in the finished queries.
     */
    private static final int STATE_LAST_IN_PROGRESS = 4;

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile DbDownUtil instance;

    private DbDownUtil() {
    }

    /**
     * The unsynchronized null test skips the lock after the first call; the second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static DbDownUtil getInstance() {
        if (instance == null) {
            synchronized (DbDownUtil.class) {
                if (instance == null) {
                    instance = new DbDownUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached; the first call of any method also makes DbHelp
     * open the database.
     */
    private TextDownTaskInfoDao dao() {
        return DbHelp.getInstance().getDaoSession().getTextDownTaskInfoDao();
    }

    private QueryBuilder<TextDownTaskInfo> query() {
        return dao().queryBuilder();
    }

    /**
     * insertOrReplace overwrites a row with the same primary key, so saving the same task twice
     * keeps one row.
     */
    public void save(TextDownTaskInfo info) {
        dao().insertOrReplace(info);
    }

    /**
     * A task without an id has never been stored and greenDAO's update needs a key, so such a task
     * is inserted instead.
     */
    public void update(TextDownTaskInfo info) {
        if (info.getId() == null) {
            dao().insertOrReplace(info);
        } else {
            dao().update(info);
        }
    }

    /**
     * Null tasks and tasks never stored (no id) are ignored instead of reaching the DAO.
     */
    public void deleteDowninfo(TextDownTaskInfo info) {
        if (info != null && info.getId() != null) {
            dao().delete(info);
        }
    }

    /** Tasks not yet downloaded, in any state. */
    public List<TextDownTaskInfo> queryDowningAll() {
        return query().where(TextDownTaskInfoDao.Properties.StateInte.le(STATE_LAST_IN_PROGRESS)).list();
    }

    public List<TextDownTaskInfo> queryDownedAll() {
        return query().where(TextDownTaskInfoDao.Properties.StateInte.gt(STATE_LAST_IN_PROGRESS)).list();
    }

    /**
     * Filters by download type alone, among tasks in states 0 through 4.
     */
    public List<TextDownTaskInfo> queryDowningbyClassIdAndDowntype(int downType) {
        return query().where(TextDownTaskInfoDao.Properties.DownType.eq(downType),
                TextDownTaskInfoDao.Properties.StateInte.le(STATE_LAST_IN_PROGRESS)).list();
    }

    public List<TextDownTaskInfo> queryDownEdbyClassIdAndDowntype(int classId, int downType) {
        return query().where(TextDownTaskInfoDao.Properties.ClassId.eq(classId),
                TextDownTaskInfoDao.Properties.DownType.eq(downType),
                TextDownTaskInfoDao.Properties.StateInte.gt(STATE_LAST_IN_PROGRESS)).list();
    }

    public List<TextDownTaskInfo> queryDowningbyCourseId(Long courseId, int downType) {
        return query().where(TextDownTaskInfoDao.Properties.CourseId.eq(courseId),
                TextDownTaskInfoDao.Properties.DownType.eq(downType),
                TextDownTaskInfoDao.Properties.StateInte.le(STATE_LAST_IN_PROGRESS)).list();
    }

    /**
     * No state filter here: matching tasks are returned whether finished or not.
     */
    public List<TextDownTaskInfo> queryDowningbyCourseIdandClassId(int classId, long courseId, int downType) {
        return query().where(TextDownTaskInfoDao.Properties.ClassId.eq(classId),
                TextDownTaskInfoDao.Properties.CourseId.eq(courseId),
                TextDownTaskInfoDao.Properties.DownType.eq(downType)).list();
    }

    /** The task saved under this file path, or null. */
    public TextDownTaskInfo queryDowningByFilepath(String filepath) {
        // limit(1) stops at the first match; when several rows share the path, which one comes
        // back depends on the database's row order.
        List<TextDownTaskInfo> list = query().where(TextDownTaskInfoDao.Properties.Filepath.eq(filepath)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Tasks of this type in state 0; an empty list means none of this type is running now.
     */
    public List<TextDownTaskInfo> checkIshavaDowningInfoTypeDowning(int downType) {
        return query().where(TextDownTaskInfoDao.Properties.DownType.eq(downType),
                TextDownTaskInfoDao.Properties.StateInte.eq(STATE_DOWNLOADING)).list();
    }

    /**
     * Tasks of this type in state 1, queued behind the running ones.
     */
    public List<TextDownTaskInfo> checkIshavaDowningInfoTypeWaiting(int downType) {
        return query().where(TextDownTaskInfoDao.Properties.DownType.eq(downType),
                TextDownTaskInfoDao.Properties.StateInte.eq(STATE_WAITING)).list();
    }
}
