/*
 * Turns a flat gift list into ViewPager pages of up to eight gifts each. Every page is a grid
 * backed by its own GiftRecyclerViewAdapter, with GiftRecyclerViewAdapter.columnCount columns. All
 * page views are inflated once in init and kept in pageViews; instantiateItem and destroyItem only
 * attach and detach them. A tap on any page sets the dialog's shared selection and refreshes every
 * page, so only the chosen gift stays highlighted.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.tencent.mars.xlog.Log

class GiftPagerAdapter(
        private val context: Context,
        private val goodsDetails: List<GoodsDetail>?) : PagerAdapter() {
    var pageViews = mutableListOf<View>()

    init {
        if (goodsDetails != null) {
            var i = 0
            while (i < goodsDetails.size) {
                //每页 8 个, i 依次为 0,8,16...
                Log.e("GiftPagerAdapter", "init goodsDetails.size = ${goodsDetails.size} , step = 8 current i = $i")
                // Clamps the last page's end so subList stays in range; with 19 gifts the pages
                // cover 0 to 8, 8 to 16 and 16 to 19.
                var to = i + 8
                if (to > goodsDetails.size) {
                    to = goodsDetails.size
                }
                val subList = goodsDetails.subList(i, to)
                val pageView = LayoutInflater.from(context).inflate(R.layout.lt_vp_item_gift, null, false)                           //获取布局
                val recyclerView = pageView.findViewById<RecyclerView>(R.id.lt_vp_item_gift_rv)                                 //获取列表
                recyclerView.run {
                    addItemDecoration(
                            SpacesGridLayoutManagerItemDecoration(GiftRecyclerViewAdapter.itemSpacing / 2,
                                    GiftRecyclerViewAdapter.itemSpacing)
                    )
                    layoutManager = GridLayoutManager(this@GiftPagerAdapter.context, GiftRecyclerViewAdapter.columnCount)
                    val giftAdapter = GiftRecyclerViewAdapter(subList)         //列表adapter
                    adapter = giftAdapter
                    giftAdapter.setOnItemClickListener { adapter, view, position ->
                        GiftGivingBottomSheetDialog.selectedGoods = giftAdapter.data[position]
                        // Every page is refreshed, not only this one, so a highlight on another
                        // page clears when the selection moves.
                        pageViews.forEach {
                            val pRecyclerView = it.findViewById<RecyclerView>(R.id.lt_vp_item_gift_rv)
                            pRecyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }                                                                               //设置列表
                pageViews.add(pageView)                                                         //将view对象当页面一样添加到集合
                i += 8                                                                          //从0开始递增8
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {                   //移除页面
        var view = obj as View
        // The view stays in pageViews, so instantiateItem can add it back when the page returns.
        container.removeView(view)
    }

    override fun getCount(): Int {                                                              //返回页面的数量
        goodsDetails ?: return 0
        // Rounds up to whole pages to match the init loop. For example, 19 gifts give 19 / 8 = 2
        // plus one for the remainder, so 3 pages; 16 give exactly 2, and an empty list gives 0.
        return if (goodsDetails.size % 8 == 0) {
            goodsDetails.size / 8
        } else {
            goodsDetails.size / 8 + 1
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {                             //判断页面视图与对象是否一致
        // instantiateItem returns each page's view as its key object, so an identity comparison is
        // enough.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {                    //创建页面
        val pvi = pageViews[position]
        container.addView(pvi)
        return pvi
    }
}
