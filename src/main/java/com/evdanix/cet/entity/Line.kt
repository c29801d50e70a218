/*
 * One recognized OCR text line: its eight-number corner box, its text and words, and an isNewLine
 * flag that defaults to false.
 */
package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

data class Line(
    /**
     * 这一行的识别坐标，一共是8个点，每两个点为一对，分别表示这一行的左上，右上，右下，左下点的xy坐标。
     */
    @SerializedName("boundingBox")
    val boundingBox: ArrayList<Int>,
    /**
     * 这一行的文本。
     */
    @SerializedName("text")
    val text: String,
    /**
     * 数组，代表这一行中的单词数组，其中每个word元素代表一个单词。
     */
    @SerializedName("words")
    val words: List<Word>,
    var isNewLine: Boolean = false
)
