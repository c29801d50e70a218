/*
 * Gives callers one unit of work over the eleven entity DAOs. Its constructor clones each
 * DaoConfig built by DaoMaster and sets the clone's identity scope to the requested type. It then
 * creates the DAO around that clone and registers it under its entity class. Cloning gives every
 * session its own entity cache, so objects cached in one session are never shared with another.
 * clear() empties those caches, and the getters hand out the DAOs built once here.
 */
package duia.duiaapp.core.dao;

import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.CoursewareRecordBean;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.Note;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.model.User;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * Per-session copies of the master's configs; each holds this session's identity scope for one
     * table.
     */
    private final DaoConfig videoRecordingBeanDaoConfig;
    private final DaoConfig coursewareRecordBeanDaoConfig;
    private final DaoConfig lessonDaoConfig;
    private final DaoConfig  collegeSkuEntityDaoConfig;
    private final DaoConfig  userDaoConfig;
    private final DaoConfig singleSkuEntityDaoConfig;
    private final DaoConfig studyDirectionSkuEntityDaoConfig;
    private final DaoConfig  vipClassEntityDaoConfig;
    private final DaoConfig downTaskEntityDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig openClassesEntityDaoConfig;

    /**
     * Built once in the constructor and shared by every caller of the matching getter.
     */
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final CoursewareRecordBeanDao coursewareRecordBeanDao;
    private final LessonDao lessonDao;
    private final CollegeSkuEntityDao collegeSkuEntityDao;
    private final UserDao userDao;
    private final SingleSkuEntityDao singleSkuEntityDao;
    private final StudyDirectionSkuEntityDao studyDirectionSkuEntityDao;
    private final VipClassEntityDao vipClassEntityDao;
    private final DownTaskEntityDao downTaskEntityDao;
    private final NoteDao noteDao;
    private final OpenClassesEntityDao openClassesEntityDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // The lookup relies on DaoMaster having registered this DAO class. An unregistered class
        // gives null and the clone call throws. Cloning keeps the master's template config free of
        // this session's scope.
        videoRecordingBeanDaoConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        // With IdentityScopeType.Session a cache keyed by primary key is set up; with None no
        // cache is created, and every load builds a fresh object.
        videoRecordingBeanDaoConfig.initIdentityScope(type);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);
        collegeSkuEntityDaoConfig = daoConfigMap.get(CollegeSkuEntityDao.class).clone();
        collegeSkuEntityDaoConfig.initIdentityScope(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);
        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);
        openClassesEntityDaoConfig = daoConfigMap.get(OpenClassesEntityDao.class).clone();
        openClassesEntityDaoConfig.initIdentityScope(type);
        coursewareRecordBeanDaoConfig = daoConfigMap.get
                (CoursewareRecordBeanDao.class).clone();
        coursewareRecordBeanDaoConfig.initIdentityScope(type);
        singleSkuEntityDaoConfig = daoConfigMap.get(SingleSkuEntityDao.class).clone();
        singleSkuEntityDaoConfig.initIdentityScope(type);
        studyDirectionSkuEntityDaoConfig = daoConfigMap.get(StudyDirectionSkuEntityDao.class).clone();
        studyDirectionSkuEntityDaoConfig.initIdentityScope(type);
        vipClassEntityDaoConfig = daoConfigMap.get(VipClassEntityDao.class).clone();
        vipClassEntityDaoConfig.initIdentityScope(type);
        // DAOs are created only after all configs have their scopes, because each DAO reads its
        // config, and this session, when constructed.
        videoRecordingBeanDao = new VideoRecordingBeanDao
                (videoRecordingBeanDaoConfig,this);
        lessonDao=new LessonDao(lessonDaoConfig,this);
        collegeSkuEntityDao=new CollegeSkuEntityDao(collegeSkuEntityDaoConfig,this);
        userDao=new UserDao(userDaoConfig,this);
        downTaskEntityDao=new DownTaskEntityDao(downTaskEntityDaoConfig,this);
        noteDao=new NoteDao(noteDaoConfig,this);
        openClassesEntityDao=new OpenClassesEntityDao(openClassesEntityDaoConfig,this);
        coursewareRecordBeanDao = new CoursewareRecordBeanDao
                (coursewareRecordBeanDaoConfig,this);
        singleSkuEntityDao = new SingleSkuEntityDao
                (singleSkuEntityDaoConfig,this);
        studyDirectionSkuEntityDao = new StudyDirectionSkuEntityDao
                (studyDirectionSkuEntityDaoConfig,this);
        vipClassEntityDao = new VipClassEntityDao
                (vipClassEntityDaoConfig,this);
        // Maps each entity class to its DAO so the base session's generic insert, update, delete
        // and load calls can find the right DAO from an entity's class.
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        registerDao(Lesson.class, lessonDao);
        registerDao(CollegeSkuEntity.class, collegeSkuEntityDao);
        registerDao(User.class, userDao);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
        registerDao(Note.class, noteDao);
        registerDao(OpenClassesEntity.class, openClassesEntityDao);
        registerDao(CoursewareRecordBean.class, coursewareRecordBeanDao);
        registerDao(SingleSkuEntity.class,singleSkuEntityDao);
        registerDao(StudyDirectionSkuEntity.class,studyDirectionSkuEntityDao);
        registerDao(VipClassEntity.class,vipClassEntityDao);
    }
    
    /**
     * Empties every cached entity in this session, so later loads read fresh rows from the
     * database. Scopes of other sessions are not touched.
     */
    public void clear() {
        videoRecordingBeanDaoConfig.clearIdentityScope();
        lessonDaoConfig.clearIdentityScope();
        collegeSkuEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        downTaskEntityDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        openClassesEntityDaoConfig.clearIdentityScope();
        coursewareRecordBeanDaoConfig.clearIdentityScope();
        singleSkuEntityDaoConfig.clearIdentityScope();
        studyDirectionSkuEntityDaoConfig.clearIdentityScope();
        vipClassEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance made in the constructor, never a new one per call.
     */
    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }
    public CollegeSkuEntityDao getCollegeSkuEntityDao() {
        return collegeSkuEntityDao;
    }
    public UserDao getUserDao() {
        return userDao;
    }
    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }
    public NoteDao getNoteDao() {
        return noteDao;
    }

    public OpenClassesEntityDao getOpenClassesEntityDao() {
        return openClassesEntityDao;
    }

    public CoursewareRecordBeanDao getCoursewareRecordBeanDao() {
        return coursewareRecordBeanDao;
    }

    public SingleSkuEntityDao getSingleSkuEntityDao() {
        return singleSkuEntityDao;
    }
    public StudyDirectionSkuEntityDao getStudyDirectionSkuEntityDao() {
        return studyDirectionSkuEntityDao;
    }
    public VipClassEntityDao getVipClassEntityDao() {
        return vipClassEntityDao;
    }

}
