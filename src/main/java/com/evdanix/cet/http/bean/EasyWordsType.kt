/*
 * Gives each word category an integer code: EASY_WORDS is 1, NOT_EASY_WORDS is 0.
 */
package com.evdanix.cet.http.bean

enum class EasyWordsType(val type: Int) {
    /**
     * 简单词
     */
    EASY_WORDS(1),

    /**
     * 不认识单词
     */
    NOT_EASY_WORDS(0)
}
