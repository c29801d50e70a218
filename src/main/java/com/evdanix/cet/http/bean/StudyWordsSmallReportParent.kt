/*
 * Groups a nullable word report list with plan and learned counts.
 */
package com.evdanix.cet.http.bean

data class StudyWordsSmallReportParent(
    val words: List<StudyWordsSmallReport>?,
    val planLearn: Long?,
    val learnedNum: Long?
)
