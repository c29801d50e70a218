/*
 * Adapts the WordsApi backend to the NordeRexApi interface for word study: it chooses the current
 * book, loads the homepage, builds question papers and submits answers. The current book id lives
 * in SPViewModel's currentBook, which getWordsIndex and getNordeRexId write and getWordsBook,
 * getCurrentBookId and getCurrentWordsBook read. User id and sku id are read again on each call.
 * Question wrappers are enriched in place with word card details from extra backend calls, so one
 * request can fan out into many.
 */
package app.words.cache

import app.account.SessionUtils
import app.account.UserInfoUtils
import api.WordsApi
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStatusWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionPaperWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.global.SPViewModel
import common.RankingCallback
import cet.date.copyWithData
import words.api.NordeRexApi
import words.question.AnswerValue
import app.words.study.StudyState

class NordeRexRepository private constructor(private val api: WordsApi) : NordeRexApi {
    companion object {
        /**
         * Single shared instance, created on first access over WordsStudyRepository's instance;
         * the private constructor leaves this as the only way in.
         */
        val INSTANCE: NordeRexApi by lazy {
            NordeRexRepository(WordsStudyRepository.getInstance())
        }
    }

    private val spViewModel = SPViewModel.lazyViewModel()

    private fun getSpViewModel(): SPViewModel {
        return spViewModel.value
    }

    /**
     * Builds a placeholder book that carries only the current id, with blank name and cover and
     * zero counts; if the id model has no data the id becomes 0.
     */
    override suspend fun getWordsBook(): BaseModel<WordsBook> {
        return getCurrentBookId().let {
            BaseModel(
                WordsBook(
                    id = it.resInfo ?: 0, baseNum = 0, bookName = "", studyNum = 0, wordNum = 0,
                    learnedNum = 0, cover = ""
                )
            )
        }
    }

    /**
     * The switch goes through getNordeRexId, which sets currentBook only on success; the given
     * book is returned unchanged with that call's state, even when the switch failed.
     */
    override suspend fun updateWordsBook(book: WordsBook): BaseModel<WordsBook> {
        val result: BaseModel<Long> = getNordeRexId(book.id)
        return result.copyWithData(book)
    }

    override suspend fun getWordsIndex(): BaseModel<WordsIndex> {
        val currentBookId = getSpViewModel().currentBook.value
        val userId = UserInfoUtils.getUserId2()
        val skuId = SessionUtils.getSkuId2(Utils.getApp()).toLong()
        var result: BaseModel<WordsIndex> = when {
            // With no stored book (0 or below) the backend picks one from the sku instead.
            currentBookId > 0L -> { api.getHomepage(userId, currentBookId, skuId) }
            else -> { api.getHomepageBySku(userId, skuId) }
        }

        // The book the server actually returned, 0 when absent; it becomes the stored current book
        // below.
        val bookId = result.resInfo?.book?.id ?: 0L

        // The homepage may come without a preference; take it from the current plan then
        if (result.resInfo != null && result.resInfo?.preference == null) {
            val plan = api.findPlan(UserInfoUtils.getUserId2(), bookId, SessionUtils.getSkuId2(Utils.getApp()))
            result.resInfo?.preference = plan.resInfo?.preference
            // The result takes the plan call's state and info around the homepage data, so a
            // failed plan lookup marks the whole result failed.
            result = plan.copyWithData(result.resInfo)
        }

        // Stored even when 0, which clears the selection when the homepage has no book.
        getSpViewModel().currentBook.value = bookId
        if (bookId == 0L) { return result }

        // The synced count is added to the server's figure only when positive, e.g. 12 from the
        // server plus 3 synced gives 15.
        val data = RankingCallback.getInstance().syncTodayLearnedNum(bookId)
        if (data > 0 && result.resInfo != null) {
            result.resInfo?.todayLearnedNum = (result.resInfo?.todayLearnedNum ?: 0) + data
        }
        return result
    }

    override suspend fun getCurrentWordsBook(): BaseModel<WordsBook> {
        val currentBookId = getSpViewModel().currentBook.value
        val skuId = SessionUtils.getSkuId2(Utils.getApp()).toLong()
        val userId = UserInfoUtils.getUserId2()
        val wordsBook = api.getBookList(skuId, userId)
        val resInfo = wordsBook.resInfo

        // Keep the stored book as long as the server's list still contains it.
        if (resInfo?.find { it.id == currentBookId } != null) {
            val bookInfo = resInfo.find { it.id == currentBookId }!!
            return BaseModel(bookInfo)
        }

        if (resInfo == null || resInfo.isEmpty()) { return BaseModel(null) }
        val book = resInfo[0]
        // Otherwise the first book becomes current; the switch result is ignored, so the first
        // book is returned even if it failed.
        updateWordsBook(book)
        return BaseModel(book)
    }

