package com.evdanix.qbankbase.ui.qbanklist;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Not a test: what the question-bank list tests share. The stand-in server started afresh and the app's parts the
 * lists use; for a subclass, a learner with an account on the stand-in server signed in on the device, with the
 * learner's id and the version's sku and subject the lists are asked for; signed out and the server emptied after.
 */
public abstract class QbankListLearner {
    protected Application app;
    protected long userId;
    protected int sku;
    protected int subject;

    /** Starts the stand-in server afresh and the app's parts the lists use; returns the application. */
    public static Application startApp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        return app;
    }

    /** A learner with an account under this phone on the stand-in server, signed in on the device. */
    public static void addLearner(String phone) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(StubState.addAccount(phone, "secret", "learner"));
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    /** Starts the app (startApp) and keeps the version's sku and subject the lists are asked for. */
    protected void startWithVersion() {
        app = startApp();
        sku = VersionCache.getVersion().getSkuCode();
        subject = VersionCache.getVersion().getSubjectCode();
    }

    /** The same with a learner signed in (addLearner), whose id is kept too. */
    protected void signIn(String phone) {
        startWithVersion();
        addLearner(phone);
        userId = VersionCache.getUserId();
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        StubState.reset();
    }
}
