/*
 * Asks QuestionController's factory for a controller for each study mode and compares classes.
 * Dash mode gets PrimaryStudyController, standard mode gets SecondaryStudyController, and null
 * gets the same class as the default mode.
 */
package app.words.study2;

import static org.junit.Assert.assertEquals;

import app.study.PrimaryStudyController;
import app.study.SecondaryStudyController;
import app.study.mode.StudyMode2;
import org.junit.Test;

/** The words study engine picks the answer-flow controller by the study mode the page opens with. */
public class QuestionControllerTest {
    private static Class<?> controllerFor(StudyMode2 mode) {
        // Only the class of the created controller is compared, not the instance.
        return QuestionController.FACTORIES.getFactory().create(mode).getClass();
    }

    @Test
    public void dashAndStandardModesGetTheirOwnControllersAndAnUnknownModeTheDefaultOne() {
        assertEquals(PrimaryStudyController.class, controllerFor(StudyMode2.DEFAULT.getDashMode()));
        assertEquals(SecondaryStudyController.class, controllerFor(StudyMode2.DEFAULT.getStandardMode()));
        assertEquals(controllerFor(StudyMode2.DEFAULT.getDefaultMode()), controllerFor(null));
    }
}
