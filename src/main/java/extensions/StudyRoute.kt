package extensions

import app.study.mode.StudyMode2
import com.evdanix.cet.http.bean.Words
import com.evdanix.english.words.bean.FullCurrentPlan

/** Where the study page goes once a question is answered: the current plan and the word of the question. */
class StudyRoute(val plan: FullCurrentPlan, val word: Words)

/** A route only when both the plan and the word are known; null otherwise. */
fun route(plan: FullCurrentPlan?, word: Words?): StudyRoute? =
    if (plan != null && word != null) StudyRoute(plan, word) else null

fun navigate(route: StudyRoute?, studyMode: StudyMode2?): StudyNavigation = StudyNavigation(route, studyMode)

/** Hands the route and the study mode to the block; does nothing when either is missing. */
class StudyNavigation(private val route: StudyRoute?, private val studyMode: StudyMode2?) {
    fun dispatch(block: (FullCurrentPlan, Words, StudyMode2) -> Unit) {
        val r = route ?: return
        val mode = studyMode ?: return
        block(r.plan, r.word, mode)
    }
}