    override suspend fun getCurrentBookId(): BaseModel<Long> {
        return BaseModel(getSpViewModel().currentBook.value)
    }

    override suspend fun getWordQuestion(id: Long, wordId: Long): BaseModel<WordQuestionWrapper> {
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val userId = UserInfoUtils.getUserId2()
        // Question and word card are fetched as two calls; the card is requested even when the
        // question comes back empty.
        val questionInfo = api.getTitleByWord(id, userId, wordId, skuId)
        val questionInfoData = questionInfo.resInfo
        questionInfoData?.showImg = true

        val wordInfo = api.getWordCard(id, wordId, UserInfoUtils.getUserId2(), skuId)
        return when (questionInfoData) {
            // Keeps the question call's state but drops its data.
            null -> questionInfo.copyWithData(null)
            else -> {
                val data = WordQuestionWrapper(questionInfoData, "")
                data.wordDetail = wordInfo.resInfo
                questionInfo.copyWithData(data)
            }
        }
    }

    override suspend fun submitWordAnswer(id: Long, question: WordQuestionWrapper, chosen: AnswerValue, userAnswer: String): BaseModel<WordAnswerSubmitResultWrapper> {
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val userId = UserInfoUtils.getUserId2()
        val answer = chosen.getTag()

        // The chosen option's tag and the typed text are both sent as the answer.
        val result = api.submitReview(id, question.realId, userId, answer, userAnswer, skuId)
        val resultInfo = result.copyWithData(result.resInfo?.let {
            WordAnswerSubmitResultWrapper(it)
        })

        if (resultInfo.resInfo == null) { return resultInfo }
        val resultInfoData = resultInfo.resInfo!!
        // When the answer opens new stages, each question in them gets its card through one
        // getWordCard call per question, run one after another; map is used only for its side
        // effect.
        if (resultInfoData.hasNewStage) {
            val cardSkuId = SessionUtils.getSkuId2(Utils.getApp())
            resultInfoData.stages?.map {
                it.questions.map { wordQuestionWrapper ->
                    val wordInfo = api.getWordCard(id, wordQuestionWrapper.wordId, UserInfoUtils.getUserId2(), cardSkuId)
                    wordQuestionWrapper.wordDetail = wordInfo.resInfo
                }
            }
        }
        return resultInfo
    }

    /**
     * Same flow as submitWordAnswer for new words, with resultType passed through and images
     * enabled on the new questions.
     */
    override suspend fun submitAnswer(id: Long, question: WordQuestionWrapper, chosen: AnswerValue, userAnswer: String, resultType: Int): BaseModel<WordAnswerSubmitResultWrapper> {
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val userId = UserInfoUtils.getUserId2()
        val answer = chosen.getTag()

        val result = api.submitNeologism(
            id,
            question.realId,
            userId,
            answer,
            userAnswer,
            resultType,
            skuId
        )

        val resultInfo = result.copyWithData(result.resInfo?.let {
            WordAnswerSubmitResultWrapper(it)
        })
        if (resultInfo.resInfo == null) { return resultInfo }
        val resultInfoData = resultInfo.resInfo!!
        if (resultInfoData.hasNewStage) {
            val cardSkuId = SessionUtils.getSkuId2(Utils.getApp())
            resultInfoData.stages?.map {
                it.questions.map { wordQuestionWrapper ->
                    wordQuestionWrapper.origin.showImg = true
                    val wordInfo = api.getWordCard(id, wordQuestionWrapper.wordId, UserInfoUtils.getUserId2(), cardSkuId)
                    wordQuestionWrapper.wordDetail = wordInfo.resInfo
                }
            }
        }

        return resultInfo
    }

    /**
     * On success the given bookId is stored as current and the server's book id returned, falling
     * back to bookId; on failure -1 is returned with the failure state and currentBook is left as
     * it was.
     */
    override suspend fun getNordeRexId(bookId: Long): BaseModel<Long> {
        val userId = UserInfoUtils.getUserId2()
        val skuId = SessionUtils.getSkuId2(Utils.getApp()).toLong()
        val response = api.getHomepage(userId, bookId, skuId)
        return when {
            response.isSuccess -> {
                getSpViewModel().currentBook.value = bookId
                BaseModel(response.resInfo?.book?.id ?: bookId)
            }
            else -> response.copyWithData(-1L)
        }
    }

