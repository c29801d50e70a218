/*
 * Holds the personalised plan settings that are stored as JSON. From them it derives a label for
 * the exam month, an estimated plan end date and whether the exam day has passed.
 */
package com.evdanix.english.words.bean

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import cet.date.ExamDateExtensions
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * Json序列化存储
 */
data class PersonalityPlanData(
    @SerializedName("examTime")
    val examTime: Long,
    /**
     * 按照计划，预计完成时间
     */
    @Deprecated("已废弃，现在改为实时计算，改用用getPlanEndDate()")
    @SerializedName("planCompleteTime")
    val planCompleteTime: Long,
    /**
     * 分数区间
     */
    @SerializedName("targetScoreStart")
    val targetScoreStart: Int,
    @SerializedName("targetScoreEnd")
    val targetScoreEnd: Int,
    /**
     * 进度区间
     */
    @SerializedName("improveStart")
    val improveStart: Int,
    @SerializedName("improveEnd")
    val improveEnd: Int,
    /**
     * 每周天数
     */
    @SerializedName("dayPerWeek")
    val dayPerWeek: Int,
) : Serializable {

    /**
     * Calendar months count from 0, which is why 1 is added.
     */
    val examString get() = "${ExamDateExtensions.getCalendarField(Date(examTime), Calendar.YEAR)}年${ExamDateExtensions.getCalendarField(Date(examTime), Calendar.MONTH) + 1}月考试"

    /**
     * 返回计划完成时间
     * dayPerWeek == 0: 使用 planCompleteTime
     */
    fun getPlanEndDate(remindWordNum:Int,wordNumPerDay:Int): Date {
        val dayOfWeek = dayPerWeek
        if (dayOfWeek == 0) {
            return Date(planCompleteTime)
        } else {
            // realDay counts weeks, not days: 700 words left at 20 a day, 5 days a week, gives
            // ceil(7.0) = 7 weeks, while 710 words gives ceil(7.1) = 8.
            val realDay = ceil(remindWordNum.toDouble() / wordNumPerDay / dayOfWeek).toInt()
            // The 7L makes the product a Long, so large week counts don't overflow Int.
            return Date(TimeUtils.getNowMills() + realDay * 7L * 24 * 60 * 60 * 1000)
        }
    }

    /**
     * 考试时间是否已过期
     */
    fun isExpired(): Boolean{
        // Both sides are whole days since the epoch in UTC, so an exam on the current UTC day does
        // not count as expired yet.
        return examTime.div(1000*60*60*24) < TimeUtils.getNowMills() .div(1000*60*60*24)
    }

}
