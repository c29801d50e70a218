package app.helper;

import android.content.Context;

/**
 * Which exam this build is for, and the codes that go with it.
 * <p>
 * The exam type is the app type sent to the servers: 6 is CET-4 and 7 is CET-6 (see
 * FileUtils.getExternalCetDir), and the build is a CET-4 build (type 6, the build environment named
 * in StringUtils2). The exam's subject is 4 for CET-4 and 202 for CET-6 (FileUtils.getCetDirPath),
 * and its default sku comes from SkuHelper2. The platform code is 1 (Android), as in the public
 * tracking parameters.
 */
public class ExamTypeHelper {
    /** Exam type of this build. */
    private static final int EXAM_TYPE = 6;
    private static final int TYPE_CET4 = 6;
    private static final int TYPE_CET6 = 7;
    private static final int SUBJECT_CET4 = 4;
    private static final int SUBJECT_CET6 = 202;
    private static final int PLATFORM_ANDROID = 1;
    /** Subjects whose default skus SkuHelper2 knows. */
    private static final int[] KNOWN_SUBJECTS = {SUBJECT_CET4, SUBJECT_CET6, 563, 664};

    /** The exam (app) type code of this build; the flag does not change it. */
    public static int getExamTypeCode(boolean current) {
        return EXAM_TYPE;
    }

    public static int getExamType(boolean current) {
        return EXAM_TYPE;
    }

    public static int getExamType(Context context) {
        return EXAM_TYPE;
    }

    public static int getDefaultExamType() {
        return EXAM_TYPE;
    }

    public static int getAppType() {
        return EXAM_TYPE;
    }

    /** The app type, which the servers take as the "version" (group) code. */
    public static int getVersionCode() {
        return EXAM_TYPE;
    }

    /** The exam's subject: 202 for CET-6, 4 otherwise. */
    private static int getSubjectId() {
        return EXAM_TYPE == TYPE_CET6 ? SUBJECT_CET6 : SUBJECT_CET4;
    }

    /** Default sku of the exam. */
    public static int getDefaultCode() {
        return SkuHelper2.getSkuIdBySubject(getSubjectId());
    }

    /** The sku the app's VIP state is checked against: the exam's default sku. */
    public static int getSkuCode() {
        return getDefaultCode();
    }

    /** Platform code sent with requests and registrations (1, Android). */
    public static int getRequestCode() {
        return PLATFORM_ANDROID;
    }

    public static int getPlatform() {
        return PLATFORM_ANDROID;
    }

    /** Short exam name, used for file names: "cet4" or "cet6". */
    public static String getEnglishName() {
        return EXAM_TYPE == TYPE_CET4 ? "cet4" : "cet6";
    }

    /** The subject whose default sku is the given sku; the exam's subject when none is. */
    public static int convertExamType(int skuId) {
        for (int subject : KNOWN_SUBJECTS) {
            if (SkuHelper2.getSkuIdBySubject(subject) == skuId) {
                return subject;
            }
        }
        return getSubjectId();
    }
}
