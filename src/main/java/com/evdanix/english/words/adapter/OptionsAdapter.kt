/*
 * Binds each Option into the option row layout and makes the row's root view follow the option's
 * enabled flag.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.words2.BindingVariables
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.R
import com.evdanix.english.words.business.plan.conversation.OptionConversation.Option

/**
 * Lists the options that the conversation hands over; rows are diffed by option id.
 */
class OptionsAdapter(activityContext: Context) :
    BaseDataBindingAdapter<Option, ViewDataBinding>(activityContext, Option.getDiffItemCallback()) {

    override fun getLayoutId(viewType: Int): Int = R.layout.words_item_option

    override fun bindItem(
        dataBinding: ViewDataBinding?,
        item: Option,
        holder: RecyclerView.ViewHolder
    ) {
        dataBinding?.setVariable(BindingVariables.option, item)
        // Both flags are written on every bind, true as well as false, so a recycled row that last
        // showed a disabled option takes clicks again.
        dataBinding?.root?.isEnabled = item.isEnabled
        dataBinding?.root?.isClickable = item.isEnabled
    }

}
