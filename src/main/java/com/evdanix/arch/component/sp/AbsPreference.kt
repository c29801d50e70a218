package com.evdanix.arch.component.sp

import com.blankj.utilcode.util.SPUtils

/**
 * One value kept in SharedPreferences under a key, with a default. The value is read once (load)
 * on first use; assigning a different value stores it (save) through ChangeObserver.
 */
abstract class AbsPreference<T>(private val key: String, private val defValue: T) {

    /** The SharedPreferences that the preferences of this module write to. */
    protected val spUtils: PreferenceSp = PreferenceSp

    @Suppress("UNCHECKED_CAST")
    private val observer: ChangeObserver by lazy {
        ChangeObserver(defValue, load(), this as AbsPreference<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() = observer.getValue(this, this::value) as T
        set(newValue) = observer.setValue(this, this::value, newValue)

    fun key(): String = key

    fun defaultValue(): T = defValue

    abstract fun save()

    abstract fun load(): T

    object PreferenceSp {
        private val sp: SPUtils get() = SPUtils.getInstance()

        fun putBoolean(key: String, value: Boolean, isCommit: Boolean) = sp.put(key, value, isCommit)
        fun putString(key: String, value: String) = sp.put(key, value)
        fun putInt(key: String, value: Int) = sp.put(key, value)
        fun putLong(key: String, value: Long) = sp.put(key, value)
        fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)
        fun getString(key: String, defValue: String): String = sp.getString(key, defValue)
        fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)
        fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)
    }
}
