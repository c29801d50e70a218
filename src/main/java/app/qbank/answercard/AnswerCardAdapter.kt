/*
 * Feeds a grid of answer-card cells from a list of TitleEntity items, each cell a single TextView
 * showing a number or a question mark. getView reuses inflated cells through a holder kept in the
 * view tag. It takes the number from QbankAnswerCardAdapter.cache, keyed by titleId, or assigns
 * position plus offset when none is stored. applyCardStyle then sets the background and text
 * colour from the item's status and the adapter's style. Call setNumberOffset before the grid
 * binds, since the offset only changes numbers not yet cached.
 */
package app.qbank.answercard

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.answercard.QbankAnswerCardAdapter

class AnswerCardAdapter(private val context: Context, private val style: Int) :
    BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var titles: List<TitleEntity> = ArrayList()
    /**
     * Added to the one-based position when a number is first assigned, e.g. offset 10 makes
     * position 0 show 11.
     */
    private var numberOffset = 0
    /**
     * Holds the number of the cell last bound and is only read within that same getView call.
     */
    private var cardNumber = 0
    override fun getItem(position: Int): TitleEntity {
        return titles[position]
    }

    fun setNumberOffset(numberOffset: Int) {
        this.numberOffset = numberOffset
    }

    /**
     * With style 100, statuses -1, 1, 0 and 5 each get their own background and text colour, and
     * any other status leaves the view as it was.
     */
    fun applyCardStyle(status: Int, holder: TextView) {
        if (style == 100) {
            when (status) {
                -1 -> {
                    holder.setBackgroundResource(R.drawable.nqbank_answercard_large_unanswer)
                    holder.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group22))
                }
                1 -> {
                    holder.setBackgroundResource(R.drawable.nqbank_answer_card_02_daynight)
                    holder.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                }
                0 -> {
                    holder.setBackgroundResource(R.drawable.nqbank_answer_card_03_daynight)
                    holder.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                }
                5 -> {
                    holder.setBackgroundResource(R.drawable.nqbank_answer_card_01_daynight)
                    holder.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group11))
                }
            }
        } else {
            // Other styles draw statuses 5, 1 and 0 the same way, and every other status, -1
            // included, like status -1 under style 100.
            if (status == 5 || status == 1 || status == 0) {
                holder.setBackgroundResource(R.drawable.nqbank_answer_card_01_daynight)
                holder.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group11))
            } else {
                holder.setBackgroundResource(R.drawable.nqbank_answercard_large_unanswer)
                holder.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group22))
            }
        }
    }

    /**
     * A null list is ignored and the current items stay; otherwise the list reference is kept and
     * the grid is told to rebind.
     */
    fun setTitles(titles: List<TitleEntity>?) {
        if (titles != null) {
            this.titles = titles
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        Log.e("qbank-position", titles.size.toString())
        return titles.size
    }

    /**
     * The id is the titleId, so duplicate titleIds give duplicate ids.
     */
    override fun getItemId(position: Int): Long {
        return titles[position].titleId.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        Log.e("qbank-position", "$position---${titles.size}")
        val holder: GridViewHolder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nqbank_item_answercard_content, parent, false)
            holder = GridViewHolder()
            holder.iconView = convertView
                .findViewById<View>(R.id.qbank_tv_card_gridview_icon) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as GridViewHolder
        }
        //如果没制定编号就用顺序号 (找到更改为<titleId,number>)
        val titleId = titles[position].titleId
        // A missing or zero entry counts as unnumbered and is filled with position + 1 +
        // numberOffset, so with offset 0 the item at position 4 gets 5 and keeps 5 even if order
        // or offset later change.
        if (QbankAnswerCardAdapter.cache[titleId] == null || (QbankAnswerCardAdapter.cache[titleId] == 0)) {
            QbankAnswerCardAdapter.cache[titleId] = position + 1 + numberOffset
            cardNumber = position + 1 + numberOffset
        } else {
            cardNumber = QbankAnswerCardAdapter.cache[titleId] as Int
        }
        //如果有标记显示问号
        if (style != 100 && titles[position].hadMarked == 1) {
            holder.iconView.text = "?"
        } else {
            holder.iconView.text = cardNumber.toString() + ""
        }
        // Style is set on every bind because a recycled view still carries the previous item's
        // look.
        applyCardStyle(titles[position].status, holder.iconView)
        // Not null here, since the null branch inflated a new view.
        return convertView!!
    }

    class GridViewHolder {
        lateinit var iconView: TextView
    }
}
