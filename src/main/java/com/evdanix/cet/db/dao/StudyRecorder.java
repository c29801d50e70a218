package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * Keeps where the learner stands in the word list (RecordTable, one row a user, sku and list) when
 * a learn or practice page is left, so the mission words page can offer to go on from there.
 */
public class StudyRecorder {
    private static final StudyRecorder INSTANCE = new StudyRecorder();

    public static StudyRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * @param high      1 for the high-frequency list (or a review), 0 for the ordinary one
     * @param groupId   the group of the mission (1-based)
     * @param wordIndex the word to go on from (1-based)
     * @param right     words known / answered right
     * @param vague     words vague / skipped
     * @param wrong     words forgotten / answered wrong
     * @param stage     0 while learning the words, 1 in the practice
     * @param uploaded  whether the record already reached the server
     */
    public void saveProgress(int high, int chapterId, int missionId, int groupId, int wordIndex,
                             int right, int vague, int wrong, int stage, boolean uploaded,
                             long useTime, int newWords) {
        int userId = LoginHelper.getInstance().getUserId();
        int sku = SkuManager.getInstance().getSku(high == 1);
        long now = System.currentTimeMillis();
        try {
            RecordTable record = DbManager.getUserDb().findFirst(Selector.from(RecordTable.class)
                    .where("userid", "=", userId)
                    .and("skuid", "=", sku)
                    .and("ishighword", "=", high)
                    .orderBy("update_time", true));
            if (record == null) {
                record = new RecordTable();
                record.setUserid(userId);
                record.setSkuid(sku);
                record.setIshighword(high);
                record.setCreate_time(now);
            }
            record.setChapterid(chapterId);
            record.setMission_id(missionId);
            record.setGroup_index(groupId);
            record.setWord_index(wordIndex);
            record.setWrong_word(wrong);
            record.setNew_word(newWords);
            record.setUse_time(useTime);
            record.setStage(stage);
            record.setSynchronize(uploaded ? 1 : 0);
            record.setUpdate_time(now);
            DbManager.getUserDb().saveOrUpdate(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mission that follows the given one in the word book (word_mission, or highword_mission
     * for the high-frequency list) as {chapter, mission}; the given one when it is the last.
     */
    public int[] getCurrentLevels(int high, int chapterId, int missionId) {
        try {
            List<? extends Object> rows = DbManager.getWordDb().findAll(
                    Selector.from(high == 1 ? WordMissionHigh.class : WordMission.class)
                            .orderBy("chapter_id").orderBy("mission_id"));
            if (rows != null) {
                for (Object row : rows) {
                    int c = row instanceof WordMissionHigh ? ((WordMissionHigh) row).getChapter_id() : ((WordMission) row).getChapter_id();
                    int m = row instanceof WordMissionHigh ? ((WordMissionHigh) row).getMission_id() : ((WordMission) row).getMission_id();
                    if (c > chapterId || (c == chapterId && m > missionId)) {
                        return new int[]{c, m};
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new int[]{chapterId, missionId};
    }

    /** How many words of the high-frequency list the signed-in learner has learned. */
    public int getHighLearnedCount() {
        int count = 0;
        for (int wordId : WordRecordManager.getInstance().getLearnedWordIds(LoginHelper.getInstance().getUserId())) {
            if (WordRecordManager.getInstance().isHighFrequency(wordId)) {
                count++;
            }
        }
        return count;
    }

    /** Where the learner stands in the list (see MissionRecordManager.getRecord). */
    public RecordTable getRecord(int high) {
        return MissionRecordManager.getInstance().getRecord(high == 1);
    }
}
