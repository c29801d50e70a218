package com.evdanix.cet.http.bean

/**
 * 错词本
 */
data class WrongWords(
        var id: Long = -1,//后台给的错误本id
        val english: String?,//英文单词
        val means: String?,//中文意思
        val wrongNum: Int?,//错误次数
        val updateTime: Long?,//最新一次的更新时间
        val wordSentenceList: MutableList<WrongWordsSentence>?//类似例句
)
