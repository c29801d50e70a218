/*
 * One entry of WrongWords.wordSentenceList, holding English and Chinese text, both nullable.
 */
package com.evdanix.cet.http.bean

data class WrongWordsSentence(
        val english:String?,
        val chinese:String?
)
