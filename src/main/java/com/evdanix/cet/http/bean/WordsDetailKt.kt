/*
 * Helpers that reshape word-detail fields for display: sentences bucketed by year and month, group
 * text joined into lines, and frequency counts filtered and ranked. grouping builds its keys with
 * formatMonth.
 */
@file:JvmName("WordsDetailKt")

package com.evdanix.cet.http.bean

const val SPLIT_SYMBOL = "."

/**
 * Sorts by year, then month, then updateTime, so keys enter the map in ascending order. For
 * example, year 2020 and month 6 give the key "2020.06". A null list returns null.
 */
fun grouping(sentenceList: List<Sentence>?): LinkedHashMap<String, MutableList<Sentence>>? {
    return sentenceList?.sortedWith(
        compareBy(
            { it?.year },
            { it?.month },
            { it?.updateTime })
    )?.let { list ->
        val linkedMap = LinkedHashMap<String, MutableList<Sentence>>()
        list.forEach { sentence ->
            val key = "${sentence?.year}$SPLIT_SYMBOL${formatMonth(sentence?.month)}"
            val list = linkedMap[key] ?: mutableListOf<Sentence>().also {
                linkedMap[key] = it
            }
            list.add(sentence)
        }
        return linkedMap
    }  
}

/**
 * Pads single digits: 6 gives "06", and 12 gives "12". A null month gives "0".
 */
fun formatMonth(month: Int?): String {
    return month?.let {
        if (it < 10) {
            "0$it"
        } else {
            it.toString()
        }
    } ?: "0"
}

fun getAllGroupText(groups: List<Group>?): String {
    return StringBuilder().apply {
        groups?.run {
            forEachIndexed { index, group ->
                append(group?.wordGroup)
                append(" ")
                append(group?.chinese?.replace("\n", ""))
                if (index < size - 1) {
                    append("\n")
                }
            }
        }
    }.toString()
}

fun transformWordFreq2To3(wordFreq2: WordFreq2?): List<WordFreq3>? {
    return wordFreq2?.run {
        mutableListOf<WordFreq3>(
            WordFreq3("r", r),
            WordFreq3("t", t),
            WordFreq3("w", w),
            WordFreq3("l", l)
        ).apply {
            // Drops zero, negative and null counts, then orders the rest largest first.
            removeAll { (it.value ?: 0) <= 0 }
            if (size > 1) {
                sortWith { o1, o2 -> compareValues(o2.value, o1.value) }
            }
        }
    }

}
