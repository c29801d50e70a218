package com.evdanix.cyleria.ui_new.course;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import stubserver.ClassHomeEndpoints;
import stubserver.StubState;

/**
 * A student with seeded classes on the stand-in server, for the class screens' tests: class 501
 * "四级系统班" (chapter "第一章 听力", lessons "听力技巧一" and "听力技巧二") and past class 400 "四级旧班".
 * The test signs the student's phone in the start command's way.
 */
public final class ClassStudent {
    public static final String PHONE = "13800001201";
    public static final int STUDENT_ID = 9001;
    public static int userId;

    private ClassStudent() {
    }

    /** Seeds the student's account, classes and chapters on the stand-in server. */
    public static void seed() {
        userId = StubState.addAccount(PHONE, "secret12", "LinStudent");
        StubState.setStudent(userId, STUDENT_ID, "LinStudent");
        StubState.addClass(userId, 501);
        ClassHomeEndpoints.addUserClass(userId, 501, "四级系统班", "12", false);
        ClassHomeEndpoints.addUserClass(userId, 400, "四级旧班", "1", true);
        Map<String, Object> l1 = new LinkedHashMap<>(Map.of("courseId", 1101, "courseName", "听力技巧一", "type", 2, "playType", 2));
        Map<String, Object> l2 = new LinkedHashMap<>(Map.of("courseId", 1102, "courseName", "听力技巧二", "type", 2, "playType", 2));
        ClassHomeEndpoints.addChapter(501, 11, "第一章 听力", List.of(l1, l2));
    }

    /** Runs the main looper (and lets the stand-in answer) until the condition holds or time is up. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        for (long t = 0; t < ms; t += 25) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
