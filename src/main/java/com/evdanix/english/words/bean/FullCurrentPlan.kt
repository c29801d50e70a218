package com.evdanix.english.words.bean

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.cet.http.bean.cet.words.WordsBook
import app.words.StudyPriority
import app.words.VoiceTypeResolver
import app.study.mode.StudyMode2
import java.io.Serializable
import java.util.Date

/**
 * 完整的当前使用的计划
 */
data class FullCurrentPlan(
    val wordsBook: WordsBook,
    val preference: UserWordsPreference,
    /**
     * 计划总背词量
     */
    val planWordNum: Int,
    /**
     * 个性化方案类型，为[PersonalityPlanData]序列化为json str
     */
    private val personalityData: String
) : Serializable {

    /**
     * Transient so Java serialization skips the lazy delegate, and only the JSON string is stored.
     * After deserialization readResolve hands back a copy, whose new delegate parses the JSON again on
     * first access.
     */
    @delegate:Transient
    val personalityPlanData: PersonalityPlanData? by lazy {
        GsonUtils.fromJson(
            personalityData,
            PersonalityPlanData::class.java
        )
    }

    /**
     * With no plan data, the current time from TimeUtils.getNowMills() is used, so the date changes on every
     * read.
     */
    val examDate get() = Date(personalityPlanData?.examTime ?: TimeUtils.getNowMills())

    val improveWordsNum: IntRange?
        get() = if ((personalityPlanData?.improveStart ?: 0) >= 0)
            (personalityPlanData?.improveStart ?: 0)..(personalityPlanData?.improveEnd ?: 0)
        else null

    /**
     * 设置的 语音类型
     */
    val soundType get() = VoiceTypeResolver.fromPreference(preference)

    /** 记单词模式 */
    val studyMode: StudyMode2
        get() =
            StudyMode2.DEFAULT.fromCode(preference.sprint)

    val studyPriorityMode: StudyPriority.StudyPriorityOption
        get() = StudyPriority.findById(preference.pattern)

    val targetScore
        get() = (personalityPlanData?.targetScoreStart ?: 0)..(personalityPlanData?.targetScoreEnd
            ?: 0)

    /**
     * Also false when personalityData cannot be parsed into PersonalityPlanData.
     */
    fun hasPersonalityData() = personalityPlanData != null

    private fun readResolve(): Any = copy()

}
