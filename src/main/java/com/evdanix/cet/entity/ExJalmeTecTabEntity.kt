/*
 * Describes extra home tabs that arrive through online config and makes each one behave like a
 * JalmeTecTabEntity. exTab reads the "ex_class_tab" value and parses it with Gson into a list of
 * these entities. A null or empty value, or any exception while parsing, yields an empty list, and
 * every read parses again. Each instance keeps its parsed sku, skuName, pri and enable. Every
 * ModuleItem call except isEnable goes to a delegate built from those fields.
 */
package com.evdanix.cet.entity

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import app.config.OnlineConfigManager

import cet.home.ModuleItem
import cet.home.Toggleable

class ExJalmeTecTabEntity: ModuleItem, Toggleable {

    @SerializedName("sku")
    var sku = 0

    @SerializedName("skuName")
    private var skuName = ""

    @SerializedName("pri")
    var pri = 0
    override fun getSortPriority(): Int = getDelegate().sortPriority
    override fun setSortPriority(sortPriority: Int) {
        getDelegate().sortPriority = sortPriority
    }

    @SerializedName("enable")
    var enable = false
    override fun isEnable(): Boolean {
        return enable
    }

    /**
     * The delegate is built on first use from the sku, pri and skuName present at that moment, so
     * later changes to those fields never reach it. setSortPriority changes only the delegate's
     * priority and leaves pri unchanged.
     */
    private fun getDelegate(): ModuleItem {
        if (mDelegate == null) {
            mDelegate = JalmeTecTabEntity(sku, pri, skuName)
        }
        return mDelegate!!
    }

    override fun getSkuId(): Int = getDelegate().skuId

    companion object {
        val exTab: List<ModuleItem>
            get() {
                val json = OnlineConfigManager.getInstance().getConfigValue(ApplicationHelper.mAppContext, "ex_class_tab")
                if (json.isNullOrEmpty()) return emptyList()
                try {
                    val typeToken = object: TypeToken<List<ExJalmeTecTabEntity>>() {}.type
                    return GsonUtils.fromJson<List<ModuleItem>>(json, typeToken)
                } catch (e: Exception) {
                }
                return emptyList()
            }
    }

    override fun getTitle(): String = getDelegate().title

    override fun getFragment(): Fragment = getDelegate().fragment

    override fun getDotStatus(): Int = getDelegate().dotStatus
    override fun setDotStatus(dotStatus: Int) {
        getDelegate().dotStatus = dotStatus
    }

    private var mDelegate: ModuleItem? = null
}
