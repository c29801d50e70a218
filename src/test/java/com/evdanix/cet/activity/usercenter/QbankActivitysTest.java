/*
 * Tests the "My questions" hub screen: setUp starts the stub server, resets its state and
 * initializes the libraries and app info the screen needs, and tearDown signs out and resets
 * again. open builds the hub and checks its title. With a user set on LoginUserInfoHelper the rows
 * start the wrong-titles and record screens; with no user, a row starts a login screen instead.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * "My questions" hub: its rows open the user's paper records and wrong titles; without a login
 * they open the login screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankActivitysTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        // Each library keeps its own application context, so all of them are set before any screen
        // is built.
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private QbankActivitys_ open() {
        QbankActivitys_ page = Robolectric.buildActivity(QbankActivitys_.class,
                new Intent(app, QbankActivitys_.class)).setup().get();
        assertEquals("我的做题", ((TextView) page.findViewById(R.id.textview_action_title)).getText().toString());
        return page;
    }

    @Test
    public void aLoggedInUsersRowsOpenTheirRecordsAndWrongTitles() {
        UserInfoEntity user = new UserInfoEntity();
        // The account is created on the server so the id is a real one, then set on the device's
        // login helper without going through a password login.
        user.setId(StubState.addAccount("13800000091", "secret", "learner"));
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        QbankActivitys_ page = open();

        AppLauncher.tap(page.findViewById(R.id.tv_qbankerrors));
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is taken from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankWrongTopicSetActivity.class.getName(), next.getComponent().getClassName());
        // The wrong-titles row passes type 0; -1 as the default makes a missing extra fail the
        // check.
        assertEquals(0, next.getIntExtra("type", -1));

        AppLauncher.tap(page.findViewById(R.id.tv_qbankreport));
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call removes the intent it returns, so this one is the
        // record screen's and not the wrong-titles intent again.
        assertEquals(QbankQuestionRecordActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALoginTheRowsOpenTheLoginScreen() {
        QbankActivitys_ page = open();

        AppLauncher.tap(page.findViewById(R.id.tv_qbanksave));
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen can be recorded on the activity's shadow or on the application's, so
        // both are checked in turn.
        Intent next = shadowOf(page).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // Accepts any class whose name contains "Login" and shows the actual name on failure.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }
}
