/*
 * Offers two choices for one book, picked by the navigation argument: the go-review button and the
 * restudy button. The go-review button locks every clickable and calls requestRestudyReview. An
 * observer on remindRepository then navigates to study with the default mode's code on success, or
 * unlocks on any other state. The restudy button first attaches an observer to reviewRepository,
 * then calls requestRestudyDelete. That observer drives a spinner, navigates with mode -1 on
 * success, or shows a toast on failure. A text toggle flips a flag held in the application-scoped
 * SPViewModel and redraws its checkbox icon.
 */
package com.evdanix.english.words.business.guide

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import dialogconfig.config
import words.directions.RestudyReviewDirections
import app.nav.safe.NavControllerExtKt
import app.resource.LoadResult
import app.study.mode.StudyMode2
import ui.NetErrorToastListener
import app.viewmodel.obtainViewModelStore
import app.viewmodel.bindToPoster
import app.viewmodel.setOnClickCallback

/**
 * Each accessor looks the view up again through requireView(), so it works only while the fragment
 * has a view; before onCreateView or after the view is destroyed it throws IllegalStateException.
 */
private val androidx.fragment.app.Fragment.go_review_btn get() = requireView().findViewById<com.evdanix.cet.loadding.AutoSubmitBtn>(R.id.go_review_btn)
private val androidx.fragment.app.Fragment.go_review_pb get() = requireView().findViewById<com.evdanix.cet.loadding.AutoProgressBar>(R.id.go_review_pb)
private val androidx.fragment.app.Fragment.restudy_btn get() = requireView().findViewById<com.evdanix.cet.loadding.AutoSubmitBtn>(R.id.restudy_btn)
private val androidx.fragment.app.Fragment.restudy_pb get() = requireView().findViewById<android.widget.ImageView>(R.id.restudy_pb)
private val androidx.fragment.app.Fragment.today_no_longer_alert_tv get() = requireView().findViewById<android.widget.TextView>(R.id.today_no_longer_alert_tv)

class GuideRestudyReviewDialog : ArchDBDialogFragment() {

    // View model kept in the application's store, shared across screens
    private val spViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }
    // bookId falls back to -1 when the navigation bundle has no "book_id" entry; the same value is
    // passed to both repository requests.
    val args by navArgs<GuideRestudyReviewDialogArgs>()
    val guideViewModel by viewModels<GuideRestudyReviewDialogViewModel>()

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_restudy_review_dialog
        )
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // This must run first, because showProgress and hideProgress cast the restudy_pb drawable
        // to CircularProgressDrawable and would fail on any other drawable.
        setupProgressDrawable()

        go_review_btn.bindToPoster(
            viewLifecycleOwner,
            guideViewModel.remindRepository
        )
        go_review_pb.bindToPoster(
            viewLifecycleOwner,
            guideViewModel.remindRepository
        )
        NetErrorToastListener().bindToPoster(
            viewLifecycleOwner,
            guideViewModel.remindRepository
        )
        guideViewModel.remindRepository.observe(viewLifecycleOwner) {
            // A null value has no status, so it falls to the else branch and unlocks the buttons.
            // Success is detected by comparing against the status of a freshly built
            // LoadResult.success().
            when (it?.status) {
                LoadResult.success().status -> NavControllerExtKt.navigateSafely(findNavController(), RestudyReviewDirections.factory.toStudy(
                        StudyMode2.DEFAULT.defaultMode.code
                    )
                )
                else -> {
                    enableClickables()
                }
            }
        }

        restudy_btn.setOnClickCallback {
            // The observer is attached before the request so that the loading state is caught and
            // the spinner shown. Each success or failure removes it again in hideProgress, so a
            // later click does not stack a second observer.
            observeRestudyState()
            guideViewModel.requestRestudyDelete(args.bookId)
        }

        go_review_btn.setOnClickCallback {
            // Locking before the request keeps the restudy button from starting a second flow
            // while the review request is pending.
            disableClickables()
            guideViewModel.requestRestudyReview(args.bookId)
        }

        today_no_longer_alert_tv.setOnClickListener {
            spViewModel.noLongerAlertReviewToday.toggle()
            updateTodayNoLongerAlertIcon(spViewModel.noLongerAlertReviewToday.value)
        }

    }

    private fun disableClickables() {
        restudy_btn.isClickable = false
        go_review_btn.isClickable = false
        today_no_longer_alert_tv.isClickable = false
    }

    private fun enableClickables() {
        restudy_btn.isClickable = true
        go_review_btn.isClickable = true
        today_no_longer_alert_tv.isClickable = true
    }

    private fun setupProgressDrawable() {
        val drawable = CircularProgressDrawable(requireContext())
        drawable.strokeCap = Paint.Cap.ROUND
        drawable.setStyle(CircularProgressDrawable.DEFAULT)
        // dp values become whole pixels before the float conversion; at density 2.0, 5.5 dp gives
        // an 11 px radius and 1.5 dp gives a 3 px stroke.
        drawable.centerRadius = SizeUtils.dp2px(5.5f).toFloat()
        drawable.strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
        drawable.setArrowEnabled(false)
        // 111 out of 255 draws the spinner at roughly 44 percent opacity.
        drawable.alpha = 111
        drawable.setColorSchemeColors(Color.BLUE, Color.RED)
        restudy_pb.setImageDrawable(drawable)
    }

    private fun showProgress() {
        disableClickables()
        restudy_pb.visibility = View.VISIBLE
        val drawable = restudy_pb.drawable as CircularProgressDrawable
        drawable.start()
    }

    private fun hideProgress() {
        // This removes every reviewRepository observer owned by the view lifecycle, not just the
        // one being handled, ending the flow started by observeRestudyState.
        guideViewModel.reviewRepository.removeObservers(viewLifecycleOwner)
        val drawable = restudy_pb.drawable as CircularProgressDrawable
        drawable.stop()
        restudy_pb.visibility = View.GONE
        enableClickables()
    }

    private fun updateTodayNoLongerAlertIcon(isChecked: Boolean) {
        val drawable =
            if (isChecked) resources.getDrawable(R.drawable.words_check_box_focus)
            else resources.getDrawable(R.drawable.words_check_box_no_focus)
        today_no_longer_alert_tv.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    }

    private fun observeRestudyState() {
        guideViewModel.reviewRepository.observe(viewLifecycleOwner) { loadState ->
            if (loadState != null) {
                when {
                    loadState.status == LoadResult.success().status -> {
                        hideProgress()
                        NavControllerExtKt.navigateSafely(findNavController(), RestudyReviewDirections.factory.toStudy(-1))
                    }
                    // A null-data result leaves the spinner and the locked buttons exactly as they
                    // are.
                    loadState.status == LoadResult.nullData().status -> {
                    }
                    loadState.status == LoadResult.loading().status -> {
                        showProgress()
                    }
                    // disconnect gets its own network-error toast; every other non-success status
                    // gets the generic retry message below.
                    loadState.status == LoadResult.disconnect().status -> {
                        hideProgress()
                        ToastUtils.showShort(R.string.net_error)
                    }
                    else -> {
                        hideProgress()
                        ToastUtils.showShort(R.string.words_load_fail_click_retry)
                    }
                }
            }
        }
    }
}
