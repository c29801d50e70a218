/*
 * Follows the roll-call flow. The helper's prompt dialog is shown on a bare FragmentActivity, its
 * 立即前往 button starts RollForClassActivity, and the card built from that intent shows the student
 * number stubbed for the signed-in user. The test then enters a name and two picker choices and
 * saves. It checks both the record the stub server stored and the helper's roll-fill flag. setUp
 * gives the user id 4321 and student id 5555, which the test reads back through UserInfoUtils.
 */
package com.evdanix.cyleria.ui_new.rollcard.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.HomeTiles.withText;
import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.account.UserInfoUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.hepler.ClassListFiltHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The class's "student record not filled in" prompt opens the roll-call card, which shows the
 * student number from the class server and saves the filled-in card there.
 */
@RunWith(RobolectricTestRunner.class)
public class RollForClassActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication()); // the test environment's hosts
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        // This student id is what the card's number field is expected to show.
        user.setStudentId(5555);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // This class sets up no Fresco, so teardown only pairs with the user set in setUp.
        LoginUserInfoHelper.destory();
    }

    @Test
    public void thePromptOpensTheCardWhichSavesTheStudentRecord() throws Exception {
        // The ids are read back through UserInfoUtils, so the stub and the expected number use the
        // same values as the signed-in user.
        long userId = UserInfoUtils.getUserId2();
        long studentId = UserInfoUtils.getStudentId2();
        CourseEndpoints.addStudent(userId, studentId, "sid-1");

        // A bare FragmentActivity hosts the prompt and supplies the fragment manager it is shown
        // with.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassListFiltHelper.getInstance().showRollCardTip(host, host.getSupportFragmentManager());
        // Runs the main looper so the dialog's transaction is committed and the fragment appears
        // in the list below.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = null;
        // If more than one DialogFragment is present, the last one in the list is kept.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                prompt = (DialogFragment) f;
            }
        }
        assertNotNull(prompt);
        // A dialog draws in its own window, so the button is searched for in the dialog's decor
        // view, not in the host's views.
        View go = withText(prompt.getDialog().getWindow().getDecorView(), "立即前往");
        assertNotNull(go);
        AppLauncher.tap(go);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RollForClassActivity.class.getName(), started.getComponent().getClassName());

        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class, started).setup().get();
        TextView number = card.findViewById(R.id.tv_student_num);
        // The number arrives from the server after setup, so the test waits for it.
        waitFor(() -> String.valueOf(studentId).contentEquals(number.getText()));
        assertEquals(String.valueOf(studentId), number.getText().toString());

        ((EditText) card.findViewById(R.id.et_name)).setText("张三");
        card.onSelect("零基础", 12040);   // what the course-basics picker hands back
        card.onSelect("不需要", 12052);   // the job-recommendation picker
        AppLauncher.tap(card.findViewById(R.id.tv_save));
        // Saving goes through the server, and the card is expected to finish afterwards, so
        // finishing is awaited before the stored record is read.
        waitFor(card::isFinishing);
        assertTrue(card.isFinishing());
        Map<String, Object> saved = CourseEndpoints.savedRollCard(userId);
        assertEquals("张三", saved.get("name"));
        assertEquals("零基础", saved.get("level"));
        // After saving, both the stored card's fill value and the helper's roll-fill flag are
        // expected to be 1.
        assertEquals(1, saved.get("fill"));
        assertEquals(1, ClassListFiltHelper.getInstance().getIsRollFill());
    }
}
