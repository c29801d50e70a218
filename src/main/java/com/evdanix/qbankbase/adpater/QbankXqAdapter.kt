/*
 * Binds question-set rows, each holding a nested two-column grid of chapters, and opens the answer
 * screen when a chapter is tapped. bindXqItem numbers the row and builds a fresh
 * QbankXqChapterAdapter carrying the current model flag. It installs a click listener that, when
 * model is false, opens only chapters whose isCanDo is true and shows a toast for the others.
 * openAnswerPage sends QBANK_CHAPTER_TYPE based on model, a fixed source of 5, and a key chosen by
 * state.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity

class QbankXqAdapter(model: Boolean) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_xq) {
    /**
     * 为 true 时点击章节不校验解锁状态
     */
    @set: JvmName("setModel")
    var model: Boolean = model
        set(model) {
            field = model
            // Rebinding all rows rebuilds each nested adapter, so the chapters pick up the new
            // flag.
            this.notifyDataSetChanged()
        }

    public override fun convert(helper: BaseViewHolder, o: Any) {
        bindXqItem(helper, o as XqListVo.AsBeanX)
    }


    protected fun bindXqItem(helper: BaseViewHolder, item: XqListVo.AsBeanX) {
        val index = helper.layoutPosition - headerLayoutCount


        // The title uses the 1-based data position, excluding headers; e.g. the first data item
        // shows "1." before its name.
        helper.setText(R.id.tv_xq_text, (index + 1).toString() + "." + item.name)

        val recyclerView = helper.getView<RecyclerView>(R.id.rl_chapter)

        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous item's chapters.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        recyclerView.layoutManager = gridLayoutManager
        val qbankXqChapterAdapter = QbankXqChapterAdapter(model)
        recyclerView.adapter = qbankXqChapterAdapter
        qbankXqChapterAdapter.setNewData(item.list as List<Any>)
        qbankXqChapterAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (model) {
                val xqVo = qbankXqChapterAdapter.getItem(position)!! as XqVo
                openAnswerPage(xqVo)

            } else {
                val xqVo = qbankXqChapterAdapter.getItem(position) as XqVo?
                if (xqVo?.isCanDo!!) {
                    openAnswerPage(xqVo)
                } else {
                    Toast.makeText(mContext, "需要解锁之前的题目", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun openAnswerPage(item: XqVo) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        if (model) {
            intent.putExtra("QBANK_CHAPTER_TYPE", 1)
        } else {
            intent.putExtra("QBANK_CHAPTER_TYPE", 2)
        }

        intent.putExtra("QBANK_PAPER_SOURCE", 5)

        // State 2 sends paperDoId. Any other state, including 0, sends id.
        if (item.state == 2) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.state == 0) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.id)
        } else {
            intent.putExtra("QBANK_PRIMARY_KEY", item.id)
        }
        mContext.startActivity(intent)
    }
}
