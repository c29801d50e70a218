/*
 * Shows a small landscape-only dialog with a screen-lock icon. The lock state is kept in the
 * shared LVDataTransfer data bean, and the icon, the bean and the LockStatus callback are updated
 * together on each tap. A CountDownTimer closes the dialog shortly after it is shown or tapped.
 * The static isShow flag stops a second dialog from opening, and the static dialogFragment holds
 * the last built instance until it is destroyed.
 */
package duia.living.sdk.core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import duia.living.sdk.R
import duia.living.sdk.core.helper.common.LivingUtils
import duia.living.sdk.core.helper.jump.LVDataTransfer

class LivingScreenLockDialog : BaseDialogHelper() {
    var ivDialogScreenLock: ImageView? = null

    private var countDownTimer: CountDownTimer? = null

    var lockStatus: LockStatus? = null

    @SuppressLint("SourceLockedOrientationActivity")
    private fun initView(view: View?) {
        ivDialogScreenLock = view?.findViewById(R.id.iv_dialog_screen_lock)
        ivDialogScreenLock?.run {
            // 1 = locked, 2 = unlocked
            when (LVDataTransfer.getInstance().dataBean.screenLockState) {
                2 -> this.setImageDrawable(this@LivingScreenLockDialog.context?.resources?.getDrawable(R.drawable.lv_screen_unlock))
                1 -> {
                    this.setImageDrawable(this@LivingScreenLockDialog.context?.resources?.getDrawable(R.drawable.lv_screen_lock))
                }
            }
            setOnClickListener {
                // Taps in portrait do nothing, so the state only changes in landscape.
                if (LivingUtils.isPortrait()) {
                    return@setOnClickListener
                }

                val bean = LVDataTransfer.getInstance().dataBean
                var ct: Long = 0
                // Any state other than 1 counts as unlocked and becomes locked. Unlocking keeps
                // the dialog for 1000 ms and locking for 800 ms before it closes.
                when (LVDataTransfer.getInstance().dataBean.screenLockState) {
                    1 -> {
                        ct = 1000
                        this.setImageResource(R.drawable.lv_screen_unlock)
                        lockStatus?.clickLock(2)
                        bean.screenLockState = 2
                    }

                    else -> {
                        ct = 800
                        this.setImageResource(R.drawable.lv_screen_lock)
                        lockStatus?.clickLock(1)
                        bean.screenLockState = 1
                    }
                }
                // startTimer reuses an existing timer, so the old one must be cleared first or the
                // new duration would be ignored and the old countdown restarted.
                stopTimer()
                startTimer(ct)
            }
        }
    }

    /**
     * The 1000 ms tick interval never matters because onTick is empty; only the total time sets
     * when onFinish dismisses the dialog.
     */
    fun startTimer(time: Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    dismiss()
                }
            }
        }
        countDownTimer?.start()
    }

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.living_dialog_screen_lock, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        // Set once the view is built; onDestroy clears it, so showDialog can open a new dialog
        // after the old one is gone.
        isShow = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes the dialog on rotation instead of relaying it out.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
        dialogFragment = null
    }


    companion object {
        var dialogFragment: LivingScreenLockDialog? = null

        var isShow: Boolean = false

        /**
         * Builds a new dialog on every call and replaces the static reference with it.
         */
        fun getInstance(): LivingScreenLockDialog? {
            dialogFragment = LivingScreenLockDialog()
            dialogFragment!!.setGravity(Gravity.CENTER)
            dialogFragment!!.setDimEnabled(false)
            dialogFragment!!.setCanceledOnTouchOutside(false)
            dialogFragment!!.setCanceledBack(false)
            dialogFragment!!.setAnimations(R.style.dialogAlphaAnim)
            return dialogFragment
        }
    }

    /**
     * The callback is stored before the guards, so it is replaced even when nothing is shown. The
     * dialog closes itself after one second unless a tap restarts the timer.
     */
    fun showDialog(manager: FragmentManager, lockStatus: LockStatus) {
        this.lockStatus = lockStatus
        if (LivingUtils.isPortrait()) {
            return
        }
        if (isShow)
            return
        show(manager, null)
        startTimer(1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface LockStatus {
        fun clickLock(lockState: Int)
    }

}
