package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * One recognised word of a text line: its box (8 ints, the xy of the four corners from top left
 * clockwise) and its text.
 */
data class Word(
    @SerializedName("boundingBox")
    val boundingBox: ArrayList<Int>,
    @SerializedName("text")
    val text: String
)
