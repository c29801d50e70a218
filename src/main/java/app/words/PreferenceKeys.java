/*
 * Defines string keys as private constants, each exposed through a getter. Most getters are
 * static, but the two sort-key getters are instance methods reached through the single shared
 * instance. The string value, case included, is what identifies each key. The field names only
 * label it in code.
 */
package app.words;

import org.jetbrains.annotations.NotNull;

public final class PreferenceKeys {

    /**
     * The only instance, which is needed because getAlreadyStudyWordsListSortKey and
     * getEasyWordsListSortKey are not static.
     */
    @NotNull
    public static final PreferenceKeys instance = new PreferenceKeys();
    /**
     * Being private, this constructor leaves the instance field above as the sole object of this
     * class.
     */
    private PreferenceKeys() {
    }


    /**
     * Editing any of these string values produces a different key, so lookups made with it no
     * longer match entries written under the old text.
     */
    @NotNull
    private static final String optionSoundEnableKey = "OPTION_SOUND_ENABLE_KEY";
    @NotNull
    public static final String getOptionSoundEnableKey() {
        return optionSoundEnableKey;
    }

    @NotNull
    private static final String skipVideoPlayEnableKey = "SKIP_VIDEO_PLAY_ENABLE_KEY";
    @NotNull
    public static final String getSkipVideoPlayEnableKey() {
        return skipVideoPlayEnableKey;
    }


    @NotNull
    private static final String indexGuideShowedKey = "INDEX_GUIDE_SHOWED";
    @NotNull
    public static final String getIndexGuideShowedKey() {
        return indexGuideShowedKey;
    }

    @NotNull
    private static final String studyPriorityDialogShowedKey = "STUDY_PRIORITY_DIALOG_SHOWED";
    @NotNull
    public static final String getStudyPriorityDialogShowedKey() {
        return studyPriorityDialogShowedKey;
    }



    /**
     * These three keys share the SP_TODAY_ prefix. The prefix is only part of the literal text and
     * is not built or parsed by this class.
     */
    @NotNull
    private static final String spTodayNoLongerAlertReviewKey = "SP_TODAY_NO_LONGER_ALERT_REVIEW";
    @NotNull
    public static final String getSpTodayNoLongerAlertReviewKey() {
        return spTodayNoLongerAlertReviewKey;
    }

    @NotNull
    private static final String spTodayCanMobilePlayVideoKey = "SP_TODAY_CAN_MOBILE_PLAY_VIDEO";
    @NotNull
    public static final String getSpTodayCanMobilePlayVideoKey() {
        return spTodayCanMobilePlayVideoKey;
    }

    @NotNull
    private static final String spTodayCanNotMobilePlayVideoKey = "SP_TODAY_CAN_NOT_MOBILE_PLAY_VIDEO";
    @NotNull
    public static final String getSpTodayCanNotMobilePlayVideoKey() {
        return spTodayCanNotMobilePlayVideoKey;
    }



    /**
     * The keys from here through WRONG_QUESTION_REMIND_ENABLE keep the uppercase style of those
     * above.
     */
    @NotNull
    private static final String currentBookKey = "CURRENT_BOOK";
    @NotNull
    public static final String getCurrentBookKey() {
        return currentBookKey;
    }

    @NotNull
    private static final String additionQuestionShowCountKey = "ADDITION_QUESTION_SHOW_COUNT";
    @NotNull
    public static final String getAdditionQuestionShowCountKey() {
        return additionQuestionShowCountKey;
    }

    @NotNull
    private static final String wrongQuestionRemindEnableKey = "WRONG_QUESTION_REMIND_ENABLE";
    @NotNull
    public static final String getWrongQuestionRemindEnableKey() {
        return wrongQuestionRemindEnableKey;
    }




    /**
     * From here the key values switch to lowercase snake_case. Matching is exact, so
     * "wrong_words_list_sort" and an uppercase spelling would be two separate keys.
     */
    @NotNull
    private static final String wrongWordsListSortKey = "wrong_words_list_sort";
    @NotNull
    public static final String getWrongWordsListSortKey() {
        return wrongWordsListSortKey;
    }

    @NotNull
    private final static String alreadyStudyWordsListSortKey = "already_study_words_list_sort";
    /**
     * This is an instance method although its field is static, so a call must go through
     * PreferenceKeys.instance rather than the class name.
     */
    @NotNull
    public final String getAlreadyStudyWordsListSortKey() {
        return alreadyStudyWordsListSortKey;
    }

    @NotNull
    private final static String easyWordsListSortKey = "easy_words_list_sort";
    /**
     * Like the getter above, this needs PreferenceKeys.instance to call.
     */
    @NotNull
    public final String getEasyWordsListSortKey() {
        return easyWordsListSortKey;
    }



    /**
     * The last two keys also use lowercase snake_case.
     */
    @NotNull
    private static final String switchedToOldWordsKey = "switched_to_old_words";
    @NotNull
    public static final String getSwitchedToOldWordsKey() {
        return switchedToOldWordsKey;
    }

    @NotNull
    private static final String showedAlertOldWordsDataSwitchDialogKey = "showed_alert_old_words_data_switch_dialog";
    @NotNull
    public static final String getShowedAlertOldWordsDataSwitchDialogKey() {
        return showedAlertOldWordsDataSwitchDialogKey;
    }
}
