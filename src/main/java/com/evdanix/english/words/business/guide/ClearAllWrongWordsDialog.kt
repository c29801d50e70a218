/*
 * Shows a confirmation dialog at 83% of the screen width that cannot be dismissed by back press or
 * outside touch; its only action, the OK button, pops the navigation back stack up to and
 * including the wrong-words card screen.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import dialogconfig.config

/**
 * [清空生词本的后续操作]弹框
 */
internal class ClearAllWrongWordsDialog : ArchDBDialogFragment() {
    private val viewModel by activityViewModels<WrongWordsListFragmentViewModel>()

    init {
        val size = 0.83f
        val cancelable = false
        config {
            setWidthPercent(size)
            setCancelable2(cancelable)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.words_dialog_clear_all_wrong)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.ok_btn)
            .setOnClickListener { onOkClick(it) }
    }


    private fun onOkClick(v: View) {
        // The inclusive flag true removes the card fragment itself as well, so the user lands on
        // whatever destination sat below it.
        findNavController().popBackStack(
            R.id.words_wrong_words_card_fragment,
            true
        )
    }
}
