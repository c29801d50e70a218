/*
 * Carries one typed map of English-to-Chinese sentence pairs, tagged with a year and month.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

@Keep
data class SentenceConvert(
    var type: String? = null,
    val year: Int?,
    val month: Int?,
    val englishChineseMap: Map<String, String> = mutableMapOf()
)
