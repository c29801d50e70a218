/*
 * Builds one DAO per entity from the config map that DaoMaster fills. Each config is cloned, given
 * the requested identity scope, handed to a new DAO, and the DAO is then registered under its
 * entity class. The base session's generic calls route by that class. clear() empties the caches
 * those scopes hold, and the getters return the same three DAO instances for the whole life of the
 * session.
 */
package com.evdanix.cyleria.dao;

import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.entity.TextBookEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The class module's DAOs (timetable lessons, video watch records, textbooks) over one database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs; they carry the identity scopes that clear() empties.
     */
    private final DaoConfig courseBeanDaoConfig;
    private final DaoConfig videoRecordingBeanDaoConfig;
    private final DaoConfig textBookEntityDaoConfig;

    private final CourseBeanDao courseBeanDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final TextBookEntityDao textBookEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A DAO class missing from DaoMaster's registerDaoClass calls makes get return null, so
        // this line throws NullPointerException. The clone, not the map's entry, receives this
        // session's scope.
        courseBeanDaoConfig = daoConfigMap.get(CourseBeanDao.class).clone();
        courseBeanDaoConfig.initIdentityScope(type);

        videoRecordingBeanDaoConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        videoRecordingBeanDaoConfig.initIdentityScope(type);

        textBookEntityDaoConfig = daoConfigMap.get(TextBookEntityDao.class).clone();
        textBookEntityDaoConfig.initIdentityScope(type);

        // Scopes are set first because each DAO takes its identity scope from its config when it
        // is constructed.
        courseBeanDao = new CourseBeanDao(courseBeanDaoConfig, this);
        videoRecordingBeanDao = new VideoRecordingBeanDao(videoRecordingBeanDaoConfig, this);
        textBookEntityDao = new TextBookEntityDao(textBookEntityDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic calls, such as
        // insert(entity) or load(Class, key), find the matching DAO.
        registerDao(CourseBean.class, courseBeanDao);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        registerDao(TextBookEntity.class, textBookEntityDao);
    }

    /**
     * Only the cached entities are dropped. Stored rows stay, and the next load by key reads the
     * database again.
     */
    public void clear() {
        courseBeanDaoConfig.clearIdentityScope();
        videoRecordingBeanDaoConfig.clearIdentityScope();
        textBookEntityDaoConfig.clearIdentityScope();
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public TextBookEntityDao getTextBookEntityDao() {
        return textBookEntityDao;
    }
}
