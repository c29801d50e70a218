/*
 * Gives each session its own copies of the four DAO configs. Each copy is cloned from the master's
 * map, given an identity scope of the requested type, and then wrapped in a DAO that is registered
 * against its entity class. Cloning keeps one session's cached entities apart from other sessions
 * made by the same DaoMaster. clear empties those caches and leaves the DAOs usable.
 */
package com.evdanix.qbankbase.dao;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The old question bank's local DAOs over one database (papers, answers, answer items, wrong titles). */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userpaperDaoConfig;
    private final DaoConfig userPaperAnswerDaoConfig;
    private final DaoConfig userPaperAnswerItemDaoConfig;
    private final DaoConfig userTitleWrongDaoConfig;

    private final UserpaperDao userpaperDao;
    private final UserPaperAnswerDao userPaperAnswerDao;
    private final UserPaperAnswerItemDao userPaperAnswerItemDao;
    private final UserTitleWrongDao userTitleWrongDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // get returns null for a DAO class that DaoMaster did not register, and clone then throws.
        // A new table therefore has to be registered there as well as added here.
        userpaperDaoConfig = daoConfigMap.get(UserpaperDao.class).clone();
        // The scope is set before the DAO below is built, because the DAO takes its identity scope
        // from this config when it is constructed.
        userpaperDaoConfig.initIdentityScope(type);
        userPaperAnswerDaoConfig = daoConfigMap.get(UserPaperAnswerDao.class).clone();
        userPaperAnswerDaoConfig.initIdentityScope(type);
        userPaperAnswerItemDaoConfig = daoConfigMap.get(UserPaperAnswerItemDao.class).clone();
        userPaperAnswerItemDaoConfig.initIdentityScope(type);
        userTitleWrongDaoConfig = daoConfigMap.get(UserTitleWrongDao.class).clone();
        userTitleWrongDaoConfig.initIdentityScope(type);

        userpaperDao = new UserpaperDao(userpaperDaoConfig, this);
        userPaperAnswerDao = new UserPaperAnswerDao(userPaperAnswerDaoConfig, this);
        userPaperAnswerItemDao = new UserPaperAnswerItemDao(userPaperAnswerItemDaoConfig, this);
        userTitleWrongDao = new UserTitleWrongDao(userTitleWrongDaoConfig, this);

        // Registering by entity class lets the session's generic calls, such as insert or load of
        // an entity, find the matching DAO.
        registerDao(Userpaper.class, userpaperDao);
        registerDao(UserPaperAnswer.class, userPaperAnswerDao);
        registerDao(UserPaperAnswerItem.class, userPaperAnswerItemDao);
        registerDao(UserTitleWrong.class, userTitleWrongDao);
    }

    /**
     * Empties the four per-session caches, so later loads read rows from the database again
     * instead of returning cached objects.
     */
    public void clear() {
        userpaperDaoConfig.clearIdentityScope();
        userPaperAnswerDaoConfig.clearIdentityScope();
        userPaperAnswerItemDaoConfig.clearIdentityScope();
        userTitleWrongDaoConfig.clearIdentityScope();
    }

    public UserpaperDao getUserpaperDao() {
        return userpaperDao;
    }

    public UserPaperAnswerDao getUserPaperAnswerDao() {
        return userPaperAnswerDao;
    }

    public UserPaperAnswerItemDao getUserPaperAnswerItemDao() {
        return userPaperAnswerItemDao;
    }

    public UserTitleWrongDao getUserTitleWrongDao() {
        return userTitleWrongDao;
    }
}
