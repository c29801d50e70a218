/*
 * Pairs a word count with a UserWordsPreference, which Gson reads from the wordNum and preference
 * keys.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

data class CurrentPlan(
    @SerializedName("wordNum") val wordNum: Int,
    @SerializedName("preference") val preference: UserWordsPreference
)
