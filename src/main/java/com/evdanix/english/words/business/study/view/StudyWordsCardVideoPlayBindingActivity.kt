/*
 * Plays a word's video between study cards. The Launcher stores the video id, book, word, study
 * mode, right/wrong flag and a use_where string as extras. onCreate hands the video id and
 * use_where to a WordsCardVideoPlayFragment, which reports back through the VideoCallback methods.
 * onCardDone only logs an end event chosen by use_where. onCardBack, which the back key also
 * reaches, logs a skip for "_study_words" and then replaces this activity with the study card for
 * the same book and word.
 */
package com.evdanix.english.words.business.study.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.binding.DataBindingConfig
import app.words.VideoEventNames
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchBindingActivity
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardVideoPlayFragment

class StudyWordsCardVideoPlayBindingActivity : ArchBindingActivity(),
    WordsCardVideoPlayFragment.VideoCallback {

    companion object Launcher {
        fun start(
            activity: Activity,
            videoId: String,
            bookId: Long,
            wordsId: Long,
            studyModeId: Int,
            useWhere: String,
            rightOrWrong: Boolean
        ) {
            val intent = Intent(
                activity.applicationContext,
                StudyWordsCardVideoPlayBindingActivity::class.java
            )
            intent.putExtra("video_id", videoId)
            intent.putExtra("book_id", bookId)
            intent.putExtra("words_id", wordsId)
            intent.putExtra("right_or_wrong", rightOrWrong)
            intent.putExtra("study_mode_id", studyModeId)
            intent.putExtra("use_where", useWhere)
            activity.startActivity(intent)
        }
    }

    override val dataBindingConfig: DataBindingConfig
        get() = DataBindingConfig(R.layout.words_study_card_video_play_activity)

    /**
     * This is read lazily, once the intent is available. It is null when the extra is absent; then
     * no branch in either when matches and nothing is logged.
     */
    val useWhere by lazy {
        intent.getStringExtra("use_where")
    }

    override fun onCardDone() {
        // Only the two known use_where values log an event. Any other value logs nothing.
        when (useWhere) {
            "_study_words" -> {
                StatService
                    .onEvent(applicationContext, VideoEventNames.getStudyPlayVideoEnd(), "")
            }
            "_words_detail" -> {
                StatService
                    .onEvent(applicationContext, VideoEventNames.getCardPlayVideoEnd(), "")
            }
        }
    }

    override fun onCardBack() {
        when (useWhere) {
            "_study_words" -> {
                StatService
                    .onEvent(applicationContext, VideoEventNames.getStudyUserSkipVideo(), "")
            }
        }
        // The card opens for every use_where value, not only for the one that logs a skip.
        openStudyCard()
    }

    /**
     * The extras are passed straight back with the same -1/false defaults, so the card reopens on
     * the same book, word and mode.
     */
    private fun openStudyCard() {
        val bookId = intent.getLongExtra("book_id", -1)
        val wordsId = intent.getLongExtra("words_id", -1)
        val studyModeId = intent.getIntExtra("study_mode_id", -1)
        val rightOrWrong = intent.getBooleanExtra("right_or_wrong", false)
        StudyWordsCardBindingActivity.start(
            this,
            bookId,
            wordsId,
            studyModeId,
            rightOrWrong
        );
        // Finishing after the start call removes the video screen from the back stack under the
        // new card.
        finish();
    }

    override fun onBackPressed() {
        // super is not called, so back always leads to the study card instead of just closing this
        // screen.
        onCardBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WordsCardVideoPlayFragment::class.java.name.apply {
            // This check keeps a second player fragment from being added after recreation restores
            // the first.
            if (supportFragmentManager.findFragmentByTag(this) == null) {
                val fragment = WordsCardVideoPlayFragment().apply {
                    arguments = bundleOf(
                        "video_id" to intent.getStringExtra("video_id"),
                        "use_where" to useWhere
                    )
                }
                supportFragmentManager.beginTransaction().add(R.id.content_layout, fragment, this)
                    .commit()
            }
        }
    }
}
