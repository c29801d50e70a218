/*
 * Binds each answer-card section, a title plus a grid of question entries, to one RecyclerView
 * row, giving each row's grid its own AnswerCardAdapter. Rows after the first pass that adapter an
 * offset equal to the count of entries in all earlier rows. setNewData replaces the whole list and
 * redraws every row. paperStatus and topLineVisibility are read only at bind time, so
 * setPaperStatus and setTopLineVisible reach only rows bound afterwards. Grid taps go to the
 * registered listener with the position inside that row's grid and the tapped sheet entity.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.AnswerCardEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.ExpandableGridView
import app.qbank.answercard.AnswerCardAdapter

/**
 *答题卡RV的adapter
 */


class QbankAnswerCardAdapter(private val context: Context) : RecyclerView.Adapter<QbankAnswerCardAdapter.AnswerCardViewHolder>() {


    private var items: List<AnswerCardEntity> = ArrayList()
    private var sheetOffset = 0
    private var paperStatus = 0
    private var gridAdapter: AnswerCardAdapter? = null
    companion object {
        /**
         * Shared by every instance through the companion object; creating any adapter empties it,
         * and QbankAnswerCardView.clearCache empties it too.
         */
        val cache = HashMap<Long, Int>()
    }
    interface AnswerCardClickListener {
        fun onItemClick3(view: View, position: Int, item: TitleEntity?)
    }

    init {
        cache.clear()
    }
    private var clickListener: AnswerCardClickListener? = null
    /**
     * Applied to every row's end line on each bind, so the default GONE hides it until
     * setTopLineVisible is called.
     */
    private var topLineVisibility= View.GONE


    class AnswerCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById<TextView>(R.id.qbank_tv_item_card_title)
        val gridView: ExpandableGridView? = itemView.findViewById<ExpandableGridView>(R.id.qbank_gv_item_card)
        val endLine: View? = itemView.findViewById<View>(R.id.qbank_v_item_endLine)


    }

    /**
     * Each bind creates a fresh AnswerCardAdapter, so the grid offset is never carried over between
     * rows by the adapter object itself.
     */
    override fun onBindViewHolder(helper: AnswerCardViewHolder, position: Int) {
        val entity = items[position]
        // The field is overwritten on each bind, so it only refers to the most recently bound
        // row's grid adapter; paperStatus is read here, so later changes need a rebind.
        gridAdapter = AnswerCardAdapter(context, paperStatus)
        if (!TextUtils.isEmpty(entity.typeName)) {
            helper.titleView?.visibility = View.VISIBLE
            helper.titleView?.text = entity.typeName
        } else {
            helper.titleView?.visibility = View.GONE
        }
        // The offset is the running total of sheets in earlier rows. With rows of sizes 5, 3, 4,
        // binding in order 0,1,2 gives offsets 0, 5, 8. It is recomputed from the earlier rows on
        // every bind, so rebinding or scrolling back gives the same value.
        if (position > 0) {
            sheetOffset = items.subList(0, position).sumOf { it.sheets.size }
            // Row 0 skips this call, so its grid adapter keeps the offset it was constructed with.
            gridAdapter?.setNumberOffset(sheetOffset)
        }
        helper.gridView?.adapter = gridAdapter
        gridAdapter?.setTitles(entity.sheets)
        helper.gridView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, pos, id ->
            sheetOffset = 0
            // pos indexes this row's own sheets, not the running number across rows; with rows of
            // sizes 5 and 3, the first entry of row 1 arrives as pos 0.
            clickListener?.onItemClick3(view, pos, entity.sheets[pos])
        }
        helper.endLine?.visibility = topLineVisibility
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerCardViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.nqbank_item_answercard_list, parent, false)
        return AnswerCardViewHolder(view)

    }

    fun setClickListener(clickListener: AnswerCardClickListener) {
        this.clickListener = clickListener
    }

    fun setPaperStatus(paperStatus: Int) {
        this.paperStatus = paperStatus
    }


    fun setTopLineVisible(visibility: Int) {
        topLineVisibility = visibility

    }
    /**
     * Stores the given list as is and rebinds every row, so the offsets are recomputed from the
     * new rows.
     */
    fun setNewData(list: List<AnswerCardEntity>) {
        sheetOffset = 0
        items = list
        notifyDataSetChanged()
    }
}
