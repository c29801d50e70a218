/*
 * Shows conversation messages of several kinds, letting each message pick its own layout and fill
 * its own binding. The layout resource id of a message serves as its view type, so getLayoutId
 * hands that type straight back for inflation, and bindItem passes the binding to the message.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.business.plan.conversation.message.AbsMessage

class PersonalityPlanAdapter(context: Context, itemCallback: DiffUtil.ItemCallback<AbsMessage>) :
    BaseDataBindingAdapter<AbsMessage, ViewDataBinding>(context, itemCallback) {

    private val mDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        }
    }

    /**
     * Messages with the same layoutId share a view type and so reuse each other's recycled rows.
     */
    override fun getItemViewType(position: Int): Int = this.getItem(position).layoutId

    override fun getLayoutId(viewType: Int): Int = viewType

    override fun bindItem(
        dataBinding: ViewDataBinding?,
        item: AbsMessage,
        holder: RecyclerView.ViewHolder
    ) {
        item.bind(dataBinding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(mDataObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unregisterAdapterDataObserver(mDataObserver)
    }
}
