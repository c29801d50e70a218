/*
 * String preference written under key() through spUtils and read back with defaultValue() as the
 * fallback.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class StringPreference(key: String, defValue: String) :
    AbsPreference<String>(key = key, defValue = defValue) {

    override fun save() {
        spUtils.putString(key(), value)
    }

    override fun load(): String = spUtils.getString(key(), defaultValue())

}
