/*
 * Shows a fixed-size dialog that lists fill-in-the-blank choice options, each as its sort label
 * and content, and colors differently every option the user has already given as an answer.
 * onCreate sets the layout and then calls initRecyclerView, which finds the list, attaches a
 * vertical layout manager and the lazily built adapter, and sizes the window.
 * setOnItemClickListener goes to that same adapter instance, so a listener registered before
 * show() stays in effect.
 */
package com.evdanix.qbank.view.richtext

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity

/**
 * options and userAnswers may be passed as null, but the adapter force-unwraps both, so both must
 * be non-null before the adapter is first touched (by onCreate or setOnItemClickListener).
 */
class TianKongXuanZeDialog(context: Context?,
                           private val options: List<TitleEntity.OptionEntity>?,
                           private val userAnswers: List<String>?) : AlertDialog(context) {

    lateinit var recyclerView: RecyclerView

    /**
     * Built on first access; the list and the listener registration share this one instance.
     */
    val optionRecyclerViewAdapter: OptionRecyclerViewAdapter by lazy { OptionRecyclerViewAdapter(options!!, userAnswers!!) }

    private fun initRecyclerView() {

        // Only valid after setContentView, because the RecyclerView exists only once the layout is
        // inflated.
        recyclerView = findViewById(R.id.qbank_rv_tian_kong_xuan_ze)

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = optionRecyclerViewAdapter
        val window = window!!
        window.setBackgroundDrawableResource(R.drawable.nqbank_shape_tiankong_dialog_background)
        // 310 by 268 dp are converted to pixels for the current density, e.g. at density 3 this
        // gives 930 by 804 px; reassigning the attributes below applies the change.
        val layoutParams = window.attributes.apply {
            width = SizeUtils.dp2px(310F)
            height = SizeUtils.dp2px(268F)
        }
        window.attributes = layoutParams
    }

    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) = optionRecyclerViewAdapter.setOnItemClickListener(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_tian_kong_xuan_ze_dialog)

        initRecyclerView()
    }

    inner class OptionRecyclerViewAdapter(options: List<TitleEntity.OptionEntity>, private val userAnswers: List<String>) :
            BaseQuickAdapter<TitleEntity.OptionEntity, BaseViewHolder>(R.layout.nqbank_item_option, options) {

        /**
         * Text is "sortStr.optionContent", e.g. "A" and "cat" give "A.cat"; the color is group24
         * if any user answer exactly equals optionContent, else group15, and an empty answer list
         * keeps the default.
         */
        override fun convert(helper: BaseViewHolder, entity: TitleEntity.OptionEntity?) {
            val optionStr = "${entity!!.sortStr}.${entity!!.optionContent}"
            var color = mContext.resources.getColor(R.color.nqbank_daynight_group15)
            for (s in userAnswers) {
                if (s == entity!!.optionContent) {
                    color = mContext.resources.getColor(R.color.nqbank_daynight_group24)
                    break
                }
            }
            helper.setText(R.id.qbank_item_option_tv, optionStr)
                    .setTextColor(R.id.qbank_item_option_tv, color)
        }

    }

    /**
     * 在除最后一个以外的每个Item下方，用指定画笔画出指定高度的分割线
     *
     */
    inner class SimpleDividerDecoration : RecyclerView.ItemDecoration() {


        /**
         * 分割线的画笔
         */
        private var dividerPaint: Paint? = null

        /**
         * 分割线的高度
         */
        private var dividerHeight: Int = 0


        /**
         * Reserves dividerHeight pixels below every item, the last included; with dividerHeight at
         * 0 no space is reserved.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = dividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // childCount counts the attached child views, not adapter items, so the skipped "last"
            // item is the last one laid out.
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // 对除过最后一个Item的其他Item画分割线
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)

                // The bar fills the gap reserved by getItemOffsets, from the child's bottom edge
                // down by dividerHeight, between the list's left and right padding.
                val top = child.bottom.toFloat()
                val bottom = (child.bottom + dividerHeight).toFloat()

                c.drawRect(left.toFloat(), top, right.toFloat(), bottom, dividerPaint)
            }
        }
    }
}
