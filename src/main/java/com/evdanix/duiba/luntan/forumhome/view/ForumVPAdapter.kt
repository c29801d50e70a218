/*
 * Pager adapter that picks the fragment for each tab by comparing its title with localized string
 * resources. The page count is the number of titles. A title that matches no known resource falls
 * back to the home page fragment. Every fragment created is appended to an internal list.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.R

class ForumVPAdapter(fm: FragmentManager,private val context:Context,private val titlesStr:List<String>)
    :FragmentPagerAdapter(fm){
    /**
     * Grows by one for each getItem call and is never cleared here.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    override fun getCount(): Int {
        return titlesStr.size
    }
    /**
     * For titles [home, shai zheng], position 1 equals the shai zheng string and yields
     * ForumShaiZhengFragment. FragmentPagerAdapter calls this only when it has no stored fragment
     * for that position, so the match uses the current locale's strings.
     */
    override fun getItem(position: Int): Fragment {
        val title=titlesStr[position]
        return when(title){
            context.getString(R.string.lt_forum_fm_tip_home_page)->{
                ForumHomePageFragment()
                        .also {
                            fragments.add(it)
                        }
            }
            context.getString(R.string.lt_forum_fm_tip_qiu_zhu)->{
                ForumQiuZhuFragment()
                        .also {
                            fragments.add(it)
                        }
            }
            context.getString(R.string.lt_forum_fm_tip_dian_tai)->{
                ForumDianTaiFragment()
                        .also {
                            fragments.add(it)
                        }
            }
            context.getString(R.string.lt_forum_fm_tip_shai_zheng)->{
                ForumShaiZhengFragment()
                        .also {
                            fragments.add(it)
                        }
            }
            else->{
                ForumHomePageFragment()
                        .also {
                            fragments.add(it)
                        }
            }
        }
    }

}
