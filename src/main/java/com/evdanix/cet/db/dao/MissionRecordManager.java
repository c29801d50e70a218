package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The user's mission records in the user database: where the learner stands (RecordTable, one row
 * a user, sku and word list) and the score of each finished mission (ScoreTable).
 */
public class MissionRecordManager {
    private static final MissionRecordManager INSTANCE = new MissionRecordManager();

    public static MissionRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * The score of a finished mission, or null while the mission has not been finished.
     * @param high 1 for the high-frequency list, 0 for the ordinary one
     */
    public ScoreTable getScore(int high, int chapterId, int missionId) {
        try {
            return DbManager.getUserDb().findFirst(Selector.from(ScoreTable.class)
                    .where("userid", "=", LoginHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSku(high == 1))
                    .and("ishighword", "=", high)
                    .and("chapterid", "=", chapterId)
                    .and("mission_id", "=", missionId)
                    .orderBy("update_time", true));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A finished mission's record (its score), null if the mission was never finished. */
    public ScoreTable findRecord(int high, int chapterId, int missionId) {
        return getScore(high, chapterId, missionId);
    }

    /**
     * Where the user stands in the list: the latest record, or a fresh one at chapter 1, mission 1,
     * group 1, word 1, stage 0 when there is none.
     */
    public RecordTable getRecord(boolean high) {
        int userId = LoginHelper.getInstance().getUserId();
        int sku = SkuManager.getInstance().getSku(high);
        RecordTable record = null;
        try {
            record = DbManager.getUserDb().findFirst(Selector.from(RecordTable.class)
                    .where("userid", "=", userId)
                    .and("skuid", "=", sku)
                    .and("ishighword", "=", high ? 1 : 0)
                    .orderBy("update_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (record == null) {
            record = new RecordTable();
            record.setUserid(userId);
            record.setSkuid(sku);
            record.setIshighword(high ? 1 : 0);
            record.setChapterid(1);
            record.setMission_id(1);
            record.setGroup_index(1);
            record.setWord_index(1);
            record.setStage(0);
        }
        return record;
    }

    /**
     * Keeps the score of a finished mission (one row a user, sku, list and mission; a mission done
     * again replaces it).
     * @param accuracy share of right answers, 0 to 1
     * @param newWords words not known when learned
     */
    public void saveRecord(int high, int chapterId, int missionId, long useTime, float accuracy,
                           int wrong, int newWords) {
        long now = System.currentTimeMillis();
        ScoreTable score = getScore(high, chapterId, missionId);
        if (score == null) {
            score = new ScoreTable();
            score.setUserid(LoginHelper.getInstance().getUserId());
            score.setSkuid(SkuManager.getInstance().getSku(high == 1));
            score.setIshighword(high);
            score.setChapterid(chapterId);
            score.setMission_id(missionId);
            score.setCreate_time(now);
        }
        score.setMission_use_time(useTime);
        score.setMission_starts(accuracy);
        score.setMission_wrong(wrong);
        score.setMission_new(newWords);
        score.setSynchronize(0);
        score.setUpdate_time(now);
        try {
            DbManager.getUserDb().saveOrUpdate(score);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

