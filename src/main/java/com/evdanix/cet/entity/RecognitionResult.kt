package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * One recognised page of an OCR result: its size, its rotation (degrees, clockwise) and its lines.
 * fixBoundingBox rewrites the lines and the rotation in place.
 */
data class RecognitionResult(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("clockwiseOrientation")
    var clockwiseOrientation: Double = 0.0,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("lines")
    val lines: ArrayList<Line> = ArrayList()
)
