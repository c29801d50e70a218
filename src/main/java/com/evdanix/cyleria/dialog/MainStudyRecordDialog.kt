/*
 * Shows a bottom sheet with a course's study statistics: a total duration and up to three rows,
 * each with a progress bar and a watched-minutes label. Callers build it with Factory.create and
 * open it with showRecord, which stores the course and the mode before showing. onActivityCreated
 * then reads those two fields and fills every view. Durations are turned into whole minutes,
 * negative values become 0, and anything over 999 minutes is shown as "999+". A missing course or
 * missing field leaves the matching view with its layout default.
 */
package com.evdanix.cyleria.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.helper.StringUtils2
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.CourseBean
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper

class MainStudyRecordDialog : BaseDialogHelper() {
    /**
     * Only showRecord sets this. While it is null, every courseBean?. chain stops early and no
     * text or progress is written.
     */
    private var courseBean: CourseBean?= null
    /**
     * When true, two sections are hidden, the title text is replaced, and the third row is filled
     * from the r-prefixed values.
     */
    private var recordMode: Boolean = false
    fun showRecord(
        course: CourseBean,
        recordMode: Boolean,
        fragmentManager: FragmentManager,
        s:String
    ){
        // Both fields must be set before show(), because the views are filled later in
        // onActivityCreated from these fields, not from arguments.
        this.courseBean  = course
        this.recordMode  = recordMode
        this.show(fragmentManager,s)
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return inflater?.inflate(
            R.layout.ai_dialog_main_study_reocrd,
            container,
            false
        )
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The close icon is bound through the throttled helper and only dismisses the dialog.
        BindingClickHelper.bindClickThrottled1s(
            view?.findViewById<AppCompatImageView>(R.id.main_study_recpord_close),
            object : ClickListener {
                override fun onClick(v: View?) {
                    this@MainStudyRecordDialog.dismiss()
                }
            }
        )
        view?.findViewById<AppCompatTextView>(R.id.main_study_recpord_title)?.text =
            courseBean?.courseName

        // A positive videoTime is treated as milliseconds and truncated by integer division. For
        // example, 125000 gives 2 minutes and 59999 gives 0. Otherwise the text length below is
        // used.
        var ms = 0
        if (courseBean?.videoTime != null && (courseBean?.videoTime?.toInt() ?: 0) > 0) {
            ms = courseBean?.videoTime?.toInt() ?: 0
            var minute = ms / 1000 / 60
            if (minute < 0) {
                minute = 0
            }
            // The same label is written into all three total-time views.
            val timeStr = if (minute > 999) "999+" else minute.toString()
            view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time)?.text =
                timeStr
            view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2)?.text =
                timeStr
            view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3)?.text =
                timeStr
        } else {
            // Fall back to the "minutes:seconds" video length
            courseBean?.videoLength?.let { videoLength ->
                val minute =
                    if (TextUtils.isEmpty(videoLength)) 0 else videoLength.substringBefore(
                        ":"
                    ).toIntOrNull() ?: 0
                // Minutes come from the text before the first colon. "12:34" gives 12, "45" with
                // no colon gives 45, and non-numeric text gives 0.
                val timeStr = if (minute > 999) "999+" else minute.toString()
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time)?.text =
                    timeStr
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2)?.text =
                    timeStr
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3)?.text =
                    timeStr
            }
        }
        // Record mode hides the second and third sections and sets a fixed title.
        if (recordMode) {
            view?.findViewById<ConstraintLayout>(R.id.main_study_record_cl3)?.visibility = View.INVISIBLE
            view?.findViewById<ConstraintLayout>(R.id.main_study_record_cl2)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.main_study_record_tv1)?.text = "学习记录"
        }
        // The null-safe String?.equals makes a null oldDataStatus count as not "1". In this case
        // the third row shows the same watchProgress and watchTime as the first row.
        if (!recordMode && courseBean?.oldDataStatus.equals("1")) {
            // The hint appears only for type 1 courses that have a lectureId.
            if (courseBean?.type == 1 && courseBean?.lectureId != null) {view?.findViewById<AppCompatTextView>(R.id.main_study_record_hint)?.visibility = View.VISIBLE }
            // Progress text that StringUtils2.isNumeric rejects sets the bar to 0 instead of
            // failing in toInt.
            courseBean?.watchProgress?.let {
                view?.findViewById<ProgressBar>(R.id.main_study_record_progress3)?.progress =
                    if (StringUtils2.isNumeric(
                            it
                        )
                    ) it.toInt() else 0
            }
            courseBean?.watchTime?.let {
                var minute = it.toInt() / 1000 / 60
                if (minute < 0) {
                    minute = 0
                }
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_look_time3)?.text =
                    if (minute > 999) "999+" else minute.toString()
            }
        } else {
            // This branch is taken in record mode or when oldDataStatus is not "1", and it uses
            // the r-prefixed percentage and time.
            courseBean?.getrWatchPercentage()?.let {
                view?.findViewById<ProgressBar>(R.id.main_study_record_progress3)?.progress =
                    if (StringUtils2.isNumeric(
                            it
                        )
                    ) it.toInt() else 0
            }
            courseBean?.rWatchTime?.let {
                var minute = it.toInt() / 1000 / 60
                if (minute < 0) {
                    minute = 0
                }
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_look_time3)?.text =
                    if (minute > 999) "999+" else minute.toString()
            }
        }
        // The first row always uses watchProgress and watchTime, whatever the mode.
        courseBean?.watchProgress?.let {
            view?.findViewById<ProgressBar>(R.id.main_study_record_progress)?.progress =
                if (StringUtils2.isNumeric(it)) it.toInt() else 0
        }
        courseBean?.watchTime?.let {
            var minute: Int = it.toInt() / 1000 / 60
            if (minute < 0) {
                minute = 0
            }
            view?.findViewById<AppCompatTextView>(R.id.main_study_record_look_time)?.text =
                if (minute > 999) "999+" else minute.toString()
        }
        // The second row always uses the l-prefixed percentage and time.
        courseBean?.getlWatchPercentage()?.let {
            view?.findViewById<ProgressBar>(R.id.main_study_record_progress2)?.progress =
                if (StringUtils2.isNumeric(it)) it.toInt() else 0
        }
        courseBean?.lWatchTime?.let {
            var minute1: Int = it.toInt() / 1000 / 60
            if (minute1 < 0) {
                minute1 = 0
            }
            view?.findViewById<AppCompatTextView>(R.id.main_study_record_look_time2)?.text =
                if (minute1 > 999) "999+" else minute1.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dialog is set up to sit at the bottom at full width, close on back or an outside touch,
     * and play the given animation style.
     */
    companion object Factory {
        fun create(): MainStudyRecordDialog {
            val dialog = MainStudyRecordDialog()
            dialog.setCanceledBack(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(1.0f)
            dialog.setAnimations(R.style.al_work_report_progressDialogAnim)
            return dialog
        }
    }

}