    override suspend fun getQuestionPaper(id: Long, type: Int): BaseModel<WordQuestionPaperWrapper> {
        // The sku is converted to Int here, unlike the Long used for the homepage calls.
        val skuId = SessionUtils.getSkuId2(Utils.getApp()).toInt()
        val userId = UserInfoUtils.getUserId2()

        val result = buildQuestionPaper(id, api.getNeologismPaper(id, userId, type, skuId))
        // A paper without stages is returned as built.
        val stages = result.resInfo?.stages ?: return result
        val questions = stages.flatMap { it.questions }
        // Images are enabled on every question of the new-word paper; the review paper from
        // getRandomQuestionPaper gets no such step.
        questions.map { it.origin.showImg = true }
        return result
    }

    override suspend fun getRandomQuestionPaper(id: Long): BaseModel<WordQuestionPaperWrapper> {
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val userId = UserInfoUtils.getUserId2()

        val paper = api.getReviewPaper(id, userId, skuId)
        return buildQuestionPaper(id, paper)
    }

    override suspend fun uploadAnswerAudio(id: Long, question: WordQuestionWrapper, chosen: AnswerValue): BaseModel<String> {
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        // Sends the chosen tag for the question to submitWrongWords and hands back its response as
        // is.
        val uploadNeologism = api.submitWrongWords(
                id,
                UserInfoUtils.getUserId2(),
                question.realId,
                chosen.getTag(),
                skuId
            )
        return uploadNeologism
    }

    /**
     * 构建问题试卷
     */
    private suspend fun buildQuestionPaper(id: Long,
                                           paper: BaseModel<WordsQuestionPaper>)
            : BaseModel<WordQuestionPaperWrapper> {
        // A paper without data keeps its state and carries null.
        val paperResInfo = paper.resInfo
        if (paperResInfo == null) { return paper.copyWithData(null) }
        val paperWrapper = WordQuestionPaperWrapper(paperResInfo)
        val stages = paperWrapper.stages
        // The linked set drops ids repeated across stages and keeps first-seen order, e.g. word
        // ids 5, 9, 5 give the query "5,9", so all cards come from one call.
        val wordsIdSet = linkedSetOf<Long>()
        for (stage in stages) {
            for (question2 in stage.questions) {
                wordsIdSet.add(question2.wordId)
            }
        }

        val wordInfoById = api.getWordCardList(
            id, wordsIdSet.joinToString(",") { "$it" },
            SessionUtils.getSkuId2(Utils.getApp())
        )
        val wordInfoMapOrNull = wordInfoById.resInfo
        // If the card map is missing, questions keep no details, and the easy filter below then
        // removes nothing.
        if (wordInfoMapOrNull != null) { for (stage in stages) {
            for (question2 in stage.questions) {
                // Cards are keyed as "<id>-<wordId>", e.g. paper 7 and word 42 look up "7-42"; a
                // missing key leaves wordDetail null.
                question2.wordDetail = wordInfoMapOrNull["$id-${question2.wordId}"]
            }
        } }

        // Words marked easy are kept only in the first stage
        for (stage in stages) {
            // Removing through the iterator avoids modifying the list while looping over it;
            // stage.questions must be a mutable list.
            val iterator = stage.questions.iterator()
            while (iterator.hasNext()) {
                val wordQuestionWrapper = iterator.next()
                val wordDetail = wordQuestionWrapper.wordDetail
                // A question is dropped only when its card has easy equal to 1 and its stage is
                // not at index 0 as found by indexOf; questions without a card always stay.
                if (wordDetail?.easy == 1 && stages.indexOf(stage) != 0) {
                    iterator.remove()
                }
            }
        }
        // The filtered wrapper goes out with the paper's original state.
        return paper.copyWithData(paperWrapper)
    }

    override suspend fun getUserInfo(id: Long): BaseModel<StudyState> {
        val userId = UserInfoUtils.getUserId2()
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        // Status comes from initPaper on the shared WordsStudyRepository instance rather than
        // through api.
        val result = WordsStudyRepository.getInstance().initPaper(id, userId, skuId)
        val resInfo = result.resInfo
        // State and stateInfo are copied from initPaper; null data gives a null wrapper.
        return BaseModel(
            resInfo?.let { WordPaperStatusWrapper(it) },
            result.state,
            result.stateInfo
        )
    }
}
