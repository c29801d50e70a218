/*
 * Recognises topic links and pulls a numeric topic id out of them. parseTopicId runs the url
 * through HttpUrlUtils.replaceChineseDecode and picks a candidate id in one of three ways: from a
 * tid= parameter, from the last segment of a portal url, or from the last path segment cut at "?".
 * It accepts the candidate only if it is numeric and the url holds a known topic path marker. Any
 * other input gives -1.
 */
package app.topic2

import app.forum.api.TalkServices
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.isNumber
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.tencent.mars.xlog.Log

class TopicLinkUtil {

    companion object

    /**
     * Whether the url is a shared topic link.
     */
    fun isShareTopicLink(url: String?): Boolean {
        // A null url gives false.
        return url?.contains("share/topic/") ?: false
    }

    /**
     * Extracts the topic id from a topic link, or returns -1 if the url is not one.
     */
    fun parseTopicId(url: String?): Long {
        var invocationOnMainParseUrl = HttpUrlUtils.replaceChineseDecode(url)
        // Takes the text after the last "tid=", cut at the first "&". For example,
        // "a/normal/topic/x?tid=42&b=1" gives "42".
        val behindLastquestionMarkStr = if (invocationOnMainParseUrl.contains("tid=")) {
            val s = invocationOnMainParseUrl.split("tid=")
            var tid = s[s.size - 1]
            if (tid.contains("&")) {
                tid = tid.substring(0, tid.indexOf("&"))
            }
            tid
        } else if (invocationOnMainParseUrl.contains("/duibaGroupTopic/portal/")) {
            val slashSplit = invocationOnMainParseUrl.split("/")
            // The last slash-separated segment is used exactly as it is.
            slashSplit[slashSplit.size - 1]
        } else {
            val slashSplit = invocationOnMainParseUrl.split("/")
            if (null == slashSplit || slashSplit.size == 0) {
                Log.e("TopicLinkUtil", "urlIsTopicLink() null == slashSplit || slashSplit.size == 0 , 故不是帖子链接")
                return -1L
            } else {
                // For example, "a/share/topic/123?from=x" gives "123?from=x", and splitting on "?"
                // then gives "123".
                val behindlastSlashStr = slashSplit[slashSplit.size - 1]
                val questionMarkSplit = behindlastSlashStr.split("?")
                if (null == questionMarkSplit || questionMarkSplit.size == 0) {
                    Log.e("TopicLinkUtil", "urlIsTopicLink() null == questionMarkSplit || questionMarkSplit.size == 0 ,故不是帖子链接")
                    return -1L
                } else {
                    Log.e("TopicLinkUtil", "urlIsTopicLink() behindlastSlashStr = $behindlastSlashStr")
                    questionMarkSplit[0]
                }
            }
        }
        Log.e("TopicLinkUtil", "urlIsTopicLink() behindLastquestionMarkStr = $behindLastquestionMarkStr")
        // Both checks are needed, so "a/other/123" gives -1 even though "123" is numeric.
        if (behindLastquestionMarkStr.isNumber()
            && (invocationOnMainParseUrl.contains("normal/topic/")
                    || invocationOnMainParseUrl.contains("share/topic/")
                    || invocationOnMainParseUrl.contains(TalkServices.talkingPath)
                    || invocationOnMainParseUrl.contains("/duibaGroupTopic/portal/"))
        ) {
            return behindLastquestionMarkStr.toLongNoException()
        }
        return -1L
    }
}
