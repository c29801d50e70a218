package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordStateTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The learner's words score for the hero board: the words of the current sku that the signed-in
 * learner has learned (their WordStateTable rows).
 */
public class ScoreManager {
    private static final ScoreManager INSTANCE = new ScoreManager();

    public static ScoreManager getInstance() {
        return INSTANCE;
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
