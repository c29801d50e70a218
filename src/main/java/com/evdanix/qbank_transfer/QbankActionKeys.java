/*
 * Holds the fixed key strings for share, login and action-type values and the numeric action
 * types, as one shared ActionKeys instance reached through the interface field actionKeys. All
 * values live in private static fields that only the private constructor assigns, and the static
 * block at the end runs that constructor once when the class initializes, so every getter reads
 * the same state.
 */
package com.evdanix.qbank_transfer;

import org.jetbrains.annotations.NotNull;

public interface QbankActionKeys {
    /**
     * Reading this field initializes ActionKeys, which runs its static block and fills every key
     * before any getter is called.
     */
    ActionKeys actionKeys = ActionKeys.instance;

    final class ActionKeys {
        static final ActionKeys instance;
        @NotNull
        private static String shareContentKey;
        @NotNull
        private static String shareImgKey;
        @NotNull
        private static String shareLinkKey;
        @NotNull
        private static String shareTitleKey;
        @NotNull
        private static String shareUrlKey;
        @NotNull
        private static String loginSceneKey;
        @NotNull
        private static String loginPositionKey;
        @NotNull
        private static String actionTypeKey;
        private static int typeText;
        private static int typeVideo;
        private static int typeAudio;
        private static int typeMax;
        private static int typeQuiz;
        private static int typeImage;

        /**
         * Assigns every static field; the fields have no initializers, so until this runs from the
         * static block they are null or 0.
         */
        private ActionKeys() {
            actionPrefix = ".QBANK_ACTION";
            actionTypeKey = "QBANK_ACTION_TYPE";
            shareTitleKey = "qbank_action_share_title";
            shareContentKey = "qbank_action_share_content";
            shareWeiboContentKey = "qbank_action_share_weibo_content";
            shareLinkKey = "qbank_action_share_link";
            shareWeiboLinkKey = "qbank_action_share_weibo_link";
            shareUrlKey = "qbank_action_share_url";
            shareImgKey = "qbank_share_img";
            loginSceneKey = "qbank_login_scene";
            loginPositionKey = "qbank_login_position";
            // The type codes are video 1, text 2, image 3, audio 4 and quiz 6; no field holds 5.
            typeVideo = 1;
            typeText = 2;
            typeQuiz = 6;
            typeImage = 3;
            typeAudio = 4;
            // Evaluates to 15, above every other type code.
            typeMax = 5+ 10;
        }

        @NotNull
        public final String getActionPrefix() {
            return actionPrefix;
        }

        @NotNull
        public final String getLoginPositionKey() {
            return loginPositionKey;
        }

        @NotNull
        public final String getLoginSceneKey() {
            return loginSceneKey;
        }

        @NotNull
        public final String getShareContentKey() {
            return shareContentKey;
        }

        @NotNull
        public final String getShareImgKey() {
            return shareImgKey;
        }

        @NotNull
        public final String getShareLinkKey() {
            return shareLinkKey;
        }

        @NotNull
        public final String getShareTitleKey() {
            return shareTitleKey;
        }

        @NotNull
        public final String getShareUrlKey() {
            return shareUrlKey;
        }

        @NotNull
        public final String getShareWeiboContentKey() {
            return shareWeiboContentKey;
        }

        @NotNull
        public final String getShareWeiboLinkKey() {
            return shareWeiboLinkKey;
        }

        @NotNull
        public final String getActionTypeKey() {
            return actionTypeKey;
        }

        /**
         * Returns typeImage, so the result is 3, not the audio code 4.
         */
        public final int getTypeAudioOrImage() {
            return typeImage;
        }

        public final int getTypeText() {
            return typeText;
        }

        public final int getTypeMax() {
            return typeMax;
        }

        public final int getTypeAudio() {
            return typeAudio;
        }

        public final int getTypeVideo() {
            return typeVideo;
        }

        public final int getTypeQuiz() {
            return typeQuiz;
        }

        @NotNull
        private static String actionPrefix;
        @NotNull
        private static String shareWeiboContentKey;
        @NotNull
        private static String shareWeiboLinkKey;

        static {
            // Runs after every field declaration, so an initializer added to any field above would
            // be overwritten by the constructor's value.
            instance = new ActionKeys();
        }
    }
}
