package words.api;

import app.words.study.StudyState;

import com.evdanix.cet.http.bean.BaseModel;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper;
import com.evdanix.english.words.bean.word_study.WordQuestionPaperWrapper;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import words.question.AnswerValue;

/**
 * Suspend-style API seen from Java: each method takes a Continuation and returns Object, which is
 * either the result or a coroutine suspension marker, so callers cannot cast it directly to
 * BaseModel.
 */
public interface NordeRexApi {
  @Nullable
   Object getWordsBook(@NotNull Continuation<? super BaseModel<WordsBook>> $completion);

   @Nullable
   Object updateWordsBook(@NotNull WordsBook wordsBook, @NotNull Continuation<? super BaseModel<WordsBook>> $completion);

   @Nullable
   Object getQuestionPaper(long bookId, int nordeRexId, @NotNull Continuation<? super BaseModel<WordQuestionPaperWrapper>> $completion);

   @Nullable
   Object getWordQuestion(long bookId, long wordId, @NotNull Continuation<? super BaseModel<WordQuestionWrapper>> $completion);

   @Nullable
   Object getNordeRexId(long bookId, @NotNull Continuation<? super BaseModel<Long>> $completion);

   /**
    * Submits by word id; submitAnswer below scopes the same submission to a book and study session
    * instead.
    */
   @Nullable
   Object submitWordAnswer(long wordId, @NotNull WordQuestionWrapper question, @NotNull AnswerValue answer, @NotNull String audio, @NotNull Continuation<? super BaseModel<WordAnswerSubmitResultWrapper>> $completion);

   /**
    * nordeRexId ties the answer to the session identified by getNordeRexId or getQuestionPaper.
    */
   @Nullable
   Object submitAnswer(long bookId, @NotNull WordQuestionWrapper question, @NotNull AnswerValue answer, @NotNull String audio, int nordeRexId, @NotNull Continuation<? super BaseModel<WordAnswerSubmitResultWrapper>> $completion);

   @Nullable
   Object getCurrentBookId(@NotNull Continuation<? super BaseModel<Long>> $completion);

   @Nullable
   Object getCurrentWordsBook(@NotNull Continuation<? super BaseModel<WordsBook>> $completion);

   @Nullable
   Object getWordsIndex(@NotNull Continuation<? super BaseModel<WordsIndex>> $completion);

   @Nullable
   Object getRandomQuestionPaper(long bookId, @NotNull Continuation<? super BaseModel<WordQuestionPaperWrapper>> $completion);

   @Nullable
   Object getUserInfo(long bookId, @NotNull Continuation<? super BaseModel<StudyState>> $completion);

   /**
    * The result carries a String, returned after the answer audio is uploaded for this session.
    */
   @Nullable
   Object uploadAnswerAudio(long nordeRexId, @NotNull WordQuestionWrapper question, @NotNull AnswerValue answer, @NotNull Continuation<? super BaseModel<String>> $completion);
}
