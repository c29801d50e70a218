/*
 * Looks up Course rows through the greenDAO session that DatabaseManager provides for the given
 * Context, returning the first match by id or by DicCode, or null when nothing matches. The
 * singleton keeps no state of its own, so every call fetches the session and DAO again.
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.CourseDao;
import com.evdanix.video.bean.DaoSession;

import java.util.ArrayList;

public class CourseManager {

    private static CourseManager instance;

    public static CourseManager getInstance() {
        // Creates the single instance on the first call and returns the same one after that.
        if (instance == null) instance = new CourseManager();
        return instance;
    }

    public Course getCourseById(Context context, int id) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        CourseDao dao = session.getCourseDao();
        // The cast succeeds only if the query returns an ArrayList; if several rows share the id,
        // the first one returned wins.
        ArrayList<Course> list = (ArrayList<Course>) dao.queryBuilder().where(CourseDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    public Course getCourseByDicCode(Context context, int dicCode) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        CourseDao dao = session.getCourseDao();
        // Same lookup as getCourseById but filtered on the DicCode column instead of the id.
        ArrayList<Course> list = (ArrayList<Course>) dao.queryBuilder().where(CourseDao.Properties.DicCode.eq(dicCode)).list();
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }
}
