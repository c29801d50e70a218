/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, which isViewFromObject
 * matches by equality and destroyItem removes.
 */
package com.prilania

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class GridViewPagerAdapter<T : View>(list: List<T>) : PagerAdapter() {
    private var items: List<T>? = list

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(items!![position])
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(items!![position])
        return items!![position]
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

}
