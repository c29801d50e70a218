/*
 * Binds each option string of a matching question to a text row and colours it from the user's
 * picks and the correct answer. setAnswers stores both lists and redraws. setReadOnly only flips
 * the mode, so the change shows on the next redraw, such as the one setAnswers triggers. In
 * answering mode, rows are clickable and report their text to the listener. In read-only mode,
 * picked rows turn right or wrong.
 */
package com.evdanix.qbank.adpater

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R

class QbankDlppAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.nqbank_item_dlpp) {

    private var onItemClickListener: ((String) -> Unit)? = null

    private var readOnly: Boolean = false

    private var userAnswers: List<String>? = null

    private var answers: List<String>? = null

    override fun convert(helper: BaseViewHolder, item: String?) {
        val textView: TextView = helper.getView(R.id.tv_option)
        textView.text = item
        // Only options the user picked are restyled here; unpicked options keep whatever
        // background the row already has.
        if (readOnly) {
            textView.isClickable = false
            if (!userAnswers.isNullOrEmpty()) {
                // A first pick that is an empty string counts as no answer, so nothing gets
                // highlighted.
                if (!TextUtils.isEmpty(userAnswers!![0])) {
                    if (userAnswers!!.contains(item!!)) {
                        // Only the first correct answer is compared, so answers must hold at least
                        // one entry here. For example, picks [B] with answers [B] paint B as
                        // right, while picks [C] paint C as wrong.
                        if (item == answers!![0]) {
                            //所选为正确答案，显示正确背景白色字
                            textView.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_right_bg)
                            textView.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                        } else {
                            //所选不是正确答案，显示错误背景白色字
                            textView.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_error_bg)
                            textView.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                        }
                    }
                }
            }
        } else {
            textView.isClickable = true
            textView.setOnClickListener {
                onItemClickListener?.invoke(item!!)
            }
            //作答状态
            if (!userAnswers.isNullOrEmpty()) {
                if (userAnswers!!.contains(item!!)) {
                    textView.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_select_bg)
                    textView.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                } else {
                    textView.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_normal_bg)
                    textView.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group30))
                }
            }
        }
    }

    fun getItemClickListener(): ((String) -> Unit)? {
        return onItemClickListener
    }

    fun setItemClickListener(listener: (String) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setAnswers(userAnswers: List<String>, answers: List<String>) {
        this.userAnswers = userAnswers

        this.answers = answers

        notifyDataSetChanged()
    }

    fun setReadOnly(isReadOnly: Boolean) {
        this.readOnly = isReadOnly
    }

}
