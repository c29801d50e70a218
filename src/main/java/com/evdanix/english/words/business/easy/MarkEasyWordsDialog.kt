/*
 * Confirmation dialog that marks one word as easy. The book, word and study mode ids travel in the
 * fragment arguments; confirming checks them and either asks the view model to submit or closes at
 * once. Both buttons, the progress bar and an error toast follow the view model's request holder.
 * A successful request posts an answer event for the word and reports the fragment result before
 * the dialog dismisses.
 */
package com.evdanix.english.words.business.easy

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.callback2.ConnectionListener as RequestStateListener
import app.binding.DataBindingConfig
import dialogconfig.config
import app.resource.LoadStatus
import app.viewmodel.bindToPoster
import app.viewmodel.setOnClickCallback
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel
import ui.NetErrorToastListener

/**
 * These lookups call requireView, so they only work while the fragment has a view, and each access
 * searches the view tree again.
 */
private val androidx.fragment.app.Fragment.no_btn get() = requireView().findViewById<android.view.View>(R.id.no_btn)
private val androidx.fragment.app.Fragment.ok_btn get() = requireView().findViewById<android.view.View>(R.id.ok_btn)
private val androidx.fragment.app.Fragment.ok_pb get() = requireView().findViewById<android.view.View>(R.id.ok_pb)

class MarkEasyWordsDialog : ArchDBDialogFragment() {

    val viewModel: MarkEasyWordsDialogViewModel by viewModels()

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    companion object {

        /**
         * The -1 defaults mark an id as absent, which makes the OK button skip the request.
         */
        fun newInstance(bookId: Long = -1, wordsId: Long = -1, studyModeId: Int = -1): MarkEasyWordsDialog {
            return MarkEasyWordsDialog().apply {
                arguments = bundleOf(
                    "book_id" to bookId,
                    "words_id" to wordsId,
                    "study_mode_id" to studyModeId
                )
            }
        }

    }

    // The listener receives an empty bundle under mark_easy_words_ok whether the word was
    // submitted or no request was made.
    private fun finishWithResult() {
        setFragmentResult("mark_easy_words_ok", Bundle())
        dismiss()
    }

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.words_mark_easy_dialog)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindClickListeners()
        bindStateToViews()
        observeResult()
    }

    private fun bindClickListeners() {
        no_btn.setOnClickCallback {
            dismiss()
        }
        ok_btn.setOnClickCallback {
            val bookId = arguments?.getLong("book_id", -1) ?: -1L
            val wordsId = arguments?.getLong("words_id", -1) ?: -1L
            val studyModeId = arguments?.getInt("study_mode_id", -1) ?: -1
            // Ids must be positive while the study mode may be zero: book 5, word 9, mode 0
            // submits; mode -1 or book -1 closes without a request.
            if (bookId > 0 && wordsId > 0 && studyModeId > -1) {
                viewModel.submitEasyWords(studyModeId, bookId, wordsId)
            } else {
                // Nothing to submit without valid arguments; close and report the result directly
                finishWithResult()
            }
        }
    }

    // Each button and the progress bar must implement the listener interface, or the cast throws
    // when these bindings run.
    private fun bindStateToViews() {
        (no_btn as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.repository)
        (ok_btn as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.repository)
        (ok_pb as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.repository)
        NetErrorToastListener().bindToPoster(viewLifecycleOwner, viewModel.repository)
    }

    private fun observeResult() {
        // Only SUCCESS is handled here; other states reach the views and toast bound above.
        // Success only follows a submission, so wordsId is positive at this point.
        viewModel.repository.observe(viewLifecycleOwner) { result ->
            if (result.status == LoadStatus.SUCCESS) {
                val wordsId = arguments?.getLong("words_id", -1) ?: -1L
                WordsStudyViewModel.postAnswerEvent(wordsId)
                finishWithResult()
            }
        }
    }

}
