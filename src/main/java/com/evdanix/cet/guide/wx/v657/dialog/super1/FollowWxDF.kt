/*
 * Shows a full-width, cancelable popup for one scene and handles a tap on its detail image by
 * passing the scene rule and the original id to GuidePopupManager.goToWxWithJump. The scene id
 * travels in the fragment arguments and selects a rule from GuidePopupManager.popupRules, which
 * also supplies the show event name. Each show entry point records a per-day, per-scene show count
 * and a tracking event. If the original id is not loaded yet, the tap disables the image until an
 * asynchronous load either submits or fails.
 */
package com.evdanix.cet.guide.wx.v657.dialog.super1

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.superdf.DFSuper
import com.evdanix.puwmanager.PuwManager
import com.facebook.drawee.view.SimpleDraweeView
import dialogconfig.config
import kotlinx.coroutines.launch
import app.viewmodel.setOnClickCallback
import app.guide.popup.GuidePopupManager
import app.guide.popup.SceneConfig
import app.guide.popup.StudyPlanCounter

class FollowWxDF : DFSuper() {

    init {
        config {
            setWidthPercent(1f)
            setCancelable2(true)
        }
    }

    val sceneId: Int by lazy {
        // Defaults to -1 when no arguments were set, and that matches no rule unless a rule has
        // that id.
        arguments?.getInt("sceneC_id") ?: - 1
    }

    val selectedWx: SceneConfig? by lazy {
        GuidePopupManager.popupRules.firstOrNull { it.id == sceneId }
    }

    override fun getLayoutId(): Int = R.layout.subscribewxdialog2

    override fun onViewReady() {
        super.onViewReady()
        view!!.findViewById<View>(R.id.rl_wx_detail).setOnClickCallback {
            PuwManager.getInstance().removeDialogFragment(FollowWxDF.tag, false)
            if (GuidePopupManager.hasSpOriginalId()) {
                submitWx(GuidePopupManager.spOriginalId)
            } else {
                // Disables further taps while the id loads. The failure branch turns them back on,
                // using null-checked calls because the view may be gone by then.
                view!!.findViewById<SimpleDraweeView>(R.id.rl_wx_detail).isClickable = false
                lifecycleScope.launch {
                    runCatching {
                        val ghId = GuidePopupManager.loadSpOriginalId()
                        submitWx(ghId)
                    }.onFailure {
                        it.printStackTrace()
                        view?.findViewById<SimpleDraweeView>(R.id.rl_wx_detail)?.isClickable = true
                    }
                }
            }
        }
        view!!.findViewById<SimpleDraweeView>(R.id.sdv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun showDialog(manager: FragmentManager): ArchDialogFragment? {
        recordShow()
        return super.showDialog(manager)
    }

    private fun submitWx(wxId: String) {
        GuidePopupManager.goToWxWithJump(selectedWx, wxId)
        dismiss()
    }

    private fun recordShow() {
        val yyyyMMdd = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        // Counts by device-clock date and scene id. For example, two shows of scene 3 on one day
        // raise that day's count for scene 3 by two.
        StudyPlanCounter.INSTANCE.incrementShowNum(yyyyMMdd, sceneId)
        GuidePopupManager.trackEventAlt(selectedWx?.showEventName)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        recordShow()
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        recordShow()
    }

    companion object {
        private val TAG = FollowWxDF::class.java.name

        val tag get() = TAG

        fun newInstance(sceneId: Int) = FollowWxDF().also { instance ->
            instance.arguments = Bundle().apply {
                putInt("sceneC_id", sceneId)
            }
        }
    }
}
