package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.activity.words.mission.SynchronizeDataActivity_;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * Opens the screens of the legacy mission words module.
 */
public class ActivityHelper {
    /** The learn page of a mission (its words group by group); it is opened by name. */
    static final String LESSON_ACTIVITY = "com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_";

    /** The summary page of a finished mission; it is opened by name. */
    static final String SUMMARY_ACTIVITY = "com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity_";

    /** The words hero board (web); it is opened by name. */
    static final String RANK_ACTIVITY = "com.evdanix.cet.activity.words.wordsRank.RankListWapActivity_";

    /** The new-words book; it is opened by name. */
    static final String NEW_WORDS_ACTIVITY = "com.evdanix.cet.activity.words.newwords.NewwordsActivity_";

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /** An intent to the learn page of a mission; the caller puts the mission's extras. */
    public Intent lessonIntent(Context context) {
        Intent intent = new Intent().setClassName(context, LESSON_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** An intent to the summary page of a finished mission; the caller puts the mission's extras. */
    public Intent summaryIntent(Context context) {
        return new Intent().setClassName(context, SUMMARY_ACTIVITY);
    }

    /**
     * Opens the learn page of the mission; chapterLast/missionLast are the last mission of the word
     * list (the page ends the list there).
     */
    public void startMission(Context context, int chapterId, int missionId, boolean high,
                             int chapterLast, int missionLast) {
        Intent intent = lessonIntent(context)
                .putExtra("chapter", chapterId)
                .putExtra("mission", missionId)
                .putExtra("high", high)
                .putExtra("chapterLast", chapterLast)
                .putExtra("missionLast", missionLast);
        context.startActivity(intent);
    }

    /** Opens the words hero board. */
    public static void openRankPage(Context context) {
        Intent intent = new Intent().setClassName(context, RANK_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the new-words book. */
    public void openNewWords(Context context) {
        Intent intent = new Intent().setClassName(context, NEW_WORDS_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The word list A to Z. */
    public void openVocabulary(Context context) {
        AppJumpHelper.getInstance().toWordsList(context);
    }

    /** Whether the learner is signed in; if not, and toLogin, the login page opens (counting the category). */
    public static boolean checkLogin(Activity activity, boolean toLogin, String category) {
        return AppJumpHelper.requireLogin(activity, toLogin, category);
    }

    public static boolean isLogin(Activity activity, boolean toLogin) {
        return AppJumpHelper.checkLoginState(activity, toLogin);
    }

    /** The mission words page of the ordinary or the high-frequency list. */
    public static void openChallenge(Context context, boolean high) {
        AppJumpHelper.toWordsRush(context, high);
    }

    public static void openReview(Context context, TestPaperEnum.ReviewType reviewType) {
        AppJumpHelper.toWordsReview(context, reviewType);
    }

    /** Whether the signed-in learner has word states the server has not got yet. */
    public static boolean needSync() {
        if (!LoginHelper.getInstance().isLogin()) {
            return false;
        }
        try {
            return DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("userid", "=", LoginHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSku(false))
                    .and("synchronize", "=", 0)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The words sync screen; exitLogin when the learner is signing out. */
    public static Intent getSyncIntent(Activity activity, boolean exitLogin) {
        return new Intent(activity, SynchronizeDataActivity_.class).putExtra("exitLogin", exitLogin);
    }
}
