/*
 * A dialog lets the user report an error in a word. newInstance stores the word id and English
 * text in the arguments. When the activity is created, the dialog observes the repository LiveData
 * of the activity-scoped WordsCorrectionDialogViewModel and wires the submit button. Submitting
 * disables the button, then requires at least one of the six type checkboxes and a non-empty
 * description before calling submitCorrection. The LoadResult states that follow show the progress
 * bar and then either dismiss the dialog or show a toast and re-enable the button.
 */
package com.evdanix.english.words.business.card.correction

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.binding.DataBindingConfig
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.custom_view.MaxLengthEditText
import dialogconfig.config
import app.resource.LoadResult
import app.resource.LoadStatus
import app.viewmodel.setOnClickCallback

class WordsCorrectionDialog : ArchDBDialogFragment() {

    private val viewModel: WordsCorrectionDialogViewModel by activityViewModels()

    init {
        config {
            setWidthPercent(0.83F)
            //点击外部空白区域取消弹窗
            setCancelable2(true)
        }
    }

    companion object {
        /**
         * The keys "words_id" and "words_en" must match the ones read in onActivityCreated and
         * bindSubmitButton.
         */
        fun newInstance(wordsId: Long, wordsEn: String) =
            WordsCorrectionDialog().apply {
                arguments = bundleOf().apply {
                    putLong("words_id", wordsId)
                    putString("words_en", wordsEn)
                }
            }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_submit_correction)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The LiveData is bound to viewLifecycleOwner, so updates stop when the dialog's view is
        // destroyed.
        observeState()

        bindSubmitButton()

        requireView().findViewById<TextView>(R.id.words_en_tv)
            .text = arguments?.getString("words_en")

        //点击空白区域
        requireView().findViewById<FrameLayout>(R.id.content_layout).setOnClickListener {
            dismiss()
        }

        //点击弹窗区域
        val contentLayout2: View = requireView().findViewById(R.id.content_layout2)
        contentLayout2.setOnClickCallback {
            // Tapping the dialog body hides the keyboard; view?. skips this once the view is gone.
            view?.findViewById<View>(R.id.other_error_edit_text)?.let { KeyboardUtils.hideSoftInput(it) }
        }
    }

    private fun bindSubmitButton() {
        requireView().findViewById<TextView>(R.id.submit_btn).setOnClickListener { view ->
            view.isEnabled = false
            view.isClickable = false
            // Bundle.getLong returns 0 for a missing key, so this return happens only when
            // arguments itself is null.
            val wordsId = arguments?.getLong("words_id") ?: return@setOnClickListener
            val types: String = getSelectedTypes() ?: run {
                showSubmitError(R.string.words_correction_no_select)
                return@setOnClickListener
            }
            val otherError =
                requireView().findViewById<MaxLengthEditText>(R.id.other_error_edit_text).text.toString()
            // A description is required even when types are selected.
            if (TextUtils.isEmpty(otherError)) {
                showSubmitError(R.string.words_alert_write_question_info)
                return@setOnClickListener
            }

            // The button stays disabled until handleState resets it or the dialog is dismissed.
            viewModel.submitCorrection(wordsId, types, otherError)
        }
    }

    /**
     * Joins the checked type numbers in checkbox order, e.g. boxes 2 and 5 give "2,5,", which is
     * trimmed to "2,5"; no checked box gives null.
     */
    private fun getSelectedTypes(): String? {
        val typesSb = StringBuilder()
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_1_checkbox).isChecked) {
            typesSb.append(1).append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_2_checkbox).isChecked) {
            typesSb.append(2).append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_3_checkbox).isChecked) {
            typesSb.append(3).append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_4_checkbox).isChecked) {
            typesSb.append(4).append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_5_checkbox).isChecked) {
            typesSb.append(5).append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_6_checkbox).isChecked) {
            typesSb.append(6).append(",")
        }
        // substring(0, lastIndex) drops the final character, which is always the trailing comma.
        return if (typesSb.isNotEmpty()) typesSb.substring(0, typesSb.lastIndex) else null
    }

    private fun observeState() {
        // The submit request state is observed for the dialog to react to the submit
        // results.
        viewModel.repository.observe(viewLifecycleOwner, this::handleState)
    }

    /**
     * SUCCESS and NULL_DATA both count as a successful submit; DISCONNECT and EXCEPTION allow a
     * retry; any other status is ignored.
     */
    private fun handleState(state: LoadResult) {
        when (state.status) {
            LoadStatus.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.submit_pb).visibility = View.VISIBLE
            }
            LoadStatus.SUCCESS -> {
               showSuccessAndDismiss()
            }
            LoadStatus.NULL_DATA -> {
              showSuccessAndDismiss()
            }
            LoadStatus.DISCONNECT -> {
                ToastUtils.showShort(R.string.words_no_net_click_retry)

                resetSubmitButton()
            }
            LoadStatus.EXCEPTION -> {
                ToastUtils.showShort(R.string.words_load_fail_click_retry)

                resetSubmitButton()
            }
            else -> {}
        }
    }

    /**
     * The progress bar is left alone because validation fails before any request starts.
     */
    private fun showSubmitError(@StringRes messageId: Int) {
        requireView().findViewById<TextView>(R.id.submit_btn).isEnabled = true
        requireView().findViewById<TextView>(R.id.submit_btn).isClickable = true
        ToastUtils.showShort(messageId)
    }

    private fun showSuccessAndDismiss() {
        ToastUtils.showShort(R.string.words_feedback_success)
        dismiss()
    }

    /**
     * 恢复提交按钮状态
     */
    private fun resetSubmitButton() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        requireView().findViewById<ProgressBar>(R.id.submit_pb).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.submit_btn).isEnabled = true
        requireView().findViewById<TextView>(R.id.submit_btn).isClickable = true
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any soft-input change listener registered on the dialog window once the view is
        // destroyed.
        dialog?.window?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
    }
}
