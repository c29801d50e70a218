/*
 * An alert dialog fragment that inflates its layout through data binding and closes when its OK
 * button is tapped.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialogconfig.configure

/**
 * @Description: alert旧词包切换
 */
class OldWordsSwitchAlertDialog : ArchDBDialogFragment() {

    /**
     * Sets the dialog to 83% width and cancelable; this runs in the constructor, before the
     * fragment is shown.
     */
    init {
        configure {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_alert_old_switch)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists by onActivityCreated, so the non-null assertion holds once the layout
        // has been inflated.
        val okButton = view?.findViewById<TextView>(R.id.ok_btn)!!
        okButton.setOnClickListener { onOkClick(it) }
    }

    private fun onOkClick(view: View) {
        dismiss()
    }
}
