/*
 * Boolean preference kept under key() through spUtils; load falls back to defaultValue(), and
 * toggle assigns the negated current value.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class BoolPreference(key: String, defValue: Boolean) :
    AbsPreference<Boolean>(key = key, defValue = defValue) {
    override fun save() {
        spUtils.putBoolean(key(), value, true)
    }

    override fun load(): Boolean = spUtils.getBoolean(key(), defaultValue())

    fun toggle() {
        value = !value
    }
}
