/*
 * Checks whether a table exists by counting sqlite_master rows of type 'table' with that name; the
 * cursor is closed in finally even when the query throws.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

fun SQLiteDatabase.tableExist(tableName: String): Boolean {
    var c: Cursor? = null
    try {
        c = rawQuery("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name=?", arrayOf(tableName))
        if (c != null && c.moveToNext()) {
            if (c.getInt(0) > 0) {
                return true
            }
        }
    } finally {
        c?.close()
    }
    return false
}
