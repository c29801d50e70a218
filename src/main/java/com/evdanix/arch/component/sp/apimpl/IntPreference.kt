/*
 * Int preference written under key() through spUtils and read back with defaultValue() as the
 * fallback.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class IntPreference(key: String, defValue: Int) :
    AbsPreference<Int>(key = key, defValue = defValue) {
    override fun save() {
        spUtils.putInt(key(), value)
    }

    override fun load(): Int = spUtils.getInt(key(), defaultValue())

}
