/*
 * Wraps one paper stage: its items become question wrappers tagged with the stage, and a state
 * code is derived from the finished flag and the answers. Both are computed once on first access,
 * so later answers do not change the state. The companion maps stage positions to tags and back.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.PaperStage
import words.feedback.QuestionStrategy

class WordPaperStageWrapper(
    val stageTag : String,
    private val origin : PaperStage,
    private val isFinished : Boolean,
) {

    val questions by lazy {
        transformQuestion()
    }

    val state by lazy {
        transformState()
    }

    //计算得到的有效的状态;
    //1. 已完成 这个阶段结束
    //2. 作答中 这个阶段未结束但是有一部分的题目已经作答了
    //3. 未开始 这个阶段未结束并且这个阶段的题目还都未进行作答
    private fun transformState(
    ) : Int {

        // The code returns 3 for a finished stage, 2 when any question has a non-empty user
        // answer, and 1 when none does; the finished flag wins even if no answers exist.
        if(isFinished){
            return 3
        }

        questions.forEach {
            if(it.userAnswer.isNullOrEmpty().not()){
                return 2
            }
        }

        return 1
    }

    private fun transformQuestion() : MutableList<WordQuestionWrapper>{
        return ArrayList<WordQuestionWrapper>().apply {
            origin.forEach {
                add(WordQuestionWrapper(it,stageTag))
            }
        }
    }

    /**
     * Mutable answer strategy, starting from the factory's base strategy.
     */
    var strategy : QuestionStrategy = QuestionStrategy.factory.baseStrategy

    companion object {
        /**
         * Position 0 to 4 gives the matching tag; any other position, such as -1 or 5, gives the
         * unknown tag.
         */
        fun stagePos2Tag(pos : Int) : String{
            return when(pos){
                0 -> {
                    WordPaperConstants.STAGE_TAG_FIRST
                }
                1 -> {
                    WordPaperConstants.STAGE_TAG_SECOND
                }
                2 -> {
                    WordPaperConstants.STAGE_TAG_THIRD
                }
                3 -> {
                    WordPaperConstants.STAGE_TAG_FOURTH
                }
                4 -> {
                    WordPaperConstants.STAGE_TAG_FIFTH
                }
                else -> {
                    WordPaperConstants.STAGE_TAG_UNKNOWN
                }
            }
        }

        /**
         * Inverse of stagePos2Tag; the unknown tag or any other string gives -1.
         */
        fun stageTag2Pos(stageTag : String) : Int{
            return when(stageTag){
               WordPaperConstants.STAGE_TAG_FIRST -> {
                    0
                }
                WordPaperConstants.STAGE_TAG_SECOND -> {
                    1
                }
                WordPaperConstants.STAGE_TAG_THIRD -> {
                    2
                }
                WordPaperConstants.STAGE_TAG_FOURTH -> {
                    3
                }
                WordPaperConstants.STAGE_TAG_FIFTH -> {
                    4
                }
                else -> {
                    -1
                }
            }
        }
    }

}
