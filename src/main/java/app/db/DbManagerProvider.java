/*
 * Lazily creates and caches one xUtils DbUtils handle for a database file kept in the app's
 * private files directory and named after the current exam type's English name. The first call to
 * getDbUtils opens the file at schema version 5 and registers an upgrade listener. The listener
 * walks each version step from the stored version up to the new one and applies that step's ALTER
 * TABLE migrations. Later calls return the cached handle unchanged.
 */
package app.db;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.lidroid.xutils.DbUtils;

import java.io.File;

import app.helper.ExamTypeHelper;

/**
 * Describe: db管理器提供类
 */
public class DbManagerProvider {
    /**
     * Raising this value makes xUtils call onUpgrade for an installed database whose stored
     * version is lower, so a new migration needs a matching case below.
     */
    private static int dbVersion = 5;
    /**
     * Resolved once at class load, so the holder must already have a context when this class is
     * first touched.
     */
    private static Context appContext = AppContextHolder.getContext().getApplicationContext();
    private static DbUtils dbUtils;

    public static DbUtils getDbUtils() {
        if (dbUtils == null) {
            // Each exam type gets its own file, for example filesDir + "/" + englishName + ".db".
            String realDBName = appContext.getFilesDir().getAbsolutePath() + File.separator + ExamTypeHelper.getEnglishName() + ".db";
            File realDbFile = new File(realDBName);
            realDbFile.exists();
            dbUtils = DbUtils.create(appContext, realDBName, dbVersion, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                    // Step i migrates version i to i+1. For example, old 1 and new 5 gives i = 1,
                    // 2, 3, 4: cases 1 and 2 run, and 3 and 4 match no case.
                    for (int i = oldVersion; i < newVersion; i++) {
                        switch (i) {
                            case 1:
                                try {
                                    dbUtils.execNonQuery("ALTER TABLE WordStateTable ADD COLUMN update_time long;");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed ALTER is logged and the later migration steps
                                    // still run.
                                    break;
                                }
                                break;
                            case 2:
                                try {
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN courseId int;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN videoNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN categoryTitle string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN lectureNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN chapterNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN zanNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN typeSubject string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN isTeacher string;");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Unlike step 1, any failure here ends the whole upgrade,
                                    // skipping later steps; columns added before the failing
                                    // statement stay in place.
                                    return;
                                }
                                break;
                        }
                    }
                }
            });
            // These settings are applied only when the handle is first created.
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(false);

        }
        return dbUtils;
    }
}
