/*
 * Study-mode answer submitter that sends the answer together with the study mode code and can also
 * tag the word as easy. The first response that passes checkResponse(true) is cached in
 * lastResult, so a refresh after a later failure does not send the answer again. The pending flag
 * decides whether the easy tag is sent. clearPending lowers it only before submission starts, and
 * submitAnswer raises it again after tagging.
 */
package words.question

import response.checkResponse
import app.study.mode.StudyMode2
import app.words.cache.WordsStudyRepository
import app.words.cache.NordeRexRepository
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.words.study.StudyContext
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.view_bean.QuestionState

/**
 * 背词模式答案提交管理
 */

class StudyAnswerSubmitter(
    studyContext: StudyContext?,
    questionState: QuestionState,
    stageTag: String,
    private val studyMode: StudyMode2
) : BaseAnswerSubmitter(studyContext, questionState, stageTag) {

    /**
     * Assigned only after checkResponse(true) returns and never cleared, so every later call
     * returns this same result.
     */
    private var lastResult: BaseModel<WordAnswerSubmitResultWrapper>? = null
    private var submitStarted = false
        private set

    /**
     * 标记当前提交是否待确认
     */
    private var pendingSubmit = true

    override suspend fun submitAnswer(
        wordsBookId: Long,
        wordQuestionWrapper: WordQuestionWrapper,
        answerValue: AnswerValue,
        stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper> {
        // Set before any request, so a clearPending call from this point on no longer changes the
        // pending flag.
        submitStarted = true
        if (lastResult == null) {
            lastResult = NordeRexRepository.INSTANCE.submitAnswer(
                wordsBookId,
                wordQuestionWrapper,
                answerValue,
                stageTag,
                studyMode.code
            ).checkResponse(true)
        }
        // Runs on each call while pending is false, including a retry with lastResult already
        // cached; if tagging throws, pending stays false and the next refresh tags again.
        if (!isPending()) {
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance().tagEasy(
                UserInfoUtils.getUserId2(),
                studyMode.code,
                wordsBookId,
                questionState2.questionSource.wordId,
                skuId
            ).checkResponse(true)
            // Raised only after the tag request succeeds, so later retries skip it unless
            // setPending(false) is called.
            setPending(true)
        }
        // Non-null here, because checkResponse(true) either returns a value or throws before this
        // point.
        return lastResult!!
    }

    /**
     * Separate reference because the base class keeps its question state private; it is set at
     * construction, before any submitAnswer call.
     */
    private val questionState2 = questionState

    /**
     * 提交尚未开始时取消待确认标记
     */
    fun clearPending() {
        if (!submitStarted) {
            pendingSubmit = false
        }
    }

    fun isPending() = pendingSubmit

    /**
     * Sets the flag at any time, regardless of submitStarted, unlike clearPending.
     */
    fun setPending(pending: Boolean) {
        pendingSubmit = pending
    }
}
