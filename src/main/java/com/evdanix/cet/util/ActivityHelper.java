package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
}
