/*
 * Reads and edits course download records in the DownLoadCourse table, keyed by CourseId or by
 * DiccodeId. One DAO is taken from the application-wide DatabaseManager session at construction,
 * and every method reuses it. Each method catches android.database.SQLException and prints it, so
 * a failed query makes lookups return null or an empty list and makes writes do nothing. Deletes
 * and updates load the row with unique(), which expects at most one row per key, while the getBy
 * methods take the first of any number of matches.
 */
package app.data.dao;

import android.content.Context;
import android.database.SQLException;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadCourseDao;

import java.util.ArrayList;
import java.util.List;

import app.util2.ApplicationHolder;

/**
 * 下载课程数据层管理
 */
public class DownLoadCourseManager {
    private static DownLoadCourseManager instance;
    private DownLoadCourseDao dao;

    /**
     * The Context argument is not used; the DAO always comes from the Application held by
     * ApplicationHolder. DownLoadVideoManager builds instances directly with this constructor as
     * well as through getInstance.
     */
    public DownLoadCourseManager(Context c) {
        try {
            dao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownLoadCourseDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownLoadCourseManager getInstance() {
        // Built lazily on the first call, and the same instance is returned after that.
        if (instance == null) instance = new DownLoadCourseManager(ApplicationHolder.getApplication());
        return instance;
    }

    /**
     * 删除指定课程
     */
    public void deleteByCourseId(int courseId) {
        DownLoadCourse down;
        try {
            // unique() yields null when the course has no row, and then nothing is deleted.
            down = dao.queryBuilder().where(DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();
            if (down != null)
                dao.delete(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定知点
     */
    public void deleteByDicCodeId(int dicCodeId) {
        DownLoadCourse down;
        try {
            // Same as deleteByCourseId, but keyed on the DiccodeId column.
            down = dao.queryBuilder().where(DownLoadCourseDao.Properties.DiccodeId.eq(dicCodeId)).unique();
            if (down != null)
                dao.delete(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有课程
     */
    public List<DownLoadCourse> getAll() {
        List<DownLoadCourse> list = null;
        try {
            // With no where clause, every stored course download is returned.
            list = dao.queryBuilder().list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Falls back to an empty list, for example after a failed query, so callers can iterate
        // without a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取指定课程
     */
    public DownLoadCourse getByCourseId(int courseId) {
        DownLoadCourse course = null;
        List<DownLoadCourse> list = null;
        try {
            // list() rather than unique() tolerates several rows for one course; only the first is
            // returned.
            list = dao.queryBuilder().where(DownLoadCourseDao.Properties.CourseId.eq(courseId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // null comes back when no row matches or the query threw.
        if (list != null && list.size() > 0) {
            course = list.get(0);
        }
        return course;
    }

    /**
     * 获取指定知点
     */
    public DownLoadCourse getByDicCodeId(int dicCodeId) {
        DownLoadCourse course = null;
        List<DownLoadCourse> list = null;
        try {
            // Same as getByCourseId, but keyed on DiccodeId.
            list = dao.queryBuilder().where(DownLoadCourseDao.Properties.DiccodeId.eq(dicCodeId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            course = list.get(0);
        }
        return course;
    }

    /**
     * 是否已下载这个课程
     */
    public boolean isExistByDicCode(int dicCode) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadCourseDao.Properties.DiccodeId.eq(dicCode)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否已下载这个课程
     */
    public boolean isExistByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadCourseDao.Properties.CourseId.eq(courseId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新课程图片地址
     */
    public void setPicPath(int courseId, String picPath) {
        DownLoadCourse down;
        try {
            // Loads the course's single row, overwrites its picture path and writes it back; a
            // missing row is skipped without error.
            down = dao.queryBuilder().where(DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();
            if (down != null) {
                down.setPicpath(picPath);
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已恢复
     */
    public void markRestoredByDicCode(int dicCode, boolean hasrestore) {
        DownLoadCourse down;
        try {
            // Finds the row by DiccodeId, sets its restored flag to true and saves it; nothing
            // happens when no row exists.
            down = dao.queryBuilder().where(DownLoadCourseDao.Properties.DiccodeId.eq(dicCode)).unique();

            if (down != null) {
                down.setHasrestore(true);
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已恢复
     */
    public void markRestoredByCourseId(int courseId, boolean hasrestore) {
        DownLoadCourse down;
        try {
            // Same as markRestoredByDicCode, but the row is found by CourseId.
            down = dao.queryBuilder().where(DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();

            if (down != null) {
                down.setHasrestore(true);
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
