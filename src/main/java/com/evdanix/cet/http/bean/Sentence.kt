/*
 * Holds a sentence's English and Chinese text with its type, year, month and update time.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

@Keep
data class Sentence(
    val type: String?,
    val year: Int?,
    val month: Int?,
    val updateTime: Long?,
    val chinese: String?,
    val english: String?
)
