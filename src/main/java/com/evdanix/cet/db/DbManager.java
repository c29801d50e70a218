package com.evdanix.cet.db;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.lidroid.xutils.DbUtils;

import java.io.File;

import app.db.DbManagerProvider;
import app.helper.ExamTypeHelper;

/**
 * The two databases of the words module: the user's learning records (the exam's <englishName>.db
 * that DbManagerProvider keeps: RecordTable, ScoreTable, WordStateTable …) and the word book of the
 * exam (<englishName>_words.db: words and their missions, word_mission / word_mission_high).
 */
public class DbManager {
    private static DbUtils wordDb;
    private static String wordDbName;

    /** The learning records of the signed-in user. */
    public static DbUtils getUserDb() {
        return DbManagerProvider.getDbUtils();
    }

    /** The word book of the current exam type; opened again when the exam type changes. */
    public static synchronized DbUtils getWordDb() {
        Context context = AppContextHolder.getContext().getApplicationContext();
        String name = context.getFilesDir().getAbsolutePath() + File.separator
                + ExamTypeHelper.getEnglishName() + "_words.db";
        if (wordDb == null || !name.equals(wordDbName)) {
            wordDb = DbUtils.create(context, name, 1, null);
            wordDb.configAllowTransaction(true);
            wordDbName = name;
        }
        return wordDb;
    }
}
