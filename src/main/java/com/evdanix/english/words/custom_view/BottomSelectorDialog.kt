/*
 * A full-width dialog pinned to the bottom that lists options and reports the tapped one.
 * newInstance packs the options, the current choice and a type string into arguments. onCreateView
 * unpacks them before the view is built, and onViewCreated hands them to the adapter. A tap posts
 * a SelectorEvent carrying the type and the item on the default EventBus, then dismisses.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.DataBindingConfig
import app.words2.BindingVariables
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.english.words.R
import dialogconfig.config
import org.greenrobot.eventbus.EventBus

class BottomSelectorDialog<T : SelectorOption<T>> : ArchDBDialogFragment() {


    private var options: ArrayList<T>? = null
    private var selectedOption: T? = null
    private var type: String? = null

    companion object {
        private const val DATA_KEY = "DATA_KEY"
        private const val SELECTED_KEY = "SELECTED_KEY"
        private const val TYPE_KEY = "TYPE_KEY"
        /**
         * Values go in as Serializable arguments, so the fragment manager can restore them when it
         * recreates the dialog.
         */
        fun <T : SelectorOption<T>> newInstance(
            options: ArrayList<T>,
            selectedOption: T,
            type: String,
        ): BottomSelectorDialog<T> {
            return BottomSelectorDialog<T>().apply {
                arguments = Bundle().apply {
                    putSerializable(SELECTED_KEY, selectedOption)
                    putSerializable(DATA_KEY, options)
                    putString(TYPE_KEY, type)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Read here so the fields are set before onViewCreated uses them. Missing arguments leave
        // them null, and the casts are unchecked.
        @Suppress("UNCHECKED_CAST")
        options = arguments?.getSerializable(DATA_KEY) as ArrayList<T>?
        @Suppress("UNCHECKED_CAST")
        selectedOption = arguments?.getSerializable(SELECTED_KEY) as T?
        type = arguments?.getString(TYPE_KEY)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private val viewModel: BottomSelectorDialogViewModel by viewModels()

    /**
     * Lazy because requireActivity needs the fragment attached. The first access comes from
     * getDataBindingConfig.
     */
    private val adapter: BottomSelectorAdapter<T> by lazy {
        BottomSelectorAdapter(requireActivity())
    }

    init {
        config {
            setWidthPercent(1.0F)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_dialog_bottom_options_list, BindingVariables.vm,
            viewModel
        ).addBindingParam(BindingVariables.adapter, adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selection is set before the list is submitted, so the first bind already disables
        // the current row.
        adapter.setSelectedItem(selectedOption)
        adapter.submitList(options)
        adapter.setOnItemClickListener { item, position ->
            EventBus.getDefault().post(SelectorEvent<T>(type.orEmpty(), item))
            dismiss()
        }
    }

}
