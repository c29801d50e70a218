/*
 * Reads TextDownBean download rows from the greenDAO database, grouped by download type:
 * chapter-ordered lists for type 0, per-class lists for type 3, per-class-type lists for type 1,
 * and lists across all classes for types 2 and 6. Each method first collects rows already at state
 * 1, then scans rows at state 0. Any state-0 row whose file path has no active entry in
 * TextDownLoadUtils is rewritten to state 1 in the database and returned too. Reading can
 * therefore change stored rows. The DAO and the download utility are fetched into fields on first
 * use, so any method can run first.
 */
package app.textdown;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import app.helper.StringUtils2;

@NBSInstrumented
public class TextDownRepository {

    /**
     * Fetched lazily from DbHelp's DAO session by whichever method needs it first, then shared by
     * all methods.
     */
    TextDownBeanDao dao;
    /**
     * Set lazily to TextDownLoadUtils.getInstance(). It tells whether a state-0 row still has a
     * download running for its file path.
     */
    private TextDownLoadUtils loadUtils;

    /**
     * 获取已下载的章节(downType=0)
     */
    public List<TextDownBean> getDownloadedChapters(String classId) {
        List<TextDownBean> results = new ArrayList<>();
        Database db = DbHelp.getInstance()
                .getDaoSession().getDatabase();
        // Selects the distinct chapter orders of finished type-0 rows for this class. Each order
        // then drives one greenDAO query below, so chapters appear in the order the cursor yields
        // them.
        String sql = "select DISTINCT CHAPTER_ORDER FROM TEXT_DOWN_BEAN where CLASS_ID = ?"
                + " and DOWN_STATE = 1 and DOWN_TYPE = 0";
        String[] args = new String[]{String.valueOf(classId)};
        Cursor c;
        // An android SQLiteDatabase goes through the instrumentation wrapper's rawQuery, and any
        // other Database implementation is queried directly. Both paths run the same SQL with the
        // same bound class id.
        if (!((Object) db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, args);
        }
        // The cursor is closed once all rows are read.
        while (c.moveToNext()) {
            int chapterOrder = c.getInt(c.getColumnIndex("CHAPTER_ORDER"));

            // The DAO is first needed inside the loop, so it is fetched there once.
            if (dao == null)
                dao = DbHelp.getInstance()
                        .getDaoSession().getTextDownBeanDao();

            QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
            queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(classId),
                    TextDownBeanDao.Properties.ChapterOrder.eq(chapterOrder),
                    TextDownBeanDao.Properties.DownState.eq(1),
                    TextDownBeanDao.Properties.DownType.eq(0));

            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                for (int i = 0; i < queryBuilder.list().size(); i++) {
                    TextDownBean bean = queryBuilder.list().get(i);
                    // Only the first bean of each chapter becomes a header: chapterNameSource is
                    // copied from its chapter name and chapterId is set to the chapter order. The
                    // other beans of that chapter follow it in the list. The merge step below
                    // relies on these two fields to find headers.
                    if (i == 0) {
                        bean.setChapterNameSource(bean.getChapterName());
                        bean.setChapterId(chapterOrder);
                    }
                    results.add(bean);
                }
            }
        }
        c.close();

        if (loadUtils == null)
            loadUtils = TextDownLoadUtils.getInstance();

        if (dao == null)
            dao = DbHelp.getInstance()
                    .getDaoSession().getTextDownBeanDao();

        // Second pass over unfinished (state 0) type-0 rows of the same class.
        QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownState.eq(0),
                TextDownBeanDao.Properties.DownType.eq(0));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            List<TextDownBean> pending = queryBuilder.list();
            for (int i = 0; i < pending.size(); i++) {
                TextDownBean bean = pending.get(i);

                String filepath = bean.getFilepath();
                // A null result means no download is in progress for this file path. The row is
                // then saved as state 1 and merged into the chapter list.
                if (loadUtils.queryDowningByFilepath(filepath) == null) {
                    bean.setDownState(1);
                    dao.update(bean);

                    boolean addInPos = false;
                    // Inserts the pending bean right after its chapter's header. For example, take
                    // results [header ch1, bean, header ch2], assuming only headers carry a
                    // chapterNameSource. A pending bean with chapter order 1 goes to index 1. One
                    // with order 2 goes to index 3. One with order 5 matches no header, reaches
                    // the last index and is appended as a new header.
                    for (int j = 0; j < results.size(); j++) {
                        // A header is any entry with a non-empty chapterNameSource whose chapterId
                        // equals this bean's chapter order. The break ends the scan right after
                        // the insert, while the list is still growing.
                        if (StringUtils2.isNotEmpty(results.get(j).getChapterNameSource())
                                && bean.getChapterOrder() == results.get(j).getChapterId()) {
                            addInPos = true;
                            results.add(j + 1, bean);
                            break;
                        } else if (j == results.size() - 1 && !addInPos) {
                            addInPos = true;
                            bean.setChapterNameSource(bean.getChapterName());
                            bean.setChapterId(bean.getChapterOrder());
                            results.add(bean);
                            break;
                        }
                    }
                    // Handles an empty results list. The inner loop does not run, so this bean
                    // becomes the first header.
                    if (results.size() == 0 || !addInPos) {
                        bean.setChapterNameSource(bean.getChapterName());
                        bean.setChapterId(bean.getChapterOrder());
                        results.add(bean);
                    }
                }
            }

        }
        // Finished chapters come first, in the order of the chapter query, with promoted pending
        // beans placed after their headers or appended as new chapters.
        return results;
    }

    /**
     * downType=3
     */
    public List<TextDownBean> getDownloadTasksByClassId(String classId) {
        // Type-3 rows for one class. Finished rows come first, followed by pending rows promoted
        // to state 1 once no download runs for their file. No chapter grouping is applied.
        List<TextDownBean> beans = new ArrayList<>();

        if (dao == null)
            dao = DbHelp.getInstance()
                    .getDaoSession().getTextDownBeanDao();

        QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1),
                TextDownBeanDao.Properties.DownType.eq(3),
                TextDownBeanDao.Properties.ClassId.eq(classId));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            beans.addAll(queryBuilder.list());
        }

        if (loadUtils == null)
            loadUtils = TextDownLoadUtils.getInstance();

        queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(0),
                TextDownBeanDao.Properties.DownType.eq(3),
                TextDownBeanDao.Properties.ClassId.eq(classId));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            for (TextDownBean bean : queryBuilder.list()) {

                String filepath = bean.getFilepath();
                // Rows whose download is still running stay at state 0, are left out, and are
                // checked again on each later call.
                if (loadUtils.queryDowningByFilepath(filepath) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    beans.add(bean);
                }
            }

        }
        return beans;
    }

    /**
     * 获取downType=2，下载完和未下载完的全部（下载未完成正在下载不会放进去）
     */
    public List<TextDownBean> getDownloadTasksType2() {
        // The same finished-then-pending passes as the per-class method, but for type 2 across
        // every class.
        List<TextDownBean> beans = new ArrayList<>();

        if (dao == null)
            dao = DbHelp.getInstance()
                    .getDaoSession().getTextDownBeanDao();

        QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1),
                TextDownBeanDao.Properties.DownType.eq(2));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            beans.addAll(queryBuilder.list());
        }

        if (loadUtils == null)
            loadUtils = TextDownLoadUtils.getInstance();

        queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(0),
                TextDownBeanDao.Properties.DownType.eq(2));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            for (TextDownBean bean : queryBuilder.list()) {

                String filepath = bean.getFilepath();
                // After a row is saved as state 1, later calls return it from the first query
                // instead of this one.
                if (loadUtils.queryDowningByFilepath(filepath) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    beans.add(bean);
                }
            }

        }
        return beans;
    }

    /**
     * 获取指定课程类型的下载数据
     *
     * @param classType 课程类型
     */
    public List<TextDownBean> getDownloadTasksByClassType(int classType) {
        // Filters on Classtype instead of class id, and on download type 1. Otherwise the two
        // passes match the methods above.
        List<TextDownBean> beans = new ArrayList<>();

        if (dao == null)
            dao = DbHelp.getInstance()
                    .getDaoSession().getTextDownBeanDao();

        QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.Classtype.eq(classType),
                TextDownBeanDao.Properties.DownState.eq(1),
                TextDownBeanDao.Properties.DownType.eq(1));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            beans.addAll(queryBuilder.list());
        }

        if (loadUtils == null)
            loadUtils = TextDownLoadUtils.getInstance();

        queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.Classtype.eq(classType),
                TextDownBeanDao.Properties.DownState.eq(0),
                TextDownBeanDao.Properties.DownType.eq(1));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            for (TextDownBean bean : queryBuilder.list()) {

                String filepath = bean.getFilepath();
                // Promotion is written with dao.update, so the new state persists beyond this
                // call.
                if (loadUtils.queryDowningByFilepath(filepath) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    beans.add(bean);
                }
            }

        }
        return beans;
    }

    /**
     * 获取已完成和未完成downType=6的全部
     */
    public List<TextDownBean> getDownloadTasksType6() {
        // Type 6 across all classes, built with the same finished-then-pending passes.
        List<TextDownBean> beans = new ArrayList<>();

        if (dao == null)
            dao = DbHelp.getInstance()
                    .getDaoSession().getTextDownBeanDao();

        QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1),
                TextDownBeanDao.Properties.DownType.eq(6));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            beans.addAll(queryBuilder.list());
        }

        if (loadUtils == null)
            loadUtils = TextDownLoadUtils.getInstance();

        queryBuilder = dao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(0),
                TextDownBeanDao.Properties.DownType.eq(6));

        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            for (TextDownBean bean : queryBuilder.list()) {

                String filepath = bean.getFilepath();
                // A pending row with a running download is skipped and keeps state 0.
                if (loadUtils.queryDowningByFilepath(filepath) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    beans.add(bean);
                }
            }

        }
        return beans;
    }
}
