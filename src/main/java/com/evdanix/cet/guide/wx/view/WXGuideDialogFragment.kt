/*
 * Bottom dialog that shows a QR image for one guide type and a contact button. Its arguments carry
 * the show type and a scene id, and the scene id selects a SceneConfig whose showEventName is
 * tracked when either show overload runs. When the view is ready, it asks findGuideInfo for info
 * of the show type. It dismisses itself if there is none, and otherwise loads the QR image and
 * enables the contact button. Contact opens OriginalGuideDF for the same scene, and dismissing
 * that dialog also dismisses this one.
 */
package com.evdanix.cet.guide.wx.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.guide.popup.GuidePopupManager
import app.guide.popup.SceneConfig
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF
import com.evdanix.cet.guide.wx.v657.superdf.DFSuper
import com.evdanix.cet.entity.guide.GuideWxInfo2
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import dialogconfig.config
import app.viewmodel.setOnClickCallback
import guide.wx.GuideWxRepository

class WXGuideDialogFragment : DFSuper() {
    /**
     * With no arguments the type falls back to 0.
     */
    private val showType: Int by lazy { arguments?.getInt(KEY_SHOW_TYPE, 0) ?: 0 }

    /**
     * -1 applies only when arguments is null; a bundle without the key gives 0, since getInt
     * defaults to 0.
     */
    private val sceneId: Int by lazy { arguments?.getInt("sceneC_id") ?: -1 }

    /**
     * Null when no rule has this id; reportShown then passes a null event name.
     */
    private val sceneInfo: SceneConfig? by lazy {
        GuidePopupManager.popupRules.firstOrNull { it.id == sceneId }
    }

    private val guideRepo = GuideWxRepository()

    private var guideInfo: GuideWxInfo2? = null

    companion object {
        private const val KEY_SHOW_TYPE = "KEY_SHOW_TYPE"

        fun newInstance(type: Int, sceneId: Int): WXGuideDialogFragment {
            val f = WXGuideDialogFragment()
            val args = Bundle()
            args.putInt(KEY_SHOW_TYPE, type)
            // The key must match the one read by sceneId.
            args.putInt("sceneC_id", sceneId)
            f.arguments = args
            return f
        }

        private fun WXGuideDialogFragment.onContactClicked() {
            showOriginalGuide()
        }

        private fun WXGuideDialogFragment.onCloseClicked(it: View) {
            dismiss()
        }

        private fun WXGuideDialogFragment.onOriginalGuideDismissed(di: DialogInterface) {
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.cet_dialog_wx_guide

    override fun onViewReady() {
        super.onViewReady()
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_wx_guide_close)
                .setOnClickListener { onCloseClicked(it) }
        // Kept disabled until initView finds guide info.
        requireView().findViewById<TextView>(R.id.tv_contact).isEnabled = false
        requireView().findViewById<View>(R.id.tv_contact).setOnClickCallback { onContactClicked() }

        initView()
    }

    private fun initView() {
        guideInfo = guideRepo.findGuideInfo(showType)
        // With no info for this show type, the dialog closes without loading the QR image.
        if (guideInfo == null) {
            dismiss()
            return
        }
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_wx_guide_cover)
                .setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(guideInfo?.qrcode))
        requireView().findViewById<TextView>(R.id.tv_contact).isEnabled = true
    }

    private fun showOriginalGuide() {
        val f = OriginalGuideDF.newInstance(sceneId)
        f.showDialog(childFragmentManager)
        // Closing the child dialog also closes this one.
        f.setOnDismissListener { onOriginalGuideDismissed(it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This overload tracks the event after the dialog is shown; the transaction overload
        // tracks it before.
        super.show(manager, tag)
        reportShown()
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        reportShown()
        return super.show(transaction, tag)
    }

    private fun reportShown() {
        GuidePopupManager.trackEventAlt(sceneInfo?.showEventName)
    }

    init {
        // The dialog is at most 370dp wide and sits at the bottom of the screen
        val sw = ScreenUtils.getScreenWidth()
        val dw = ConvertUtils.dp2px(370f)
        // The width is capped at 370dp. For example, a 1080px screen at density 2.75 gives a
        // 1018px cap and 0.943 of the width; narrower screens use the full width.
        val wPercent = if (sw >= dw) {
            dw / sw.toFloat()
        } else 1f
        config {
            setWidthPercent(wPercent)
            setGravity(Gravity.BOTTOM)
        }
    }
}
