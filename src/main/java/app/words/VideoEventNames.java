/*
 * Collects fixed event-name strings as private constants with static getters, and the class cannot
 * be instantiated. Most names follow a words_<place>_<action> shape. The settings entry is a
 * prefix rather than a complete name.
 */
package app.words;

import org.jetbrains.annotations.NotNull;

public final class VideoEventNames {
    /**
     * The private constructor means the getters are the only entry points.
     */
    private VideoEventNames() {
    }

    /**
     * The card and home events below record the start of playback by click. The matching _end
     * names record playback finishing in each place.
     */
    @NotNull
    private static final String cardClickPlayVideoEvent = "words_card_click_play_video";
    @NotNull
    public static final String getCardClickPlayVideo() {
        return cardClickPlayVideoEvent;
    }


    @NotNull
    private static final String homeClickPlayVideoEvent = "words_home_click_play_video";
    @NotNull
    public static final String getHomeClickPlayVideo() {
        return homeClickPlayVideoEvent;
    }



    @NotNull
    private static final String homePlayVideoEndEvent = "words_home_play_video_end";
    @NotNull
    public static final String getHomePlayVideoEnd() {
        return homePlayVideoEndEvent;
    }


    @NotNull
    private static final String cardPlayVideoEndEvent = "words_card_play_video_end";
    @NotNull
    public static final String getCardPlayVideoEnd() {
        return cardPlayVideoEndEvent;
    }


    @NotNull
    private static final String studyPlayVideoEndEvent = "words_study_play_video_end";
    @NotNull
    public static final String getStudyPlayVideoEnd() {
        return studyPlayVideoEndEvent;
    }


    /**
     * The two skip events below differ only in their user and mobile middle parts, which keeps
     * them distinct names.
     */
    @NotNull
    private static final String studyUserSkipVideoEvent = "words_study_user_skip_video";
    @NotNull
    public static final String getStudyUserSkipVideo() {
        return studyUserSkipVideoEvent;
    }

    @NotNull
    private static final String studyMobileSkipVideoEvent = "words_study_mobile_skip_video";
    @NotNull
    public static final String getStudyMobileSkipVideo() {
        return studyMobileSkipVideoEvent;
    }


    /**
     * Ends with an underscore, unlike every other name here, so its value forms the start of a
     * longer name once text is appended.
     */
    @NotNull
    private static final String settingSkipVideoPrefix = "words_setting_skip_video_";
    @NotNull
    public static final String getSettingSkipVideoPrefix() {
        return settingSkipVideoPrefix;
    }
}
