package com.evdanix.cet.activity.words;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Not a test: what the words module's screen tests share. The app started for the CET-4 word book (SKU 4), a learner
 * signed in, the word book seeded, the screens a test opens (closed after it) and their pages and result dialog.
 */
public final class WordsLearner {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private WordsLearner() {
    }

    /** The app's start as the words screens need it: the libraries' context, the CET-4 book, the privacy prompt agreed. */
    public static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app, 4);
        return app;
    }

    /** The learner with this id signed in on the device. */
    public static void signIn(int userId) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    /** The app started (images too) with the learner of this id signed in on the device only. */
    public static void startWithLearner(int userId) {
        Fresco.initialize(startApp());
        signIn(userId);
    }

    /**
     * The stand-in server started afresh and the app (images too) with a learner who has an account there (this phone,
     * password "secret" and name), signed in there and on the device; returns the learner's id.
     */
    public static int startWithAccount(String phone, String name) {
        StubServer.start();
        StubState.reset();
        Fresco.initialize(startApp());
        return SignIn.withAccount(phone, "secret", name);
    }

    /** The word book: one chapter, one group, a mission a word (ids from 101), each word with its meaning. */
    public static void seedWordBook(String[][] words) throws Exception {
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(WordMission.class);
        DbManager.getWordDb().deleteAll(Words.class);
        for (int i = 0; i < words.length; i++) {
            DbManager.getWordDb().save(new WordMission(i + 1, 1, 1, 1, i + 1, 101 + i, words[i][0]));
            DbManager.getWordDb().save(new Words(words[i][0], "pron-" + words[i][0], words[i][1], 1, null, null, null, null, null, null, null, null, null, null));
        }
    }

    /** Sets up the screen and keeps it to be closed after the test. */
    public static <T extends Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** For a test's @After: closes the screens it opened, signs the learner out and stops the images. */
    public static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** The shown page of the pager item at this index. */
    public static View page(FragmentActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index") == index && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The result dialog once it shows (about three seconds at the most). */
    public static AlertDialog waitForResult() throws Exception {
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no result", dialog);
        return dialog;
    }
}
