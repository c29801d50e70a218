/*
 * A MotionLayout that writes its transition progress into its saved state and reads it back,
 * wrapping the default state in a SavedState. onSaveInstanceState pairs the current progress with
 * the superclass state. onRestoreInstanceState applies the progress first and then hands the state
 * to the superclass. Any exception from that call is logged with its stack trace through xlog
 * instead of being thrown.
 */
package com.evdanix.arch.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * 保存并恢复动画进度的 MotionLayout，恢复状态时出现的异常只记录日志。
 */
class SaveStateMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    private val logTag = SaveStateMotionLayout::class.java.simpleName

    class SavedState : View.BaseSavedState {
        val progress: Float

        constructor(progress: Float, superState: Parcelable?) : super(superState) {
            this.progress = progress
        }

        override fun writeToParcel(out: Parcel, i: Int) {
            super.writeToParcel(out, i)
            out.writeFloat(progress)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(progress, super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // Progress is set before the superclass restore, so it is already applied even if that
            // call throws.
            progress = state.progress
            try {
                super.onRestoreInstanceState(state)
            } catch (exception: Exception) {
                com.tencent.mars.xlog.Log.e(logTag, Log.getStackTraceString(exception))
            }
        } else {
            try {
                super.onRestoreInstanceState(state)
            } catch (exception: Exception) {
                com.tencent.mars.xlog.Log.e(logTag, Log.getStackTraceString(exception))
            }
        }
    }

}
