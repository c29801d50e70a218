/*
 * Inflates a layout into this FrameLayout, keeps references to its three TextViews and fills them
 * with capped counts, so large values show a "+" label instead of the full number.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.evdanix.qbank.R

class QbankAnswerInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var tv_titlt_use_time: TextView
    lateinit var tv_error_count: TextView
    lateinit var tv_answer_count: TextView
    init {
        val view=LayoutInflater.from(context).inflate(R.layout.nqbank_answer_info_view, this, true)
        this.tv_titlt_use_time = view.findViewById(R.id.tv_titlt_use_time)
        this.tv_error_count = view.findViewById(R.id.tv_error_count)
        this.tv_answer_count = view.findViewById(R.id.tv_answer_count)

    }

    /**
     * Each value is capped on its own. A useTime above 999 shows "999+", so 1000 shows "999+" and
     * 999 shows "999". Both counts cap at 99, so 100 shows "99+".
     */
    fun setCounts(useTime: Long, errorCount: Long, answerCount: Long) {
        if (useTime>999){
            tv_titlt_use_time.text="999+"
        }else{
            tv_titlt_use_time.text=useTime.toString()
        }
        if (errorCount>99){
            tv_error_count.text="99+"
        }else{
            tv_error_count.text=errorCount.toString()
        }
        if (answerCount>99){
            tv_answer_count.text="99+"
        }else{
            tv_answer_count.text=answerCount.toString()
        }
    }
}
