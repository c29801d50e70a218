/*
 * Shows a full-screen dialog that back and outside touches cannot dismiss; a tap anywhere on its
 * content shrinks, fades and slides it away over 500 ms, then dismisses it. When its parent
 * fragment is a SimpleView, dismissal calls that parent's showLoading. Screen density is adapted
 * through AutoSize on attach and the adaptation is cancelled on pause.
 */
package com.evdanix.cet.fragment.home_page_main.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdanix.cet.R
import com.tencent.mars.xlog.Log
import app.util.DensityUtils
import me.jessyan.autosize.AutoSize
import ui.view.SimpleView

class AbilityEvalutionCloseDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Filling the screen makes the content view the tap target everywhere and gives the slide
        // animation a full-screen starting point.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // This tap is the only way out, because cancel and outside-touch are both disabled above.
        view?.setOnClickListener {
            playCloseAnimation()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("autosize", "onAttach autoConvertDensityOfGlobal AbilityEvalutionCloseDialogFragment")
        if (activity != null) {
            try {
                // Failures are logged and swallowed, so attaching continues without density
                // adaptation.
                AutoSize.autoConvertDensityOfGlobal(activity)
            } catch (e: Exception) {
                Log.d("autosize", "onActivityCreated stop failure " + AbilityEvalutionCloseDialogFragment::class.java.simpleName)
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.cet_dialog_fragment_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cet_df_ability_evalution_close, container, false)
    }

    fun playCloseAnimation() {

        val closeAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val closeAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)

        // 向屏幕中心偏移，X 方向减去 40dp，Y 方向减去 20dp
        val closeAnimator3 = ObjectAnimator.ofFloat(view, "translationX", 0f, DensityUtils.getScreenWidth(context) / 2f - DensityUtils.dp2px(context, 40f))
        val closeAnimator4 = ObjectAnimator.ofFloat(view, "translationY", 0f, DensityUtils.getScreenHeight(context) / 2f - DensityUtils.dp2px(context, 20f))

        // Alpha stops at 0.1 rather than 0; the dismiss that follows removes the view anyway.
        val closeAnimator7 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f)

        var animator = AnimatorSet()

        // The 500 ms set on the AnimatorSet applies to all five child animators, which run
        // together.
        animator.duration = 500
        animator.playTogether(
                closeAnimator,
                closeAnimator2,
                closeAnimator3,
                closeAnimator4,
                closeAnimator7
        )

        animator.playSequentially()
        animator.start()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Dismissing is skipped once the fragment is detached; any exception from dismiss
                // is caught and printed.
                if (isDetached) return
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        var parent = parentFragment

        if (parent is SimpleView) {
            parent.showLoading()
        }
    }

    override fun onPause() {
        Log.d("autosize", "onPause cancelAdapt AbilityEvalutionCloseDialogFragment")
        // Undoes the density adaptation applied in onAttach.
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }

}
