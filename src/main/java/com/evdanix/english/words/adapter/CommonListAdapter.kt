/*
 * Binds items of any type into one layout given by resource id, giving each row its item, its
 * adapter position and the total item count.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.words2.BindingVariables
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter

class CommonListAdapter<T : Any>(
    context: Context,
    @LayoutRes layoutId: Int,
    itemCallback: DiffUtil.ItemCallback<T>,
    private val lifecycle: LifecycleOwner?,
) : SimpleDataBindingAdapter<T, ViewDataBinding>(context, layoutId, itemCallback) {

    override fun bindItem(dataBinding: ViewDataBinding?, item: T, holder: RecyclerView.ViewHolder) {
        // Set only when an owner was supplied, so LiveData expressions in the layout update while
        // that owner is active.
        lifecycle?.let { dataBinding?.lifecycleOwner = it }
        dataBinding?.setVariable(BindingVariables.item, item)
        dataBinding?.setVariable(BindingVariables.position, holder.adapterPosition)
        dataBinding?.setVariable(BindingVariables.itemCount, itemCount)
    }

}
