/*
 * Describes one word book by id, name, cover, type, word and study counts, and create and update
 * times.
 */
package com.evdanix.cet.http.bean.cet.smallprogram

data class SmallProgramWordsBook(
    val baseNumber: Int,
    val cover: String,
    val createtime: Long,
    val id: Int,
    val name: String,
    val studyNumber: Int,
    val type: Int,
    val updatetime: Long,
    val wordNumber: Int
)
