/*
 * Dialog with a width percent of 0.83 and two layout-bound actions. Close only dismisses, while
 * confirm navigates the parent fragment's navigation controller to the personality plan
 * destination and then dismisses.
 */
package com.evdanix.english.words.custom_view

import androidx.navigation.fragment.findNavController
import app.words2.BindingVariables
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import app.binding.DataBindingConfig
import dialogconfig.config
import app.nav.safe.NavControllerExtKt

class PersonalityExpiredRemindDialog : ArchDBDialogFragment() {

    init {
        config {
            setWidthPercent(0.83f)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.words_dialog_personality_expired)
            .addBindingParam(BindingVariables.personalityExpiredActions, PersonalityExpiredActions())

    inner class PersonalityExpiredActions {
        fun onClose() {
            dismiss()
        }

        fun onConfirm() {
            val parent = parentFragment
            // Navigation is skipped when the dialog has no parent fragment, but the dialog is
            // dismissed either way.
            val navController = parent?.findNavController()
            if (navController != null) {
                NavControllerExtKt.navigateSafely(navController, R.id.to_words_personality_plan_fragment)
            }
            onClose()
        }
    }
}
