/*
 * Checks under Robolectric which study step the calculator picks from a Bundle of an article's
 * counts: exercises total and done, sentences total and heard. getStage remembers, per article, in
 * the SPUtils file listen_all_original, that its original was seen. That file is cleared before
 * each test so each one starts with no article seen. A look_back_stage in the bundle overrides
 * getStage, and both values appear in the JSON from buildStageInfoJson.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step of a listening article's study that the study screen opens: original, exercises, sentences. */
@RunWith(RobolectricTestRunner.class)
public class ListeningStageCalculatorTest {
    private final ListeningStageCalculator calculator = new ListeningStageCalculator();

    @Before
    public void setUp() {
        // SPUtils needs Utils to be set up with an application before its first use.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance("listen_all_original").clear();
    }

    private static Bundle article(long id, int exercises, int exercisesDone, int sentences, int sentencesHeard) {
        Bundle b = new Bundle();
        b.putLong("articleId", id);
        b.putInt("exerciseNum", exercises);
        b.putInt("exerciseNo", exercisesDone);
        b.putInt("articleListeningSencenceNumber", sentences);
        b.putInt("currentStudyWithNumber", sentencesHeard);
        return b;
    }

    @Test
    public void aNewArticleOpensOnTheOriginalAndProgressRemembersItWasSeen() {
        // Nothing done and the original not yet seen gives step 1, the original.
        assertEquals(1, calculator.getStage(article(5, 3, 0, 10, 0)));
        // One exercise done gives step 2, and this call also marks article 5's original as seen.
        assertEquals(2, calculator.getStage(article(5, 3, 1, 10, 0)));
        // the progress marked article 5's original as seen; article 6 is still new
        assertEquals(2, calculator.getStage(article(5, 3, 0, 10, 0)));
        assertEquals(1, calculator.getStage(article(6, 3, 0, 10, 0)));
    }

    @Test
    public void afterTheExercisesComeTheSentencesUntilAllAreHeard() {
        // With all 3 exercises done, 4 of 10 sentences heard gives step 4, and all 10 heard gives
        // step 5.
        assertEquals(4, calculator.computeStage(article(5, 3, 3, 10, 4)));
        assertEquals(5, calculator.computeStage(article(5, 3, 3, 10, 10)));
        // With no exercises and current_item set to 1, the step is 3.
        Bundle onOriginalTab = article(5, 0, 0, 10, 4);
        onOriginalTab.putInt("current_item", 1);
        assertEquals(3, calculator.computeStage(onOriginalTab));
    }

    @Test
    public void aLookBackStageOverridesTheComputedOneInTheStageGuide() {
        Bundle b = article(5, 3, 0, 10, 0);
        b.putInt("look_back_stage", 4);
        assertEquals(4, calculator.getStage(b));
        String json = calculator.buildStageInfoJson(b);
        // The JSON keeps the override (4) and the computed step (1) side by side, and the title is
        // empty because the bundle has none.
        assertEquals(true, json.contains("\"stage\":4,\"computeStage\":1,\"articleTitle\":\"\""));
        // An entry with id 2 reports the 3 exercises with 0 done.
        assertEquals(true, json.contains("{\"id\":2,") && json.contains("\"total\":3,\"done\":0}"));
    }
}
