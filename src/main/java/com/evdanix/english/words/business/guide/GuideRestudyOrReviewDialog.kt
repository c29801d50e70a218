/*
 * Loads a book's study progress and then sends the user on to the fitting next screen, as a
 * full-width dialog that can be cancelled. On creation it observes the view model's request state
 * and progress, and starts loading only when no progress is held yet. Request status drives the
 * feedback: a loading view while loading, and a toast plus closing the dialog on disconnection or
 * any other failure. Once progress arrives, the user's study state and pending review counts
 * choose the destination.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import words.directions.GuideDirections
import app.study.mode.StudyMode2
import app.words.study.StudyState
import app.viewmodel.obtainViewModelStore
import app.resource.LoadResult
import dialogconfig.config
import app.nav.safe.NavControllerExtKt
import app.binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel

class GuideRestudyOrReviewDialog : ArchDBDialogFragment() {

    // Shared preferences view model kept in the application-wide store
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }
    private val viewModel by viewModels<GuideRestudyOrReviewDialogViewModel>()
    private val args: GuideRestudyOrReviewDialogArgs by navArgs()

    init {
        config {
            setWidthPercent(1f)
            setCancelable2(true)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_guide_restudy_or_review)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.requestState.observe(viewLifecycleOwner, Observer(::onLoadResult))
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer(::onProgress))

        // Skipping the load when a value is already held stops a recreated view from fetching
        // again, because the observer above redelivers the stored progress.
        if (viewModel.progressLiveData.value == null) {
            viewModel.loadProgress(args.bookId)
        }
    }

    private fun onLoadResult(loadResult: LoadResult?) {
        loadResult ?: return
        when (loadResult.status) {
            // Nothing to do once the request succeeded or finished
            LoadResult.success().status, LoadResult.complete().status -> {}
            LoadResult.loading().status -> {
                // The layout must contain load_layout, or the not-null assertion throws when the
                // loading state arrives.
                view?.findViewById<CetLoadingLayout>(R.id.load_layout)!!.showLoading()
            }
            // Disconnection and every other unmatched status both close the dialog after a toast,
            // and only the message differs.
            LoadResult.disconnect().status -> {
                ToastUtils.showShort(R.string.words_no_net_click_retry)
                findNavController().navigateUp()
            }
            else -> {
                ToastUtils.showShort(R.string.words_load_fail_click_retry)
                findNavController().navigateUp()
            }
        }
    }

    private fun onProgress(progress: StudyProgress?) {
        progress ?: return
        // The view model assigns studyState before it posts progress, so it is normally set here;
        // if it is null, nothing happens.
        val studyState = viewModel.studyState ?: return
        when {
            // A session still in the learning state takes priority and opens study with -1,
            // whatever the review counts are.
            studyState.newStatus() == StudyState.Status.LEARNING -> {
                NavControllerExtKt.navigateSafely(findNavController(), GuideDirections.factory.toStudy(-1))
            }
            // Any pending review in any of the three counts selects this branch; for example,
            // lastReview 0 with threeDaysReview 2 still matches. If the user turned off review
            // alerts for today, study opens in the default mode; otherwise the restudy-or-review
            // prompt is shown.
            progress.lastReview > 0 || progress.threeDaysReview > 0 || progress.moreReview > 0 -> {
                if (spViewModel.noLongerAlertReviewToday.value)
                    NavControllerExtKt.navigateSafely(findNavController(),
                        GuideDirections.factory.toStudy(StudyMode2.DEFAULT.defaultMode.code)
                    )
                else NavControllerExtKt.navigateSafely(findNavController(),
                    GuideDirections.factory.toRestudyReviewDialog(args.bookId)
                )
            }
            else -> {
                // Neither learning nor any pending review applies, so only the restudy prompt is
                // offered.
                NavControllerExtKt.navigateSafely(findNavController(), GuideDirections.factory.toRestudyDialog(args.bookId))
            }
        }
    }
}
