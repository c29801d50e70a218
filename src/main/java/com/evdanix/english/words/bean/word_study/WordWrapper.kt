/*
 * Pairs a word's numeric id with its text as a value type with data-class equality.
 */
package com.evdanix.english.words.bean.word_study

data class WordWrapper(val wordId: Long, val word: String)
