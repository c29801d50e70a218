package com.evdanix.cet.http.bean

import java.io.Serializable

/**
 * 单词报告bean
 */
data class WordsReport(
    val reviewNum: Int = 0,
    val newLearnedNum: Int = 0,
    val punchNum: Int = 0,
    val continuousPunchNum: Int = 0,
    val listenError: Int = 0,
    val fillError: Int = 0,
    val user: User?
): Serializable
