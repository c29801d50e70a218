/*
 * Shows a dialog that asks whether to reset study progress for the book id passed in its
 * navigation arguments. The no button navigates up. The yes button first registers an observer on
 * the view model's request state, then starts the reset. While the request runs, the progress bar
 * is shown and both buttons stop taking clicks. A success or complete status hides loading and
 * navigates to study with -1, and a disconnect or any other status hides loading and shows a retry
 * toast.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DataBindingConfig
import dialogconfig.config
import app.nav.safe.NavControllerExtKt
import app.resource.LoadResult
import app.viewmodel.setOnClickCallback
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import words.directions.RestudyDirections

class GuideRestudyDialog : ArchDBDialogFragment() {

    val args: GuideRestudyDialogArgs by navArgs()
    val viewModel: GuideRestudyDialogViewModel by viewModels()

    /**
     * Blocking both buttons stops a second reset or a dismissal from starting while the first
     * request is still running.
     */
    private fun showLoading() {
        view!!.findViewById<ProgressBar>(R.id.restudy_pb).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.no_btn).isClickable = false
        view!!.findViewById<TextView>(R.id.yes_btn).isClickable = false
    }

    private fun hideLoading() {
        // Dropping the observer here means every finished attempt leaves nothing registered, so
        // the next yes click's observeState adds a single fresh observer instead of stacking
        // another beside the old one.
        viewModel.repository.removeObservers(viewLifecycleOwner)
        view!!.findViewById<ProgressBar>(R.id.restudy_pb).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.no_btn).isClickable = true
        view!!.findViewById<TextView>(R.id.yes_btn).isClickable = true
    }

    private fun observeState() {
        // Results left over from an earlier attempt (the current value and any queued while no
        // one observed) are skipped until this attempt posts its loading state.
        var started = false
        viewModel.repository.observe(viewLifecycleOwner) {
            if (it?.status == LoadResult.loading().status) started = true
            if (started) handleState(it)
        }
    }

    private fun handleState(result: LoadResult?) {
        // A null result is ignored entirely, leaving the loading UI as it was.
        result?.run {
            when (status) {
                // Success and complete take the same path: the dialog stops observing, then
                // navigates to study with the argument -1.
                LoadResult.success().status -> {
                    hideLoading()
                    NavControllerExtKt.navigateSafely(findNavController(), RestudyDirections.factory.toStudy(-1))
                }
                LoadResult.complete().status -> {
                    hideLoading()
                    NavControllerExtKt.navigateSafely(findNavController(), RestudyDirections.factory.toStudy(-1))
                }
                // Loading is the one status that keeps the observer attached, so the later final
                // status still reaches this method.
                LoadResult.loading().status -> {
                    showLoading()
                }
                LoadResult.disconnect().status -> {
                    hideLoading()
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                }
                else -> {
                    hideLoading()
                    ToastUtils.showShort(R.string.words_load_fail_click_retry)
                }
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_restudy_dialog)
    }

    init {
        // The dialog takes 0.83 of the width and can be cancelled, set once when the fragment is
        // constructed.
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    /**
     * The click handlers use view!!, which relies on the view already having been created by the
     * time this callback runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<View>(R.id.no_btn)
                .setOnClickCallback { findNavController().navigateUp() }
        view!!.findViewById<View>(R.id.yes_btn).setOnClickCallback {
            // Registering before loadRestudy lets the observer catch this attempt's loading
            // status, which sets started and lets the final status through.
            observeState()
            viewModel.loadRestudy(args.bookId)
        }
    }
}
