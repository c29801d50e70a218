/*
 * Holds one DAO per table for a single session and lets callers reach them by getter or, through
 * the base class, by entity class. The constructor works in three passes. It first clones each
 * config from the master's map and gives the clone an identity scope of the requested type. It
 * then builds each DAO over its clone, with this session as owner. Finally it registers each DAO
 * under its entity class. Because every session gets its own clones, the entity caches of two
 * sessions made from the same DaoMaster are kept apart. clear empties these per-session caches and
 * leaves the database untouched.
 */
package com.evdanix.video.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.evdanix.textdown.http.cookie.CookieResulte;

public class DaoSession extends AbstractDaoSession {
    /**
     * Each DAO field is paired with the config field below it that it was built from; both are
     * final and set once in the constructor.
     */
    private final ChaptersDao chaptersDao;
    private final ChaptersLectureDao chaptersLectureDao;
    private final CourseDao courseDao;
    private final DownLoadCourseDao downLoadCourseDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final DownloadInfoBeanDao downloadInfoBeanDao;
    private final LectureDao lectureDao;
    private final LectureNotesDao lectureNotesDao;
    private final PlayStateChapterByUserDao playStateChapterByUserDao;
    private final PlayStateLectureByUserDao playStateLectureByUserDao;
    private final UploadBeanDao uploadBeanDao;
    private final UserVideoInfoDao userVideoInfoDao;
    private final CookieResulteDao cookieResulteDao;


    /**
     * Per-session copies of the master's configs; each carries the identity scope that clear
     * empties.
     */
    private final DaoConfig chaptersDaoConfig;
    private final DaoConfig chaptersLectureDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig downLoadCourseDaoConfig;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DaoConfig downloadInfoBeanDaoConfig;
    private final DaoConfig lectureDaoConfig;
    private final DaoConfig lectureNotesDaoConfig;
    private final DaoConfig playStateChapterByUserDaoConfig;
    private final DaoConfig playStateLectureByUserDaoConfig;
    private final DaoConfig uploadBeanDaoConfig;
    private final DaoConfig userVideoInfoDaoConfig;
    private final DaoConfig cookieResulteDaoConfig;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; a missing one makes get
     * return null, and the clone call then throws NullPointerException. The map passed by
     * DaoMaster.newSession has all thirteen, because its constructor registers the same classes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set on a clone rather than on the map entry, so each session keeps a scope
        // of its own type; for example, one session made with IdentityScopeType.None and another
        // made with Session do not share a cache.
        chaptersDaoConfig = daoConfigMap.get(ChaptersDao.class).clone();
        chaptersDaoConfig.initIdentityScope(type);

