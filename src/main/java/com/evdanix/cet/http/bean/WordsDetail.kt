/*
 * Data class for one word's detail. getWordFreqBySku picks one of its two frequency fields by id.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep

/**
 * 单词的详情bean类
 */

@Keep
data class WordsDetail(
    val word: Words?,
    val means: String?,
    val wordFreq: WordFreq2?,
    val wordFreq202: WordFreq2?,
    val groups: List<Group>?,
    val sentences: List<Sentence>?,
    var easy: Int?
) {

    /**
     * Only ids 4 and 202 map to a field; any other id throws instead of returning null.
     */
    fun getWordFreqBySku(skuId: Int): WordFreq2? {
        return when (skuId) {
            4 -> wordFreq
            202 -> wordFreq202
            else -> throw IllegalStateException("don't support $skuId, please connect server coder.")
        }
    }

}
