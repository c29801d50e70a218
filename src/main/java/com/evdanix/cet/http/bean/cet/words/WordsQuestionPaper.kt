/*
 * Holds five stage-completion flags read by Gson from JSON keys of the same names, on top of
 * whatever PaperAllStage carries.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

/**
 * The generated equals, hashCode and toString cover only these five flags, not fields inherited
 * from PaperAllStage.
 */
data class WordsQuestionPaper(
    @SerializedName("firstStageFinish")
    val firstStageFinish: Boolean,
    @SerializedName("secondStageFinish")
    val secondStageFinish: Boolean,
    @SerializedName("thirdStageFinish")
    val thirdStageFinish: Boolean,
    @SerializedName("fourthStageFinish")
    val fourthStageFinish: Boolean,
    @SerializedName("fifthStageFinish")
    val fifthStageFinish: Boolean,

    ):PaperAllStage()
