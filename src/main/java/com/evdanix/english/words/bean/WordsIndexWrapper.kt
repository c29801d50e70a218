/*
 * Wraps a nullable words index so callers get defaults: zero frequency, empty meaning text, empty
 * group text.
 */
package com.evdanix.english.words.bean

import com.evdanix.cet.http.bean.cet.words.WordsIndex
import app.words.cardtype.MeaningFormatter

class WordsIndexWrapper(private val wordsIndex: WordsIndex?) {

    fun getSource(): WordsIndex? {
        return wordsIndex
    }

    fun getTotalFreq(): Int {
        return wordsIndex?.getTotalWordFreq() ?: 0
    }

    fun getMeanStr(): String {
        return MeaningFormatter.format(wordsIndex?.means) ?: ""
    }

    /**
     * Joins at most the first three groups as "group   translation" lines, then cuts the last
     * newline; no groups gives an empty string.
     */
    fun getWordsGroupStr(): String {
        var ret: String = ""
        for (i in 0..2) {
            wordsIndex?.groups?.getOrNull(i)?.let {
                ret += "${it.wordGroup}   ${it.chinese}\n"
            }
        }
        if (ret.isNotEmpty()) {
            ret = ret.substring(0, ret.length - 1)
        }
        return ret
    }
}
