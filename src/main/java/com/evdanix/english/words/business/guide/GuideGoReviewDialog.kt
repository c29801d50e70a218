/*
 * Offers two choices for the book given in the navigation arguments. Skipping goes straight to the
 * words report, while choosing review asks the view model to update the review state on the
 * server. Both buttons, a progress bar and an error toast listen to the same request state holder,
 * so they reflect loading and failure together. Navigation into review study happens only from the
 * state observer once the request reports success, not from the click itself.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialogconfig.config
import words.directions.ReviewDirections
import app.callback2.ConnectionListener as RequestStateListener
import app.nav.safe.NavControllerExtKt
import app.resource.LoadResult
import ui.NetErrorToastListener
import app.viewmodel.setOnClickCallback
import app.viewmodel.bindToPoster

/**
 * 提示去订正的弹窗
 */
internal class GuideGoReviewDialog : ArchDBDialogFragment() {
    val viewModel by viewModels<GuideGoReviewDialogViewModel>()
    val args by navArgs<GuideGoReviewDialogArgs>()

    init {
        val size = 0.83f
        val cancelable = true
        config {
            setWidthPercent(size)
            setCancelable2(cancelable)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.words_dialog_reivew_alert)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<View>(R.id.do_not_review_btn).setOnClickCallback {
            NavControllerExtKt.navigateSafely(findNavController(),
                ReviewDirections.factory.toWordsReport(args.bookId, false, -1, false)
            )
        }
        (requireView().findViewById<View>(R.id.go_to_review_btn) as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.requestState)
        // 订正的loading
        (requireView().findViewById<View>(R.id.go_to_review_pb) as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.requestState)
        (requireView().findViewById<View>(R.id.do_not_review_btn) as RequestStateListener).bindToPoster(viewLifecycleOwner, viewModel.requestState)
        (NetErrorToastListener()).bindToPoster(viewLifecycleOwner, viewModel.requestState)

        observeReviewState()

        requireView().findViewById<View>(R.id.go_to_review_btn).setOnClickCallback {
            // 调用接口更新订正状态，成功后由 observeReviewState 跳转
            viewModel.updateReviewState(args.bookId)
        }
    }

    /**
     * 监听是否订正成功了，成功可以进入订正练习页了
     */
    private fun observeReviewState() {
        // Bound to the view lifecycle so no navigation is attempted after the dialog's view is
        // destroyed.
        viewModel.requestState.observe(viewLifecycleOwner) {
            navigateIfReviewed(it)
        }
    }

    private fun navigateIfReviewed(result: LoadResult?) {
        // Matches only a success status; loading, error or a null value leave the dialog open.
        if (result?.status == LoadResult.success().status) {
            // 已成功调用订正接口，所以进入订正页面
            NavControllerExtKt.navigateSafely(findNavController(), ReviewDirections.factory.toReviewStudy(-1))
        }
    }
}
