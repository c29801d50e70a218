package com.evdanix.cet.http.bean

/**
 * 单词列表实体类
 */
data class WordsListItem(
    val id: Long?,
    val english: String?,
    val means: String?
)
