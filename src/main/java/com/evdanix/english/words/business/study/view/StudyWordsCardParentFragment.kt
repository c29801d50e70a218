/*
 * Shows the words card for one word during study, with the controls around it. When the activity
 * is created, the fragment seeds the view model's stored id from words_id and adds a
 * WordsCardFragment child built from that id. It then wires the action bar and the next button to
 * close the activity and listens for results from child fragments. A "load_words_detail_success"
 * result decides whether the too-easy layout is shown, and "mark_easy_words_ok" hides it.
 * playVideo passes the same book, id, mode and flag on to the video-play activity.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.binding.DataBindingConfig
import app.words.VideoEventNames
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.EasyWordsType
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.business.easy.MarkEasyWordsDialog
import com.evdanix.english.words.business.study.viewmodel.WordsStudyCardViewModel
import app.viewmodel.setOnClickCallback

open class StudyWordsCardParentFragment : ArchDBFragment(),
    WordsCardFragment.CanNavigateToWordsCardVideoPlay {

    companion object

    /**
     * viewModels() ties the view model to this fragment, so its stored id survives configuration
     * changes.
     */
    private val viewModel: WordsStudyCardViewModel by viewModels()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_words_card)
    }

    /**
     * Each value is read from the arguments once, on first access. A missing bundle or key gives
     * -1.
     */
    val bookId by lazy { arguments?.getLong("book_id", -1) ?: -1 }
    val studyModeId by lazy { arguments?.getInt("study_mode_id", -1) ?: -1 }
    val wordsId by lazy { arguments?.getLong("words_id", -1) ?: -1 }
    /**
     * For example, "StudyWordsCardParentFragment_WordsCardFragment". javaClass gives the runtime
     * class, so a subclass of this open class gets its own tag.
     */
    private val wordsCardTag by lazy { javaClass.simpleName + "_" + WordsCardFragment::class.java.simpleName }
    override fun playVideo(videoId: String) {
        val rightOrWrong = arguments?.getBoolean("right_or_wrong") ?: false
        // Passing "_words_detail" as use_where makes the video activity log the card-specific end
        // event. viewModel.getVideoId() goes into the wordsId slot, so returning from the video
        // reopens a card for that same value.
        StudyWordsCardVideoPlayBindingActivity.start(
            requireActivity(),
            videoId,
            bookId,
            viewModel.getVideoId(),
            studyModeId,
            "_words_detail",
            rightOrWrong
        )
        StatService.onEvent(context,VideoEventNames.getCardClickPlayVideo(),"");
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A negative value means nothing is stored yet. The view model keeps its value across
        // recreation, so wordsId is copied only on the first creation.
        if (viewModel.getVideoId() < 0) {
            viewModel.setVideoId(wordsId);
        }
        loadWordsCard(bookId, viewModel.getVideoId());
        setupActionBar();
        bindListeners()
    }

    private fun bindListeners() {
        requireView().findViewById<View>(R.id.too_easy_layout).setOnClickListener { showMarkEasyDialog(it) }
        // Results come from child fragments, such as the mark-easy dialog and the card. Passing
        // this as lifecycle owner removes the listeners when the fragment is destroyed.
        childFragmentManager.setFragmentResultListener(
            "mark_easy_words_ok",
            this
        ) { requestKey, result -> hideTooEasyLayout(requestKey, result) }
        childFragmentManager.setFragmentResultListener(
            "load_words_detail_success",
            this
        ) { requestKey, result -> updateTooEasyVisibility(requestKey, result) }
    }

    private fun showMarkEasyDialog(it: View) {
        MarkEasyWordsDialog.newInstance(bookId, wordsId, studyModeId)
            .findDBDialogFragment(childFragmentManager)
    }

    private fun hideTooEasyLayout(requestKey: String, result: Bundle) {
        requireView().findViewById<View>(R.id.too_easy_layout).visibility = View.GONE
    }

    private fun updateTooEasyVisibility(requestKey: String, result: Bundle) {
        val easyWordsType = result.getInt("easy_words_type")
        val rightOrWrong = arguments?.getBoolean("right_or_wrong") ?: false
        // The layout is shown only when the word's type is not EASY_WORDS and right_or_wrong is
        // true. For example, a false flag hides it whatever the type. A missing easy_words_type
        // key reads as 0.
        val toShow = easyWordsType != EasyWordsType.EASY_WORDS.type && rightOrWrong
        requireView().findViewById<FrameLayout>(R.id.too_easy_layout).visibility =
            if (toShow) View.VISIBLE else View.GONE
    }

    private fun loadWordsCard(bookId: Long, videoId: Long) {
        // This check keeps the restored card child from being added twice after recreation.
        if (childFragmentManager.findFragmentByTag(wordsCardTag) == null) {
            val fragment =
                WordsCardFragment.newInstance(bookId, videoId, "use_where_study", studyModeId);
            childFragmentManager.beginTransaction().add(R.id.words_detail_layout, fragment, wordsCardTag)
                .commit();
        }
    }

    private fun setupActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.study_words_card_title)
            .setNavigationOnClickListener { finishOnNavigate(it) };
        // Both the navigation icon and the next button only finish the host activity. They pass no
        // result back.
        requireView().findViewById<View>(R.id.next_btn).setOnClickCallback { activity?.finish() }
    }

    private fun finishOnNavigate(it: View) {
        activity?.finish()
    }

}
