/*
 * Asks the user for a grade and hands it back as a string through OnGradeListener. onCreateView
 * reads the upper limit from the "max_num" argument. initView then shows that limit and attaches a
 * watcher that keeps at most one digit after the decimal point. On finish, empty input counts as
 * "0" and is checked against maxNum. A value above it only shows a toast and keeps the dialog
 * open. Otherwise the listener gets the text and the dialog closes. A caller sets the listener
 * with setOnGradeListener, because the property setter is private.
 */
package com.evdanix.qbank.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class QbankGradeDialog : DialogFragment() {
    lateinit var etGrade: EditText
    lateinit var tvFinish: TextView
    lateinit var tvCancel: TextView
    lateinit var tvMaxNum: TextView
    lateinit var rootView: View//view跟
    var maxNum: Double = 0.0//分数的最大值，超过输入即提示
        /**
         * maxNum is only assigned from the arguments in onCreateView.
         */
        private set
    var listener: OnGradeListener? = null
        private set

    fun setOnGradeListener(lis: OnGradeListener) {
        listener = lis
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        tvFinish = rootView.findViewById(R.id.tv_finish)
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        etGrade = rootView.findViewById(R.id.et_grade)
        tvMaxNum = rootView.findViewById(R.id.tv_max_num)
        tvMaxNum.setText("(最大分为$maxNum"+"分)")
        tvFinish.setOnClickListener {
            var grade = etGrade!!.text.toString()
            // Empty input becomes "0", so finishing with nothing typed reports a zero grade.
            if (grade.length == 0) {
                grade = "0"
            }
            if (grade.toDouble() > maxNum) {
                Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG).show()
            } else {
                if (listener != null) {
                    // Only the exact text "0." is normalized to "0". Something like "5." is passed
                    // on as typed.
                    listener?.onGradeEntered(if (grade == "0.") "0" else grade)
                }
                dismiss()
            }
        }
        tvCancel?.setOnClickListener {
            dismiss()
        }
        etGrade?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == ".") {
                    // A lone "." is replaced by "0." with the cursor after it. The setText fires
                    // this watcher again.
                    etGrade!!.setText("0.")
                    etGrade!!.setSelection(2)
                }
                // 小数点后只保留一位
                val text = s.toString()
                val index = text.indexOf(".")
                // This returns when there is no dot (index -1) or the dot is the first character.
                if (index <= 0)
                    return
                if (text.length - index - 1 > 1) {
                    // For example, "12.34" has the dot at 2 and two digits after it, so the
                    // character at index 4 is deleted, giving "12.3".
                    s!!.delete(index + 2, index + 3)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        if (bundle != null) {
            // Bundle.getDouble returns 0.0 when the key is missing, so maxNum stays 0 and any
            // positive grade is rejected.
            maxNum = bundle.getDouble("max_num")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        rootView = inflater.inflate(R.layout.nqbank_dialog_grade, container)!!
        return rootView
    }

    interface OnGradeListener {
        fun onGradeEntered(grade: String)
    }

}
