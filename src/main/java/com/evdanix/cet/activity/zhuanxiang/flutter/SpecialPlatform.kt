/*
 * Connects a Flutter special-practice screen to Android code over the method channel
 * "flutter.cet.evdanix.com/special". setupChannel hands this object to a
 * ReflectMethodChannelHandler, and the private methods marked @MethodRegister are the handlers
 * Flutter calls. getSpecialDetail fetches a list through QbankTransferHelper and replies with a
 * JSON-encoded ResultData, while toSpecial and toTeachVideo only navigate and never reply. The
 * item id and name come from the hosting Activity's intent. setupChannel must run before Flutter
 * can reach any handler.
 */
package com.evdanix.cet.activity.zhuanxiang.flutter

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import abtest.AbTestManager
import app.helper.AppRouter
import app.helper.StringUtils2
import app.viewmodel.parseInt
import app.viewmodel.parseLong
import com.blankj.utilcode.util.GsonUtils
import com.evdanix.cet.R
import com.evdanix.cet.cet_flutter_platform.MethodRegister
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.bean.SpecialListEntity
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import flutter.reflect.ReflectMethodChannelHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.account.SessionUtils

class SpecialPlatform(private val lifecycleOwner: LifecycleOwner, private val context: Context) {
    /**
     * Gson serializes this before it is sent, so Flutter receives a JSON string. The state is 0
     * with the list on success, and -1 with an empty string on error.
     */
    @Keep
    data class ResultData<T>(val state: Int, val resInfo: T?)

    companion object

    private var channel: MethodChannel? = null

    /**
     * The intent is read on first access and cached. The value is 0 when the context is not an
     * Activity or the "itemid" extra is absent.
     */
    private val itemIdLazy = lazy { (context as? Activity)?.intent?.getIntExtra("itemid", 0) ?: 0 }
    /**
     * The name falls back to the literal "name", which matches none of the project strings in
     * toSpecial.
     */
    private val itemNameLazy = lazy { (context as? Activity)?.intent?.getStringExtra("name") ?: "name" }

    @MethodRegister
    private fun getItemID() = currentItemId()

    @MethodRegister
    private fun getItemName() = currentItemName()

    /**
     * Both outcomes call result.success, so Flutter can tell a failure only by the state field.
     */
    private class SpecialListCallback(private val result: MethodChannel.Result) : QbankCallback<List<SpecialListEntity>> {

        override fun onSuccess(data: List<SpecialListEntity>) {
            result.success(GsonUtils.toJson(ResultData(0, data)))
        }

        override fun onError() {
            result.success(GsonUtils.toJson(ResultData(-1, "")))
        }
    }

    /**
     * 获取专项分栏的列表
     */
    @MethodRegister
    private fun getSpecialDetail(call: MethodCall, result: MethodChannel.Result) {
        (call.arguments as? Map<*, *>)?.takeIf { it["specialID"] != null }?.let { map ->
            val subjectID = map["subjectID"].parseLong(0L)
            // specialID is required by the takeIf above. When the arguments are not a map or lack
            // that key, the elvis branch replies with error code "1" instead.
            val specialID = map["specialID"].parseInt(0)
            SessionUtils.setRange(context, SkuHelper.SKU_ID_CURRENT.toLong(), subjectID)
            SessionUtils.removeRange(context, SkuHelper.SKU_ID_CURRENT.toLong(), subjectID)
            QbankTransferHelper.getSpecials(lifecycleOwner, specialID, SpecialListCallback(result))
        } ?: result.error("1", "not found argument", "Flutter端传参缺失，methodName = ${call.method}")
    }

    @MethodRegister
    private fun toSpecial(call: MethodCall) {
        // The "object" argument must be a JSON string of SpecialListEntity. Otherwise the method
        // returns without navigating.
        val specialListEntity = (call.arguments as? Map<*, *>)?.get("object")?.let {
            (it as? String)?.let { o ->
                GsonUtils.fromJson(o, SpecialListEntity::class.java)
            }
        } ?: return
        // Logged-out users are sent to login, and the page type is matched against localized
        // names. For example, the name cet_special_project_listening gives "r_tlzc_tikuregister",
        // and an unmatched name gives "r_other".
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            val pageType = when (currentItemName()) {
                context.getString(R.string.cet_special_project_read) -> "r_ydzc_tikuregister"
                context.getString(R.string.cet_special_project_listening) -> "r_tlzc_tikuregister"
                context.getString(R.string.cet_special_project_transform) -> "r_fyzc_tikuregister"
                context.getString(R.string.cet_special_project_writing) -> "r_xzzc_tikuregister"
                else -> "r_other"
            }
            AppRouter.openLogin(context.applicationContext, "tiku_index", pageType)
            return
        }
        AppRouter.openQbankAnswerPage(context, specialListEntity)
    }

    @MethodRegister
    private fun toTeachVideo(call: MethodCall) {
        // When the arguments are not a map, the method returns before the playback and the
        // analytics event.
        val arguments = call.arguments as? Map<*, *> ?: return
        val videoID = arguments["videoID"].parseInt(0)
        val videoName = arguments["videoName"].toString()
        (context as? Activity)?.let {
            AppRouter.openVideoPlay(it, videoID)
        }
        // The event name is "shipinbofang_" followed by the AB test group.
        MobclickAgent.onEvent(context, StringUtils2.concat("shipinbofang_", AbTestManager.getInstance().getGroup(true).toString()))
    }

    /**
     * Calling this again replaces the stored channel with one bound to the new engine.
     */
    fun setupChannel(flutterEngine: FlutterEngine) {
        channel = MethodChannel(
            flutterEngine.dartExecutor,
            "flutter.cet.evdanix.com/special"
        ).also {
            it.setMethodCallHandler(ReflectMethodChannelHandler(this))
        }
    }

    fun currentItemId() = itemIdLazy.value

    fun currentItemName() = itemNameLazy.value
}
