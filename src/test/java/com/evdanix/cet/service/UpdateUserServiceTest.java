/*
 * Starts UpdateUserService with a user stored locally under an old name, while the stub server
 * holds the same account under a new name. It then waits for one of the two update broadcasts,
 * which the receiver from setUp records into heard. It checks that the stored username became the
 * server's and that the stub server saw the checkUser and getUserStatus requests. tearDown clears
 * the login singleton so the user does not carry into another test.
 */
package com.evdanix.cet.service;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The user refresh service: for the signed-in user it stores the server's user info and tells the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserServiceTest {
    /**
     * Filled by the receiver registered in setUp, one action per broadcast; await's condition
     * reads it.
     */
    private final List<String> heard = new ArrayList<>();
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        AppContextHolder.getInstance().init(app);
        // The server account carries "server-name" while the local user below has the same id and
        // mobile but "old-name", so a changed name shows the data came from the server.
        userId = StubState.addAccount("13800000002", "secret2", "server-name");
        StubState.login("13800000002", "secret2");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setMobile("13800000002");
        user.setUsername("old-name");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Both the cet4 and cet6 update actions are heard, so the test passes whichever one the
        // service sends.
        IntentFilter filter = new IntentFilter("updateUser_cet4");
        filter.addAction("updateUser_cet6");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
    }

    /**
     * The condition is checked again after waitFor returns, so a wait that ended without it fails
     * with this message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        assertTrue("the service hears back", done.getAsBoolean());
    }

    @Test
    public void theSignedInUserIsRefreshedAndTheUserCentreTold() throws Exception {
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(UpdateUserService.class).create().startCommand(0, 1);
        await(() -> !heard.isEmpty());
        assertEquals("server-name", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        // Requests are matched by substring against what StubState recorded, so query strings or
        // hosts do not matter.
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("users/checkUser")));
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("users/getUserStatus")));
    }
}
