/*
 * Long preference written under key() through spUtils and read back with defaultValue() as the
 * fallback.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class LongPreference(key: String, defValue: Long) :
    AbsPreference<Long>(key = key, defValue = defValue) {
    override fun save() {
        spUtils.putLong(key(), value)
    }

    override fun load(): Long = spUtils.getLong(key(), defaultValue())

}
