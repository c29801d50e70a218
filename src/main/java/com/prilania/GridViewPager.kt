/*
 * Shows a list of HomeModelInfoEntity items as horizontally swiped pages of grids, with one dot
 * per page under the pager. setData splits the list into pages of pageSize items and builds one
 * GridView per page, fed by HomeGridAdapter with its page index. It hands those grids to
 * GridViewPagerAdapter and rebuilds the dots. Swiping updates currentPage and the highlighted dot,
 * and item clicks use currentPage to turn a position within the shown page into an index in the
 * whole list. Call setPageSize before setData, and set both listeners before the user taps, since
 * the listeners are lateinit.
 */
package com.prilania

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import qbank.home.grid.HomeGridAdapter

class GridViewPager(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private lateinit var inflater: LayoutInflater
    private lateinit var mPager: ViewPager
    private lateinit var mLlDot: LinearLayout

    private lateinit var mData: ArrayList<HomeModelInfoEntity>
    private var pageCount: Int = 0
    /**
     * Index of the page last selected; the click handlers and setNormalDot read it to find the
     * item offset and the dot to reset.
     */
    private var currentPage = 0
    private var pageSize = 4
    private lateinit var mPagerList: ArrayList<GridView>

    private lateinit var gridItemClickListener: OnGridItemClickListener
    private lateinit var gridItemLongClickListener: OnGridItemLongClickListener

    private var mContext: Context = context

    private fun initViews() {
        inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.nqbank_home_girdviewpager, this)
        mPager = view.findViewById(R.id.ntk_home_viewpager)
        mLlDot = view.findViewById(R.id.ntk_home_ll_dot)
    }

    private fun setupDots() {
        mLlDot.removeAllViews()
        // A single page, or none, shows no dots and registers no page listener.
        if (pageCount > 1) {
            for (i in 0 until pageCount) {
                mLlDot.addView(inflater.inflate(R.layout.nqbank_home_dot, null))
            }
            setSelDotView(0)
            mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(i: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(i, this)
                    // Resets the previous page's dot before currentPage is overwritten below;
                    // swapping these steps would reset the new dot instead.
                    setNormalDot()
                    setSelDotView(i)
                    currentPage = i
                    NBSActionInstrumentation.onPageSelectedExit()
                }

                override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                }

                override fun onPageScrollStateChanged(i: Int) {

                }
            })
        }
    }

    /**
     * The selected dot is drawn 8 dp wide, against 4 dp for a normal one; both are 4 dp high with
     * 2 dp side margins.
     */
    private fun setSelDotView(index: Int) {
        val rlp = RelativeLayout.LayoutParams(SizeUtils.dp2px(8f), SizeUtils.dp2px(4f))
        rlp.setMargins(SizeUtils.dp2px(2f), 0, SizeUtils.dp2px(2f), 0)
        mLlDot.getChildAt(index).findViewById<View>(R.id.ntk_home_v_dot).setBackgroundResource(R.drawable.nqbank_home_dot_selected)
        mLlDot.getChildAt(index).findViewById<View>(R.id.ntk_home_v_dot).layoutParams = rlp
    }

    fun setData(list: ArrayList<HomeModelInfoEntity>): GridViewPager {
        currentPage = 0
        mData = list
        mPagerList = ArrayList()
        // one page per pageSize items, rounded up
        pageCount = Math.ceil((mData.size * 1.0 / pageSize).toDouble()).toInt()
        // For example, 10 items with pageSize 4 give ceil(2.5) = 3 pages, and the last page holds
        // 2 items.
        for (i in 0 until pageCount) {
            val gv = inflater
                    .inflate(R.layout.nqbank_home_gridview, mPager, false) as GridView

            gv.adapter = HomeGridAdapter(mContext, mData, i, pageSize)
            mPagerList.add(gv)
            gv.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this)
                    // Example: on page 2 with pageSize 4, position 1 maps to 2 * 4 + 1 = 9 in
                    // mData.
                    val index = currentPage * pageSize + position
                    gridItemClickListener.onItemClick4(position, index, mData[index])
                    NBSActionInstrumentation.onItemClickExit()
                }
            }
            gv.onItemLongClickListener = object : AdapterView.OnItemLongClickListener {
                override fun onItemLongClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                    val index = currentPage * pageSize + position
                    gridItemLongClickListener.onItemLongClick2(position, index, mData[index])
                    return true
                }
            }
        }
        // Set after the loop, so an empty list also replaces the pages shown before.
        mPager.adapter = GridViewPagerAdapter(mPagerList)
        setupDots()
        return this
    }

    fun setGridItemClickListener(listener: OnGridItemClickListener): GridViewPager {
        this.gridItemClickListener = listener
        return this
    }

    fun setGridItemLongClickListener(listener: OnGridItemLongClickListener): GridViewPager {
        this.gridItemLongClickListener = listener
        return this
    }

    /**
     * Reads currentPage, so it must run before currentPage moves to the newly selected page.
     */
    fun setNormalDot() {
        val rlp = RelativeLayout.LayoutParams(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f))
        rlp.setMargins(SizeUtils.dp2px(2f), 0, SizeUtils.dp2px(2f), 0)
        mLlDot.getChildAt(currentPage).findViewById<View>(R.id.ntk_home_v_dot).setBackgroundResource(R.drawable.nqbank_home_dot_normal)
        mLlDot.getChildAt(currentPage).findViewById<View>(R.id.ntk_home_v_dot).layoutParams = rlp
    }

    /**
     * Takes effect only on the next setData call, since the pages are built there.
     */
    fun setPageSize(pageSize: Int): GridViewPager {
        this.pageSize = pageSize
        return this
    }

    /**
     * Runs after the property initializers above, so mContext is already assigned when the layout
     * is inflated.
     */
    init {
        initViews()
    }

    /**
     * curPos is the position within the shown page; allDataPos is the index in the full list
     * passed to setData.
     */
    interface OnGridItemClickListener {
        fun onItemClick4(curPos: Int, allDataPos: Int, item: HomeModelInfoEntity)
    }

    interface OnGridItemLongClickListener {
        fun onItemLongClick2(curPos: Int, allDataPos: Int, item: HomeModelInfoEntity)
    }
}
