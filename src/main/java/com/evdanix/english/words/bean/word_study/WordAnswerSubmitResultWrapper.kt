/*
 * Wraps a submit result's stages, reporting every stage as unfinished; hasNewStage is true once at
 * least one stage is present.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult

class WordAnswerSubmitResultWrapper(
    origin : AnswerSubmitResult
): WordPaperAllStageWrapper<AnswerSubmitResult>(origin) {

    override fun getStageFinishFlag(stageIndex: Int): Boolean {
        return false
    }

    val hasNewStage by lazy {
        stages.isNotEmpty()
    }

}
