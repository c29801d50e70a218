package com.evdanix.duiba.base_core.kt.ext

import java.util.Collections
import java.util.WeakHashMap

private val throwableIndexes: MutableMap<Throwable, Int> = Collections.synchronizedMap(WeakHashMap())

/**
 * Tags an error with the index (page or item) it belongs to; -1 means the whole list.
 */
fun Throwable.setIndex(index: Int) {
    throwableIndexes[this] = index
}

/** The index set with setIndex, -1 when none was set. */
fun Throwable.getIndex(): Int {
    return throwableIndexes[this] ?: -1
}
