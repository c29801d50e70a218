package words.api

import app.words.study.StudyState
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionPaperWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import words.question.AnswerValue

/**
 * Suspend API; seen from Java each method takes a Continuation and returns Object, which is
 * either the result or a coroutine suspension marker, so Java callers cannot cast it directly to
 * BaseModel.
 */
interface NordeRexApi {
    suspend fun getWordsBook(): BaseModel<WordsBook>

    suspend fun updateWordsBook(book: WordsBook): BaseModel<WordsBook>

    suspend fun getQuestionPaper(bookId: Long, nordeRexId: Int): BaseModel<WordQuestionPaperWrapper>

    suspend fun getWordQuestion(bookId: Long, wordId: Long): BaseModel<WordQuestionWrapper>

    suspend fun getNordeRexId(bookId: Long): BaseModel<Long>

    /**
     * Submits by word id; submitAnswer below scopes the same submission to a book and study session
     * instead.
     */
    suspend fun submitWordAnswer(wordId: Long, question: WordQuestionWrapper, answer: AnswerValue, audio: String): BaseModel<WordAnswerSubmitResultWrapper>

    /**
     * nordeRexId ties the answer to the session identified by getNordeRexId or getQuestionPaper.
     */
    suspend fun submitAnswer(bookId: Long, question: WordQuestionWrapper, answer: AnswerValue, audio: String, nordeRexId: Int): BaseModel<WordAnswerSubmitResultWrapper>

    suspend fun getCurrentBookId(): BaseModel<Long>

    suspend fun getCurrentWordsBook(): BaseModel<WordsBook>

    suspend fun getWordsIndex(): BaseModel<WordsIndex>

    suspend fun getRandomQuestionPaper(bookId: Long): BaseModel<WordQuestionPaperWrapper>

    suspend fun getUserInfo(bookId: Long): BaseModel<StudyState>

    /**
     * The result carries a String, returned after the answer audio is uploaded for this session.
     */
    suspend fun uploadAnswerAudio(nordeRexId: Long, question: WordQuestionWrapper, answer: AnswerValue): BaseModel<String>
}