        chaptersLectureDaoConfig = daoConfigMap.get(ChaptersLectureDao.class).clone();
        chaptersLectureDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        downLoadCourseDaoConfig = daoConfigMap.get(DownLoadCourseDao.class).clone();
        downLoadCourseDaoConfig.initIdentityScope(type);

        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);

        downloadInfoBeanDaoConfig = daoConfigMap.get(DownloadInfoBeanDao.class).clone();
        downloadInfoBeanDaoConfig.initIdentityScope(type);

        lectureDaoConfig = daoConfigMap.get(LectureDao.class).clone();
        lectureDaoConfig.initIdentityScope(type);

        lectureNotesDaoConfig = daoConfigMap.get(LectureNotesDao.class).clone();
        lectureNotesDaoConfig.initIdentityScope(type);

        playStateChapterByUserDaoConfig = daoConfigMap.get(PlayStateChapterByUserDao.class).clone();
        playStateChapterByUserDaoConfig.initIdentityScope(type);

        playStateLectureByUserDaoConfig = daoConfigMap.get(PlayStateLectureByUserDao.class).clone();
        playStateLectureByUserDaoConfig.initIdentityScope(type);

        uploadBeanDaoConfig = daoConfigMap.get(UploadBeanDao.class).clone();
        uploadBeanDaoConfig.initIdentityScope(type);

        userVideoInfoDaoConfig = daoConfigMap.get(UserVideoInfoDao.class).clone();
        userVideoInfoDaoConfig.initIdentityScope(type);

        cookieResulteDaoConfig = daoConfigMap.get(CookieResulteDao.class).clone();
        cookieResulteDaoConfig.initIdentityScope(type);

        // All configs are scoped before this point, so each DAO is built over a config that
        // already has its identity scope.
        chaptersDao = new ChaptersDao(chaptersDaoConfig, this);
        chaptersLectureDao = new ChaptersLectureDao(chaptersLectureDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        downLoadCourseDao = new DownLoadCourseDao(downLoadCourseDaoConfig, this);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        downloadInfoBeanDao = new DownloadInfoBeanDao(downloadInfoBeanDaoConfig, this);
        lectureDao = new LectureDao(lectureDaoConfig, this);
        lectureNotesDao = new LectureNotesDao(lectureNotesDaoConfig, this);
        playStateChapterByUserDao = new PlayStateChapterByUserDao(playStateChapterByUserDaoConfig, this);
        playStateLectureByUserDao = new PlayStateLectureByUserDao(playStateLectureByUserDaoConfig, this);
        uploadBeanDao = new UploadBeanDao(uploadBeanDaoConfig, this);
        userVideoInfoDao = new UserVideoInfoDao(userVideoInfoDaoConfig, this);
        cookieResulteDao = new CookieResulteDao(cookieResulteDaoConfig, this);

        // Registration keys each DAO by entity class, not by DAO class, so base-class methods that
        // take an entity, such as insert, find the right table from the object's class.
        registerDao(Chapters.class, chaptersDao);
        registerDao(ChaptersLecture.class, chaptersLectureDao);
        registerDao(Course.class, courseDao);
        registerDao(DownLoadCourse.class, downLoadCourseDao);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        registerDao(DownloadInfoBean.class, downloadInfoBeanDao);
        registerDao(Lecture.class, lectureDao);
        registerDao(LectureNotes.class, lectureNotesDao);
        registerDao(PlayStateChapterByUser.class, playStateChapterByUserDao);
        registerDao(PlayStateLectureByUser.class, playStateLectureByUserDao);
        registerDao(UploadBean.class, uploadBeanDao);
        registerDao(UserVideoInfo.class, userVideoInfoDao);
        // The entity class registered for CookieResulteDao is the courseware module's CookieResulte, not from this
        // package like the others.
        registerDao(CookieResulte.class, cookieResulteDao);
    }
    
    public void clear() {
        // Only cached entity references are dropped; rows in the database stay, and later loads
        // build new objects from the cursor.
        chaptersDaoConfig.clearIdentityScope();
        chaptersLectureDaoConfig.clearIdentityScope();
        courseDaoConfig.clearIdentityScope();
        downLoadCourseDaoConfig.clearIdentityScope();
        downLoadVideoDaoConfig.clearIdentityScope();
        downloadInfoBeanDaoConfig.clearIdentityScope();
        lectureDaoConfig.clearIdentityScope();
        lectureNotesDaoConfig.clearIdentityScope();
        playStateChapterByUserDaoConfig.clearIdentityScope();
        playStateLectureByUserDaoConfig.clearIdentityScope();
        uploadBeanDaoConfig.clearIdentityScope();
        userVideoInfoDaoConfig.clearIdentityScope();
        cookieResulteDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same instance on every call for
     * the life of this session.
     */
    public ChaptersDao getChaptersDao() {
        return chaptersDao;
    }

    public ChaptersLectureDao getChaptersLectureDao() {
        return chaptersLectureDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public DownLoadCourseDao getDownLoadCourseDao() {
        return downLoadCourseDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public DownloadInfoBeanDao getDownloadInfoBeanDao() {
        return downloadInfoBeanDao;
    }

    public LectureDao getLectureDao() {
        return lectureDao;
    }

    public LectureNotesDao getLectureNotesDao() {
        return lectureNotesDao;
    }

    public PlayStateChapterByUserDao getPlayStateChapterByUserDao() {
        return playStateChapterByUserDao;
    }

    public PlayStateLectureByUserDao getPlayStateLectureByUserDao() {
        return playStateLectureByUserDao;
    }

    public UploadBeanDao getUploadBeanDao() {
        return uploadBeanDao;
    }

    public UserVideoInfoDao getUserVideoInfoDao() {
        return userVideoInfoDao;
    }

    public CookieResulteDao getCookieResulteDao() {
        return cookieResulteDao;
    }

}
