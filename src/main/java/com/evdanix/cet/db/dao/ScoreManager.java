package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordStateTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The learner's words score for the hero board: the words of the current sku that the signed-in
 * learner has learned (their WordStateTable rows).
 */
public class ScoreManager {
    private static final ScoreManager INSTANCE = new ScoreManager();

    /** "userid:sku" -> the score the hero board last took. */
    private final Map<String, Long> sentScores = new HashMap<>();

    public static ScoreManager getInstance() {
        return INSTANCE;
    }

    /** The score still to send to the board: 0 while the board already has the current one. */
    public long getScore() {
        long scores = getScores();
        Long sent = sentScores.get(key());
        return sent != null && sent == scores ? 0 : scores;
    }

    /** The board took the current score. */
    public void clearScore() {
        sentScores.put(key(), getScores());
    }

    private String key() {
        return LoginHelper.getInstance().getUserId() + ":" + SkuManager.getInstance().getSku(false);
    }

    public long getScores() {
        try {
            return DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("userid", "=", LoginHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSku(false)));
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
