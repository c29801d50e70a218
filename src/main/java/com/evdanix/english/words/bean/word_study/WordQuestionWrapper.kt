/*
 * Wraps one WordsQuestion for a given study stage and lazily derives its options, its answer
 * checker and a stage-qualified logic id from the raw question. The logic id is stamped into every
 * option and user answer, so the options, the checker and the answer parts all carry the same id.
 * The right answer and the user's saved answer are both resolved by matching an answer tag against
 * the tags of the four options.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.bean.cet.words.WordsQuestion
import app.viewmodel.toLongOrDefault
import com.evdanix.english.words.business.study.view_bean.AnswerPart
import words.question.AnswerChecker
import words.question.OptionAnswerChecker
import words.question.QuestionMode
import words.question.UserAnswer

class WordQuestionWrapper(val origin: WordsQuestion, private val stageTag: String) {
    var wordDetail: WordsDetail? = null

    val options: List<QuestionOption> by lazy { transformerOptions() }//选项
    val showImg: Boolean by lazy { origin.showImg }//是否显示图片
    val answer: AnswerChecker by lazy { wrapperAnswer() }//正确答案的校验
    val userAnswer: String? by lazy { origin.userAnswer }
    val wordId: Long by lazy { origin.wordId }
    val realId: Long by lazy { origin.id }
    /**
     * Example: a stage position of 2 and a question id of 57 concatenate to "257", which parses to
     * 257; text that does not parse falls back to toLongOrDefault's default.
     */
    val logicId: Long by lazy {
        /**
         * 逻辑id 的数据结构为阶段位置 + 题目id
         */
        "${WordPaperStageWrapper.stageTag2Pos(stageTag)}$realId".toLongOrDefault()
    }
    val questionStem: String by lazy { origin.title }//题干
    val chinese: String by lazy { origin.chinese }
    val imgUrl: String? by lazy { origin.imgUrl }//图片

    //构造出正确答案
    private fun createRightAnswer(): QuestionOption =
        findOptionByTag(origin.answer)!!

    /**
     * Returns the first option whose tag equals the given one, or null for a null or unknown tag.
     */
    private fun findOptionByTag(tag: String?): QuestionOption? {
        for (op in options) {
            if (op.tag == tag) {
                return op
            }
        }
        return null
    }

    //构造选项
    private fun transformerOptions(): List<QuestionOption> {
        return listOf(
            QuestionOption(logicId, "A", origin.itemA, origin.itemASource),
            QuestionOption(logicId, "B", origin.itemB, origin.itemBSource),
            QuestionOption(logicId, "C", origin.itemC, origin.itemCSource),
            QuestionOption(logicId, "D", origin.itemD, origin.itemDSource)
        )
    }

    //构造答案校验
    private fun wrapperAnswer(): AnswerChecker = OptionAnswerChecker(
        logicId,
        createRightAnswer()
    )

    fun getRightAnswerPart(): AnswerPart {
        val option = findOptionByTag(origin.answer)
        return AnswerPart(
            UserAnswer(logicId, option!!),
            AnswerPart.InputType.SYS,
            true
        )
    }

    //获取题目类型
    fun getType(): QuestionMode {
        // Unknown type codes fall back to EN2CH, the same mode as code 1.
        return when (origin.type) {
            1 -> QuestionMode.EN2CH
            2 -> QuestionMode.CH2EN
            3 -> QuestionMode.FILL_BLANK
            4 -> QuestionMode.COMPLETION
            else -> QuestionMode.EN2CH
        }
    }


    /**
     * 返回输入栏初始化用的答案
     */
    fun getUserAnswerFinalPart(): AnswerPart? {

        // When no stored answer matches an option tag, no initial part is returned.
        val findOption = findOptionByTag(userAnswer)
        if (findOption == null) {
            return null
        }
        val userAn = UserAnswer(logicId, findOption)
        // The part is marked correct when the checker accepts the user's option.
        return AnswerPart(userAn, AnswerPart.InputType.USER_SYNC, answer.matches(userAn))
    }

}
