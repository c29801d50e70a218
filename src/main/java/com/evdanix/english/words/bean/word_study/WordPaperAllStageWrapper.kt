/*
 * Turns the five optional stages of a paper into an ordered list of stage wrappers, built once on
 * first access. Subclasses decide each stage's finished flag by its fixed index 0 to 4.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.PaperAllStage

abstract class WordPaperAllStageWrapper<T: PaperAllStage>(
    protected val origin : T
) {

    val stages by lazy {
        transformerStages()
    }

    /**
     * Absent stages are skipped, so a list position can differ from the stage index: with only the
     * second and fourth stages, positions 0 and 1 hold indexes 1 and 3.
     */
    private fun transformerStages() : List<WordPaperStageWrapper> {
        val stages = ArrayList<WordPaperStageWrapper>()
        origin.firstStage?.let {
            stages.add(WordPaperStageWrapper(WordPaperConstants.STAGE_TAG_FIRST,it, getStageFinishFlag(0)))
        }
        origin.secondStage?.let {
            stages.add(WordPaperStageWrapper(WordPaperConstants.STAGE_TAG_SECOND,it, getStageFinishFlag(1)))
        }
        origin.thirdStage?.let {
            stages.add(WordPaperStageWrapper(WordPaperConstants.STAGE_TAG_THIRD,it, getStageFinishFlag(2)))
        }
        origin.fourthStage?.let {
            stages.add(WordPaperStageWrapper(WordPaperConstants.STAGE_TAG_FOURTH,it, getStageFinishFlag(3)))
        }
        origin.fifthStage?.let {
            stages.add(WordPaperStageWrapper(WordPaperConstants.STAGE_TAG_FIFTH,it, getStageFinishFlag(4)))
        }
        return stages
    }

    abstract fun getStageFinishFlag(
        stageIndex : Int
    ) : Boolean

}
