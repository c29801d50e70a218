/*
 * Holds one studied word with its book id, voice fields and meanings; every field may be null.
 */
package com.evdanix.cet.http.bean

data class AlreadyStudyWords(
    val id: Long?,
    val bookId: Long?,
    val english: String?,
    val voice: String?,
    val voiceUk: String?,
    val voiceUsa: String?,
    val updateTime: Long?,
    val means: String?
)
