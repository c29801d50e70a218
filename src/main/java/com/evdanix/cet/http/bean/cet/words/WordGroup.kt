/*
 * Pairs a wordGroup string with its Chinese text, both declared as non-null strings.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

data class WordGroup(
        @SerializedName("chinese") val chinese: String,
        @SerializedName("wordGroup") val wordGroup: String
)
