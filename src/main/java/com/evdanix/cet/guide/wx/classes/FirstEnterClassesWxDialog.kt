/*
 * Shows a dialog at 75% width that invites the user to join a group, with its four int settings
 * passed in through the arguments bundle by newInstance and read back lazily. sceneId picks the
 * matching popup rule from GuidePopupManager.popupRules, and that rule is passed along on both the
 * show path and the join path. Each show records a per-day display count for the scene and tracks
 * the rule's show event. Tapping join closes FollowWxDF and then uses the cached original id, or
 * loads one in a coroutine first, before recording the join and dismissing.
 */
package com.evdanix.cet.guide.wx.classes

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.FollowWxDF
import com.evdanix.cet.guide.wx.v657.superdf.DFSuper
import com.evdanix.puwmanager.PuwManager
import dialogconfig.config
import app.guide.popup.GuidePopupManager
import app.guide.popup.StudyPlanCounter
import app.helper.ExamTypeHelper
import kotlinx.coroutines.launch
import viewext.onClick

class FirstEnterClassesWxDialog : DFSuper() {

    companion object {

        /**
         * The bundle keys here must match the ones the lazy properties read, including the scene
         * key "sceneC_id".
         */
        fun newInstance(
            courseType: Int,
            classCourseType: Int,
            sceneId: Int,
            skuId: Int
        ) = FirstEnterClassesWxDialog()
            .apply {
                arguments = bundleOf(
                    "class_course_type" to classCourseType,
                    "sku_id" to skuId,
                    "sceneC_id" to sceneId,
                    "course_type" to courseType
                )
            }
    }

    val sceneId by lazy {
        // Bundle.getInt returns 0 for a missing key, so -1 is the result only when arguments
        // itself is null.
        arguments?.getInt("sceneC_id") ?: -1
    }

    val currentItem by lazy {
        // This is null when no rule has this id, and joinGroup and saveJoinDate pass it on as
        // nullable.
        GuidePopupManager.popupRules
            .find { it.id == sceneId }
    }

    val skuId by lazy { arguments?.getInt("sku_id") ?: 0 }
    val subjectId by lazy { ExamTypeHelper.convertExamType(skuId) }
    val classCourseType by lazy { arguments?.getInt("class_course_type") ?: 0 }
    val courseType by lazy { arguments?.getInt("course_type") ?: 0 }

    init {
        config {
            setWidthPercent(.75f)
        }
    }

    private fun joinGroup(originalId: String) {
        GuidePopupManager.recordAndGoToWx(
            currentItem, originalId,
            classCourseType, courseType,
            subjectId, skuId.toLong()
        )
        dismiss()
    }

    private fun saveJoinDate() {
        // The "yyyyMMdd" pattern gives one eight-digit key per calendar day, so show counts are
        // kept per day and per scene.
        val todayDateStr = TimeUtils.millis2String(
            System.currentTimeMillis(),
            "yyyyMMdd"
        )
        StudyPlanCounter.INSTANCE.incrementShowNum(todayDateStr, sceneId)
        GuidePopupManager.trackEventAlt(currentItem?.showEventName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.findViewById<TextView>(R.id.join_btn)!!
            .onClick {
                // FollowWxDF is removed first so it is not left open under the group flow.
                PuwManager.getInstance().removeDialogFragment(FollowWxDF.tag, false)
                // Use the cached originalId when available, otherwise fetch it
                if (GuidePopupManager.hasSpOriginalId()) {
                    joinGroup(GuidePopupManager.spOriginalId)
                    return@onClick
                }
                // The button is disabled while the id loads so repeated taps cannot start several
                // requests.
                view?.findViewById<TextView>(R.id.join_btn)!!.setClickable(false)
                lifecycleScope.launch {
                    try {
                        val id = GuidePopupManager.loadSpOriginalId()
                        joinGroup(id)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // On failure the button is made clickable again so the user can retry; the
                        // safe call covers a view that is already gone.
                        view?.findViewById<TextView>(R.id.join_btn)?.setClickable(true)
                    }
                }
            }

        view?.findViewById<View>(R.id.close_btn)!!
            .onClick {
                dismiss()
            }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // This overload records the show before the transaction is committed.
        saveJoinDate()
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // This overload records only after super.show has been called.
        saveJoinDate()
    }

    override fun getLayoutId(): Int = R.layout.dialog_join_wx_class_group
}
