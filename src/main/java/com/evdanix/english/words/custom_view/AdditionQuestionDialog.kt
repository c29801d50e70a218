/*
 * Shows a fixed-layout dialog that counts how often it is shown. Both show overloads bump a
 * counter kept in an application-scoped view model before delegating. That count therefore
 * outlives any single dialog instance. The layout closes the dialog through a handler object bound
 * as its listener variable.
 */
package com.evdanix.english.words.custom_view

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.binding.DataBindingConfig
import app.words2.BindingVariables
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import dialogconfig.config
import app.viewmodel.obtainViewModelStore

class AdditionQuestionDialog : ArchDBDialogFragment() {

    // View model kept in the application-wide store
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    init {
        config {
            setWidthPercent(0.83F)
            setCancelable2(false)
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Both overloads count, so callers using either entry point are tracked.
        incrementCounter()
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        incrementCounter()
        super.show(manager, tag)
    }

    private fun incrementCounter() {
        spViewModel.additionQuestionShowCount.value = spViewModel.additionQuestionShowCount.value + 1
    }

    /**
     * Inner so it can call the dialog's own dismiss. The layout invokes it from its listener
     * binding.
     */
    inner class DismissHandler {
        fun dismissDialog() {
            dismiss()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_addition_question)
            .addBindingParam(BindingVariables.listener, DismissHandler())
    }

}
