/*
 * Pairs a nullable string key with a nullable integer value; @Keep shields it from shrinker
 * renaming.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

@Keep
data class WordFreq3(
    val key: String?,
    val value: Int?
)
