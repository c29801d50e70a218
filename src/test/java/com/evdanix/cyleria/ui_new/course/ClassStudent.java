package com.evdanix.cyleria.ui_new.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import session.LoginStateManager;
import stubserver.ClassHomeEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * A signed-in student with seeded classes, for the class screens' tests: class 501 "四级系统班"
 * (chapter "第一章 听力", lessons "听力技巧一" and "听力技巧二") and past class 400 "四级旧班". Signs
 * in the way the login screens do on the server's reply (LoginStateManager.onLoginSuccess), with
 * the stand-in's token and the fields its user record carries.
 */
public final class ClassStudent {
    public static final int STUDENT_ID = 9001;
    public static int userId;

    private ClassStudent() {
    }

    public static void startApp() {
        StubServer.start();
        StubState.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(app);
        // the student has already seen the classes' WeChat first-enter offer
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("501", "502", "503", "400"));
    }

    /** Seeds the student's classes and signs in from the given screen. */
    public static void signIn(Activity from) {
        userId = StubState.addAccount("13800001201", "secret12", "LinStudent");
        StubState.setStudent(userId, STUDENT_ID, "LinStudent");
        StubState.addClass(userId, 501);
        ClassHomeEndpoints.addUserClass(userId, 501, "四级系统班", "12", false);
        ClassHomeEndpoints.addUserClass(userId, 400, "四级旧班", "1", true);
        Map<String, Object> l1 = new LinkedHashMap<>(Map.of("courseId", 1101, "courseName", "听力技巧一", "type", 2, "playType", 2));
        Map<String, Object> l2 = new LinkedHashMap<>(Map.of("courseId", 1102, "courseName", "听力技巧二", "type", 2, "playType", 2));
        ClassHomeEndpoints.addChapter(501, 11, "第一章 听力", List.of(l1, l2));
        String token = StubState.login("13800001201", "secret12");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("LinStudent");
        user.setMobile("13800001201");
        user.setStudentId(STUDENT_ID);
        user.setStudentName("LinStudent");
        user.setPicUrl("");
        user.setLoginToken(token);
        LoginStateManager.getInstance().onLoginSuccess(from, user);
        idleUntil(() -> false, 300);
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
