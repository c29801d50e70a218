/*
 * Shows English words in a list where one row at a time can hold focus, and tapping it shows its
 * meaning briefly. Taps never redraw rows themselves: they write a CurrentFocus into the view
 * model's listState. applyFocus copies a focus into the adapter's own currentFocus and rebinds
 * that row, and convert draws only from that copy. A DelayQueue holds the pending hide. Every tap,
 * reset and cancelPendingHide clears it, so a stale timer cannot hide a newer focus.
 */
package com.evdanix.english.words.business.list.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.WordsListFragmentViewModel
import com.tencent.mars.xlog.Log
import handler.DelayQueue
import app.words.cardtype.MeaningFormatter
import app.viewmodel.setOnClickCallback

class WordsListAdapter(
    val mViewModel: WordsListFragmentViewModel,
    val goWordsDetailCallBack: (Long) -> Unit
) : BaseQuickAdapter<WordsListItem, BaseViewHolder>(
    R.layout.words_list_item
) {
    private val handler = DelayQueue()
    /**
     * Kept separate from listState: convert reads only this object, and it changes only through
     * applyFocus and reset.
     */
    private val currentFocus = CurrentFocus()

    /**
     * Both fields null mean no row is focused. meansShowing tells whether the focused row shows
     * its meaning or only the focus icon.
     */
    data class CurrentFocus(
        var currentFocusPosition: Int? = null,
        var meansShowing: Boolean? = null
    )

    override fun convert(viewHolder: BaseViewHolder, item: WordsListItem?) {
        val itemTv = viewHolder.getView<TextView>(R.id.item_tv)
        itemTv.text = item?.english
        // Rows other than the focused one are redrawn plain, which also clears styling left on
        // recycled views.
        if (currentFocus.currentFocusPosition == null || currentFocus.currentFocusPosition != viewHolder.layoutPosition) {
            itemTv.background = null
            itemTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        } else if (currentFocus.meansShowing == true) {
            // Focused with meaning showing: the meaning replaces the English text, and the end
            // drawable invites a second tap to open details.
            itemTv.text = MeaningFormatter.format(item?.means, "  ")
            itemTv.setBackgroundColor(mContext.resources.getColor(R.color.words_main))
            itemTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                mContext.resources.getDrawable(R.drawable.words_list_click_to_detail),
                null
            )
        } else {
            // Focused but hidden: the English word stays, with the focus icon.
            itemTv.background = null
            itemTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                mContext.resources.getDrawable(R.drawable.words_list_foucus),
                null
            )
        }
        itemTv.setOnClickCallback {
            Log.d("meansShowing", "click position = ${viewHolder.adapterPosition}")
            // Drops any pending hide so an earlier timer cannot switch off the meaning shown by
            // this tap.
            handler.removeCallbacksAndMessages(null)
            // The object held in listState is mutated and then reassigned. A fresh CurrentFocus is
            // used only when no value exists yet.
            val value = mViewModel.listState.value ?: CurrentFocus()
            // A second tap on the focused row opens details if the meaning is visible and then
            // hides it. Otherwise it shows the meaning again.
            if (viewHolder.layoutPosition == value.currentFocusPosition) {
                if (value.meansShowing == true) {
                    item?.id?.let { goWordsDetailCallBack.invoke(it.toLong()) }
                    value.meansShowing = false
                    mViewModel.listState.value = value
                } else {
                    showMeansTemporarily(value)
                }
            } else {
                // A tap on another row moves focus there and shows its meaning straight away.
                value.currentFocusPosition = viewHolder.layoutPosition
                showMeansTemporarily(value)
            }
        }
    }

    /**
     * cancel immediately hide pending event if exists
     */
    fun cancelPendingHide() {
        handler.removeCallbacksAndMessages(null)
    }

    fun reset() {
        // The position is saved before clearing so the old row can be rebound without its focus
        // styling.
        val previousFocusedPosition = currentFocus.currentFocusPosition
        currentFocus.meansShowing = null
        currentFocus.currentFocusPosition = null
        handler.removeCallbacksAndMessages(null)
        if (previousFocusedPosition != null) {
            notifyItemChanged(previousFocusedPosition)
        }
    }

    fun applyFocus(newFocus: CurrentFocus) {
        currentFocus.meansShowing = newFocus.meansShowing
        currentFocus.currentFocusPosition = newFocus.currentFocusPosition
        newFocus.currentFocusPosition?.let { notifyItemChanged(it) }
    }

    private fun showMeansTemporarily(focus: CurrentFocus) {
        focus.meansShowing = true
        mViewModel.listState.value = focus
        // Example: a tap on row 4 sets meansShowing true. 3000 ms later the same object is set
        // false and posted again, unless another tap cleared the queue first.
        handler.postDelayed(
            {
                focus.meansShowing = false
                mViewModel.listState.value = focus
                Log.d("meansShowing", "Delayed position = ${currentFocus.currentFocusPosition}")
            }, 3000
        )
    }
}
