package com.evdanix.duia_timetable.dao;

import com.evdanix.duia_timetable.model.Lesson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The timetable module's DAOs over one database: its lessons (LessonDao).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lessonDaoConfig;

    private final LessonDao lessonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        lessonDao = new LessonDao(lessonDaoConfig, this);

        registerDao(Lesson.class, lessonDao);
    }

    public void clear() {
        lessonDaoConfig.clearIdentityScope();
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }
}
