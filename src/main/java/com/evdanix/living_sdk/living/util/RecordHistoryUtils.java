/*
 * Reads and deletes HistoryRecord rows through the database from DbManagerProvider, matching
 * playUrl exactly; database errors reach the caller as DbException.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.evdanix.living_sdk.living.cache.HistoryRecord;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import app.db.DbManagerProvider;

/** The watch history of downloaded replays (HistoryRecord rows of the app's database), by play path. */
public final class RecordHistoryUtils {

    private RecordHistoryUtils() {
    }

    /**
     * findFirst returns only one row even when several share the path, while deleteHistoryRecord
     * below removes every one of them.
     */
    public static HistoryRecord getHistoryRecord(Context context, String playUrl) throws DbException {
        return DbManagerProvider.getDbUtils().findFirst(Selector.from(HistoryRecord.class).where("playUrl", "=", playUrl));
    }

    public static void deleteHistoryRecord(Context context, String playUrl) throws DbException {
        DbManagerProvider.getDbUtils().delete(HistoryRecord.class, WhereBuilder.b("playUrl", "=", playUrl));
    }
}
