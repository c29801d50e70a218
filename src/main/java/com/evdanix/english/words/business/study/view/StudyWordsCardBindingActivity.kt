/*
 * Shows one word's detail card while the user studies. The Launcher puts the book, word, study
 * mode and right/wrong flag into Intent extras. onCreate copies those extras into the arguments of
 * a StudyWordsCardParentFragment, which it places in content_layout. onCreate sets the slide-in
 * animation and finish sets the slide-out one, so every open and close of this screen is animated.
 */
package com.evdanix.english.words.business.study.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.binding.DataBindingConfig
import com.evdanix.arch.base.ArchBindingActivity
import com.evdanix.english.words.R

/**
 * des：专门用于学习单词时展示单词详情
 */
class StudyWordsCardBindingActivity : ArchBindingActivity() {

    companion object Launcher {
        /**
         * The extra keys written here must match the keys onCreate reads.
         * StudyWordsCardVideoPlayBindingActivity also calls this to return to the card after a
         * video.
         */
        fun start(
            activity: Activity,
            bookId: Long,
            wordsId: Long,
            studyModeId: Int,
            rightOrWrong: Boolean
        ) {
            val intent =
                Intent(activity.applicationContext, StudyWordsCardBindingActivity::class.java)
            intent.putExtra("book_id", bookId)
            intent.putExtra("words_id", wordsId)
            intent.putExtra("right_or_wrong", rightOrWrong)
            intent.putExtra("study_mode_id", studyModeId)
            activity.startActivity(intent)
        }
    }

    override val dataBindingConfig: DataBindingConfig
        get() = DataBindingConfig(R.layout.words_study_card_activity)

    override fun finish() {
        super.finish()
        // This runs after super.finish so the exit animation applies to this close, including
        // closes that the hosted fragment starts through activity.finish.
        overridePendingTransition(R.anim.arch_anim_stay_on, R.anim.arch_anim_right_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.arch_anim_right_enter, R.anim.arch_anim_stay_on)
        // The class name is the tag. super.onCreate restores fragments after recreation, so this
        // lookup keeps a second card fragment from being added on top of the restored one.
        StudyWordsCardParentFragment::class.java.name.apply {
            if (supportFragmentManager.findFragmentByTag(this) == null) {
                val fragment = StudyWordsCardParentFragment().apply {
                    // Missing extras become -1 for the ids and mode and false for the flag. The
                    // fragment reads its arguments with the same defaults.
                    arguments = bundleOf(
                        "book_id" to intent.getLongExtra("book_id", -1),
                        "words_id" to intent.getLongExtra("words_id", -1),
                        "study_mode_id" to intent.getIntExtra("study_mode_id", -1),
                        "right_or_wrong" to intent.getBooleanExtra("right_or_wrong",false)
                    )
                }
                supportFragmentManager.beginTransaction().add(R.id.content_layout, fragment, this)
                    .commit()
            }
        }
    }
}
