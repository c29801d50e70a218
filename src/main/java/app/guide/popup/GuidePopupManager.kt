/*
 * Holds the fixed table of popup scene configs and the path from a popup's "go to WeChat" click to
 * opening a WeChat mini program. loadSpOriginalId fills the shared spOriginalId, and
 * hasSpOriginalId reads it, so the load must run first for that check to mean anything. A click
 * enters through recordAndGoToWx, which records the click and then calls goToWxWithJump.
 * goToWxWithJump builds the mini-program path in resolveStatKey, launches it, bumps a per-day
 * click counter keyed by the config id, closes the two guide dialogs and reports the config's
 * event to Umeng and Baidu analytics.
 */
package app.guide.popup

import app.account.AppInfoUtils
import app.account.SessionUtils
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.guide.wx.v657.dialog.server.GuideServerLockDF
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF
import com.evdanix.puwmanager.PuwManager
import com.umeng.analytics.MobclickAgent
import db.GuideRepository
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import guidelog.recordGuideLog
import guide.wx.GuideWxRepository
import app.share2.GeneralizationPathMapper
import app.share2.MiniProgramHelper
import app.helper.AppRouter

/**
 * 大弹窗场景配置管理
 */
object GuidePopupManager {

    /**
     * Shared mutable state, empty until a load stores a value; within this object only
     * loadSpOriginalId writes it.
     */
    var spOriginalId: String = ""

    /** 加载小程序原始ID */
    suspend fun loadSpOriginalId(): String {
        // Suspends on the repository fetch, and the result passes through recordGuideLog before
        // its data is read.
        val response = GuideRepository.getInstance().getWxSchemeInfo()
        val wxSchemeInfo = recordGuideLog(response)
        // The configured mini-program name decides where the ID comes from: the fetched scheme
        // data for the study-plan program, or MiniProgramHelper for the service program.
        val smallName = GuideWxRepository().getSmallProgramName()
        // 其他小程序类型时保留原值
        when (smallName) {
            "WxStudyPlanSmallProgram" -> spOriginalId = wxSchemeInfo.data
            "WxServiceSmallProgram" -> spOriginalId = MiniProgramHelper.INSTANCE.getOriginId()
        }
        // Returns the shared field, so for any other program name the caller gets whatever was
        // stored before, which is empty if nothing has loaded.
        return spOriginalId
    }

    /**
     * An empty string counts as "no ID"; any non-empty value, valid or not, returns true.
     */
    fun hasSpOriginalId(): Boolean = spOriginalId.isNotEmpty()

