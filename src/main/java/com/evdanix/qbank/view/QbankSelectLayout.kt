/*
 * bind switches the view between an option list and a free-text box, depending on whether the
 * TitleEntity has options. It also stores the title that pick, refreshOptions and the text watcher
 * write to. A tap on an option goes through pick, which replaces the title's user answers and
 * status, repaints the rows and, for types other than 10, fires the answer callback. While the box
 * is enabled, typed text goes straight into the title's answers. optionClickable and
 * showRightAnswer are set on each bind and decide both whether taps count and how rows are
 * coloured.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.bean.answer.TitleEntity
import qbank3.AnswerComparator

/**
 * Answer area of a question on the answer page: its options (one to pick, or several for type 10)
 * or, for a question without options, a box for the written answer. Picking an option records
 * the user's answer and whether it is right (status 1 right, 0 wrong, -1 not answered).
 */
class QbankSelectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val optionsBox = LinearLayout(context)
    private val et = EditText(context)
    private var title: TitleEntity? = null
    private var optionClickable = true
    private var showRightAnswer = true
    private var answerClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        optionsBox.orientation = VERTICAL
        addView(optionsBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(et, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        et.visibility = View.GONE
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val t = title ?: return
                // Only the free-text case writes here, and a disabled box (showing a result) does
                // not, so the setText in bind cannot overwrite the stored answer.
                if (!t.options.isNullOrEmpty() || !et.isEnabled) return
                // Clearing the box stores an empty list, not a list holding an empty string.
                t.setUserAnswers(if (s.isNullOrEmpty()) ArrayList() else arrayListOf(s.toString()))
            }
        })
    }

    /** called after an option is picked (single-answer questions) */
    fun setOnAnswerClickLis(listener: () -> Unit) {
        answerClick = listener
    }

    fun getEt(): EditText = et

    /** typing into the answer box (true) or not, e.g. while the answer is spoken */
    fun setEditState(editable: Boolean) {
        // Only focus and cursor are toggled, not isEnabled, so text that changes while typing is
        // off still reaches the watcher and is saved.
        et.isFocusable = editable
        et.isFocusableInTouchMode = editable
        et.isCursorVisible = editable
    }

    fun setEtFocus(focus: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (focus) {
            et.requestFocus()
            imm.showSoftInput(et, 0)
        } else {
            et.clearFocus()
            imm.hideSoftInputFromWindow(et.windowToken, 0)
        }
    }

    /**
     * Shows [titleEntity]'s options (or answer box) with the user's answer; [showResult] (an
     * answered title in practice, a handed-in paper) locks them and [showRight] marks the right
     * options, otherwise the user answers.
     */
    @JvmOverloads
    fun bind(titleEntity: TitleEntity, paperMode: Int, showResult: Boolean, showRight: Boolean = true) {
        title = titleEntity
        val clickable = !showResult
        optionClickable = clickable
        showRightAnswer = showRight
        val options = titleEntity.options
        if (options.isNullOrEmpty()) {
            optionsBox.visibility = View.GONE
            et.visibility = View.VISIBLE
            et.isEnabled = clickable
            val written = titleEntity.userAnswers?.firstOrNull() ?: ""
            // The text is set only when it differs, so rebinding the same title neither resets the
            // cursor nor fires the watcher.
            if (et.text.toString() != written) et.setText(written)
            return
        }
        et.visibility = View.GONE
        optionsBox.visibility = View.VISIBLE
        // Rows are rebuilt on every bind, so row i always matches options[i], which refreshOptions
        // relies on.
        optionsBox.removeAllViews()
        for (option in options) {
            val row = TextView(context)
            row.text = "${option.sortStr}. ${option.optionContent ?: ""}"
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener { if (optionClickable) pick(option.sortStr) }
            optionsBox.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        refreshOptions()
    }

    private fun pick(sortStr: String) {
        val t = title ?: return
        // A copy is edited, and the title's list is then replaced through setUserAnswers rather
        // than changed in place.
        val picked = ArrayList(t.userAnswers ?: emptyList())
        if (t.typeModel == 10) {
            // Type 10 toggles and keeps the picks sorted: picks [A, C] plus a tap on B give [A, B,
            // C], and a second tap on A gives [B, C].
            if (!picked.remove(sortStr)) picked.add(sortStr)
            picked.sort()
        } else {
            // Any other type keeps only the latest pick.
            picked.clear()
            picked.add(sortStr)
        }
        t.setUserAnswers(picked)
        // Unpicking every option of a type-10 question returns it to -1; otherwise the status is 1
        // when AnswerComparator judges the picks the same as the right answers, and 0 when it does
        // not.
        t.status = when {
            picked.isEmpty() -> -1
            AnswerComparator.INSTANCE.isSameAnswers(t.answers ?: emptyList(), picked) -> 1
            else -> 0
        }
        refreshOptions()
        // Type 10 does not fire the callback, so only single-answer picks notify.
        if (t.typeModel != 10) answerClick?.invoke()
    }

    private fun refreshOptions() {
        val t = title ?: return
        val picked = t.userAnswers ?: emptyList()
        val right = t.answers ?: emptyList()
        val options = t.options ?: return
        for (i in 0 until optionsBox.childCount) {
            val row = optionsBox.getChildAt(i) as TextView
            val sortStr = options[i].sortStr
            row.isSelected = sortStr in picked
            row.setBackgroundColor(
                when {
                    // Order matters: when the options are locked and right answers are shown, a
                    // right option is green even if picked and a wrong pick is red; with showRight
                    // false, a pick keeps the plain selected blue.
                    !optionClickable && showRightAnswer && sortStr in right -> Color.parseColor("#C8E6C9")
                    !optionClickable && showRightAnswer && sortStr in picked -> Color.parseColor("#FFCDD2")
                    sortStr in picked -> Color.parseColor("#BBDEFB")
                    else -> Color.TRANSPARENT
                }
            )
        }
    }
}
