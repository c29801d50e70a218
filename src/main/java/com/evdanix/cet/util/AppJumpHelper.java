package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.entity.TestPaperEnum;

import app.helper.AppRouter;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The legacy words home's jumps: login checks and the words screens it opens (word list, new-words
 * book, reviews, the mission words page, the hero board, the wrong-words drill, the small program).
 */
public class AppJumpHelper {
    static final String WORDS_LIST_ACTIVITY = "com.evdanix.cet.activity.words.wordList.view.VocabularyActivity_";
    static final String REVIEW_ACTIVITY = "com.evdanix.cet.activity.words.intelligencewords.IntelligentceActivity_";
    static final String WRONG_WORDS_ACTIVITY = "com.evdanix.cet.activity.words.wrongwords.WrongWordActivity_";

    private static final AppJumpHelper INSTANCE = new AppJumpHelper();

    public static AppJumpHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the learner is signed in; if not, and toLogin, the login page opens. */
    public static boolean checkLoginState(Activity activity, boolean toLogin) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            return true;
        }
        if (toLogin) {
            AppRouter.openLoginOther(activity);
        }
        return false;
    }

    /** Like checkLoginState, the login page counting the register category of the entry. */
    public static boolean requireLogin(Activity activity, boolean toLogin, String category) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            return true;
        }
        if (toLogin) {
            AppRouter.openLogin(activity, "other", category);
        }
        return false;
    }

    public static void toLogin(Context context) {
        AppRouter.openLoginOther(context);
    }

    /** The words review of the round (zero, first, second: IntelligentceActivity_'s scopetype). */
    public static void toWordsReview(Context context, TestPaperEnum.ReviewType reviewType) {
        start(context, intent(context, REVIEW_ACTIVITY).putExtra("scopetype", reviewType.getType()));
    }

    /** The mission words page of the ordinary or the high-frequency list, by the program's own link. */
    public static void toWordsRush(Context context, boolean isHighFrequency) {
        AppRouter.launchScheme(context, AppRouter.buildLaunchUrl(context, "MissionPagerActivity")
                + "?isHigh=" + isHighFrequency);
    }

    public static void jumpToWordsMission(Context context, boolean isHighFrequency) {
        toWordsRush(context, isHighFrequency);
    }

    public static void toTodayRank(Context context) {
        ActivityHelper.openRankPage(context);
    }

    public static void toSmallProgram(Context context) {
        AppRouter.openSmallProgram(context);
    }

    /** The word list A to Z. */
    public void toWordsList(Context context) {
        start(context, intent(context, WORDS_LIST_ACTIVITY));
    }

    /** The new-words book. */
    public void toStrangeWords(Context context) {
        ActivityHelper.getInstance().openNewWords(context);
    }

    /** The wrong-words drill with the question type the learner chose. */
    public void jumpToWrongWordsTest(Context context, TestPaperEnum.TestType testType) {
        start(context, intent(context, WRONG_WORDS_ACTIVITY).putExtra("testType", testType));
    }

    /** Leaving the voice download (done, declined or failed): the word list opens. */
    public void handleExit(Context context) {
        if (context != null) {
            toWordsList(context);
        }
    }

    private static Intent intent(Context context, String className) {
        Intent intent = new Intent().setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
