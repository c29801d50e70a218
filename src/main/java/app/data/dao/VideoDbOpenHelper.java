/*
 * Handles version changes of the video database for greenDAO's DaoMaster. onUpgrade steps one
 * version at a time from the stored version to the new one, and reaching version 1 or 2 migrates
 * the UserVideoInfo table through TableMigrator on the underlying SQLiteDatabase. onDowngrade
 * first calls the parent handler and then logs the versions.
 */
package app.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.DaoMaster;
import com.evdanix.video.bean.UserVideoInfoDao;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class VideoDbOpenHelper extends DaoMaster.OpenHelper {
    public VideoDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        Log.e("DBOpenHelper", "db version onDowngrade from " + oldVersion + " to " + newVersion);

        if (oldVersion == 0) return;
        while (oldVersion > newVersion) {
            switch (oldVersion) {
                case 4:
                    break;
                case 3:
                    break;
                case 2:
                    break;
                case 1:
                    break;
            }
            oldVersion--;
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("DBOpenHelper", "db version update from " + oldVersion + " to " + newVersion);
        // The version is raised before the switch, so each case is the version being reached:
        // going from 0 to 2 migrates twice (steps 1 and 2), while 2 to 3 matches no case.
        while (oldVersion < newVersion) {
            oldVersion++;
            switch (oldVersion) {
                case 1:
                case 2:
                    // The cast requires db to be a StandardDatabase, greenDAO's wrapper around a
                    // plain SQLiteDatabase.
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), UserVideoInfoDao.class);
                    break;
            }
        }
    }
}
