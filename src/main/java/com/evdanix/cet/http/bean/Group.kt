/*
 * Pairs a word group with its Chinese text; @Keep keeps code shrinking from removing or renaming
 * it.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

@Keep
data class Group(
    val wordGroup: String?,
    val chinese: String?
)
