/*
 * A dialog, 83% of the screen width and cancelable, that asks before clearing the search history.
 * Confirm clears the history and then dismisses; cancel only dismisses. SearchHistoryFragment
 * refreshes in its dismiss listener, so both buttons lead to a reload.
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import android.view.View
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialogconfig.config
import app.viewmodel.setOnClickCallback
import app.search.SearchHistory

class ClearSearchHistoryDialog : ArchDBDialogFragment() {

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_clear_search_history)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<View>(R.id.cancel_btn).setOnClickCallback {
            dismiss()
        }
        requireView().findViewById<View>(R.id.comfirm_btn).setOnClickCallback {
            // The clear runs before dismiss() so that the refresh triggered by the dismiss
            // listener reads the emptied history.
            SearchHistory().clearHistory()
            dismiss()
        }
    }
}
