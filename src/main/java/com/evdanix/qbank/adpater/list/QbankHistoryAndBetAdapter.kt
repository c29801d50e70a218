/*
 * Binds a list of papers into rows showing an icon picked by type, the difficulty, the title, a
 * count text and an action button whose label, text color and background follow the paper's last
 * status. Tapping the button first reports the row index to the listener, then opens the paper
 * through QbankPaperIntentBuilder if the device is connected, or shows a no-network toast if not.
 * The view holder looks up each child view once, so convert only sets values. Set type before rows
 * bind, because both the icon and the builder read it.
 */
package com.evdanix.qbank.adpater.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.bean.list.PapersEntity

class QbankHistoryAndBetAdapter : BaseQuickAdapter<PapersEntity.Papers, QbankHistoryAndBetAdapter.HistoryAndBetViewHolder> {

    constructor() : super(R.layout.nqbank_item_betzhenti_view)

    /**
     * 3 历史真题
     * 其余 预测标靶
     */
    var type = 0

    var listener: HistoryAndBetItemClickListener? = null

    override fun convert(helper: HistoryAndBetViewHolder, item: PapersEntity.Papers) {
        //icon
        if (type == 3) {
            helper.iconView?.setImageResource(R.drawable.nqbank_zt_item_icon)
        } else {
            helper.iconView?.setImageResource(R.drawable.nqbank_bet_item_icon)
        }

        helper.difficultyView?.text = "${item.difficulty}"
        helper.titleView?.text = item.name
        helper.peopleNumView?.text = item.getDoCountString()
        // Only statuses -1, 0, 2 and 100 restyle the button; any other value leaves the text and
        // style the recycled view already had.
        when (item.lastDoStatus) {
            -1 -> {
                helper.clickView?.text = mContext.resources.getString(R.string.qbank_list_startnew)
                helper.clickView?.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                helper.clickView?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
            }
            0, 2 -> {
                helper.clickView?.text = mContext.resources.getString(R.string.qbank_list_goon)
                helper.clickView?.setTextColor(mContext.resources.getColor(R.color.qbank_color_main))
                helper.clickView?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100 -> {
                helper.clickView?.text = mContext.resources.getString(R.string.qbank_list_finish)
                helper.clickView?.setTextColor(mContext.resources.getColor(R.color.qbank_color_vice))
                helper.clickView?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
        }
        // 最后一项隐藏分割线
        helper.bottomLineView?.visibility = View.VISIBLE
        // The line is set visible first because row views are reused. Only a row whose item equals
        // the last element of mData then hides it. The list can't be empty here, since a row is
        // being bound.
        if(mData[mData.size - 1] == item){
            helper.bottomLineView?.visibility = View.INVISIBLE
        }
        helper.clickView?.setOnClickListener {
            // The listener is called before the network check, so it is notified even when
            // offline.
            listener?.onItemClick(indexOfPaper(item))
            if (NetworkUtils.isConnected()) {
                // The builder gets this adapter's type and the item's lastDoStatus; the paper id
                // is passed as a string.
                val builder = QbankPaperIntentBuilder(mContext, type, item.lastDoStatus)
                        .setPaperId("${item?.id}")
                // The previous user paper id is passed to the builder only when it is non-empty;
                // otherwise the builder starts without it.
                if (item?.lastDoUserPaperId.isNullOrEmpty()) {
                    builder.start()
                } else {
                    builder.setUserPaperNumber(item.lastDoUserPaperId).start()
                }
            }else {
                Toast.makeText(mContext, mContext?.getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each view may be null if the view or the id is missing, which is why every use goes through
     * ?.
     */
    class HistoryAndBetViewHolder(view: View?) : BaseViewHolder(view) {
        val titleView = view?.findViewById<TextView>(R.id.qbank_tv_bzt_title)
        val difficultyView = view?.findViewById<TextView>(R.id.qbank_tv_bzt_difficulty)
        val peopleNumView = view?.findViewById<TextView>(R.id.qbank_tv_bzt_peoplnum)
        val clickView = view?.findViewById<TextView>(R.id.qbank_tv_bzt_click)
        val bottomLineView = view?.findViewById<View>(R.id.qbank_v_bzt_bline)
        val iconView = view?.findViewById<ImageView>(R.id.qbank_iv_bzt_icon)
    }

    interface HistoryAndBetItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Returns -1 for a null paper or an empty list, otherwise the first index of an equal element.
     * For example, with [A, B, C], B gives 1, and a paper that isn't in the list also gives -1.
     */
    private fun indexOfPaper(papers: PapersEntity.Papers?): Int {
        return if (papers == null || data.isNullOrEmpty()) -1 else
            mData.indexOf(papers)
    }

}