    /**
     * Each rule pairs a numeric id (used as the click-counter key) with stateValue and
     * serviceScene numbers, CRM position and scene strings, and the two analytics event names sent
     * on view and on click.
     */
    val popup2Rule = sceneConfigOf(
        id = 3, stateValue = 4, serviceScene = 27,
        crmPosition = "video_index", crmScene = "r_video", serviceRatio = -1f,
        pvEventName = "pop_up2_pv",
        goToWxEventName = "pop_up2_button",
        isUseUserDialogState = true
    )
    val popup3Rule = sceneConfigOf(
        id = 4, stateValue = 4, serviceScene = 27,
        crmPosition = "video_index", crmScene = "r_video", serviceRatio = -1f,
        pvEventName = "pop_up3_pv",
        goToWxEventName = "pop_up3_button",
        isUseUserDialogState = true
    )
    /**
     * popup4Rule and popup5Rule are the rules here that set studyPlanPosition and studyPlanScene
     * explicitly; studyPlanScene is what resolveStatKey passes to the study-plan path builder.
     */
    val popup4Rule = sceneConfigOf(
        id = 5, stateValue = 5, serviceScene = 28,
        crmPosition = "tiku_index", crmScene = "r_ztkczc_tikuregister", serviceRatio = -1f,
        pvEventName = "pop_up4_pv",
        goToWxEventName = "pop_up4_button",
        studyPlanPosition = "tiku_index", studyPlanScene = "r_ztkczc_tikuregister",
        isUseUserDialogState = true
    )
    val popup5Rule = sceneConfigOf(
        id = 6, stateValue = 3, serviceScene = 26,
        crmPosition = "word_index", crmScene = "r_scrkzc_wordregister", serviceRatio = 1.0f,
        pvEventName = "pop_up5_pv",
        goToWxEventName = "pop_up5_button",
        studyPlanPosition = "word_index", studyPlanScene = "r_scrkzc_wordregister"
    )
    private val popup16Rule = sceneConfigOf(
        id = 7, stateValue = 6, serviceScene = 29,
        crmPosition = "home_page", crmScene = "qdzc", serviceRatio = -1f,
        pvEventName = "pop_up16_pv",
        goToWxEventName = "pop_up16_button"
    )
    val popup6Rule = sceneConfigOf(
        id = 8, stateValue = 7, serviceScene = 2,
        crmPosition = "live_index", crmScene = "c_list_live", serviceRatio = -1f,
        pvEventName = "pop_up6_pv",
        goToWxEventName = "pop_up6_button"
    )
    val popup7Rule = sceneConfigOf(
        id = 9, stateValue = 8, serviceScene = 20,
        crmPosition = "pub_number", crmScene = "c_pubnumberb_consult", serviceRatio = -1f,
        pvEventName = "pop_up7_pv",
        goToWxEventName = "pop_up7_button"
    )
    /**
     * Shares the pub_number position and scene with popup7Rule, popup19Rule and popup18Rule, but
     * has its own id, its own event names and a 0.5f serviceRatio.
     */
    val popup14Rule = sceneConfigOf(
        id = 10, stateValue = 8, serviceScene = 20,
        crmPosition = "pub_number", crmScene = "c_pubnumberb_consult", serviceRatio = 0.5f,
        pvEventName = "pop_up14_pv",
        goToWxEventName = "pop_up14_button"
    )
    /**
     * serviceScene is -1 here, the same value resolveStatKey uses for a null config, so under the
     * service program this rule builds the same path as having no config.
     */
    val popup8Rule = sceneConfigOf(
        id = 11, stateValue = -1, serviceScene = -1,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up8_pv",
        goToWxEventName = "pop_up8_button"
    )
    val popup15Rule = sceneConfigOf(
        id = 12, stateValue = -1, serviceScene = -1,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up15_pv",
        goToWxEventName = "pop_up15_button"
    )
    val popup9Rule = sceneConfigOf(
        id = 13, stateValue = 9, serviceScene = 1,
        crmPosition = "home_page", crmScene = "c_t_welfare", serviceRatio = -1f,
        pvEventName = "pop_up9_pv",
        goToWxEventName = "pop_up9_button"
    )
    val popup10Rule = sceneConfigOf(
        id = 14, stateValue = 10, serviceScene = -1,
        crmPosition = "goods_list", crmScene = "c_goods_detail", serviceRatio = -1f,
        pvEventName = "pop_up10_pv",
        goToWxEventName = "pop_up10_button"
    )
    val popup11Rule = sceneConfigOf(
        id = 15, stateValue = 11, serviceScene = 7,
        crmPosition = "home_page", crmScene = "r_syzcwz_homeregister", serviceRatio = -1f,
        pvEventName = "pop_up11_pv",
        goToWxEventName = "pop_up11_button"
    )
    val popup12Rule = sceneConfigOf(
        id = 16, stateValue = 12, serviceScene = 12,
        crmPosition = "home_page", crmScene = "c_rt_planner", serviceRatio = -1f,
        pvEventName = "pop_up12_pv",
        goToWxEventName = "pop_up12_button"
    )
    val popup13Rule = sceneConfigOf(
        id = 17, stateValue = -1, serviceScene = -1,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up13_pv",
        goToWxEventName = "pop_up13_button"
    )
    val popup19Rule = sceneConfigOf(
        id = 18, stateValue = 8, serviceScene = 20,
        crmPosition = "pub_number", crmScene = "c_pubnumberb_consult", serviceRatio = -1f,
        pvEventName = "pop_up19_pv",
        goToWxEventName = "pop_up19_button"
    )
    val popup18Rule = sceneConfigOf(
        id = 19, stateValue = 8, serviceScene = 20,
        crmPosition = "pub_number", crmScene = "c_pubnumberb_consult", serviceRatio = -1f,
        pvEventName = "pop_up18_pv",
        goToWxEventName = "pop_up18_button"
    )
    /**
     * Ids do not follow the popup numbers: popup23Rule has id 2 while popup1Rule has id 21, so
     * look rules up by id, never by name.
     */
    val popup23Rule = sceneConfigOf(
        id = 2, stateValue = 3, serviceScene = 26,
        crmPosition = "home_page", crmScene = "r_syzcwz_homeregister", serviceRatio = 1f,
        pvEventName = "pop_up23_pv",
        goToWxEventName = "pop_up23_button",
    )
    val popup1Rule = sceneConfigOf(
        id = 21, stateValue = 3, serviceScene = 26,
        crmPosition = "home_page", crmScene = "r_syzcwz_homeregister", serviceRatio = 1f,
        pvEventName = "pop_up1_pv",
        goToWxEventName = "pop_up1_button",
    )
    val popup24Rule = sceneConfigOf(
        id = 22, stateValue = 6, serviceScene = 29,
        crmPosition = "word_index", crmScene = "r_scrkzc_wordregister", serviceRatio = -1f,
        pvEventName = "pop_up24_pv",
        goToWxEventName = "pop_up24_button"
    )
    val popup21Rule = sceneConfigOf(
        id = 23, stateValue = 24, serviceScene = 21,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up21_pv",
        goToWxEventName = "pop_up21_button"
    )
    val popup22Rule = sceneConfigOf(
        id = 24, stateValue = 20, serviceScene = 15,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up22_pv",
        goToWxEventName = "pop_up22_button"
    )
    val popup20Rule = sceneConfigOf(
        id = 25, stateValue = 22, serviceScene = 8,
        crmPosition = "study_index", crmScene = "r_xxzxzc_studyregister", serviceRatio = -1f,
        pvEventName = "pop_up20_pv",
        goToWxEventName = "pop_up20_button"
    )

