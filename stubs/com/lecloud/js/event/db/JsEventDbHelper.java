// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; the SQLite database of tracking events (table event: id, url, time).
package com.lecloud.js.event.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JsEventDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "le_js_event.db";
    private static final int DB_VERSION = 1;

    public JsEventDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS event (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS event");
        onCreate(db);
    }
}
