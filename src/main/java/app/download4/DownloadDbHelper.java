/*
 * Reads and writes the download tables through greenDAO, fetching the DAO session again in each
 * method via DatabaseManager and the application context. Download records (DownloadInfoBean) are
 * filtered by StateInte and VideoType. One group of queries keeps rows whose StateInte is 5, and a
 * matching group keeps every other StateInte, so for a fixed type the two results split the table
 * between them. Course and video rows are written from fields copied out of a download record.
 * Callers reach it through the lazily created singleton, and no other state is kept.
 */
package app.download4;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ApplicationHolder;
import app.data.dao.DatabaseManager;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.DownloadInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadDbHelper {

    /**
     * Set once by getInstance; the class has no other fields, so every call works directly against
     * the database.
     */
    private static DownloadDbHelper instance;

    /**
     * Creates the instance on first use, checking again inside the class lock so that two threads
     * racing on first use construct just one helper.
     */
    public static DownloadDbHelper getInstance() {
        if(instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the course-level fields of a download record into a DownLoadCourse row and inserts
     * it, or replaces the row with the same key.
     */
    public void saveCourse(DownloadInfoBean downloadInfoBean) {
        DownLoadCourse downLoadCourse = new DownLoadCourse();
        downLoadCourse.setPicpath(downloadInfoBean.getPicpath());
        downLoadCourse.setDiccodeName(downloadInfoBean.getDiccodeName());
        downLoadCourse.setDiccodeId(downloadInfoBean.getDiccodeId());
        downLoadCourse.setSkuId(downloadInfoBean.getSkuId());
        downLoadCourse.setCourseId(downloadInfoBean.getCourseId());
        // The course id doubles as the primary key, so saving two videos of course 7 leaves a
        // single course row with id 7, rewritten by the second call, not two rows.
        downLoadCourse.setId(downloadInfoBean.getCourseId());
        DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownLoadCourseDao().insertOrReplace(downLoadCourse);
    }

    public void markVideoDownloaded(DownloadInfoBean downloadInfoBean) {
        DownLoadVideo downLoadVideo;
        try {
            // Looks up the video row whose DuiaId equals the record's video id; greenDAO's
            // unique() yields null when nothing matches and throws when more than one row does.
            downLoadVideo = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownLoadVideoDao()
                    .queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(downloadInfoBean.getVideoId())).unique();
            if (downLoadVideo != null) {
                // The state is stored as the string "true", not a boolean; when no row matches,
                // nothing is written.
                downLoadVideo.setDownloadState("true");
                DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * greenDAO deletes by the bean's key, so the bean must carry the id it was saved with.
     */
    public void deleteDownloadInfo(DownloadInfoBean downloadInfo) {
        DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao().delete(downloadInfo);
    }

    /**
     * Returns every record of exactly this VideoType, whatever its StateInte.
     */
    public List<DownloadInfoBean> getVideoDownloadsByType(int videoType) {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        // Each query in this class runs between beginTransaction and endTransaction on the same
        // database; nothing is written inside, so there is nothing to commit.
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    public List<DownloadInfoBean> getFinishedVideosByType(int videoType) {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        // Conditions passed together to where() are ANDed: for type 1 only rows with StateInte 5
        // and VideoType 1 come back.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(5),
                DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    public List<DownloadInfoBean> getFinishedVideos() {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        // No type is taken here: rows match when StateInte is 5 and VideoType is 2 or 0, which
        // DownloadManager uses when asked for type 0.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(5),
                queryBuilder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),
                                       DownloadInfoBeanDao.Properties.VideoType.eq(0))
                );
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    /**
     * Uses the same filter as getUnfinishedInfos but returns only the first row, in whatever order
     * the database yields since no ordering is set, or null when every row has StateInte 5.
     */
    public DownloadInfoBean getFirstUnfinishedInfo() {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();
        if(downloadInfos.isEmpty()) {
            return null;
        }
        return downloadInfos.get(0);
    }


    public List<DownloadInfoBean> getUnfinishedInfos() {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    /**
     * StateInte other than 5 and exactly this VideoType; together with getFinishedVideosByType for
     * the same type it covers every row of that type.
     */
    public List<DownloadInfoBean> getUnfinishedInfosByType(int videoType) {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5),
                DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    /**
     * Unfinished counterpart of getFinishedVideos: StateInte not 5 and VideoType 2 or 0.
     */
    public List<DownloadInfoBean> getUnfinishedVideos() {
        List<DownloadInfoBean> downloadInfos;
        AbstractDao<DownloadInfoBean, Long> downloadInfoBeanBeanDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5),
                queryBuilder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),
                        DownloadInfoBeanDao.Properties.VideoType.eq(0))
        );
        downloadInfos = queryBuilder.list();
        downloadInfoBeanBeanDao.getDatabase().endTransaction();

        return downloadInfos;
    }

    // 2：已有记录，1：可新建，-1：没有下载地址
    public int checkDownloadStatus(DownloadInfoBean downloadInfo) {
        // Only whether any row has the same video id matters; the URL is examined only when no
        // such row exists.
        QueryBuilder<DownloadInfoBean> queryBuilder = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao().queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.VideoId.eq(downloadInfo.getVideoId()));
        // Trace: no row and an empty or null URL gives -1, no row and a URL gives 1, and one or
        // more rows gives 2 even when the URL is empty.
        if(queryBuilder.list().isEmpty()) {
            if(TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
                return -1;
            }
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Inserts, or replaces the row with the same key, then reloads the whole table only to log its
     * size under the tag "dddd".
     */
    public void saveDownloadInfo(DownloadInfoBean downloadInfo) {
        AbstractDao<DownloadInfoBean, Long> downloadInfoDao = DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoDao.insertOrReplace(downloadInfo);
        List<DownloadInfoBean> list = downloadInfoDao.loadAll();
        if(list != null) {
            Log.e("dddd", list.size() + "");
        }
    }

    /**
     * A null bean is ignored; otherwise update rewrites the stored row that has the bean's key.
     */
    public void updateDownloadInfo(DownloadInfoBean downloadInfo) {
        if(downloadInfo != null) {
            DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession().getDownloadInfoBeanDao().update(downloadInfo);
        }
    }

}
