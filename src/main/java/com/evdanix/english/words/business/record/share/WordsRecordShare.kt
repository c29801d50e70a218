/*
 * Mutable holder for the sentences, cover image and counters the share screen shows; @Keep stops
 * code shrinking from renaming or removing it.
 */
package com.evdanix.english.words.business.record.share

import androidx.annotation.Keep

@Keep
class WordsRecordShare {
    var id = 0
    var cover: String? = null
    var enSentence: String? = null
    var zhSentence: String? = null
    var mynum = 0
}
