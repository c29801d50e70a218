/*
 * Supplies a four-tab pager of learning reports for one class. The titles list, filled from string
 * resources in init, sets both the page count and the tab labels. Each page is a new
 * LearnReportFragment whose arguments carry its tab index and the shared ClassListBean.
 */
package ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cyleria.R
import com.evdanix.cyleria.ui_new.report.view.LearnReportFragment
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.helper.AppContextHolder
import com.shizhefei.view.indicator.IndicatorViewPager

class ReportPagerAdapter(fm: FragmentManager?, private val classBean: ClassListBean) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fm) {
    private val titles: MutableList<String>

    override fun getCount(): Int {
        return titles.size
    }

    override fun getFragmentForPage(i: Int): Fragment {
        val learnReportFragment = LearnReportFragment()
        val bundle = Bundle()
        bundle.putInt("index", i)
        bundle.putParcelable("classBean", classBean)
        learnReportFragment.arguments = bundle
        return learnReportFragment
    }

    /**
     * Reuses a recycled tab view when one is given. The inflated layout's root must be a TextView,
     * because the view is cast to one and labelled with the title at index i.
     */
    override fun getViewForTab(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        view = view ?: LayoutInflater.from(AppContextHolder.getContext())
            .inflate(R.layout.ai_view_report_tab, viewGroup, false)
        val textView = view as TextView
        textView.text = titles[i]
        val textPaint = textView.paint
        textPaint.isFakeBoldText = false
        return view
    }

    override fun getItemPosition(obj: Any?): Int {
        // -1 is PagerAdapter.POSITION_NONE, so after a data change every page is treated as gone
        // and rebuilt.
        return -1
    }

    init {
        titles = ArrayList()
        titles.add(AppContextHolder.getContext().getString(R.string.ai_report_sr_course))
        titles.add(AppContextHolder.getContext().getString(R.string.ai_report_sr_work))
        titles.add(AppContextHolder.getContext().getString(R.string.ai_report_sr_video))
        titles.add(AppContextHolder.getContext().getString(R.string.ai_report_sr_qbank))
    }
}
