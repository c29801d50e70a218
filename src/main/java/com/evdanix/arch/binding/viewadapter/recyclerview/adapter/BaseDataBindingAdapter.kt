/*
 * A RecyclerView ListAdapter base that inflates each item layout through data binding and leaves
 * filling in item data to subclasses. onCreateViewHolder inflates the layout that getLayoutId
 * picks for the view type, wraps its root in a plain holder and attaches click and long-click
 * handlers that look up the current item by adapter position. onBindViewHolder takes the binding
 * back from the item view, hands it with the item to bindItem, then flushes it. List diffing runs
 * through the AsyncDifferConfig given to the constructor.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 中间层次抽象，简化RecyclerView的适配器的重复工作。
 */
abstract class BaseDataBindingAdapter<M : Any, B : ViewDataBinding>(
    activityContext: Context,
    config: AsyncDifferConfig<M>
) : ListAdapter<M, RecyclerView.ViewHolder>(config) {

    /**
     * Used only for the LayoutInflater in onCreateViewHolder.
     */
    private var context: Context? = activityContext

    constructor(
        activityContext: Context,
        diffCallback: DiffUtil.ItemCallback<M>
    ) : this(activityContext, AsyncDifferConfig.Builder(diffCallback).build())

    protected abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun bindItem(binding: B?, item: M, holder: RecyclerView.ViewHolder)

    protected var itemClickListener: ((item: M, position: Int) -> Unit)? = null
        private set

    protected var itemLongClickListener: ((item: M, position: Int) -> Unit)? = null
        private set

    fun setOnItemClickListener(onItemClickListener: (item: M, position: Int) -> Unit) {
        itemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getBinding gives null for a view that has no binding attached, which is why bindItem
        // takes B?.
        val binding = DataBindingUtil.getBinding<B?>(holder.itemView)
        bindItem(
            binding,
            getItem(position),
            holder
        )
        // Applies the values set in bindItem during this bind pass rather than on a later frame.
        binding?.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            getLayoutId(viewType),
            parent,
            false
        )
        val holder = BaseBindingViewHolder(
            itemBinding.root
        )
        holder.itemView.setOnClickListener {
            itemClickListener?.let {
                // Read at click time, not at creation, because a holder is reused for different
                // positions; NO_POSITION clicks are dropped.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) it(getItem(position), position)
            }
        }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.let {
                val position = holder.adapterPosition
                it(getItem(position), position)
                // Returning true consumes the long click; with no listener, false lets the view
                // handle it as usual.
                return@setOnLongClickListener true
            }
            false
        }
        return holder
    }

    override fun submitList(list: List<M>?) {
        // A null list reaches ListAdapter as an empty list.
        super.submitList(list ?: emptyList())
    }

    class BaseBindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
