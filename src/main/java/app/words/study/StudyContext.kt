package app.words.study

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.resource.RequestStatePoster
import com.evdanix.english.words.bean.FullCurrentPlan
import kotlinx.coroutines.CoroutineScope
import words.question.StudyAnswerController

/**
 * 学习流程所需的上下文
 */
interface StudyContext {

    val context: Context?

    val currentPlan: FullCurrentPlan

    /** Request state of the study requests (loading and errors). */
    val imageLoader: RequestStatePoster

    /** A second request-state channel so two requests can report loading and errors independently. */
    val imageCache: RequestStatePoster

    val studyState: StudyState

    val studyView: WordsStudyView

    /** Null when no view is attached; check before use. */
    val studyListener: StudyViewActions?

    val lifecycleOwner: LifecycleOwner?

    val scope: CoroutineScope

    /** Submits the answers in order. */
    val wordRepository: StudyAnswerController
}
