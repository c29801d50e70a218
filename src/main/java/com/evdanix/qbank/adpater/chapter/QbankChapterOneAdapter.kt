/*
 * Renders the first level of a chapter tree and expands at most one row at a time, tracked by
 * selectedPosition. Tapping a collapsed row records it as selected and passes its id and position
 * to the OnTopicSelectedListener without redrawing. loadTwoLevelData then builds the single shared
 * QbankChapterTwoAdapter from the second-level papers, and whichever row is expanded attaches it
 * when that row is next bound. Tapping the expanded row collapses it and redraws the whole list.
 * The VIP flag and fragment manager are only forwarded to the second-level adapter.
 */
package com.evdanix.qbank.adpater.chapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import app.qbank.ui.OnTopicSelectedListener

class QbankChapterOneAdapter(//测试 一级菜单数据
        val testingData: ArrayList<TestChapterEntity>,
        val listener: OnTopicSelectedListener,
        private val modelVipState: Boolean,
        private val fragmentManager: FragmentManager?) : RecyclerView.Adapter<QbankChapterOneAdapter.ChapterOneViewHolder>() {

    // 当前展开的一级条目下标，-1 表示全部收起
    var selectedPosition = -1

    // 二级菜单列表adapter
   lateinit var chapterTwoAdapter: QbankChapterTwoAdapter

    /**
     * Holds the views of one row; onBindViewHolder toggles the connector lines and line/line2 to
     * draw the tree's vertical rule.
     */
    class ChapterOneViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val nameText: TextView = rootView.findViewById(R.id.qbank_item_chapter_item_one_tv)
        val twoLevelRecycler: RecyclerView = rootView.findViewById(R.id.qbank_item_chapter_item_two_rv)
        val addImage: ImageView = rootView.findViewById(R.id.qbank_item_chapter_item_one_add_iv)
        val topLine: View = rootView.findViewById(R.id.qbank_item_chapter_item_one_top_line)
        val centerLine: View = rootView.findViewById(R.id.qbank_item_chapter_item_one_center_line)
        val bottomLine: View = rootView.findViewById(R.id.qbank_item_chapter_item_one_bottom_line)
        val line: View = rootView.findViewById(R.id.qbank_item_chapter_one_line)
        val line2: View = rootView.findViewById(R.id.qbank_item_chaper_one_line2)
        // 难度
        val difficultyText:TextView = rootView.findViewById(R.id.qbank_item_chapter_one_difficulty)
        // 做题数量
        val numberText:TextView = rootView.findViewById(R.id.qbank_item_chapter_one_number)
    }

    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind, so binding and the
     * click toast can use it.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterOneViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_chapter_one, parent, false)
        return ChapterOneViewHolder(v)
    }


    override fun onBindViewHolder(holder: ChapterOneViewHolder, position: Int) {
        // 设置标题
        holder.nameText.text = testingData[position]?.name
        // 设置右侧的难度
        holder.difficultyText.text = testingData[position]?.difficulty.toString()
        // 设置右侧的人数
        holder.numberText.text = testingData[position]?.getDoCountString()
        // 二级列表使用线性布局
        holder.twoLevelRecycler.layoutManager = LinearLayoutManager(context)
        //设置二级列表数据
        //根据二级列表的显隐判断箭头方向
        if (selectedPosition === position) {
            //展开
            holder.twoLevelRecycler.visibility = View.VISIBLE
            holder.line2.visibility = View.VISIBLE
            //屏蔽父容器的属性，让滚动条滑动时，不影响父容器改变
            holder.twoLevelRecycler.addOnItemTouchListener(
                    object : RecyclerView.OnItemTouchListener {
                        // Stops the parent list from intercepting any gesture that starts on the
                        // nested list, so dragging scrolls the papers instead of the chapters;
                        // returning false leaves the touch to the nested list itself.
                        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                        }

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                        }
                    })
            // chapterTwoAdapter is lateinit, so loadTwoLevelData must have run before any row is
            // bound as expanded, or this read throws.
            holder.twoLevelRecycler.adapter = chapterTwoAdapter
            holder.addImage.setImageResource(R.drawable.nqbank_item_substact)
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        } else { //收起
            holder.twoLevelRecycler.visibility = View.GONE
            holder.addImage.setImageResource(R.drawable.nqbank_item_add)
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
            holder.line2.visibility = View.GONE
        }

        //设置竖线的显隐
        if (position == testingData.size - 1) {
            // The last row has nothing below it, so its connector is hidden and line2 is removed
            // even when that row is expanded.
            holder.line.visibility = View.INVISIBLE
            holder.line2.visibility = View.GONE
        } else {
            holder.line.visibility = View.VISIBLE
        }

        // This check ignores position: when the last row is the expanded one, every row shows its
        // connector. With 5 rows and selectedPosition 4, row 4's line is shown again after the
        // step above hid it.
        if (selectedPosition === testingData.size - 1) {
            holder.line.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // An offline tap only shows a toast and leaves the expansion state unchanged.
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
            } else {
                if (selectedPosition !== position) { //点击展开
                    // Inside this branch the condition is always true, so selectedPosition becomes
                    // position. No notify call is made here, so the row stays drawn collapsed
                    // until the adapter is next rebound.
                    selectedPosition = if (selectedPosition !== position) position else -1
                    listener?.onTopicSelected(testingData[position]!!.id, position)
                } else {
                    // Here selectedPosition equals position, so it becomes -1; tapping expanded
                    // row 2 yields -1, and the full redraw collapses it.
                    selectedPosition = if (selectedPosition !== position) position else -1
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return testingData.size
    }

    fun loadTwoLevelData(twoData: ArrayList<TestChapterEntity.PaperVoBean>?) {
        // twoData!! throws on null. Replacing the field does not touch rows already bound; a row
        // picks up the new adapter only when it is rebound as expanded.
        chapterTwoAdapter = QbankChapterTwoAdapter(twoData!!, isModelVipState = modelVipState,fragmentManager = fragmentManager)
        chapterTwoAdapter.notifyDataSetChanged()
    }
}
