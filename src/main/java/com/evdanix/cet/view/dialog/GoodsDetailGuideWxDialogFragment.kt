/*
 * Shows a small, non-focusable dialog in the bottom-right corner holding one guide image. Tapping
 * the image opens WXGuideDialogFragment and records a statistics event. newInstance stores the
 * guide type and parsed course type in arguments, and onConsultClick reads them back. onCreate
 * sets the style, onCreateDialog positions the window, and onActivityCreated sizes it to the
 * image.
 */
package com.evdanix.cet.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.fragment.LchiBaseDialogFragment
import com.evdanix.cet.guide.wx.view.WXGuideDialogFragment
import app.viewmodel.parseInt
import app.guide.popup.GuidePopupManager
import app.guide.popup.SceneConfigKt.applyServiceScene
import app.util.DensityUtils

class GoodsDetailGuideWxDialogFragment:LchiBaseDialogFragment() {

    companion object {
        fun newInstance(guideType:Int,classCourseType:String):GoodsDetailGuideWxDialogFragment{
            val fragment = GoodsDetailGuideWxDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type",guideType)
            // The course type is stored as an Int after parseInt and read back by onConsultClick.
            bundle.putInt("class_course_type",classCourseType.parseInt())
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cet_dialog_fragment_goods_detail_guide_wx_small_program, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window takes the image's declared layout size. With no window, view or layout
        // params, each dimension falls back to WRAP_CONTENT. For example, an image declared 300px
        // wide with WRAP_CONTENT height gives a 300px-wide window that wraps vertically.
        val width = dialog?.window?.let {
            getView()?.findViewById<ImageView>(R.id.guide_iv)?.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.LayoutParams.WRAP_CONTENT

        val height = dialog?.window?.let {
            getView()?.findViewById<ImageView>(R.id.guide_iv)?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.LayoutParams.WRAP_CONTENT

        dialog?.window?.setLayout(width, height)
        getView()?.findViewById<ImageView>(R.id.guide_iv)?.setOnClickListener {
            onConsultClick(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog.
        setStyle(
        STYLE_NO_TITLE,
        R.style.cet_not_block_activity_focus_dialog_fragment_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Plain assignment replaces any existing flags. Not-focusable leaves key input with the
        // activity and lets outside touches reach it.
        dialog.window?.attributes?.flags =WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        dialog.window?.attributes?.gravity = Gravity.BOTTOM or Gravity.RIGHT
        // With BOTTOM gravity, y lifts the window 122dp, converted to pixels, above the bottom
        // edge.
        dialog.window?.attributes?.y = DensityUtils.dp2px(context,122f)
        return dialog
    }

    private fun onConsultClick(view: View) {
        // The -1 defaults apply only when arguments are null; a missing key makes getInt return 0.
        val type:Int = arguments?.getInt("type")?:-1
        val courseType:Int =  arguments?.getInt("class_course_type")?:-1

        // The course type picks the scene whose id goes to the next dialog together with the
        // original type.
        val guideType = applyServiceScene(GuidePopupManager.popup10Rule,courseType)

        val fragment = WXGuideDialogFragment.newInstance(type,guideType.id)
        // Shown through childFragmentManager, so the new dialog is nested under this fragment.
        fragment.show(childFragmentManager, WXGuideDialogFragment::class.java.name)

        StatService.onEvent(Utils.getApp(),"c_goods_detail_zixun","")
    }

}
