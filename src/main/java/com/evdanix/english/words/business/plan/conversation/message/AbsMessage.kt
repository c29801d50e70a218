/*
 * Base type for items in a RecyclerView ListAdapter: a subclass supplies its layout, binds its own
 * data and reports a content key. Each instance takes a sequence id from a shared counter when it
 * is built. The shared DiffUtil callback treats two items as the same entry when their ids match,
 * and as unchanged when their content keys match.
 */
package com.evdanix.english.words.business.plan.conversation.message

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

/**
 * [ListAdapter]内元素抽象基类
 */

abstract class AbsMessage {
    abstract val contentKey: String//标志当前项内容，当正在显示的列表内的某项被刷新且listadapter.currentList变化时，必须实现contentKey的改变

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun bind(binding: ViewDataBinding?)

    
    private object SequenceCounter {
        var counter: Long = 0
    }

    private val id: Long

    companion object {
        private val ITEM_CALLBACK: DiffUtil.ItemCallback<AbsMessage> =
            object : DiffUtil.ItemCallback<AbsMessage>() {
                override fun areContentsTheSame(oldItem: AbsMessage, newItem: AbsMessage): Boolean {
                    return oldItem.contentKey == newItem.contentKey
                }

                override fun areItemsTheSame(oldItem: AbsMessage, newItem: AbsMessage): Boolean {
                    return oldItem.id == newItem.id
                }
            }

        val itemCallback: DiffUtil.ItemCallback<AbsMessage>
            get() = ITEM_CALLBACK
    }


    init {
        // The id is taken from the counter before the counter is raised, so a counter of 5 yields
        // id 5 and leaves 6. Once the counter reaches Integer.MAX_VALUE, it is reset and the id is
        // 0.
        id = if (SequenceCounter.counter >= Integer.MAX_VALUE) {
            SequenceCounter.counter = 0
            SequenceCounter.counter
        } else {
            SequenceCounter.counter++
            SequenceCounter.counter - 1
        }
    }


}
