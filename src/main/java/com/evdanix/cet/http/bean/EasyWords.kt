/*
 * Holds one easy-word entry: three nullable ids, spelling, voice fields, meanings and update time.
 */
package com.evdanix.cet.http.bean

data class EasyWords(
    val id: Long?,
    val easyWordId: Long?,
    val english: String?,
    val voice: String?,
    val voiceUk: String?,
    val voiceUsa: String?,
    val means: String?,
    val wordId: Long?,
    val updateTime: Long?
)
