/*
 * Pages fragments from a ModuleItem list that setPages replaces before notifying. getItemPosition
 * returns POSITION_NONE, so every page is recreated on notify. instantiateItem first removes any
 * fragment FragmentPagerAdapter cached under that container and position, so getItem's current
 * fragment is attached instead of the old one.
 */
package com.evdanix.cet.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import cet.home.ModuleItem

class JalmeTecPagerAdapter(private val fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    private val pages: MutableList<ModuleItem> = mutableListOf()

    /**
     * This reflectively calls FragmentPagerAdapter's private makeFragmentName with the container
     * id and item id, giving the tag the base class uses. On any failure it returns an empty
     * string.
     */
    private fun Int.fragmentNameFor(itemId: Int): String {
        try {
            val getTag = FragmentPagerAdapter::class.java.getDeclaredMethod(
                "makeFragmentName",
                Int::class.java,
                Long::class.java
            )
            getTag.isAccessible = true
            return getTag.invoke(this@JalmeTecPagerAdapter, this, itemId.toLong()) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun ViewGroup.removeFragment(position: Int) {
        val fragment =
            id.fragmentNameFor(position).let { fragmentManager.findFragmentByTag(it) } ?: return
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
        // The removal is forced to run now, so super.instantiateItem cannot find the old fragment
        // by its tag.
        fragmentManager.executePendingTransactions()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPages(pages: List<ModuleItem>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].fragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.removeFragment(position)
        return super.instantiateItem(container, position)
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
