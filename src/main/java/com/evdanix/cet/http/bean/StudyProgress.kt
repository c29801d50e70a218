/*
 * Holds study counters as immutable values, each defaulting to zero when absent.
 */
package com.evdanix.cet.http.bean

data class StudyProgress(
    val wordNum: Int = 0,
    val punchNum: Int = 0,
    val totalLearnedNum: Int = 0,
    val bookTotalNum: Int = 0,
    val todayLearnedNum: Int = 0,
    val todayReviewedNum: Int = 0,
    val lastReview: Int = 0,          // 上一天复习
    val threeDaysReview: Int = 0,     // 上3天复习
    val planReviewNum: Int = 0,       // 计划复习
    val moreReview: Int = 0           // 更早复习
    ) {
    /**
     * Adds only the three dated review buckets and leaves out planReviewNum, so 5 + 3 + 2 gives
     * 10.
     */
    val totalReviewNum: Int get() = moreReview + threeDaysReview + lastReview
}
