package app.welcome.banner;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Holds one lazily created DbUtils handle for WelcomeBanner.db at schema version 2. It is reused
 * on every later call regardless of the context passed. The upgrade listener handles only old
 * version 1, adding a params column when the WelcomeBanner table already exists.
 */
public class WelcomeBannerDbHelper {

    private static DbUtils dbInstance;

    public static DbUtils getDb(Context context) {
        if (dbInstance == null) {
            dbInstance = DbUtils.create(context, "WelcomeBanner.db", 2, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    try {
                        switch (oldVersion) {
                            case 1:
                                // The table check keeps ALTER TABLE from failing on a database
                                // where the banner table was never created.
                                if (db.tableIsExist(WelcomeBanner.class)) {
                                    db.execNonQuery("ALTER TABLE WelcomeBanner ADD params VARCHAR(200);");
                                }
                                break;
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return dbInstance;
    }
}
