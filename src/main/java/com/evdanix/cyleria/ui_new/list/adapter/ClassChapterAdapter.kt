/*
 * Shows a list of chapters in which only the chapter whose id equals selectedChapterId is drawn
 * expanded, holding a nested RecyclerView of its courses bound by the inner ClassCourseAdapter.
 * Each bind of that expanded row builds a fresh layout manager and course adapter, and relays
 * course-row taps and course select-icon taps to the ItemClickListener and ItemChildClickListener
 * set on this outer adapter. The selectable flag is read by both adapters while binding and
 * decides whether check icons appear on chapter and course rows. Callers set flags, ids and
 * listeners first, then refresh the list so rows are rebound with them.
 */
package com.evdanix.cyleria.ui_new.list.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.ClassChapterBeam

/**
 * 章节列表
 */
class ClassChapterAdapter : BaseQuickAdapter<ClassChapterBeam, BaseViewHolder>(R.layout.cyleria_chapter_item) {

    /**
     * Id of the one expanded chapter; it starts at -1, and changing it redraws nothing until rows
     * are rebound.
     */
    var selectedChapterId = -1
    private var itemChildClickListener: ItemChildClickListener? = null
    private var itemClickListener: ItemClickListener? = null
    /**
     * Shared with the inner course adapter, which reads it in its own convert.
     */
    private var selectable = false
    /**
     * Position of a last row that keeps its connector line; the default -1 matches no position, so
     * the final chapter row hides it.
     */
    var lastPosition = -1

    override fun convert(
            helper: BaseViewHolder, beam: ClassChapterBeam?
    ) {
        helper.setText(R.id.class_qbank_list_chapter_name, beam?.chapterName)
                .setVisible(R.id.class_qbank_list_chapter_num, false)
                .setGone(R.id.textview1, false)
                .setGone(R.id.class_qbank_list_right_img, false)
        if (selectable) {
            // Registering the select icon as a child view sends chapter taps to the base class's
            // own item-child click listener, not to itemChildClickListener, which only receives
            // course taps.
            helper.addOnClickListener(*intArrayOf(R.id.class_qbank_list_exported_select_iv))
                    .setGone(R.id.class_qbank_list_exported_select_iv, true)
            // In selectable mode the item must be non-null, since isCheck is read through !!.
            if (beam!!.isCheck)
                helper.setImageResource(
                        R.id.class_qbank_list_exported_select_iv , R.drawable.class_qbank_list_check
                )
            else
                helper.setImageResource(
                        R.id.class_qbank_list_exported_select_iv , R.drawable.class_qbank_list_nocheck
                )
        } else {
            helper.setGone(R.id.class_qbank_list_exported_select_iv, false)
        }
        // A null item always takes the collapsed branch.
        if (beam != null && selectedChapterId == beam.chapterId) {
            helper.setVisible(R.id.class_qbank_list_chapter_course, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_minus)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
            // No course adapter state survives a rebind, because the nested list gets a new layout
            // manager and adapter every time this row is bound.
            val listView: RecyclerView = helper.getView(R.id.class_qbank_list_chapter_course)
            listView.layoutManager = LinearLayoutManager(mContext)
            val adapter = ClassCourseAdapter()
            listView.adapter = adapter
            adapter.onItemClickListener =
                object : OnItemClickListener {
                    override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
                    ) {
                        // The position passed on is the course's index inside this chapter's
                        // course list, and the nested adapter is handed over so the listener can
                        // read the CourseListBean.
                        itemClickListener?.onItemClick2(
                            adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>,
                            view,
                            position
                        )
                    }
                }
            adapter.onItemChildClickListener = object : OnItemChildClickListener {
                override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
                ) {
                    // Only the select icon is relayed; other child views tapped in a course row
                    // are ignored.
                    if (view.id == R.id.class_qbank_list_exported_select_iv)
                        itemChildClickListener?.onItemChildClick2(
                            adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>,
                            view,
                            position
                        )
                }
            }
            adapter.setNewData(beam.courseList)
        } else {
            // Collapsed rows remove the course list and show the add icon with the connector line.
            helper.setGone(R.id.class_qbank_list_chapter_course, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_add)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
        }
        // On the last chapter row the line and second vertical are hidden unless lastPosition
        // names this position; e.g. with 4 chapters the row at position 3 hides them while
        // lastPosition is -1.
        if (data.size == helper.layoutPosition + 1 && lastPosition != helper.layoutPosition)
            helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
    }

    /**
     * Nothing is notified here, so rows already bound keep their old check-icon state until
     * rebound.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setItemChildClickListener(itemChildClickListener: ItemChildClickListener?) {
        this.itemChildClickListener = itemChildClickListener
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * 课程列表adapter
     */
    internal inner class ClassCourseAdapter : BaseQuickAdapter<ClassChapterBeam.CourseListBean, BaseViewHolder>(
            R.layout.cyleria_chapter_item
    ) {

        /**
         * Binds one course row in the chapter item layout, with a dot icon, the course name,
         * workNumber as text and the more arrow on the right.
         */
        override fun convert(helper: BaseViewHolder, bean: ClassChapterBeam.CourseListBean?) {
            helper.setImageResource(
                    R.id.class_qbank_list_chapter_icon , R.drawable.ai_shape_course_dot
            )
                    .setText(R.id.class_qbank_list_chapter_name, bean?.courseName)
                    .setText(R.id.class_qbank_list_chapter_num, bean?.workNumber.toString())
                    .setVisible(R.id.class_qbank_list_chapter_vertical1, true)
            if (selectable) {
                helper.addOnClickListener(*intArrayOf(R.id.class_qbank_list_exported_select_iv))
                        .setGone(R.id.class_qbank_list_exported_select_iv, true)
                // As for chapters, a null course in selectable mode throws at !!.
                if (bean!!.isCheck)
                    helper.setImageResource(
                            R.id.class_qbank_list_exported_select_iv , R.drawable.class_qbank_list_check
                    )
                else
                    helper.setImageResource(
                            R.id.class_qbank_list_exported_select_iv , R.drawable.class_qbank_list_nocheck
                    )
            } else {
                helper.setGone(R.id.class_qbank_list_exported_select_iv, false)
            }
            helper.setImageResource(
                    R.id.class_qbank_list_right_img , R.drawable.class_qbank_list_more
            )
            // The last course row always hides its line and second vertical, with no lastPosition
            // exception.
            if (data.size == helper.layoutPosition + 1)
                helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                        .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
        }
    }

    /**
     * Receives taps on course rows of whichever chapter is expanded.
     */
    interface ItemClickListener {
        fun onItemClick2(
                adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int
        )
    }

    interface ItemChildClickListener {
        fun onItemChildClick2(
                adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int
        )
    }

}
