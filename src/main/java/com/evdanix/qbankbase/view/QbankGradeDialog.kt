/*
 * Shows a grade-entry dialog whose maximum comes from the "max_num" argument. onCreateView reads
 * that maximum and inflates the layout, and onActivityCreated then binds the views. The finish
 * button checks the typed grade against the maximum and passes the text to the listener set
 * through setListener. A text watcher keeps input to one decimal place and turns a lone "." into
 * "0.".
 */
package com.evdanix.qbankbase.view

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
import com.evdanix.qbankbase.R

class QbankGradeDialog : DialogFragment() {
    lateinit var mView: View
    var maxNum = 0.0
        private set

    private var listener: GradeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // Without arguments maxNum stays 0.0, so any grade above zero is rejected.
            maxNum = it.getDouble("max_num")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.qbank_dialog_grade, container)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews reads mView, so it has to run after onCreateView has inflated it.
        initViews()
    }

    lateinit var tvFinish: TextView
    lateinit var tvCancel: TextView
    lateinit var etGrade: EditText
    lateinit var tvMaxNum: TextView
    private fun initViews() {
        tvFinish = mView.findViewById(R.id.tv_finish)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        etGrade = mView.findViewById(R.id.et_grade)
        tvMaxNum = mView.findViewById(R.id.tv_max_num)
        tvMaxNum.text = "(最大分为${maxNum}分)"
        tvFinish.setOnClickListener {
            var gradeStr = etGrade.text.toString()
            if (gradeStr.isEmpty()) {
                // Empty input counts as a grade of 0, so the listener receives "0".
                gradeStr = "0"
            }
            val grade = gradeStr.toDouble()
            if (grade > maxNum) {
                Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG).show()
            } else if (listener != null) {
                // Text left as "0." parses as 0.0 and is passed on as "0".
                if (gradeStr == "0.") {
                    gradeStr = "0"
                }
                listener?.onGradeSet(gradeStr)
                dismiss()
            } else {
                dismiss()
            }
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        etGrade.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == ".") {
                    // setText runs this watcher again with "0.", where the point sits at index 1
                    // and has no digits after it.
                    etGrade.setText("0.")
                    etGrade.setSelection("0.".length)
                }
                val point = "."
                val hasPoint = s.toString().indexOf(point)
                // A missing point (-1) or a point at index 0 ends the check here.
                if (hasPoint <= 0) return
                val remind = s.toString()
                // Keep at most one digit after the decimal point
                if (remind.length - hasPoint - 1 > 1) {
                    // For "12.34" the point is at 2 and two digits follow, so index 4 is deleted,
                    // giving "12.3".
                    val start = hasPoint + 2
                    val end = hasPoint + 3
                    s!!.delete(start, end)
                }
            }

        })
    }

    /**
     * With no listener set, finish only dismisses the dialog.
     */
    fun setListener(lis: GradeListener) {
        this.listener = lis
    }

    interface GradeListener {
        fun onGradeSet(grade: String)
    }
}
