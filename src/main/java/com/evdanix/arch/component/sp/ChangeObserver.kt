/*
 * Property delegate that mirrors assignments into an AbsPreference: when the new value differs
 * from the old one, it is set on the preference and saved at once.
 */
package com.evdanix.arch.component.sp

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChangeObserver(
    private val defaultValue: Any?,
    value: Any?,
    private val preference: AbsPreference<Any?>
) : ObservableProperty<Any?>(value) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        if (oldValue != newValue) {
            preference.value = newValue
            preference.save()
        }
    }
}
