/*
 * Global user state. The VIP, user id and password getters read UserInfoUtils on every access and
 * ignore their stored defaults. POST_PERSON_UID and OCR_ALLOW are plain settable fields. The
 * helper methods derive ids for CRM and the MeiQia chat, return the WeChat id with a "-1"
 * fallback, and open LoginActivity. The login bundle carries the CRM scene, position and SKU under
 * the "scheme" extra.
 */
package com.evdanix.duiba.base_core.global.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.evdanix.xn.MeiQiaUtil
import duia.duiaapp.login.core.helper.PerfectWeixinHelper
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import org.jetbrains.anko.bundleOf
import app.account.UserInfoUtils
import kotlin.properties.Delegates

/**
 * Description：跟用户信息有关的全局配置参数管理类
 */
object UserHelper {
    /**
     * 当前用户是否是 sku 会员
     */
    var USER_IS_SKUVIP: Boolean = false
        get() {
            return UserInfoUtils.isVip2()
        }

    /**
     * 用户id
     */
    var USERID: Int = -1
        get() {
            return UserInfoUtils.getUserId2().toInt()
        }

    /**
     * 用户密码
     */
    var PASSWORD: String = ""
        get() {
            // A null password becomes "", so callers never see null.
            return UserInfoUtils.getPassword() ?: ""
        }

    /**
     * 发帖人的uid
     */
    var POST_PERSON_UID: Long by Delegates.notNull()

    /**
     * 是否允许ocr
     */
    var OCR_ALLOW: Boolean = false

    fun getCRMUserId(): String {
        // Only a user id of 0 maps to "-1". Any other value, including -1, is returned as its
        // decimal string.
        if (USERID == 0) {
            return "-1"
        }
        return USERID.toString()
    }

    fun getMeChatUserId(context: Context, userId: Int, skuId: Int): String {
        // A userId above 0 yields the SKU and user id joined as text; for example, sku 3 and user
        // 15 give "315". Otherwise the MeiQia id is combined with skuId.
        return if (userId <= 0) MeiQiaUtil.getMeiQiaId(context) + skuId else "$skuId$userId"
    }

    /**
     * 用户微信号  现在没有微信号 返回-1
     */
    fun getUserWeiXin(): String {
        val weixin = PerfectWeixinHelper.getWeixin()
        return if (TextUtils.isEmpty(weixin)) {
            "-1"
        } else {
            weixin
        }
    }

    /**
     * 启动登录页面
     * @param crmScene crm 统计的场景
     * @param crmPosition crm 统计的位置
     */
    fun startDuiaLoginActivity(context: Context, crmScene: String = "other", crmPosition: String = "r_other") {
        startDuiaLoginActivity(context, crmScene, crmPosition, null)
    }

    /**
     * 启动登录页面
     * @param crmScene crm 统计的场景
     * @param crmPosition crm 统计的位置
     * @param bundle 透传进来的参数
     */
    fun startDuiaLoginActivity(context: Context, crmScene: String = "other", crmPosition: String = "r_other", bundle: Bundle? = null) {
        val intent = Intent(context, LoginActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // A bundle passed in by the caller is the same object that receives the writes below.
        val portBundle: Bundle = bundle ?: bundleOf()
        // A custom scene and position are kept only when neither equals its default. If either one
        // is a default, both are reset to "other" and "r_other".
        if (!(crmScene == "other" || crmPosition == "r_other")) {
            portBundle.putString("scene", crmScene)
            portBundle.putString("position", crmPosition)
        } else {
            portBundle.putString("scene", "other")
            portBundle.putString("position", "r_other")
        }
        portBundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)
        intent.putExtra("scheme", portBundle)

        context.startActivity(intent)
    }
}
