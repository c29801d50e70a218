/*
 * Reads and writes download records in the single table defined by LeDownloadHelper and maps rows
 * to LeDownloadInfo objects. Every query or write first calls getDB, which reopens the shared
 * connection if an earlier closeDB closed it. deleteOne, isExits, getSomething and addOneToLeDB
 * close the connection when they finish, while findAllLeTV and findOneLeTV leave it open.
 * addDownloadDBToLeTVDownload fills both uu and vu with the lecture id, so the lookups match on
 * that id in both columns.
 */
package com.evdanix.down.leDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdanix.down.down.DownloadInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐TV缓存数据库的增删查操作
 */
@NBSInstrumented
public class LeDownloadDao {
    /**
     * Source of connections; getDB asks it for a new writable database whenever db is null or
     * closed.
     */
    private LeDownloadHelper helper;
    /**
     * Shared connection used by every method; getDB replaces it after closeDB has closed it.
     */
    private SQLiteDatabase db;
    /**
     * Only closeDB takes this lock; the other methods do not use it.
     */
    private Object lock = new Object();

    public LeDownloadDao(Context context) {
        helper = new LeDownloadHelper(context);
        // Opening here runs LeDownloadHelper.onCreate to create the table the first time the
        // database file is made.
        db = helper.getWritableDatabase();
    }


    public SQLiteDatabase getDB() {
        // The methods here ignore the return value and use the db field directly after this call.
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }

        return db;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB() {
        // Because closeDB is synchronized, it cannot run while another synchronized method of this
        // object is running; the isOpen check skips a database that is already closed.
        synchronized (lock) {
            if(db.isOpen()){
                db.close();
            }
        }
    }

    /**
     * 从乐TV缓存数据库中移除缓存
     *
     * @param fileName
     */
    public boolean deleteOne(String fileName) {
        getDB();
        int effectRow = 0;
        // Returns the number of rows removed; every row whose fileName equals the argument is
        // deleted, so duplicate rows go together.
        effectRow = db.delete(LeDownloadHelper.INFO_TABLE, "fileName=?", new String[]{fileName});
        closeDB();
        return effectRow > 0;
    }

