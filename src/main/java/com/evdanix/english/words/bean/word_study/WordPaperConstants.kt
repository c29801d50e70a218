/*
 * Stage tag strings for the five paper stages, plus a fallback tag for positions outside 0 to 4.
 */
package com.evdanix.english.words.bean.word_study

object WordPaperConstants {
    val STAGE_TAG_FIRST = "firstStage"

    val STAGE_TAG_SECOND = "secondStage"

    val STAGE_TAG_THIRD = "thirdStage"

    val STAGE_TAG_FOURTH = "fourthStage"

    val STAGE_TAG_FIFTH = "fifthStage"

    val STAGE_TAG_UNKNOWN = "unknown"

}
