package app.prefs;

import app.helper.ExamTypeHelper;

/**
 * The user's chosen subject, as the teaching folders need it: 202 for CET-6, 4 for CET-4, following
 * the exam type of ExamTypeHelper.
 */
public final class PreferenceHelper2 {

    private static final PreferenceHelper2 INSTANCE = new PreferenceHelper2();

    private static final int TYPE_CET6 = 7;
    private static final int SUBJECT_CET4 = 4;
    private static final int SUBJECT_CET6 = 202;

    private PreferenceHelper2() {
    }

    public static PreferenceHelper2 getInstance() {
        return INSTANCE;
    }

    public int getSubjectId(boolean current) {
        return ExamTypeHelper.getExamType(current) == TYPE_CET6 ? SUBJECT_CET6 : SUBJECT_CET4;
    }
}
