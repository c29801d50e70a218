/*
 * Counts the rows of the current exam's word-book table that belong to one chapter and mission,
 * using the high-frequency table when asked.
 */
package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * How many words a mission of the word book holds (word_mission, or highword_mission for the
 * high-frequency list).
 */
public class MissionCountManager {
    private static final MissionCountManager INSTANCE = new MissionCountManager();

    public static MissionCountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The table follows the exam type current at the time of the call, since getWordDb reopens the
     * word book when that type changes.
     */
    public long getCount(boolean high, int chapterId, int missionId) {
        try {
            Selector selector = Selector.from(high ? WordMissionHigh.class : WordMission.class)
                    .where("chapter_id", "=", chapterId).and("mission_id", "=", missionId);
            return DbManager.getWordDb().count(selector);
        } catch (DbException e) {
            // A database failure counts as 0, the same as a mission with no words.
            e.printStackTrace();
            return 0;
        }
    }
}
