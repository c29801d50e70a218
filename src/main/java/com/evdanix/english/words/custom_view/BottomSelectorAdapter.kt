/*
 * Renders selector options with one item layout and disables the row whose data matches the
 * current selection. Items are compared only by getData(), both for diffing and for the selection
 * check. Changing the selection redraws every row.
 */
package com.evdanix.english.words.custom_view

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.words2.BindingVariables
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.english.words.R

class BottomSelectorAdapter<T : SelectorOption<T>> constructor(context: Activity) :
    SimpleDataBindingAdapter<T, ViewDataBinding>(
        context,
        R.layout.words_item_simple_preference_option,
        object : DiffUtil.ItemCallback<T>() {
            /**
             * Contents fall back to the same test, so two items with equal data count as unchanged
             * even if other fields differ.
             */
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem.getData() == newItem.getData()
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return areItemsTheSame(oldItem, newItem)
            }
        }
    ) {
    private var selectedItem: T? = null

    override fun bindItem(
        binding: ViewDataBinding?,
        item: T,
        holder: RecyclerView.ViewHolder,
    ) {
        binding?.setVariable(BindingVariables.item, item)
        // With data X selected, the X row is disabled and all others stay enabled. A null
        // selection leaves every row enabled.
        binding?.root?.isEnabled = (selectedItem?.getData() != item.getData())
    }

    fun setSelectedItem(item: T?) {
        // Rebinding happens on a later layout pass, so rows still read the value assigned on the
        // next line.
        notifyDataSetChanged()
        this.selectedItem = item
    }
}
