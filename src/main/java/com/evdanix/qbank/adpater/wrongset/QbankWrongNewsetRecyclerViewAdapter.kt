/*
 * Wraps another adapter and adds one optional footer row after its items. The inner adapter's row
 * positions stay unchanged, because the footer is always last. A registered observer repeats the
 * inner adapter's change events on the wrapper, so the list stays in step.
 */
package com.evdanix.qbank.adpater.wrongset

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and adds one footer row after its items (the paging footer, see
 * qbank3.FooterStateHelper). Changes of the inner adapter are passed on.
 */
class QbankWrongNewsetRecyclerViewAdapter(adapter: RecyclerView.Adapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast lets the wrapper hand its holders straight to the inner adapter's bind calls.
     */
    @Suppress("UNCHECKED_CAST")
    private val innerAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    var footerView: View? = null
        private set

    private class FooterHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Range events pass on with unchanged positions, because the inner rows start at 0 in
            // the wrapper too.
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
            // Moves are passed on as a full refresh, not as a move event.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun addFooterView(view: View) {
        footerView = view
        notifyDataSetChanged()
    }

    fun removeFooterView() {
        footerView = null
        notifyDataSetChanged()
    }

    val innerItemCount: Int get() = innerAdapter.itemCount

    /**
     * With 10 inner items and a footer, the count is 11 and the footer sits at position 10.
     */
    override fun getItemCount(): Int = innerAdapter.itemCount + if (footerView != null) 1 else 0

    /**
     * This footer type must differ from every type the inner adapter returns; otherwise an inner
     * row would be built as the footer.
     */
    override fun getItemViewType(position: Int): Int =
        if (footerView != null && position == innerAdapter.itemCount) TYPE_FOOTER else innerAdapter.getItemViewType(position)

    /**
     * The footer holder wraps the footerView itself, so the view is not inflated again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) FooterHolder(footerView!!) else innerAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows are not bound, so all binding goes to the inner adapter with the position
        // unchanged.
        if (holder !is FooterHolder) innerAdapter.onBindViewHolder(holder, position)
    }

    companion object {
        private const val TYPE_FOOTER = Int.MIN_VALUE + 1
    }
}
