/*
 * Non-cancelable dialog that reports a submit or cancel choice to its parent fragment, tagged with
 * the caller's source tag. create stores the tag in the arguments, and onCreateView reads it back
 * on every creation, including after recreation. The ActionHandler bound into the layout forwards
 * each button to the parent's Listener and then dismisses. The parent must implement Listener to
 * receive either event.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R

import app.words2.BindingVariables
import app.binding.DataBindingConfig
import dialogconfig.config

/**
 * Build through create so the source tag travels in arguments and survives recreation; the
 * public no-arg constructor is for the framework to restore the dialog.
 */
class SubmitErrorDialog constructor() : ArchDBDialogFragment() {

    inner class ActionHandler {
        fun onSubmitClick() {
            // If the parent fragment is not a Listener, the safe cast yields null and the click
            // only dismisses.
            findParentCallback()?.onSubmit(sourceTag)
            dismiss()
        }

        fun onCancelClick() {
            findParentCallback()?.onCancel(sourceTag)
            dismiss()
        }
    }

    interface Listener {
        fun onSubmit(sourceTag: String)
        fun onCancel(sourceTag: String)
    }

    companion object Factory {
        private val sourceTagKey = "SOURCE_TAG_KEY"

        fun create(sourceTag: String): SubmitErrorDialog {
            val dialog = SubmitErrorDialog()
            dialog.arguments = Bundle().apply {
                putString(sourceTagKey, sourceTag)
            }
            return dialog
        }
    }

    init {
        config {
            setWidthPercent(0.83f)
            setCancelable2(false)
        }
    }

    /**
     * Stays empty when the arguments are missing or hold an empty or null tag.
     */
    private var sourceTag: String = ""

    protected override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_dialog_submit_error)
            .addBindingParam(BindingVariables.listener, ActionHandler())
    }

    /**
     * While this dialog is added or its dialog is showing, it returns itself instead of deferring
     * to the base lookup.
     */
    override fun findDBDialogFragment(fragmentManager: FragmentManager): ArchDBDialogFragment? {
        return if (isAdded || dialog?.isShowing == true) {
            this
        } else {
            super.findDBDialogFragment(fragmentManager)
        }
    }

    private fun findParentCallback(): Listener? {
        return parentFragment as? Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            val getTag = it.getString(sourceTagKey)
            // Null or empty values are ignored, so sourceTag keeps its current value.
            if (getTag != null && getTag.isNotEmpty()) {
                sourceTag = getTag
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
