/*
 * Shows a user's collections as four swipeable pages with a linked tab strip. initData decides
 * whose collections to show and stores either the passed-in user id or the current user's id in
 * UserHelper.POST_PERSON_UID. It then attaches an adapter over four lazily created child fragments
 * and links the NavigationTabStrip to the ViewPager. initViews supplies the tab titles, and the
 * layout used depends on whether the host is MyCollectActivity.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.melvavik.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectPostFragment
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity

class MyCollectFragment : BaseFragment() {
    /**初始化collect的adapter,返回一个lazy值*/
    private val collectAdapter:ViewPagerAdapter by lazy{
        // The adapter uses childFragmentManager because the pages are nested inside this fragment,
        // and it builds the fragment list on first access.
        ViewPagerAdapter(childFragmentManager,
            fragments = collectFragments
        )
    }
    /**初始化collectPostFragment,线程安全的*/
    private val collectPostFragment:BaseFragment by lazy{
        CollectPostFragment()
    }
    /**初始化collectExerciseFragment,线程安全的*/
    private val collectExerciseFragment:CollectExerciseFragment by lazy{
        CollectExerciseFragment()
    }
    /**初始化collectNewsFragment,线程安全的*/
    private val collectNewsFragment:CollectNewsFragment by lazy{
        CollectNewsFragment()
    }
    /**初始化collectRadioFragment,线程安全的*/
    private val collectRadioFragment:CollectRadioFragment by lazy{
        CollectRadioFragment()
    }
    /**初始化collectFragments,线程安全的*/
    private val collectFragments:ArrayList<BaseFragment> by lazy{
        arrayListOf(collectPostFragment,collectExerciseFragment,collectNewsFragment,collectRadioFragment)
    }

    /**设置adapter的数据,设置一下就够了,当全局变量使用*/
    override fun initData() {
        // This is null when no arguments were set, and getLong gives 0 if the key is absent. For
        // example, id 42 sets POST_PERSON_UID to 42, while null, 0 or -1 fall back to
        // UserHelper.USERID.
        val otherUserId = arguments?.getLong(MyCollectActivity.userIdExtraKey)
        if (otherUserId != null && otherUserId > 0) UserHelper.POST_PERSON_UID = otherUserId
        else UserHelper.POST_PERSON_UID = UserHelper.USERID.toLong()
        // Each step looks the ViewPager up again and silently skips if it is absent. The preload
        // limit of 4 below exceeds the three neighbours any of the four pages can have, so every
        // created page is retained.
        view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)?.adapter =
            collectAdapter
        //设置预加载
        view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)?.offscreenPageLimit = 4
        //设置初始化要绑定在一起，不然滑动时，tab不联动
        if(view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp) != null){
            val viewPager = view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)
            if(viewPager != null){
                val navigationTabStrip = view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)
                if(navigationTabStrip != null){
                    navigationTabStrip.setViewPager(viewPager)
                }
            }
        }
    }
    /**初始化tab*/
    override fun initViews() {
        // Titles are applied in order, so the title at index i labels collectFragments[i], and the
        // two lists must keep the same length and order.
        view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)?.setTitles(*
            arrayOf(
                "帖子",
                "活动",
                "辅材",
                "电台"
            )
        )
    }
    override fun getLayoutId(): Int {
        // Both layouts must contain the view pager and tab strip ids used above; otherwise the
        // safe calls skip setup without any error.
        return if (activity is MyCollectActivity) {
            R.layout.lt_fragment_my_collect
        } else {
            R.layout.lt_fragment_my_collect_not_lt_collectactivity
        }
    }
    override fun click(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
