/*
 * Wraps the LectureNotes DAO to list notes of a course, find one by id, delete one and save one.
 * Each call gets the DAO from DatabaseManager with the caller's Context. Unlike the download
 * managers, nothing here catches database exceptions, so failures reach the caller.
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.LectureNotesDao;

import java.util.ArrayList;
import java.util.List;

public class LectureNotesManager {

    private static LectureNotesManager instance;

    public static LectureNotesManager getInstance() {
        // Created on the first call and reused after that; it holds no state.
        if (instance == null) instance = new LectureNotesManager();
        return instance;
    }

    public List<LectureNotes> getNotesByCourse(Context context, int courseId) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        LectureNotesDao dao = session.getLectureNotesDao();
        // Returns the query result cast to ArrayList; a course with no notes gives an empty list.
        return (ArrayList<LectureNotes>) dao.queryBuilder().where(LectureNotesDao.Properties.CourseId.eq(courseId)).list();
    }

    public LectureNotes getNoteById(Context context, long id) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        LectureNotesDao dao = session.getLectureNotesDao();
        ArrayList<LectureNotes> list = (ArrayList<LectureNotes>) dao.queryBuilder().where(LectureNotesDao.Properties.Id.eq(id)).list();
        // First matching note, or null when the id is unknown.
        if (list != null && list.size() > 0) return list.get(0);
        else return null;
    }

    public void deleteNote(Context context, LectureNotes lectureNotes) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        LectureNotesDao dao = session.getLectureNotesDao();
        // delete identifies the row by the entity's key, so the note passed in must carry its id.
        dao.delete(lectureNotes);
    }

    public void saveNote(Context context, LectureNotes lectureNotes) {
        DatabaseManager mgr = DatabaseManager.getInstance(context);
        DaoSession session = mgr.getDaoSession();
        LectureNotesDao dao = session.getLectureNotesDao();
        // insertOrReplace adds a new row or overwrites the row with the same key, so saving an
        // edited note updates it in place.
        dao.insertOrReplace(lectureNotes);
    }
}
