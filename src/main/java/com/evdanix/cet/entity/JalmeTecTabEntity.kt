/*
 * A home tab for one sku: sku is its id, pri is its sort priority, skuName is its title, and the
 * dot status is a plain stored value.
 */
package com.evdanix.cet.entity

import androidx.fragment.app.Fragment

import com.evdanix.cet.fragment.forum.GoodsListFragment2
import com.evdanix.cet.fragment.forum.MyclassFragement_

import cet.home.ModuleItem

open class JalmeTecTabEntity(var sku: Int, var pri: Int, private var skuName: String): ModuleItem {
    override fun getSkuId(): Int = sku
    override fun getSortPriority(): Int = pri
    override fun setSortPriority(sortPriority: Int) {
        pri = sortPriority
    }
    override fun getTitle(): String = skuName

    /**
     * The fragment is created once, at construction, so getFragment always returns the same
     * instance. A sku of -1 gets MyclassFragement_; any other value goes to
     * GoodsListFragment2.newInstance.
     */
    private val fragment: Fragment = createFragment()
    override fun getFragment(): Fragment = fragment

    private fun createFragment(): Fragment {
        if (skuId == -1) return MyclassFragement_()
    
        return GoodsListFragment2.newInstance(skuId)
    }
    
    private var dotStatus: Int = 0
    override fun getDotStatus(): Int = dotStatus
    override fun setDotStatus(dotStatus: Int) {
        this.dotStatus = dotStatus
    }
}
