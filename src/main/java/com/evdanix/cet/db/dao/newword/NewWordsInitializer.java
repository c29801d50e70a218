package com.evdanix.cet.db.dao.newword;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.WordStateTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The learner's new-words book: the words of WordStateTable marked isnew in the user database.
 */
public class NewWordsInitializer {

    /** Makes sure the user database holds the words' state table before the book is read. */
    public static void init() {
        try {
            DbManager.getUserDb().createTableIfNotExist(WordStateTable.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Whether the signed-in learner's new-words book holds a word. */
    public static boolean hasNewWords() {
        try {
            return DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("userid", "=", LoginHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSku(false))
                    .and("isnew", "=", 1)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }
}
