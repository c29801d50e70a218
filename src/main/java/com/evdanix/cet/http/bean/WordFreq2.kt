/*
 * Four nullable integer fields; @Keep stops code shrinking from removing or renaming the class.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

@Keep
data class WordFreq2(
    val r: Int?,
    val t: Int?,
    val w: Int?,
    val l: Int?
)
