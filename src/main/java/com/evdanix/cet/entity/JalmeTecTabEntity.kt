package com.evdanix.cet.entity

import androidx.fragment.app.Fragment

import com.evdanix.cet.fragment.forum.GoodsListFragment2
import com.evdanix.cet.fragment.forum.MyclassFragement_

import cet.home.ModuleItem

open class JalmeTecTabEntity(var sku: Int, var pri: Int, private var skuName: String): ModuleItem {
    override val skuId: Int
        get() = sku
    override var sortPriority: Int
        get() = pri
        set(value) {
            pri = value
        }
    override val title: String
        get() = skuName

    /**
     * Built once during construction, so a later change to sku does not change which fragment this
     * tab shows.
     */
    override val fragment: Fragment = createFragment()

    private fun createFragment(): Fragment {
        // A skuId of -1 selects the class fragment; any other value opens the goods list for that
        // sku.
        if (skuId == -1) return MyclassFragement_()
    
        return GoodsListFragment2.newInstance(skuId)
    }
    
    override var dotStatus: Int = 0
}
