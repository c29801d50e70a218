/*
 * Holds the fields shared by forum topics and derives display values from them: a cover image, a
 * relative post time and a type name. The subclasses TopicGeneral and TopicSpecial are told apart
 * by typeName, which reads each subclass's own type-to-name map, and TopicSpecial overrides
 * topicCoverUrl. Time labels use the constants and date format held in TopicListAdapter's
 * companion, plus strings from the application context.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.tencent.mars.xlog.Log
import java.util.Date

open class TopicPublic {
    var upNum: Int = 0
    var isCut: Int = 0
    var title: String? = null
    var id: Long = 0
    var viewNum: Int = 0
    var replyNum: Int = 0
    var createTime: Long = 0
    var imgs: List<String>? = null
    var shareNum: Int = 0
    var beginDate: Long? = null
    var collectId: Long = 0
    var content: String? = null
    var isCollect: Int = 0 //是否收藏		0未收藏,1已收藏
    var isPraise: Int = 0
    var endDate: Long? = null

    var dtType: Int = 0 //点题的type
    var collectNum: Int = 0
    var redId: Long = 0
    var activityStatus = -1

    var user: UserBean? = null

    var serverTime: Long = 0

    /**
     * Returns the first image, or an empty string when imgs is null or empty; it is open so
     * subclasses can prefer another source.
     */
    open val topicCoverUrl: String?
        get() = if (imgs != null) {
            if (imgs!!.size > 0) imgs!![0] else ""
        } else {
            ""
        }

    /**
     * When both arguments are positive, the first is treated as the current time and the second as
     * the post time; otherwise the topic's own serverTime and createTime fields are used. Gaps
     * over DAY_MILLIS show the post date, and shorter gaps show an hours-ago or minutes-ago label.
     * Example: an elapsed time of 2.5 times HOUR_MILLIS gives 2 plus the hours-ago string.
     */
    fun getDuiaTopicTime(serverTimeInput: Long = 0L, serverTimeDiffrenceInput: Long = 0L): String {
        val absTime = if (serverTimeInput > 0 && serverTimeDiffrenceInput > 0) {
            serverTimeInput - serverTimeDiffrenceInput
        } else {
            serverTime - createTime
        }
        Log.d("TopicPublic", "$serverTimeDiffrenceInput serverTime = $serverTime , createTime = $createTime , topicTitle = $title")
        return with(TopicListAdapter) {
            if (absTime > DAY_MILLIS) {
                if (serverTimeInput > 0 && serverTimeDiffrenceInput > 0) {
                    DATE_FORMAT.format(Date(serverTimeDiffrenceInput))
                } else {
                    DATE_FORMAT.format(Date(createTime))
                }
            } else if (absTime > HOUR_MILLIS) {
                (absTime / HOUR_MILLIS).toInt().toString() + ApplicationHelper.mAppContext.getString(R.string.lt_list_hours_ago)
            } else {
                var minute = (absTime / MINUTE_MILLIS).toInt()
                // Integer division gives 0 for gaps under MINUTE_MILLIS, so the label is clamped
                // to at least one minute.
                if (minute <= 0) minute = 1
                minute.toString() + ApplicationHelper.mAppContext.getString(R.string.lt_list_mimute_ago)
            }
        }
    }

    /**
     * 通过Type值得到应该显示的type名称
     */
    val typeName: String?
        get() {
            // Dispatches on the runtime subclass, and a type missing from the map yields null. Any
            // other subclass throws outside release builds and gives an empty string in release
            // builds.
            return when (this) {
                is TopicGeneral -> {
                    val topicGeneral = this as TopicGeneral?
                    TopicGeneral.TOPIC_TYPE_TO_NAME_MAP[topicGeneral!!.type]
                }
                is TopicSpecial -> {
                    val topicSpecial = this as TopicSpecial?
                    TopicSpecial.typeToNameMap[topicSpecial!!.type]
                }
                else -> {
                    if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                        throw IllegalArgumentException("目前只支持2种类型的帖子类型，如需新增，请在此新增else if")
                    } else {
                        Log.e("TopicPublic", "getTypeName : 目前只支持2种类型的帖子类型，如需新增，请在此新增else if")
                        ""
                    }
                }
            }
        }

    val isPraised: Boolean
        get() = isPraise == TopicPublic.ALREADY_PRAISE


    class UserBean {
        var picUrl: String? = null
        var username: String? = null
        var id: Long = 0
        var vip: Int = 0
        var medal: String? = null
        var email: String? = null
        var mobile: String? = null
    }

    companion object {
        const val IS_INSERT_TOPIC = 1
        var ALREADY_PRAISE = 1
            private set
    }
}
