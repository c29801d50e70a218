/*
 * Drives a loading footer on a RecyclerView whose adapter is a
 * QbankWrongNewsetRecyclerViewAdapter; the state is kept on the footer view itself. Only the
 * five-argument setter creates a footer, and it does so lazily. The two-argument setter and the
 * getter act only on a footer that is already present; otherwise they do nothing or report Normal.
 * Every other method is an alias forwarding to one of these three.
 */
package qbank3

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter.FooterState

/**
 * Shows the paging footer of a list whose adapter is a QbankWrongNewsetRecyclerViewAdapter.
 * A list shorter than one page gets no footer. The callers name the same calls several ways.
 */
object FooterStateHelper {

    /** Sets the footer's state, adding the footer first; a NetWorkError tap runs errorListener. */
    @JvmStatic
    fun setFooterViewState(activity: Activity?, recyclerView: RecyclerView?, pageSize: Int, state: FooterState, errorListener: View.OnClickListener?) {
        // A null list or any other adapter type makes the call do nothing.
        val adapter = recyclerView?.adapter as? QbankWrongNewsetRecyclerViewAdapter ?: return
        // With pageSize 10 and innerItemCount 7, the method returns before touching any footer,
        // even one added earlier.
        if (adapter.innerItemCount < pageSize) return
        var footer = adapter.footerView as? QbankWrongLoadingFooter
        if (footer == null) {
            // The activity only supplies the view's context; without one, the list's own context
            // is used.
            footer = QbankWrongLoadingFooter(activity ?: recyclerView.context)
            adapter.addFooterView(footer)
            // Scrolls to the last adapter position right after the footer is added.
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        footer.setState(state)
        // The listener is set only for NetWorkError, so in other states a listener set earlier
        // stays on the footer.
        if (state == FooterState.NetWorkError) footer.setOnClickListener(errorListener)
    }

    /** Sets the state of the footer the list already has. */
    @JvmStatic
    fun setFooterViewState(recyclerView: RecyclerView?, state: FooterState) {
        val adapter = recyclerView?.adapter as? QbankWrongNewsetRecyclerViewAdapter ?: return
        (adapter.footerView as? QbankWrongLoadingFooter)?.setState(state)
    }

    /** The footer's state; Normal when the list has none. */
    @JvmStatic
    fun getFooterViewState(recyclerView: RecyclerView?): FooterState {
        val adapter = recyclerView?.adapter as? QbankWrongNewsetRecyclerViewAdapter ?: return FooterState.Normal
        // A footer view of another type also counts as Normal.
        return (adapter.footerView as? QbankWrongLoadingFooter)?.state ?: FooterState.Normal
    }

    /**
     * Alias of the five-argument setFooterViewState; showFooter and showState below forward the
     * same way.
     */
    @JvmStatic
    fun setFooterState(activity: Activity?, recyclerView: RecyclerView?, pageSize: Int, state: FooterState, errorListener: View.OnClickListener?) =
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener)

    @JvmStatic
    fun showFooter(activity: Activity?, recyclerView: RecyclerView?, pageSize: Int, state: FooterState, errorListener: View.OnClickListener?) =
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener)

    @JvmStatic
    fun showState(activity: Activity?, recyclerView: RecyclerView?, pageSize: Int, state: FooterState, errorListener: View.OnClickListener?) =
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener)

    /**
     * Alias of the two-argument setFooterViewState, as are setState, updateFooterState and
     * updateFooterViewState.
     */
    @JvmStatic
    fun setFooterState(recyclerView: RecyclerView?, state: FooterState) = setFooterViewState(recyclerView, state)

    @JvmStatic
    fun setState(recyclerView: RecyclerView?, state: FooterState) = setFooterViewState(recyclerView, state)

    @JvmStatic
    fun updateFooterState(recyclerView: RecyclerView?, state: FooterState) = setFooterViewState(recyclerView, state)

    @JvmStatic
    fun updateFooterViewState(recyclerView: RecyclerView?, state: FooterState) = setFooterViewState(recyclerView, state)

    /**
     * Alias of getFooterViewState, as is getState.
     */
    @JvmStatic
    fun getFooterState(recyclerView: RecyclerView?): FooterState = getFooterViewState(recyclerView)

    @JvmStatic
    fun getState(recyclerView: RecyclerView?): FooterState = getFooterViewState(recyclerView)
}
