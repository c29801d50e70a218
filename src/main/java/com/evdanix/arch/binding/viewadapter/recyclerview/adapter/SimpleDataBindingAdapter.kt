/*
 * Adapter for lists whose items all share one layout: getLayoutId ignores viewType and always
 * returns the layout id given to the constructor.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

abstract class SimpleDataBindingAdapter<M : Any, B : ViewDataBinding>(
    context: Context,
    private val layout: Int,
    diffCallback: DiffUtil.ItemCallback<M>
) : BaseDataBindingAdapter<M, B>(context, diffCallback) {

    override fun getLayoutId(viewType: Int): Int {
        return layout
    }
}
