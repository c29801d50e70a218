/*
 * Built by NoticeHelper.getMessageDao, which then reaches the stored notices only through
 * getJpushMessageEntityDao.
 */
package com.evdanix.notice.dao;

import com.evdanix.notice.model.JpushMessageEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The notice module's greenDAO session: one DAO, for the stored push notices.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jpushMessageEntityDaoConfig;

    private final JpushMessageEntityDao jpushMessageEntityDao;

    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(database);

        // The map must hold an entry for JpushMessageEntityDao.class, or get returns null and
        // clone throws. The clone keeps the identity scope set next on this session's own copy
        // rather than on the passed-in config.
        jpushMessageEntityDaoConfig = daoConfigMap.get(JpushMessageEntityDao.class).clone();
        jpushMessageEntityDaoConfig.initIdentityScope(type);

        jpushMessageEntityDao = new JpushMessageEntityDao(jpushMessageEntityDaoConfig, this);

        // Registration lets the generic session methods, such as load or insert by entity class,
        // route JpushMessageEntity objects to this DAO.
        registerDao(JpushMessageEntity.class, jpushMessageEntityDao);
    }

    /**
     * Empties only the identity-scope cache, so later loads read rows from the database again;
     * stored rows are untouched.
     */
    public void clear() {
        jpushMessageEntityDaoConfig.clearIdentityScope();
    }

    public JpushMessageEntityDao getJpushMessageEntityDao() {
        return jpushMessageEntityDao;
    }
}
