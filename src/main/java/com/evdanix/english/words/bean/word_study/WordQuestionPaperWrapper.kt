/*
 * Adapts a WordsQuestionPaper to the all-stage wrapper by reading the paper's per-stage finish
 * flags by stage index.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper

class WordQuestionPaperWrapper(origin: WordsQuestionPaper) :
    WordPaperAllStageWrapper<WordsQuestionPaper>(origin) {

    /**
     * Indexes 0 to 4 map to the first through fifth stage flags, and any other index counts as
     * unfinished.
     */
    override fun getStageFinishFlag(stageIndex: Int): Boolean {
        return when (stageIndex) {
            0 -> origin.firstStageFinish
            1 -> origin.secondStageFinish
            2 -> origin.thirdStageFinish
            3 -> origin.fourthStageFinish
            4 -> origin.fifthStageFinish
            else -> false
        }
    }
}
