/*
 * Creates and opens the LecloudDownload.db SQLite database, which holds one table of download
 * records. LeDownloadDao reads and writes that table through the name in INFO_TABLE.
 */
package com.evdanix.down.leDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 乐TV下载数据库帮助类
 */
@NBSInstrumented
public class LeDownloadHelper extends SQLiteOpenHelper {
    //定义数据库的名字
    private static final String DB_NAME = "LecloudDownload.db";
    //表的名字
    public static final String INFO_TABLE = "com_lecloud_download_info_LeDownloadInfo";
    //数据库的版本
    private static final int VERSION = 1;
    /**
     * SQLite gives the columns declared interger integer affinity, because any declared type
     * containing INT gets it. The id column is numbered automatically on each insert.
     */
    private static final String CREATE_INFO_TABLE_SQL = "create table "
            + INFO_TABLE
            + " (id integer primary key autoincrement,"
            + "retryCount interger,autoResume interger,"
            + "fileName TEXT,"
            + "vu TEXT," +
            "fileSavePath TEXT," +
            "progress interger," +
            "autoRename interger," +
            "downloadUrl TEXT," +
            "state interger," +
            "downloadState interger," +
            "uu TEXT," +
            "fileLength interger)";



    public LeDownloadHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The instanceof test holds for any non-null argument, so the table is created through
        // NBSSQLiteInstrumentation.execSQL.
        if(sqLiteDatabase instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,CREATE_INFO_TABLE_SQL);
        }else{
            sqLiteDatabase.execSQL(CREATE_INFO_TABLE_SQL);
        }
    }

    /**
     * Does nothing, so raising VERSION would leave existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
