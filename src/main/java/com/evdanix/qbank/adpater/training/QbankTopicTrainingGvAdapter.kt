/*
 * Backs a grid of question types from which the user picks at most three. Tapping a cell toggles
 * its position in selectedPositions and its typeName in selectedNames, both kept in tap order,
 * then rebinds every cell so the icon, text colour and background match the selection. Callers
 * read the choice back through the getters, either as bigTitleType values or as a count-and-names
 * summary, and clearSelection resets it.
 */
package com.evdanix.qbank.adpater.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity

/**
 * Des: 专项练习 选择题型gridview适配器
 */
class QbankTopicTrainingGvAdapter(private val data: QbankTopicTrainingEntity) : RecyclerView.Adapter<QbankTopicTrainingGvAdapter.MyHolder>() {
    //已选中的position集合
    private val selectedPositions = arrayListOf<Int>()
    //已选中的名称集合
    private val selectedNames = arrayListOf<String>()

    /**
     * Set from the parent in onCreateViewHolder. onBindViewHolder reads colours and drawables
     * through it, so it is usable only once a holder has been created.
     */
    lateinit var context: Context

    //清空数据
    fun clearSelection() {
        // Both lists are cleared together so they stay parallel, and the full refresh then
        // repaints every cell as unselected.
        selectedPositions.clear()
        selectedNames.clear()
        notifyDataSetChanged()
    }

    fun getData(): QbankTopicTrainingEntity {
        return data
    }

    //名称集合获取
    fun getSelectedNames(): ArrayList<String> {
        // Returns the live list, not a copy, so a caller that changes it also changes the
        // adapter's selection.
        return selectedNames
    }

    //position集合获取
    fun getSelectedPositions(): ArrayList<Int> {
        // Also the live list. Its order is tap order, which getSelectedBigTitleTypes follows.
        return selectedPositions
    }

    //获取bigtyptid操作
    fun getSelectedBigTitleTypes(): String {
        // Appends each selected type's bigTitleType followed by a comma, in tap order. For
        // example, positions [2, 0] give item 2's value, a comma, item 0's value and a trailing
        // comma. An empty selection gives an empty string.
        val buffer = StringBuffer()
        selectedPositions.forEach {
            buffer.append(data.titleTypes[it].bigTitleType.toString() + ",")
        }
        return buffer.toString()
    }

    override fun getItemCount(): Int {
        return data.titleTypes.size
    }

    fun getSelectedNamesSummary(): String {
        val buffer = StringBuffer()
        // Writes the count and a dash, then each name followed by two spaces. For example, names A
        // and B give "2-A  B  ", and no selection gives "0-".
        buffer.append(selectedNames.size.toString() + "-")
        selectedNames.forEach {
            buffer.append(it + "  ")
        }
        return buffer.toString()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.getTextView().text = data.titleTypes[position].typeName
        // Selection is looked up by value in selectedPositions, so it survives rebinds without any
        // state kept in the holder.
        val isSelected = selectedPositions.any { it == position }

        if (isSelected) {
            holder.getIcon().visibility = View.VISIBLE
            holder.getTextView().setTextColor(context.resources.getColor(R.color.qbank_color_main))
            holder.getTextView().background = context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_sel)
        } else {
            holder.getIcon().visibility = View.GONE
            holder.getTextView().setTextColor(context.resources.getColor(R.color.qbank_c_303133))
            holder.getTextView().background = context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_nor)
        }
        // The listener captures this bind's position. Every toggle calls notifyDataSetChanged, so
        // each cell is rebound with a fresh listener.
        holder.getItemView().setOnClickListener {
            val isSelected = selectedPositions.any { it == position }
            if (isSelected) {
                // The Int is taken as an element here, not an index, so this drops the matching
                // position value.
                selectedPositions.remove(position)
                selectedNames.remove(data.titleTypes[position].typeName)
                notifyDataSetChanged()
            } else {
                // Caps the selection at three. A fourth tap only shows a toast and changes
                // nothing.
                if (selectedPositions.size < 3) {
                    selectedPositions.add(position)
                    selectedNames.add(data.titleTypes[position].typeName)
                    notifyDataSetChanged()
                } else {
                    ToastUtils.showShort("最多选择三个")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_item_training_gv, parent, false)
        return MyHolder(view)
    }

    /**
     * Looks up the text and icon views once, when the holder is created, and exposes them to
     * onBindViewHolder through getters.
     */
    class MyHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {
        //文字
        private val text = itemView.findViewById<TextView>(R.id.qbank_training_gv_item_tv)
        //icon
        private val icon = itemView.findViewById<ImageView>(R.id.qbank_training_gv_item_iv)

        /**
         * 获取TextView
         */
        fun getTextView() = text

        /**
         * 获取Icon
         */
        fun getIcon() = icon

        /**
         * 获取ItemView
         */
        fun getItemView() = itemView
    }
}
