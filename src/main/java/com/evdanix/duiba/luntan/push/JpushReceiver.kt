/*
 * Handles push broadcasts but acts only on the notification-opened action. It first notifies the
 * single listener held in the companion, then reads the payload string and routes on it. Payloads
 * naming a normal or share topic open the reply screen in a new task. Otherwise, a JSON payload
 * with pageFlag 2 and a positive topicId opens topic detail, labelled with the name for its
 * general or special topic type.
 */
package com.evdanix.duiba.luntan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.tencent.mars.xlog.Log
import org.json.JSONException
import org.json.JSONObject

class JpushReceiver : BroadcastReceiver() {
    interface OnNotificationOpenListener {
        fun onNotificationOpened()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("JpushReceiver", "onReceive")
        val action = intent?.action
        Log.e("JpushReceiver", "onReceive action = $action")
        if (action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {
            // The listener is static, so it outlives any one receiver instance; setListener(null)
            // clears it.
            if (listener != null) {
                listener!!.onNotificationOpened()
            }
            // Returns quietly if the intent has no extras or no such string.
            val topicIdStr = intent?.extras?.getString("cn.jpush.android.EXTRA") ?: return
            if (isTopicPush(topicIdStr)) {
                val mineIntent = Intent(context, MyReplyActivity::class.java)
                mineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (context != null)
                    context.startActivity(mineIntent)
                return
            }
            val topicId = parseTopicId(topicIdStr)
            // A zero or negative id leaves the notification with no screen opened.
            if (topicId > 0) {
                var jsonObject: JSONObject? = null
                var genaralTopicType: Int? = null
                var special: Int? = null
                try {
                    jsonObject = JSONObject(topicIdStr)
                    // optInt returns 0 for an absent key, so the general type is non-null whenever
                    // parsing succeeds; the special type stays null when its key is absent.
                    genaralTopicType = jsonObject.optInt("genaralTopicType")
                    special = if (jsonObject.has("specialTopicType")) jsonObject.optInt("specialTopicType") else null
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // 解析数据。
                var typeName: String? = ""
                if (genaralTopicType != null) {
                    typeName = TopicGeneral.TOPIC_TYPE_TO_NAME_MAP[genaralTopicType]
                }
                // When present, the special type's name overrides the general type's name.
                if (special != null) {
                    typeName = TopicSpecial.typeToNameMap[special]
                }
                TopicDetailActivity.launcher.start(context, topicId, typeName)
            }
        }
    }

    /**
     * Returns topicId only when the payload parses as JSON with pageFlag equal to 2. A string
     * containing neither key name, bad JSON or any other flag gives 0; for example,
     * {"pageFlag":2,"topicId":15} yields 15.
     */
    private fun parseTopicId(topicString: String): Long {
        if (topicString.contains("pageFlag") || topicString.contains("topicId")) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(topicString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return if (jsonObject != null && jsonObject.optInt("pageFlag") == 2)
                jsonObject.optLong("topicId")
            else
                0
        } else {
            return 0
        }
    }

    /**
     * Plain substring test, checked before any JSON parsing of the payload.
     */
    private fun isTopicPush(topicIdStr: String): Boolean {
        return topicIdStr.contains("duiba_normal_topic_") || topicIdStr.contains("duiba_share_topic_")
    }

    companion object {
        private var listener: OnNotificationOpenListener? = null

        fun setListener(listener: OnNotificationOpenListener?) {
            JpushReceiver.listener = listener
        }
    }
}
