/*
 * Stores spoken-assessment records as AlmeVioPingCeJiLu rows through the shared DbUtils from
 * DbManagerProvider, with lookups by local idx, server testId, spokenId and the logged-in user. A
 * save inserts the row and then reads back its generated idx by savePath. syncRecords merges a
 * server result list: it inserts unknown testIds, then deletes local rows of that spokenId that
 * the list lacks. Per-user queries take the user id from LoginUserInfoHelper. Each method catches
 * DbException, prints it and falls back to null, 0 or no change, so callers must handle null
 * results.
 */
package almevio;

import android.content.Context;
import android.database.Cursor;

import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResult;
import com.evdanix.cet.util.DateUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import app.db.DbManagerProvider;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.helper.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 口语测评记录数据表 - 管理类
 */

public class AlmeVioRecordDao {

    /**
     * 根据userId删除，并删除对应的录音目录
     *
     * @param userId
     */
    public static void deleteByUserId(Context context, int userId) {
        // The database delete runs first, and if it throws, neither directory is removed. The test
        // directory is removed without regard to userId, while the record directory is the one for
        // this user.
        try {
            DbManagerProvider.getDbUtils().delete(AlmeVioPingCeJiLu.class,
                    WhereBuilder.b("userId", "=", userId));
            FileUtils.deleteDirectory(FileUtils.getAlmeVioTestDir(context));
            FileUtils.deleteDirectory(FileUtils.getAlmeVioRecordDir(context, userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static void deleteByTestId(int testId) {
        try {
            DbManagerProvider.getDbUtils().delete(AlmeVioPingCeJiLu.class,
                    WhereBuilder.b("testId", "=", testId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存口语测评记录
     *
     * @param record
     */
    public static AlmeVioPingCeJiLu saveRecord(AlmeVioPingCeJiLu record) {
        try {
            // save inserts the row, and the generated idx is then looked up by savePath so the
            // returned object carries it. If several rows share the path, the first row the cursor
            // yields wins. If none is found, idx keeps its earlier value.
            DbManagerProvider.getDbUtils().save(record);
            String savePath = record.getSavePath();
            // 单引号转义，避免路径破坏 SQL 语句
            Cursor cursor = DbManagerProvider.getDbUtils().execQuery("select idx from AlmeVioPingCeJiLu where savePath = '" + (savePath == null ? null : savePath.replace("'", "''")) + "'");
            if (cursor != null && cursor.moveToNext()) {
                record.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
            }
            return record;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据idx查找口语测评记录
     *
     * @param idx
     * @return
     */
    public static AlmeVioPingCeJiLu findByIdx(int idx) {
        try {
            return DbManagerProvider.getDbUtils().findFirst(Selector.from(AlmeVioPingCeJiLu.class).where("idx", "=", idx));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据spokenId查询口语测试记录答案,spokenId-口语卡id，多于五条时取最近五条
     *
     * @param spokenId
     * @return
     */
    public static List<AlmeVioPingCeJiLu> findRecentBySpokenId(int spokenId) {
        try {
            // Only rows for the logged-in user are returned. No ordering is requested, so "recent"
            // means the last rows in the order the query yields them.
            List<AlmeVioPingCeJiLu> records = DbManagerProvider.getDbUtils().findAll(Selector.from(AlmeVioPingCeJiLu.class)
                    .where("spokenId", "=", spokenId).and("userId", "=", LoginUserInfoHelper.getInstance().getUserId()));
            List<AlmeVioPingCeJiLu> realTest = new ArrayList<>();
            // With more than five rows, the last five are collected backwards and then reversed to
            // restore their order; e.g. rows r0..r7 give r7,r6,r5,r4,r3, reversed to r3..r7. Five
            // or fewer rows, or null, are returned as they are.
            if (records != null && records.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    realTest.add(records.get(records.size() - 1 - i));
                }
                Collections.reverse(realTest);

            } else {
                return records;
            }
            return realTest;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据testId查出口语测评，testId是服务器返回的在线数据库的id，不是idx
     *
     * @param testId
     * @return
     */
    public static AlmeVioPingCeJiLu findByTestId(int testId) {
        try {
            // Returns the first match, or null when there is none or on a DbException; syncRecords
            // relies on that null to decide whether to insert.
            return DbManagerProvider.getDbUtils().findFirst(Selector.from(AlmeVioPingCeJiLu.class).where("testId", "=", testId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询今日首次学习（今日之前没有记录）的SpokenId个数
     *
     * @return
     */
    public static int countUnstudiedSpokenIds() {
        boolean check = false;
        try {
            // If the table does not exist, 0 is returned before any SQL runs.
            check = DbManagerProvider.getDbUtils().tableIsExist(AlmeVioPingCeJiLu.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!check) {
            return 0;
        }
        int userId = LoginUserInfoHelper.getInstance().getUserId();
        long currentTime = DateUtils.getTodayStartMillis();

        StringBuilder sbSql = new StringBuilder();
        // Counts the distinct spokenIds the current user recorded between today's start and
        // end-of-day millis, keeping only those for which the subquery finds no row by the same
        // user created before today. A spokenId practised both yesterday and today is therefore
        // not counted.
        sbSql.append("select count(DISTINCT spokenId) from AlmeVioPingCeJiLu AS t ")
                .append("where userId = " + userId)
                .append(" and createTime >= " + currentTime)
                .append(" and createTime <= " + DateUtils.endOfDayMillis(currentTime))
                .append(" and (select count(*) from AlmeVioPingCeJiLu AS st where createTime < " + currentTime + " and st.spokenId = t.spokenId and userId = " + userId + ") = 0");
        Cursor cursor = null;
        try {
            cursor = DbManagerProvider.getDbUtils().execQuery(sbSql.toString());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query leaves cursor null and yields 0; an empty result also yields 0.
        if (cursor != null) {
            int count = 0;
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }
        return 0;
    }

    /**
     * 同步记录
     */
    public static void syncRecords(List<UploadAlmeVioRecordResult> resultList) {
        int[] ids = new int[resultList.size()];

        // Expects a non-empty list. The spokenId of the first result scopes the cleanup delete
        // below, so all results are treated as belonging to that spokenId.
        int spokenId = resultList.get(0).getSpokenId();
        int i = 0;
        for (UploadAlmeVioRecordResult result : resultList) {
            AlmeVioPingCeJiLu record = findByTestId(result.getId());
            if (record == null) {
                // 不存在保存
                saveRecord(new AlmeVioPingCeJiLu(result.getId(), result.getAudio(),
                        result.getAudioSecond(), result.getCardId(), result.getCateId(),
                        result.getCreateTime(), result.getScore(), result.getSpokenId(),
                        result.getUpNum(), result.getUserId(), result.getWrongWords()));
            }
            ids[i++] = result.getId();
        }

        // 删除多余的本地数据
        WhereBuilder builder = WhereBuilder.b();
        // Builds testId != id1 AND testId != id2 ... and then adds spokenId = spokenId. For
        // example, ids {7, 9} with spokenId 3 deletes every spokenId-3 row whose testId is neither
        // 7 nor 9, whatever its userId.
        for (int item : ids) {
            builder.and("testId", "!=", item);
        }
        try {
            DbManagerProvider.getDbUtils().delete(AlmeVioPingCeJiLu.class,
                    builder.and("spokenId", "=", spokenId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the listed columns of the stored row for data; on a DbException it prints the
     * error and does nothing more.
     */
    public static void updateFields(AlmeVioPingCeJiLu data, String... columns) {
        try {
            DbManagerProvider.getDbUtils().update(data, columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
