/*
 * Feeds a wheel-style list whose items carry display text and a gravity, binding each into one row
 * layout. Rows are matched by their text, and gravity is also compared for content changes. When
 * defaultPosition is nonzero, the attached RecyclerView is scrolled to it on attach and again
 * after every whole-data-set change, using the view reference held between attach and detach.
 */
package com.evdanix.english.words.adapter

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.words2.BindingVariables
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.R

open class SimpleWheelAdapter<T : SimpleWheelAdapter.WheelItem>(
    activityContext: Activity,
    val defaultPosition: Int = 0
) : BaseDataBindingAdapter<T, ViewDataBinding>(
    activityContext, object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            oldItem.item == newItem.item

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            oldItem.item == newItem.item && oldItem.gravity == newItem.gravity

    }
) {
    open interface WheelItem {
        val item: CharSequence
        val gravity: Int
    }

    companion object

    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(viewType: Int): Int  = R.layout.words_item_simple_wheel

    override fun bindItem(
        dataBinding: ViewDataBinding?,
        item: T,
        holder: RecyclerView.ViewHolder
    ) {
        dataBinding?.setVariable(BindingVariables.item, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Registering here and unregistering on detach keeps the observer active only while a
        // RecyclerView is held.
        if (defaultPosition != 0) recyclerView.scrollToPosition(defaultPosition)
        registerAdapterDataObserver(dataChangeObserver)
    }

    private val dataChangeObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // onChanged fires on full data changes; recyclerView is null after detach, so the
            // scroll is skipped then.
            if (defaultPosition != 0) recyclerView?.scrollToPosition(defaultPosition)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        unregisterAdapterDataObserver(dataChangeObserver)
    }
}
