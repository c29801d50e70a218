package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialog.DialogConfigurer
import words.directions.ReviewDirections
import listener.RequestStateListener
import nav.NavUtils
import app.resource.LoadResult
import ui.NetErrorToastListener
import app.viewmodel.LiveDataBindings

/**
 * 提示去订正的弹窗
 */
internal class GuideGoReviewDialog : ArchDBDialogFragment() {
    val viewModel by viewModels<GuideGoReviewDialogViewModel>()
    val args by navArgs<GuideGoReviewDialogArgs>()

    /**
     * Width and cancelability are set in the constructor so they are in place before the dialog is
     * first shown.
     */
    init {
        val size = 0.83f
        // Cancelable, so dismissing with back or an outside tap simply stays on the current
        // screen.
        val cancelable = true
        DialogConfigurer.config(this) {
            setWidthPercent(size)
            setCancelable(cancelable)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.words_dialog_reivew_alert)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Skipping the review goes straight to the report for the same book.
        LiveDataBindings.setOnClickCallback(requireView().findViewById(R.id.do_not_review_btn)) {
            NavUtils.navigate(
                findNavController(),
                ReviewDirections.toWordsReport(args.bookId)
            )
        }
        // The buttons and the progress bar all follow one request state, so they update together
        // while the review call is loading.
        LiveDataBindings.bindToPoster(requireView().findViewById<View>(R.id.go_to_review_btn) as RequestStateListener, viewLifecycleOwner, viewModel.requestState)
        // 订正的loading
        LiveDataBindings.bindToPoster(requireView().findViewById<View>(R.id.go_to_review_pb) as RequestStateListener, viewLifecycleOwner, viewModel.requestState)
        LiveDataBindings.bindToPoster(requireView().findViewById<View>(R.id.do_not_review_btn) as RequestStateListener, viewLifecycleOwner, viewModel.requestState)
        // Network failures only show a toast; no navigation happens unless the request succeeds.
        LiveDataBindings.bindToPoster(NetErrorToastListener(), viewLifecycleOwner, viewModel.requestState)

        // The observer is registered before the click callback, so the success state from any
        // click is always observed.
        observeReviewState()

        LiveDataBindings.setOnClickCallback(requireView().findViewById(R.id.go_to_review_btn)) {
            // 调用接口更新订正状态，成功后由 observeReviewState 跳转
            viewModel.updateReviewState(args.bookId)
        }
    }

    /**
     * 监听是否订正成功了，成功可以进入订正练习页了
     */
    private fun observeReviewState() {
        viewModel.requestState.observeState(viewLifecycleOwner) {
            navigateIfReviewed(it)
        }
    }

    private fun navigateIfReviewed(result: LoadResult?) {
        // Only the success status navigates; a null, loading or failed result leaves the dialog
        // open.
        if (result?.status() == LoadResult.success().status()) {
            // 已成功调用订正接口，所以进入订正页面
            NavUtils.navigate(findNavController(), ReviewDirections.toReviewStudy())
        }
    }
}
