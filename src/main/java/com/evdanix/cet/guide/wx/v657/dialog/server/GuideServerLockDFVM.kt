/*
 * Decides whether the guide lock dialog should stay open by checking local records first and only
 * then asking the backend about the current user. checkLockState publishes its outcome as an
 * action string in actionLiveData, while checkFlow carries the request state. Any action other
 * than "none" also closes the dialog. Positive server answers are written back to the local store
 * so that later checks can stop early. isReady needs both a loaded original id and a published
 * action, so it stays false until a check has finished.
 */
package com.evdanix.cet.guide.wx.v657.dialog.server

import androidx.lifecycle.MutableLiveData
import app.account.AppInfoUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.puwmanager.PuwManager
import api.GuideApi
import com.evdanix.cet.http.url.HttpUrl
import com.evdanix.duiba.base_core.http.HttpServer
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import app.studyplan.StudyPlanMobileStore
import httpcheck.checkResult
import httpparam.ParamEncoder
import app.viewmodel.launchWithLoading
import app.resource.RequestStatePoster
import app.time.ServerClock
import app.network.RequestStateHolder
import app.guide.popup.GuidePopupManager

/**
 * 先查本地记录，再查后端的用户状态
 */
class GuideServerLockDFVM : ArchViewModel() {

    val checkFlow: RequestStatePoster = RequestStateHolder()
    val clearFlow: RequestStatePoster = RequestStateHolder()
    /**
     * Stays null until the first check publishes an action, and isReady relies on that.
     */
    val actionLiveData = MutableLiveData<String?>(null)

    private val guideCache: StudyPlanMobileStore = StudyPlanMobileStore();

    private fun updateAction(act: String) {
        actionLiveData.value = act
        if (act != "none") {
            // 状态不是 none 时关闭弹窗
            PuwManager.getInstance().removeDialogFragment(GuideServerLockDF.tag(), false)
        }
    }

    /**
     * A today record is keyed by day and phone, so it only ends checks early on that same day. A
     * later mark is keyed by phone alone, so it ends every later check at the first cache step.
     */
    private fun saveRecords(today: Boolean, later: Boolean, day: String, phone: String) {
        if (today) guideCache.addToStudyPlan(day, phone)
        if (later) guideCache.markAddedToWx(phone)
    }

    fun checkLockState() {
        launchWithLoading(checkFlow) {
            GuidePopupManager.loadSpOriginalId()

            val appId = AppInfoUtils.getAppType2()
            val userMobile = LoginUserInfoHelper.getInstance().userMobile
            if (guideCache.isAddedToWx(userMobile)) {
                updateAction("today_entered")
                return@launchWithLoading
            }

            val pt = 1
            // The date comes from server time, so the same-day cache match does not depend on the
            // device clock.
            val currentTimestamp = ServerClock.INSTANCE.fetchServerTime()
            val yyyyMMdd = TimeUtils.millis2String(currentTimestamp, "yyyyMMdd")
            if (guideCache.isInStudyPlan(yyyyMMdd, userMobile)) {
                updateAction("today_entered")
                return@launchWithLoading
            }

            val entityLog1Data = mapOf(
                "appType" to appId,
                "mobile" to userMobile,
                "platform" to pt
            )
            val entityLog1Param = ParamEncoder.encode(entityLog1Data)
            val combinedQueryResponse = guideApi.sign(entityLog1Param, System.currentTimeMillis())
            val todayStatus = combinedQueryResponse.checkResult()

            val entityLog2Data = mapOf(
                "mobile" to userMobile
            )
            val entityLog2Param = ParamEncoder.encode(entityLog2Data)
            val phoneServerQueryResponse = guideApi.getStatusByMobile(entityLog2Param, System.currentTimeMillis())
            val wxStatus = phoneServerQueryResponse.checkResult()
            val todayEntered = todayStatus.data
            val addedSPWx = wxStatus.data
            // Either server flag gives "today_entered", and only both being false gives "none".
            // For example, todayEntered=true and addedSPWx=false closes the dialog and saves only
            // the dated record.
            if (addedSPWx) {
                updateAction("today_entered")
            } else {
                if (todayEntered) {
                    updateAction("today_entered")
                } else {
                    updateAction("none")
                }
            }
            saveRecords(todayEntered, addedSPWx, yyyyMMdd, userMobile)
        }
    }


    fun clearCache() {
        launchWithLoading(clearFlow) {
            GuidePopupManager.loadSpOriginalId()
        }
    }

    fun isReady(): Boolean = GuidePopupManager.spOriginalId.isNotEmpty() && actionLiveData.value != null

    companion object {
        private val guideApi: GuideApi by lazy { HttpServer.createBaseService(HttpUrl.API_GUIDE_URL_ENV, GuideApi::class.java) }
    }
}
