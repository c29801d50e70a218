/*
 * Enumerates four study stages: new, review, test and wrong-swipe.
 */
package app.study.mode;

public enum StudyStage {
    NEW, REVIEW, TEST, WRONG_SWIPE
}
