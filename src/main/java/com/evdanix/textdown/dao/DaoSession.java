/*
 * Builds one greenDAO session over a Database and hands out the four DAOs it owns, for
 * DownTaskEntity, TextDownBean, TextDownTaskInfo and CookieResulte. The constructor clones each
 * DAO's configuration from the supplied map and gives each clone an identity scope of the
 * requested type. It then creates the DAO on that clone and registers it under its entity class,
 * so the base session's generic entity methods can find it. clear() empties those four identity
 * scopes.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.http.cookie.CookieResulte;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downTaskEntityDaoConfig;
    private final DaoConfig textDownBeanDaoConfig;
    private final DaoConfig textDownTaskInfoDaoConfig;
    private final DaoConfig cookieResulteDaoConfig;

    private final DownTaskEntityDao downTaskEntityDao;
    private final TextDownBeanDao textDownBeanDao;
    private final TextDownTaskInfoDao textDownTaskInfoDao;
    private final CookieResulteDao cookieResulteDao;

    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(database);

        // get returns null when the map has no entry for this DAO class, and the clone call then
        // throws NullPointerException. Cloning keeps the identity scope set on the next line on
        // this session's copy rather than on the shared map entry.
        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);

        textDownBeanDaoConfig = daoConfigMap.get(TextDownBeanDao.class).clone();
        textDownBeanDaoConfig.initIdentityScope(type);

        textDownTaskInfoDaoConfig = daoConfigMap.get(TextDownTaskInfoDao.class).clone();
        textDownTaskInfoDaoConfig.initIdentityScope(type);

        cookieResulteDaoConfig = daoConfigMap.get(CookieResulteDao.class).clone();
        cookieResulteDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config has an identity scope, because the DAO
        // receives that config object.
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);
        textDownBeanDao = new TextDownBeanDao(textDownBeanDaoConfig, this);
        textDownTaskInfoDao = new TextDownTaskInfoDao(textDownTaskInfoDaoConfig, this);
        cookieResulteDao = new CookieResulteDao(cookieResulteDaoConfig, this);

        // Registration ties each entity class to its DAO in the base session, which is how calls
        // made with an entity object rather than through a DAO are routed.
        registerDao(DownTaskEntity.class, downTaskEntityDao);
        registerDao(TextDownBean.class, textDownBeanDao);
        registerDao(TextDownTaskInfo.class, textDownTaskInfoDao);
        registerDao(CookieResulte.class, cookieResulteDao);
    }
    
    /**
     * Drops the entities cached in all four identity scopes, so later loads read from the database
     * instead of returning cached objects; the DAOs themselves stay usable.
     */
    public void clear() {
        downTaskEntityDaoConfig.clearIdentityScope();
        textDownBeanDaoConfig.clearIdentityScope();
        textDownTaskInfoDaoConfig.clearIdentityScope();
        cookieResulteDaoConfig.clearIdentityScope();
    }

    public CookieResulteDao getCookieResulteDao() {
        return cookieResulteDao;
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }

    public TextDownTaskInfoDao getTextDownTaskInfoDao() {
        return textDownTaskInfoDao;
    }

}
