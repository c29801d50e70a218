package com.evdanix.cet.db.dao;

import android.content.Context;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet.entity.WordStateTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The learner's state of each word (WordStateTable in the user database): learned, and whether it
 * was known when it was learned (a word not known becomes a new word to study again).
 */
public class WordRecordManager {
    private static final WordRecordManager INSTANCE = new WordRecordManager();

    public static WordRecordManager getInstance() {
        return INSTANCE;
    }

    /** A word of the high-frequency list was known. */
    public void addHighKnown(int wordId) {
        save(wordId, true, true);
    }

    /** A word of the high-frequency list was not known. */
    public void addHighUnknown(Context context, int wordId) {
        save(wordId, false, true);
    }

    /** A word of the ordinary list was learned, known or not. */
    public void saveLearnState(Context context, int wordId, boolean known) {
        save(wordId, known, false);
    }

    /** The learner's state of the word, null while the word was never learned. */
    public WordStateTable getWordState(int wordId, int userId) {
        try {
            return DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("userid", "=", userId).and("skuid", "=", SkuManager.getInstance().getSku(false))
                    .and("wordid", "=", wordId));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The words the learner has learned (a state other than -1), of the current sku. */
    public HashSet<Integer> getLearnedWordIds(int userId) {
        HashSet<Integer> ids = new HashSet<>();
        try {
            List<WordStateTable> rows = DbManager.getUserDb().findAll(Selector.from(WordStateTable.class)
                    .where("userid", "=", userId).and("skuid", "=", SkuManager.getInstance().getSku(false))
                    .and("review_state", "!=", -1));
            if (rows != null) {
                for (WordStateTable row : rows) {
                    ids.add(row.getWordid());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * The learner's word states of a sku whose column (iswrong, isnew, review_state) holds the value,
     * the least recently changed first.
     */
    public List<WordStateTable> findStates(int userId, int skuId, String column, int value) {
        List<WordStateTable> states = new ArrayList<>();
        try {
            List<WordStateTable> rows = DbManager.getUserDb().findAll(Selector.from(WordStateTable.class)
                    .where("userid", "=", userId).and("skuid", "=", skuId).and(column, "=", value)
                    .orderBy("update_time"));
            if (rows != null) {
                states.addAll(rows);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return states;
    }

    /** How many words the signed-in learner has learned. */
    public int getLearnedCount() {
        return getLearnedWordIds(LoginHelper.getInstance().getUserId()).size();
    }

    /** How many words of the sku the signed-in learner has learned. */
    public long getLearnedCount(int skuId) {
        return count(skuId, "review_state", "!=", -1, 0);
    }

    /** Words of the sku learned since the start of today. */
    public long getTodayCount(int skuId) {
        return count(skuId, "review_state", "!=", -1, startOfToday());
    }

    /** Words of the sku learned in the last seven days, today included. */
    public long getWeekCount(int skuId) {
        return count(skuId, "review_state", "!=", -1, startOfToday() - 6 * 24 * 60 * 60 * 1000L);
    }

    /** The learner's wrong words of the current sku. */
    public long getWrongCount() {
        return count(SkuManager.getInstance().getSku(false), "iswrong", "=", 1, 0);
    }

    /** The words in the learner's new-words book, of the current sku. */
    public long getNewCount() {
        return count(SkuManager.getInstance().getSku(false), "isnew", "=", 1, 0);
    }

    private long count(int skuId, String column, String op, int value, long since) {
        try {
            return DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("userid", "=", LoginHelper.getInstance().getUserId()).and("skuid", "=", skuId)
                    .and(column, op, value).and("create_time", ">=", since));
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whether the word is on the high-frequency list of the word book. */
    public boolean isHighFrequency(int wordId) {
        try {
            return DbManager.getWordDb().count(Selector.from(WordMissionHigh.class).where("word_id", "=", wordId)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The learner puts the word into the new-words book. */
    public void addWord(Context context, int wordId) {
        WordStateTable state = find(wordId);
        state.setIsnew(1);
        store(state);
    }

    /** The learner takes the word out of the new-words book. */
    public void removeWord(int wordId) {
        WordStateTable state = find(wordId);
        state.setIsnew(0);
        store(state);
    }

    /** A practice answer was right. */
    public void markCorrect(int wordId) {
        WordStateTable state = find(wordId);
        state.setIswrong(0);
        store(state);
    }

    /** A practice answer was wrong (or its time ran out): the word goes to the wrong words. */
    public void markWrong(int wordId) {
        WordStateTable state = find(wordId);
        state.setIswrong(1);
        store(state);
    }

    /** How long the practice answer took, in ms. */
    public void saveTime(int wordId, long time) {
        WordStateTable state = find(wordId);
        state.setTesttime(time);
        store(state);
    }

    /**
     * A word answered right in a review moves to the next review state (0 learned, 1 and 2
     * reviewed once and twice, 3 fully reviewed).
     */
    public void saveLearnedWord(int skuId, int wordId) {
        WordStateTable state = find(wordId, skuId);
        state.setReview_state(Math.min(3, state.getReview_state() + 1));
        store(state);
    }

    private void save(int wordId, boolean known, boolean high) {
        WordStateTable state = find(wordId, high);
        state.setReview_state(known ? 1 : 0);
        state.setIsnew(known ? 0 : 1);
        store(state);
    }

    private WordStateTable find(int wordId) {
        return find(wordId, false);
    }

    private WordStateTable find(int wordId, boolean high) {
        return find(wordId, SkuManager.getInstance().getSku(high));
    }

    /** The word's state row, a new one if the word has none yet. */
    private WordStateTable find(int wordId, int sku) {
        int userId = LoginHelper.getInstance().getUserId();
        WordStateTable state = null;
        try {
            state = DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("userid", "=", userId).and("skuid", "=", sku).and("wordid", "=", wordId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (state == null) {
            state = new WordStateTable();
            state.setUserid(userId);
            state.setSkuid(sku);
            state.setWordid(wordId);
            state.setCreate_time(System.currentTimeMillis());
        }
        return state;
    }

    private void store(WordStateTable state) {
        state.setSynchronize(0);
        state.setUpdate_time(System.currentTimeMillis());
        try {
            DbManager.getUserDb().saveOrUpdate(state);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