    /**
     * 从乐TV缓存数据库中查询是否有这条缓存
     *
     * @param downloadInfo,按lectureId查询的DownloadInfo
     * @return true：查询到了，false：没查到
     */
    public boolean isExits(DownloadInfo downloadInfo) {
        getDB();
        boolean isExit = false;

        // With lectureId 42 both arguments become "42", so only rows with uu="42" and vu="42"
        // match, the form written by addDownloadDBToLeTVDownload.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE,
                null,
                "uu=? AND vu=?",
                new String[]{downloadInfo.getLectureId() + "", downloadInfo.getLectureId() + ""},
                null,
                null,
                null);
        // Any matching row sets the flag and the loop only drains the cursor, so one match and
        // many matches give the same true.
        while (cursor.moveToNext()) {
            isExit = true;
        }
        cursor.close();
        closeDB();
        return isExit;
    }

    /**
     * 从乐TV的缓存数据库中查询是否有这条缓存
     *
     * @param downloadInfo
     * @return true：查询到了，false：没查到
     */
    public boolean getSomething(DownloadInfo downloadInfo) {
        getDB();
        boolean isExit_2 = false;
        // Runs the same uu/vu query as isExits, so both methods return the same answer for the
        // same input.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE,
                null,
                "uu=? AND vu=?",
                new String[]{downloadInfo.getLectureId() + "", downloadInfo.getLectureId() + ""},
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            isExit_2 = true;
        }
        cursor.close();
        closeDB();
        return isExit_2;
    }

    /**
     * 从乐TV的下载数据库中查询所有数据
     *
     * @return List<LeDownloadInfo>：所有的数据集合
     */
    public synchronized List<LeDownloadInfo> findAllLeTV() {
        getDB();
        List<LeDownloadInfo> data = new ArrayList<LeDownloadInfo>();
        // Reads every row with no filter or ordering; only fileName, vu, uu and fileSavePath are
        // copied, and the other LeDownloadInfo fields stay unset.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String vu = cursor.getString(cursor.getColumnIndex("vu"));
            String uu = cursor.getString(cursor.getColumnIndex("uu"));
            String path = cursor.getString(cursor.getColumnIndex("fileSavePath"));

            LeDownloadInfo leDownloadInfo = new LeDownloadInfo();
            leDownloadInfo.setFileName(fileName);
            leDownloadInfo.setFileSavePath(path);
            leDownloadInfo.setUu(uu);
            leDownloadInfo.setVu(vu);
            data.add(leDownloadInfo);

        }
        cursor.close();
        // The connection is left open here, so the next getDB call reuses it.
        return data;
    }

    /**
     * 从乐TV的下载数据库中查询一条数据
     * @param downloadInfo:根据String uu = downloadInfo.getLectureId() + "";  String vu = downloadInfo.getLectureId() + "";去查询
     * @return LeDownloadInfo：最后一条匹配的数据，没查到时为null
     */
            public  synchronized LeDownloadInfo findOneLeTV(DownloadInfo downloadInfo) {

                getDB();
                LeDownloadInfo  leDownloadInfo  = null;

                Cursor cursor = db.query(
                        LeDownloadHelper.INFO_TABLE,
                        null,
                        "uu=? AND vu=?",
                        new String[]{ downloadInfo.getLectureId() + "", downloadInfo.getLectureId() + ""},
                        null,
                        null,
                        null
                );

                // Each matching row overwrites the previous result. Without ORDER BY the row order
                // is not defined, so when several rows share the id, which one is returned is not
                // fixed.
                while (cursor.moveToNext()) {

                    String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                    String vu = cursor.getString(cursor.getColumnIndex("vu"));
                    String uu = cursor.getString(cursor.getColumnIndex("uu"));
                    String path = cursor.getString(cursor.getColumnIndex("fileSavePath"));


                    leDownloadInfo = new LeDownloadInfo();
                    leDownloadInfo.setFileName(fileName);
                    leDownloadInfo.setFileSavePath(path);
                    leDownloadInfo.setUu(uu);
                    leDownloadInfo.setVu(vu);

                }

                cursor.close();
                return leDownloadInfo;
            }

    /**
     * 将一条LeDownloadInfo数据添加到数据库中
     * @param leDownloadInfo:LeDownloadInfo，需要被插入数据库中的数据
     */
    public synchronized boolean addOneToLeDB(LeDownloadInfo leDownloadInfo) {

        getDB();
        ContentValues values = new ContentValues();

        values.put("fileName", leDownloadInfo.getFileName());
        values.put("fileSavePath", leDownloadInfo.getFileSavePath());
        values.put("state", leDownloadInfo.getState());
        values.put("downloadUrl", leDownloadInfo.getDownloadUrl());
        values.put("downloadState", leDownloadInfo.getDownloadState());
        values.put("vu", leDownloadInfo.getVu());
        values.put("uu", leDownloadInfo.getUu());
        values.put("retryCount", leDownloadInfo.getRetryCount());
        values.put("autoResume", leDownloadInfo.getAutoResume());
        values.put("progress", leDownloadInfo.getProgress());
        values.put("autoRename", leDownloadInfo.getAutoRename());


        values.put("fileLength", leDownloadInfo.getFileLength());
        values.put("downloadUrl", leDownloadInfo.getDownloadUrl());

        // SQLiteDatabase.insert returns -1 on error, which becomes a false result; otherwise it
        // returns the new row id.
        long insert = db.insert(LeDownloadHelper.INFO_TABLE, null, values);


        closeDB();
        return insert != -1L;
    }

    /**
     * 将一条DownloadInfo数据转化为LeDownloadInfo，插入到乐TV缓存数据库中
     * @return:成功或是不成功
     */
    public synchronized boolean addDownloadDBToLeTVDownload(DownloadInfo downloadInfo)
    {

        Log.e("路径","==========DownloadUrl============"+downloadInfo.getDownloadUrl());
        Log.e("路径","=========FileSavePath============="+downloadInfo.getFileSavePath());

        // The lecture id fills both uu and vu, so isExits and findOneLeTV can find this row later;
        // 100 is passed as the progress.
        LeDownloadInfo leDownloadInfo =createLeDownloadInfo("" + downloadInfo.getLectureId(),"" + downloadInfo.getLectureId(),100,downloadInfo.getTitle(),downloadInfo.getFileSavePath(),downloadInfo.getDownloadUrl());
        return addOneToLeDB(leDownloadInfo);
    }

    /**
     * 将简单数据封装成乐TV的数据
     */
    public LeDownloadInfo createLeDownloadInfo(String uu, String vu, int progress, String fileName,String fileSavePath,String downloadURL ) {
        LeDownloadInfo le = new LeDownloadInfo();

        // State 5, download state 3 and the zero retry and auto flags are the same fixed values
        // for every record built here.
        le.setState(5);
        le.setFileName(fileName);

        le.setUu(uu);
        le.setVu(vu);
        le.setDownloadState(3);
        // The progress argument fills both fileLength and progress, so the call above with 100
        // stores 100 in each.
        le.setFileLength(progress);
        le.setProgress(progress);
        le.setAutoRename(0);
        le.setAutoResume(0);
        le.setRetryCount(0);
        le.setDownloadUrl(downloadURL);
        le.setFileSavePath(fileSavePath);
        return le;
    }
}
