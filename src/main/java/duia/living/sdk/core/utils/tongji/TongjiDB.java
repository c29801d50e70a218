/*
 * Lazily opens one shared xUtils database for video statistics and keeps it in a static field, so
 * every getDB caller gets the same handle; the constants below label record types.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class TongjiDB {
    /**
     * Null until the first getDB call; later calls return this instance without reopening.
     */
    private static DbUtils db = null;
    public static final String DB_NAME="duiaVideoTongji.db";
    private static int dbVersion = 1;
    public static DbUtils getDB(Context context){
        if(db==null){
            // The upgrade callback does nothing, so raising dbVersion leaves existing tables as
            // they are.
            db = DbUtils.create(context, DB_NAME, dbVersion, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                    // no migration needed
                }
            });
            db.configAllowTransaction(true);
            db.configDebug(true);
        }
        return db;
    }
    //直播
    public static final int LIVING_OPEN_TYPE = 0xff0027;         //开始直播
    public static final int LIVING_CLASS_TYPE = 0xff0028;         //直播间在线时长
    public static final int LIVING_ATTEND_TYPE = 0xff0002;         //直播到课率

    //录播
    public static final int RECORD_OPEN_TYPE = 0xff0072;         //进入录播
    public static final int RECORD_CLASS_TYPE = 0xff0073;         //录播间在线时长
    public static final int RECORD_ATTEND_TYPE = 0xff0007;        //录播到课率
}
