/*
 * Lists wrong-answer questions, with one row per TitleEntity. Each row shows the type name, the
 * time done, the rich-text description, and the error and attempt counts. The last row hides its
 * bottom divider. A row tap reaches the supplied OnIndexClickListener with the bound position, at
 * most once per second.
 */
package com.evdanix.qbank.adpater.wrongset

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.richtext.QbankRichTextView

import com.jakewharton.rxbinding3.view.clicks

import java.util.concurrent.TimeUnit

import app.qbank.ui.OnIndexClickListener

/**
 * Des:错题集适配器
 */
class QbankWrongNewsetAdapter(
        private val items: List<TitleEntity>,
        resource: Int,
        val listener: OnIndexClickListener) : RecyclerView.Adapter<QbankWrongNewsetAdapter.MyHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, before any bind uses it.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        // The row count equals the list size, so an empty list shows no rows.
        return items?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_item_wrong_newset, parent, false)
        return MyHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.getTypeText().text = items?.get(position)?.typeName
        holder.getTimeText().text = items?.get(position)?.didTime

        holder.getTopicView().enableIsbanClick()
        holder.getTopicView().setRichText(items?.get(position)!!.des)
        // The counts are turned into strings first, because TextView.setText given an Int treats
        // it as a string resource id.
        holder.getErrorCountText().text = items?.get(position)!!.errorCount.toString()
        holder.getDoCountText().text = items?.get(position)!!.doCount.toString()


        // Only the final position hides the divider. The else branch must restore it, because a
        // recycled holder may still carry the hidden state from a former last row.
        if (items.size - 1 == position){
            holder.getBottomLine().visibility = View.GONE
        }else{
            holder.getBottomLine().visibility = View.VISIBLE
        }

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap is reported once. The index reported is the position captured at bind time.
        holder.getItemView().clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            listener.onClick(position)
        }
    }

    /**
     * Finds each child view once, when the holder is created, and exposes them through getters for
     * onBindViewHolder.
     */
    class MyHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {

        //下划线
        private val bottomLine = itemView.findViewById<View>(R.id.qbank_wrong_netset_item_bottom_line2)
        //题型
        private val typeText = itemView.findViewById<TextView>(R.id.qbank_wrong_newset_item_type)
        //时间
        private val timeText = itemView.findViewById<TextView>(R.id.qbank_wrong_newset_item_time)
        //答错次数
        private val errorCountText = itemView.findViewById<TextView>(R.id.qbank_wrong_newset_item_tv2)
        //做题次数
        private val doCountText = itemView.findViewById<TextView>(R.id.qbank_wrong_newset_item_tv4)
        //题描述
        private val topicView = itemView.findViewById<QbankRichTextView>(R.id.qbank_wrong_newset_item_topic_view)

        /**
         * 获取底部线
         */
        fun getBottomLine() = bottomLine

        /**
         * 获取答错次数
         */
        fun getErrorCountText() = errorCountText

        /**
         * 获取做题时间
         */
        fun getTimeText() = timeText

        /**
         * 获取题描述
         */
        fun getTopicView() = topicView

        /**
         * 获取做题次数
         */
        fun getDoCountText() = doCountText

        /**
         * 获取题型
         */
        fun getTypeText() = typeText

        /**
         * 获取itemview
         */
        fun getItemView() = itemView
    }
}
