/*
 * Dialog fragment that shows a progress tip from a data-bound layout at 0.8 width percent and
 * closes when its content is tapped.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.View

import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R

import app.binding.DataBindingConfig
import dialogconfig.config

class ProgressTipDialog : ArchDBDialogFragment() {

    init {
        config {
            setWidthPercent(0.8f)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_progress_tip)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap anywhere on the root view dismisses the dialog, so the layout needs no close
        // button handler.
        view.setOnClickListener { dismiss() }
    }
}
