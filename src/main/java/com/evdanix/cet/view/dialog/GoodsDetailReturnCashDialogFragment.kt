/*
 * Shows a small, non-focusable dialog pinned to the bottom-right corner and raised 122 dp from the
 * bottom edge, holding one image. A tap on that image opens the small program through AppRouter
 * and then calls APPReflect.shutLivingActivity. The calls run in the framework's lifecycle order.
 * onCreate sets the style, onCreateDialog sets the window attributes, onCreateView inflates the
 * layout, and onActivityCreated sizes the window and wires the click, once the view exists. show
 * is routed through BaseDialogHelper rather than the default DialogFragment path.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cet.R
import com.evdanix.cet.view.BaseDialogHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.living_export.APPReflect
import app.helper.AppRouter
import app.util.DensityUtils

class GoodsDetailReturnCashDialogFragment : DialogFragment() {


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to the image's own layout params, so the dialog is no larger than the
        // image. If the view, image or params are missing, each dimension falls back to
        // WRAP_CONTENT.
        dialog?.window?.setLayout(
            view?.findViewById<ImageView>(R.id.small_program_iv)?.layoutParams?.width ?: WindowManager.LayoutParams.WRAP_CONTENT,
            view?.findViewById<ImageView>(R.id.small_program_iv)?.layoutParams?.height
                ?: WindowManager.LayoutParams.WRAP_CONTENT
        )

        view?.findViewById<ImageView>(R.id.small_program_iv)?.setOnClickListener { view ->
            AppRouter.openSmallProgram(ApplicationHelper.mAppContext)
            APPReflect.shutLivingActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.cet_not_block_activity_focus_dialog_fragment_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Assigns the flags field outright instead of adding to it, so FLAG_NOT_FOCUSABLE is
            // the only flag set here. The window then takes no key input focus.
            window?.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            window?.attributes?.gravity = Gravity.RIGHT or Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window from the bottom edge. For example, 122 dp at
            // density 3 is 366 px.
            window?.attributes?.y =
                DensityUtils.dp2px(this@GoodsDetailReturnCashDialogFragment.context, 122.0F)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.cet_dialog_fragment_goods_detail_wx_small_program,
            container,
            false
        )
    }

    override fun show(manager: FragmentManager, tag: String?) = BaseDialogHelper.showFragment(this, manager, tag)
}
