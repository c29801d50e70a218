package com.evdanix.cet.http.bean

import java.io.Serializable

/**
 * 单词报告的错词bean
 */
data class WordsReportWrong(
    val id: Long?,
    val english: String?,
    val wrongNum:Int
): Serializable
