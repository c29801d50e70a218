/*
 * Shows a dialog asking the user to confirm a switch to another book. The confirm button sends the
 * book id from the navigation arguments to the view model. The view model's request state then
 * drives two things: a loading dialog while the request runs, and closing this dialog once the
 * request succeeds.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding.DataBindingConfig
import dialogconfig.config
import app.network.ErrorRetryListener
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster
import app.words2.BindingVariables
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.R

class SwitchBookRemindDialog : ArchDBDialogFragment() {
    init {
        // Sets the width fraction to 0.83 and makes the dialog cancelable, before any view is
        // created.
        config {
            setWidthPercent(0.83f)
            setCancelable2(true)
        }
    }

    private val args by navArgs<SwitchBookRemindDialogArgs>()

    private val viewModel by viewModels<SwitchBookRemindDialogViewModel>()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_switch_book_remind, BindingVariables.viewModel, viewModel)
            .addBindingParam(BindingVariables.callback, ClickHandler())
    }

    inner class ClickHandler {
        fun dismissDialog() {
            dismiss()
        }

        fun confirmSwitch() {
            // If no id was passed in the navigation arguments, targetBookId is -1.
            viewModel.switchBook(args.targetBookId)
        }
    }

    private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The success listener is bound to the view lifecycle, not to the fragment, so it follows
        // the dialog's current view.
        viewLifecycleOwner.bindCallback(viewModel.dataSource, object : ErrorRetryListener {
            override fun onSuccess() {
                dismiss()
            }
        })
        // The loading dialog is created lazily, so childFragmentManager is not used before the
        // fragment is attached.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.dataSource)
    }
}
