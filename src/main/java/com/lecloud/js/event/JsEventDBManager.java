/*
 * Keeps URLs in the "event" table of a local SQLite database, each with the time it was added, and
 * returns the ones from the last five days. Each read and write holds one lock while it opens the
 * database from dbHelper, runs one query, insert or delete, and closes it again. Reading events
 * also purges older rows, and callers remove handled rows one at a time by id. Database errors are
 * swallowed throughout: reads return what was collected, and failed writes are lost.
 */
package com.lecloud.js.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lecloud.js.event.db.JsEventDbHelper;
import com.lecloud.js.event.entity.JsLogEvent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.util.ContextProvider;

@NBSInstrumented
public class JsEventDBManager {

    /**
     * The shared instance, built lazily by getInstance.
     */
    private static JsEventDBManager instance;
    /**
     * Guards each open-use-close sequence on the database, so one call cannot close it while
     * another is still using it.
     */
    private Object lock = new Object();
    /**
     * 432,000,000 ms equals 5 × 86,400,000 ms. It is the age cut-off both for reading and for
     * purging.
     */
    private static final long TIME_FLAG = 432000000;// 5天
    /**
     * The event database, opened on the application context.
     */
    private JsEventDbHelper dbHelper;

    public JsEventDBManager() {
        // Builds the helper from ContextProvider's context, so the manager needs no Context
        // argument.
        dbHelper = new JsEventDbHelper(ContextProvider.getContext());
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized JsEventDBManager getInstance() {
        if (instance == null) {
            instance = new JsEventDBManager();
        }
        return instance;
    }

    /**
     * 取出最近5天（即 TIME_FLAG 常量定义的时间）内的本地打点数据
     */
    public List<JsLogEvent> getLocalEvents() {
        List<JsLogEvent> logs = new ArrayList<>();
        synchronized (lock) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // If the database cannot be read, the exception is swallowed and the rows read so
                // far are returned.
                db = dbHelper.getReadableDatabase();
                // Computes the cut-off from the current clock. For example, at now = 1,000,000,000
                // ms only rows with time above 568,000,000 are returned, and the strict > excludes
                // a row exactly at the cut-off.
                String selection = "time > " + (System.currentTimeMillis() - TIME_FLAG);
                if(!(db instanceof SQLiteDatabase)){
                    cursor = db.query("event", null, selection, null, null, null, null, null);
                }else{
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "event", null, selection, null, null, null, null, null);
                }
                // Looks up the columns by name on every row. Each JsLogEvent keeps the row id,
                // which deleteLogById needs later.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    JsLogEvent log = new JsLogEvent(id, url, time);
                    logs.add(log);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Runs after the read handle is closed and takes the same lock again, which the owning
            // thread may do with Java monitors. Old rows are purged on every fetch.
            deleteOldLog();
            return logs;
        }
    }

    /**
     * 删除超过当前时间5天（即 TIME_FLAG 常量定义的时间）的旧日志
     */
    private void deleteOldLog() {
        synchronized (lock) {
            if (dbHelper != null) {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // Removes rows whose time is more than five days before the moment of this
                    // call.
                    String selection = "time < " + (System.currentTimeMillis() - TIME_FLAG);
                    if(!(db instanceof SQLiteDatabase)){
                        db.delete("event", selection, null);
                    }else {
                        NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "event", selection, null);
                    }
                } catch (Exception e) {
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * 根据id删除日志
     *
     * @param id 日志id
     */
    public void deleteLogById(int id) {
        synchronized (lock) {
            if (dbHelper != null) {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // Binds the id as an argument instead of concatenating it into the SQL.
                    String whereClause = "id = ? ";
                    String[] whereArgs = {String.valueOf(id)};
                    if(!(db instanceof SQLiteDatabase)){
                        db.delete("event", whereClause, whereArgs);
                    }else{
                        NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, "event", whereClause, whereArgs);
                    }
                } catch (Exception e) {
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * 添加日志到DB
     *
     * @param url url
     */
    public void addLog(String url) {
        synchronized (lock) {
            if (dbHelper != null) {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    ContentValues val = new ContentValues();
                    val.put("url", url);
                    // Stores the insert time in wall-clock milliseconds, the value both five-day
                    // filters compare against. No id is supplied here.
                    val.put("time", System.currentTimeMillis());
                    if(!(db instanceof SQLiteDatabase)){
                        db.insert("event", null, val);
                    }else{
                        NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, "event", null, val);
                    }
                } catch (Exception e) {
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }
}
