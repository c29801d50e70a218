package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * One recognised word of a line: its 8-number bounding box (four corners, x and y each) and text.
 */
data class Word(
    @SerializedName("boundingBox")
    val boundingBox: ArrayList<Int>,
    @SerializedName("text")
    val text: String,
    @SerializedName("confidence")
    val confidence: String? = null
)
