package com.evdanix.qbankbase.adpater

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.evdanix.qbank_transfer.QbankCodes
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo

/**
 * The second-level exam points as cards of a pager; a card's practice button opens the answer page
 * on the papers of that exam point. The answer page is opened by name (its files are another part's).
 */
class QbankExamPonitLev2Adapter(private val activity: Activity) : PagerAdapter() {
    private var items: List<ExamPointVo> = ArrayList()

    fun setItems(items: List<ExamPointVo>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = LayoutInflater.from(activity).inflate(R.layout.qbank_item_exam_point_page, container, false)
        view.findViewById<TextView>(R.id.qbank_tv_exam_point_page_name).text = item.b
        view.findViewById<TextView>(R.id.qbank_tv_exam_point_page_practice).setOnClickListener {
            val intent = Intent().setClassName(activity, "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity")
            intent.putExtra("QBANK_PAPER_SOURCE", QbankCodes.Companion.examPoint())
            intent.putExtra("QBANK_PRIMARY_KEY", item.a.toString())
            activity.startActivity(intent)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