    // 全部弹窗场景配置
    val popupRules = listOf(
        popup23Rule, popup1Rule, popup2Rule, popup3Rule, popup4Rule, popup5Rule, popup6Rule, popup7Rule,
        popup14Rule, popup8Rule, popup15Rule, popup9Rule, popup10Rule, popup11Rule, popup12Rule, popup13Rule,
        popup19Rule, popup18Rule, popup24Rule,
        popup21Rule, popup22Rule, popup20Rule
    )

    /**
     * The ids of the first six entries in popupRules, in the same order: 2, 21, 3, 4, 5, 6.
     */
    val popupRuleIds = listOf(
        popup23Rule.id, popup1Rule.id, popup2Rule.id, popup3Rule.id, popup4Rule.id, popup5Rule.id
    )

    /** 根据小程序类型生成小程序跳转路径 */
    private fun resolveStatKey(
        smallName: String, config: SceneConfig?,
        appType: Int?, skuId: Long?
    ): String {
        // Read before the branch, so it is fetched for every program type even though only the
        // study-plan path uses it.
        val mobile = LoginUserInfoHelper.getInstance().getUserMobile()
        // With a null config, the service branch gets scene -1 and the study-plan branch gets null
        // scene and position strings. Null appType and skuId fall back to app defaults only in the
        // study-plan branch. Any other program name yields an empty path.
        return when (smallName) {
            "WxServiceSmallProgram" ->
                MiniProgramHelper.INSTANCE.buildMiniProgramPath(
                    config?.serviceScene ?: -1, appType, skuId
                )
            "WxStudyPlanSmallProgram" ->
                GeneralizationPathMapper.INSTANCE.buildGeneralizationPath(
                    config?.studyPlanScene, config?.crmScene, config?.crmPosition,
                    mobile,
                    appType ?: AppInfoUtils.getAppType2(),
                    skuId ?: SessionUtils.getSkuId2(Utils.getApp())
                )
            else -> ""
        }
    }

    /** 记录场景点击后跳转小程序 */
    fun recordAndGoToWx(
        config: SceneConfig?, originalId: String?,
        clickType: Int, clickSource: Int,
        appType: Int, skuId: Long
    ) {
        // A null config skips click recording, but the jump below still happens.
        if (config != null) {
            recordSceneClick(config, clickSource, clickType)
        }
        goToWxWithJump(config, originalId, appType, skuId)
    }

    /** 处理去微信 CTA 点击 */
    fun goToWxWithJump(config: SceneConfig?, originalId: String?, appType: Int? = null, skuId: Long? = null) {
        // The program name is read again on every click rather than taken from the earlier load.
        val statKey = resolveStatKey(GuideWxRepository().getSmallProgramName(), config, appType, skuId)
        AppRouter.launchWxMiniProgram(Utils.getApp(), statKey, originalId)
        // The key is an 8-digit year-month-day string, so every click on the same calendar day
        // adds to the same counter for that config id.
        val nowDay = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        config?.let {
            StudyPlanCounter.INSTANCE.incrementClickToWxNum(nowDay, it.id)
        }
        // Both guide dialogs are removed whichever one was showing, so whichever triggered the
        // jump gets closed.
        PuwManager.getInstance().removeDialogFragment(GuideServerLockDF.tag(), false)
        PuwManager.getInstance().removeDialogFragment(GuideDF.tag(), false)
        // A null config gives a null event name, and trackEvent then returns without reporting
        // anything.
        trackEvent(config?.goToWxEventName)
    }

    /**
     * Sends the same event name to Umeng and Baidu, with an empty string as the Baidu label; a
     * null name reports nothing.
     */
    fun trackEvent(eventName: String?) {
        if (eventName == null) return
        MobclickAgent.onEvent(Utils.getApp(), eventName)
        StatService.onEvent(Utils.getApp(), eventName, "")
    }

    /**
     * Does the same reporting as trackEvent: the same null check and the same two SDK calls with
     * the same arguments.
     */
    fun trackEventAlt(eventName: String?) {
        if (eventName == null) return
        MobclickAgent.onEvent(Utils.getApp(), eventName)
        StatService.onEvent(Utils.getApp(), eventName, "")
    }
}
