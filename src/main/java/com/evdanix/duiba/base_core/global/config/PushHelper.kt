/*
 * Central push settings: a delegate-backed flag for topic-reply pushes, plus builders for JPush
 * tag sets. Each builder checks ApiEnvHelper.API_ENV. The test and rdtest environments get a
 * "_dev" suffix; release and any other value get the bare tag. Tags embed the SKU id or user id,
 * read through getters at call time, so each result follows the current SKU and login.
 */
package com.evdanix.duiba.base_core.global.config

import com.evdanix.duiba.base_core.kt.ext.DelegatesExt

/**
 * Description：推送消息相关的统一管理数据类
 */
class PushHelper {
    companion object {
        const val IS_RECEIVE_TOPIC_REPLY_PUSH_VAL = "isReceiveAllPush"
        /**
         * Defaults to true. The delegate is created when the companion first initialises, so
         * ApplicationHelper.mAppContext must be set before anything touches PushHelper.
         */
        var IS_RECEIVER_TOPIC_REPLY_PUSH: Boolean
                by DelegatesExt.preference(ApplicationHelper.mAppContext, IS_RECEIVE_TOPIC_REPLY_PUSH_VAL, true)

        const val DUIBA_SHARE_TOPIC_JPUSH_TAG_PREFIX = "duiba_share_topic_"
        const val DUIBA_NORMAL_TOPIC_JPUSH_TAG_PREFIX = "duiba_normal_topic_"

        /**
         * 精华帖极光推送的Tag
         */
        fun getQualityTopicJpushTag(): Set<String> {
            val tag: MutableSet<String> = mutableSetOf()
            // Example: SKU 5 in test gives {"topic_push_5_dev"}; the same SKU in release gives
            // {"topic_push_5"}.
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST
                    || ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                val jPushTag = "topic_push_${SkuHelper.SKU_ID_CURRENT}_dev"
                tag.add(jPushTag)
            } else {
                val jPushTag = "topic_push_${SkuHelper.SKU_ID_CURRENT}"
                tag.add(jPushTag)
            }
            return tag
        }

        /**
         * 查看分数的 JPush Tag
         */
        fun getScoreJpushTag(): Set<String> {
            val tag: MutableSet<String> = mutableSetOf()
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST
                    || ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                // Example: user 42 in rdtest gives {"duiba_mon_42_dev"}.
                val jPushTag = "duiba_mon_${UserHelper.USERID}_dev"
                tag.add(jPushTag)
            } else {
                val jPushTag = "duiba_mon_${UserHelper.USERID}"
                tag.add(jPushTag)
            }
            return tag
        }

        /**
         * 话题回复消息的 JPush Tag
         */
        fun getTopicReplyJPushTags(): Set<String> {
            // Always returns two tags. For user 42 in release they are "duiba_normal_topic_42" and
            // "duiba_share_topic_42".
            val tag: MutableSet<String> = mutableSetOf()
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST
                    || ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                val jPushTag1 = "${DUIBA_NORMAL_TOPIC_JPUSH_TAG_PREFIX}${UserHelper.USERID}_dev"
                val jPushTag2 = "${DUIBA_SHARE_TOPIC_JPUSH_TAG_PREFIX}${UserHelper.USERID}_dev"
                tag.add(jPushTag1)
                tag.add(jPushTag2)
            } else {
                val jPushTag1 = "${DUIBA_NORMAL_TOPIC_JPUSH_TAG_PREFIX}${UserHelper.USERID}"
                val jPushTag2 = "${DUIBA_SHARE_TOPIC_JPUSH_TAG_PREFIX}${UserHelper.USERID}"
                tag.add(jPushTag1)
                tag.add(jPushTag2)
            }
            return tag
        }
    }
}
