package app.words.study

import app.study.mode.StudyMode2
import app.words.study2.QuestionController
import looper.LooperEvent

/**
 * What the study flow asks of the study screen (WordsStudyFragment.ViewActions implements it).
 */
interface StudyViewActions {
    fun requestBack()

    /** Queues an event on the screen's event looper. */
    fun postEvent(event: LooperEvent)

    fun checkAnswer()

    fun setAutoPlay(isAutoPlay: Boolean)

    fun showSubmitError()

    fun showAdditionQuestion()

    fun navigateToResult()

    fun showWrongQuestionRemind()

    fun openStudyMode(modeProgram: QuestionController, studyMode: StudyMode2)
}
