/*
 * Holds the forum's Retrofit service instances and builds topic page URLs, all inside a companion
 * object. Each service is created by a Kotlin lazy delegate on first access, and that delegate is
 * synchronized by default. The URL builders join HttpUrlUtils base addresses with query values by
 * plain string concatenation, with no URL encoding.
 */
package app.forum.api

import android.annotation.SuppressLint
import android.content.Context
import app.topic.detail.SignedUrlBuilder
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import ui2.ScreenUtils2

class TalkServices {
    companion object {
        /** The callers reach this object as TalkServices.services (Java: a static field). */
        @JvmField
        val services = this

        /**
         * buildTopicWebUrl appends this path to HttpUrlUtils.baseUrl_APP; the private setter means
         * nothing outside this companion can assign it.
         */
        var talkingPath: String = "g-p/duiba/talking"// 某一帖子的详情
            private set

        /**
         * Each service is created on first access and then reused; forumHttpApiLazy and
         * textAreaHttpApiLazy share the base URL but are separate instances.
         */
        val forumHttpApiLazy: ForumHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, ForumHttpApi::class.java) }
        val keTangHttpApiLazy: KeTangHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getKeTang(), KeTangHttpApi::class.java) }
        /**
         * This is the only service here created with a string key instead of a HttpUrlUtils
         * address, and the only one given an extra read-timeout argument.
         */
        val forumSendTopicApiLazy: ForumTopicHttpApi by lazy { HttpServer.createBaseService("ForumTopicSend", ForumTopicHttpApi::class.java, HttpServer.readTimeSendTopic) }

        val textAreaHttpApiLazy: HomeApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, HomeApi::class.java) }

        private val topicApi: TopicApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, TopicApi::class.java) }

        /** The forum's topic service (details, replies, labels, gifts). */
        fun getServices(): TopicApi = topicApi

        /**
         * For example, tid 5 and gid 3 produce baseUrl + "normal/topic/5?sig=…&gid=3&…&os=2"; os
         * is always 2.
         */
        fun buildNormalTopicUrl(tid: Long, diviceId: String, gid: Int, isWeChat: Int, isShare: Int, appType: Int): String {
            return HttpUrlUtils.baseUrl + "normal/topic/" + tid + "?sig=" + diviceId + "&gid=" + gid + "&isWeChat=" + isWeChat + "&isShare=" + isShare + "&appType=" + appType + "&os=2"
        }

        /**
         * Identical to buildNormalTopicUrl except for the share/ path segment.
         */
        fun buildShareTopicUrl(tid: Long, diviceId: String, gid: Int, isWeChat: Int, isShare: Int, appType: Int): String {
            return HttpUrlUtils.baseUrl + "share/topic/" + tid + "?sig=" + diviceId + "&gid=" + gid + "&isWeChat=" + isWeChat + "&isShare=" + isShare + "&appType=" + appType + "&os=2"
        }

        /**
         * The lint suppression covers the device-id lookup below; this differs from
         * buildTopicDetailSpecialUrl only in passing 37 instead of 36.
         */
        @SuppressLint("MissingPermission")
        fun buildTopicDetailGeneralUrl(context: Context, groupId: Int, password: String, isWeChat: Int, contentId: Long, isShare: Int): String {
            var diviceId = ScreenUtils2.getDeviceId(context)
            // SignedUrlBuilder builds the whole query string, which goes after the "?" on the
            // no-login address.
            var topicDetailGeneralUrl = StringBuffer().append(HttpUrlUtils.melvaVikNoLoginUrl).append("?").append(
                    SignedUrlBuilder.buildTopicQuery(groupId, password, isWeChat, diviceId, 37, contentId, isShare)
            ).toString()
            return topicDetailGeneralUrl
        }

        @SuppressLint("MissingPermission")
        fun buildTopicDetailSpecialUrl(context: Context, groupId: Int, password: String, isWeChat: Int, contentId: Long, isShare: Int): String {
            var diviceId = ScreenUtils2.getDeviceId(context)
            var topicDetailSpicialUrl = StringBuffer().append(HttpUrlUtils.melvaVikNoLoginUrl).append("?").append(
                    SignedUrlBuilder.buildTopicQuery(groupId, password, isWeChat, diviceId, 36, contentId, isShare)
            ).toString()
            return topicDetailSpicialUrl
        }

        /**
         * forNewVersion is always 0, and tid and sig are appended unencoded.
         */
        fun buildTopicWebUrl(tid: Long, diviceId: String): String {
            return HttpUrlUtils.baseUrl_APP + talkingPath + "?tid=" + tid + "&sig=" + diviceId + "&forNewVersion=0"
        }
    }
}
