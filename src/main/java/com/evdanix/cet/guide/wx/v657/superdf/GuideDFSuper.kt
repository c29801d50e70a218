/*
 * Shared base for the guide dialogs: reads sceneId from arguments, lazily finds the matching
 * SceneConfig, owns the GuideServerLockDFVM both subclasses observe, and counts a show per day and
 * scene on each show path.
 */
package com.evdanix.cet.guide.wx.v657.superdf

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels

import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.cet.guide.wx.v657.dialog.server.GuideServerLockDFVM

import dialogconfig.config
import app.guide.popup.GuidePopupManager
import app.guide.popup.SceneConfig
import app.guide.popup.StudyPlanCounter
import app.studyplan.StudyPlanMobileStore

abstract class GuideDFSuper : DFSuper() {

    /**
     * Gives -1 when there are no arguments; with arguments but no sceneC_id key, Bundle.getInt
     * gives 0.
     */
    val sceneId by lazy {
        arguments?.getInt("sceneC_id") ?: -1
    }

    /**
     * First popup rule whose id equals sceneId, computed once; null when none matches, for example
     * sceneId -1.
     */
    private val originalGuideLazy = lazy {
        GuidePopupManager.popupRules.firstOrNull { it.id == sceneId }
    }

    //服务器锁定的viewmodel
    val serverLockViewModel by viewModels<GuideServerLockDFVM>()

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(false)
        }
        StudyPlanMobileStore()
    }

    fun getCurrentGuide(): SceneConfig? = originalGuideLazy.value

    protected fun recordOriginalId(originalId: String) {
        GuidePopupManager.goToWxWithJump(getCurrentGuide(), originalId)
    }

    fun recordDailyShow() {
        // The key is the current day as yyyyMMdd, so counts are kept separately for each day.
        val year = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        StudyPlanCounter.INSTANCE.incrementShowNum(year, sceneId)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        recordDailyShow()
        return super.show(transaction, tag)
    }

    /**
     * Unlike the other two paths, counting happens after super.show here.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        recordDailyShow()
    }

    override fun showDialog(manager: FragmentManager): ArchDialogFragment? {
        recordDailyShow()
        return super.showDialog(manager)
    }

    companion object
}
