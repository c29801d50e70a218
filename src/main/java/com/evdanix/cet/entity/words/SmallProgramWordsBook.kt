package com.evdanix.cet.entity.words

/**
 * des:小程序单词本model
 */
data class SmallProgramWordsBook(val baseNumber: Int, val cover: String, val createtime: Long, val id: Int, val name: String, val studyNumber: Int, val type: Int, val updatetime: Long, val wordNumber: Int)
