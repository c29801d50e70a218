/*
 * Shows the word report after a study round, unless handleRedirect sends the user elsewhere first.
 * Otherwise it attaches the adapter, observes the report list, wires listeners and asks the view
 * model to load. Two pieces of state are shared: viewModel.loaded mirrors the show-all-meanings
 * switch, and each report's meansShow flag is read by the adapter. The bottom button picks the
 * next screen from study progress and the parent report's statuses. A player is created on the
 * first voice tap and released in onDestroyView.
 */
package com.evdanix.english.words.business.report.small

import android.graphics.drawable.AnimationDrawable
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.words2.BindingVariables
import app.viewmodel.setOnClickCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import app.binding.DataBindingConfig
import app.words.navigation2.WordsReportDirections
import app.study.mode.StudyMode2
import app.nav.safe.NavControllerExtKt
import app.words.study.StudyState
import app.words.StudyPriority
import app.words.VoiceTypeResolver

class WordsSmallReportFragment : ArchDBFragment() {
    val viewModel: WordsSmallReportFragmentViewModel by viewModels()
    var player: WordsPlayer? = null
    val args: WordsSmallReportFragmentArgs by navArgs()
    val adapter: SmallReportAdapter = SmallReportAdapter()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_small_report_fragment, BindingVariables.viewModel, viewModel)
            .addBindingParam(BindingVariables.lifecycleOwner, viewLifecycleOwner)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When a redirect happens, returning here skips attaching the adapter, the listeners and
        // the load call.
        if (handleRedirect()) {
            return
        }
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_rcv).adapter = adapter
        observeData()
        setupListeners()
        setupOpButton()
        viewModel.loadSmallReport(args.bookId, args.review, args.sprint)
    }

    private fun setupListeners() {
        requireView().findViewById<View>(R.id.switch_words_means_layout).setOnClickCallback {
            // Every row is forced to the new value, which overrides meanings revealed one by one,
            // so the whole list is refreshed.
            viewModel.loaded = !viewModel.loaded
            adapter.data.forEach {
                it?.meansShow = viewModel.loaded
            }
            requireView().findViewById<SwitchCompat>(R.id.show_means_switch).isChecked = viewModel.loaded
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.voice_play_btn -> {
                    val report = adapter.data[position] as StudyWordsSmallReport
                    val text = getSpokenText(report)
                    // The player is created once and reused for later taps until onDestroyView
                    // clears it.
                    if (player == null) {
                        player = WordsPlayer.create(requireContext())
                    }
                    // Of the playback callback's arguments, only the clicked view matters; it
                    // restarts the speaker icon animation.
                    player?.play(text, lifecycleScope) { soundPool, i, i2 ->
                        restartAnimation(view, soundPool, i, i2)
                    }
                }
                R.id.means_tv -> {
                    val report = adapter.data[position] as StudyWordsSmallReport
                    // A tap only reveals; tapping an already shown meaning never hides it again.
                    if (!report.meansShow) {
                        report.meansShow = true
                        adapter.notifyItemChanged(position)
                    }
                    // This may turn the master switch on once the last hidden row is revealed.
                    updateMeansSwitch()
                }
            }
        })
        requireView().findViewById<ArchActionBar>(R.id.action_bar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout).setRetryAction {
            viewModel.loadSmallReport(args.bookId, args.review, args.sprint)
        }
    }

    private fun restartAnimation(view: View, soundPool: SoundPool?, i: Int, i2: Int) {
        // The clicked view must be an ImageView holding an AnimationDrawable. Stopping before
        // starting makes the animation replay from its first frame.
        val imageView = view as ImageView
        var drawable = imageView.drawable as AnimationDrawable
        drawable.stop()
        drawable = imageView.drawable as AnimationDrawable
        drawable.start()

    }


    private fun setupOpButton() {
        requireView().findViewById<View>(R.id.op_tv).setOnClickCallback {
            // Until progress has loaded, the button does nothing.
            val progress = viewModel.studyProgress
            if (progress != null) {
                val newCompleted = viewModel.parentReport?.newStatus() == StudyState.Status.END
                // For example, totalLearnedNum 500 against bookTotalNum 500 counts as review
                // complete.
                val reviewCompleted = progress.totalLearnedNum >= progress.bookTotalNum
                if (newCompleted || reviewCompleted) {
                    val reviewWords =
                        progress.lastReview + progress.threeDaysReview + progress.moreReview
                    val priorityReport =
                        viewModel.parentReport?.priorityMode()?.id == StudyPriority.getReview().id
                    // Review priority and a finished review both open the full report; otherwise
                    // the guide-review dialog is shown.
                    if (priorityReport) {
                        NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.toWordsReport(args.bookId, reviewCompleted, reviewWords, false))
                    } else {
                        if (viewModel.parentReport?.reviewStatus() == StudyState.Status.END) {
                            NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.toWordsReport(args.bookId, reviewCompleted, reviewWords, false))
                        } else {
                            NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.toGuideReviewDialog(args.bookId))
                        }
                    }
                } else {
                    // If neither new learning nor review is complete, the user goes back to
                    // studying with -1.
                    NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.smallReportToStudy(-1))
                }
            }
        }
    }

    // Sprint and review sessions skip the small report and navigate on directly
    private fun handleRedirect(): Boolean {
        // A sprint code equal to the default mode's code opens the full report with its last flag
        // set to true.
        if (args.sprint == StudyMode2.DEFAULT.defaultMode.code) {
            NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.toWordsReport(args.bookId, false, -1, true))
            return true
        }
        if (args.review == 1) {
            if (args.priorityMode == StudyPriority.getNewLearning().id) {
                NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.toWordsReport(args.bookId, false, -1, false))
            } else if (args.priorityMode == StudyPriority.getReview().id) {
                NavControllerExtKt.navigateSafely(findNavController(), WordsReportDirections.factory.smallReportToStudy(-1))
            }
            // Every review session returns true, so a priority that matches neither case navigates
            // nowhere but still skips setup.
            return true
        }
        return false
    }

    private fun observeData() {
        viewModel.smallReports.observe(viewLifecycleOwner) {
            onDataLoaded(it)
        }
    }

    private fun onDataLoaded(it: List<StudyWordsSmallReport>?) {
        // A null or empty list leaves the current rows and the progress bar as they were.
        if (it != null && it.size > 0) {
            updateProgress()
            adapter.setNewData(it)
        }
    }


    private fun updateProgress() {
        viewModel.parentReport?.progress()?.let {
            // Progress counts within the current plan cycle. For example, with a plan of 20 words
            // and 45 learned, 45 % 20 = 5, which shows 25%.
            var progress = if (it.planWordNum <= 0) {
                0
            } else {
                it.planLearnedNum % it.planWordNum
            }
            // A remainder of 0 is treated as a full cycle. With 40 learned, or with 0 learned, the
            // value becomes 20 and shows 100%.
            if (progress == 0) {
                progress = it.planWordNum
            }
            val percent =
                if (it.planWordNum <= 0) 100 else (progress * 1f / it.planWordNum * 100f).toInt()
            requireView().findViewById<ProgressBar>(R.id.today_study_pb).progress = percent

            requireView().findViewById<TextView>(R.id.today_study_tv).text =
                "${getString(R.string.words_today_complete_percentage)}${percent}%"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is tied to the view, so it is released and nulled here, and a new view
        // creates a fresh one.
        player?.destroy()
        player = null
    }


    private fun getSpokenText(report: StudyWordsSmallReport): String {
        // If no voice text is selected, an empty string is passed to the player.
        return VoiceTypeResolver.fromPreference(viewModel.preference).selectVoice(report) ?: ""
    }

    private fun updateMeansSwitch() {
        // The switch is turned on only when no row still has hidden meanings; this method never
        // turns it off.
        val report = adapter.data.firstOrNull {
            !it.meansShow
        }
        if (report == null) {
            viewModel.loaded = true
            requireView().findViewById<SwitchCompat>(R.id.show_means_switch).isChecked = true
        }
    }
}
