/*
 * Shows a non-focusable dialog on the right edge of the screen with a feedback entry. It dismisses
 * itself three seconds after onActivityCreated. A tap on the feedback layout opens the feedback
 * screen and dismisses the dialog at once. The timer lives in dismissTimer: it is posted in
 * onActivityCreated and cleared in onDestroyView. The dialog window is sized in onCreateView from
 * the feedback layout's params, which works because DialogFragment builds the dialog before it
 * inflates the view.
 */
package com.evdanix.cet.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cet.R
import com.evdanix.cet.view.BaseDialogHelper
import com.badoo.mobile.util.WeakHandler
import app.helper.AppRouter

/**
 * 截图反馈弹窗，延时三秒后自动消失
 */
class ScreenShotFeedbackDialogFragment : DialogFragment() {

    /**
     * Its posted callback is removed in onDestroyView.
     */
    private val dismissTimer = WeakHandler()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 3000 ms gives the three-second auto-dismiss.
        dismissTimer.postDelayed(this::dismissAfterDelay, 3000)
    }

    private fun dismissAfterDelay() {
        // Uses the state-loss variant because the delayed call can fire after the host has saved
        // its state.
        this.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Drops the pending dismiss so it cannot run against a fragment whose view is gone.
        dismissTimer.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.cet_not_block_activity_focus_dialog_fragment_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            window?.setGravity(Gravity.RIGHT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.cet_dialog_fragment_screen_shot_feedback,
            container,
            false
        ).apply {
            val feedbackLayout = findViewById<View?>(R.id.feedback_layout)
            feedbackLayout?.setOnClickListener(this@ScreenShotFeedbackDialogFragment::onFeedbackClicked)
            // If the layout or its params are missing, each dimension falls back to WRAP_CONTENT.
            dialog?.window?.setLayout(
                feedbackLayout?.layoutParams?.width ?: WindowManager.LayoutParams.WRAP_CONTENT,
                feedbackLayout?.layoutParams?.height ?: WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun onFeedbackClicked(view: View) {
        AppRouter.openFeedback(context)
        // Navigation starts before dismiss; the pending timer is then cleared in onDestroyView.
        dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) = BaseDialogHelper.showFragment(this, manager, tag)
}
