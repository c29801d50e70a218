/*
 * Immutable record of nine Int values that Gson reads from keys identical to the property names.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

/**
 * pattern and sprint share names with UserWordsPreference's fields, and wordNum shares its name
 * with CurrentPlan's.
 */
data class WordPaperStatus(
        @SerializedName("pattern") val pattern: Int,
        @SerializedName("sprint") val sprint: Int,
        @SerializedName("paperLearnedNum") val paperLearnedNum: Int,
        @SerializedName("paperReviewedNum") val paperReviewedNum: Int,
        @SerializedName("wordNum") val wordNum: Int,
        @SerializedName("ceilNum") val ceilNum: Int,
        @SerializedName("neStatus") val neStatus: Int,
        @SerializedName("reStatus") val reStatus: Int,
        @SerializedName("clickReview")val clickReview:Int
)
