/*
 * Feeds an expandable list whose groups are `SpecialPracticeLev0` items and whose children are
 * papers. `setItems` loads the groups. `setChildren` fills one group's children later, in place. A
 * child row's tap opens `QbankSpecialPracticeLiv2Activity` with that paper's number and name.
 */
package com.evdanix.qbankbase.adpater

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.SpecialPracticeLev0
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeLiv2Activity

/**
 * The special-practice groups (top-level papers) with their child papers; a child opens its own
 * paper list (QbankSpecialPracticeLiv2Activity).
 */
class SpecialPracticeAdapter(private val activity: Activity) : BaseExpandableListAdapter() {
    private var items: List<SpecialPracticeLev0> = ArrayList()

    /**
     * Returns the held list itself, not a copy.
     */
    fun getItems(): List<SpecialPracticeLev0> = items

    fun setItems(items: List<SpecialPracticeLev0>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * `groupPosition` must be within `items`. The group object is changed in place, and passing
     * null makes the group show no children.
     */
    fun setChildren(groupPosition: Int, children: List<PaperList.PaperListItem>?) {
        items[groupPosition].children = children
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = items.size

    /**
     * Null children count as zero, so a group whose children were never loaded expands to nothing.
     */
    override fun getChildrenCount(groupPosition: Int): Int = items[groupPosition].children?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = items[groupPosition]

    /**
     * The `!!` holds only because the list asks for children below `getChildrenCount`, which is 0
     * when children are null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = items[groupPosition].children!![childPosition]

    /**
     * Group and child ids are positions, hence `hasStableIds` false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.qbank_item_special_practice, parent, false)
        view.findViewById<TextView>(R.id.qbank_tv_specal_name).text = items[groupPosition].specialPracticealVo.paperName
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.qbank_item_special_practice_child, parent, false)
        val child = getChild(groupPosition, childPosition) as PaperList.PaperListItem
        view.findViewById<TextView>(R.id.qbank_tv_special_child_name).text = child.paperName
        // The listener is set again on each bind, so a reused row opens the paper it now shows.
        view.setOnClickListener {
            val intent = Intent(activity, QbankSpecialPracticeLiv2Activity::class.java)
            // The child's `paperNumber` goes in as the next page's father id.
            intent.putExtra(QbankSpecialPracticeLiv2Activity.extraFatherIdKey, child.paperNumber)
            intent.putExtra(QbankSpecialPracticeLiv2Activity.extraTitleKey, child.paperName)
            activity.startActivity(intent)
        }
        return view
    }
}
