/*
 * Shows the day's label share dialog on a bare FragmentActivity and checks its sentences, the
 * signed-in learner's name, the saved picture and the closing tap. Before each test the app
 * context holder, the share store, Fresco and a signed-in user (id 93, named "Ada") are set up, in
 * that order, before the host activity is built. After each test the login helper is destroyed and
 * Fresco is shut down, so the next test starts without the user or the image pipeline.
 */
package com.evdanix.cet.view.dialog;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.SigninSuccessShare;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day's label share card: it shows the day's sentences and the signed-in learner; saving keeps the card as a picture. */
@RunWith(RobolectricTestRunner.class)
public class TodayLableShareDialogTest {
    /**
     * The host is a plain FragmentActivity, used only for its fragment manager so that the dialog
     * can be shown without starting the app's own screens.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(93);
        user.setUsername("Ada");
        // The dialog reads the user kept in the login helper; the card's name line is expected to
        // show this username.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    @Test
    public void theCardShowsTheDaysSentencesAndSavingKeepsItAsAPicture() {
        // The share entity is read from a parcel written by hand: two ints, then three null
        // strings, in the order its CREATOR reads them.
        android.os.Parcel empty = android.os.Parcel.obtain();
        empty.writeInt(1);
        empty.writeInt(3);
        empty.writeString(null);
        empty.writeString(null);
        empty.writeString(null);
        // Rewinds the parcel to its start; reading would otherwise begin after the written data.
        empty.setDataPosition(0);
        SigninSuccessShare share = SigninSuccessShare.CREATOR.createFromParcel(empty);
        share.setEnSentence("Practice makes perfect.");
        share.setZhSentence("熟能生巧。");
        Bundle args = new Bundle();
        args.putParcelable("signsuccesslable", share);
        TodayLableShareDialog dialog = new TodayLableShareDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "share");
        // Runs the main looper so that the fragment transaction commits and the dialog's view
        // exists before getView is read.
        shadowOf(Looper.getMainLooper()).idle();

        View card = dialog.getView();
        assertEquals("Practice makes perfect.", ((TextView) card.findViewById(R.id.tv_eg_detail)).getText().toString());
        assertEquals("熟能生巧。", ((TextView) card.findViewById(R.id.tv_ch_detail)).getText().toString());
        assertEquals("Ada", ((TextView) card.findViewById(R.id.tv_userinfo)).getText().toString());

        // Saving reports through a toast: a fixed prefix followed by the file's path. Cutting off
        // the prefix gives the path, and a non-zero length shows that a picture was written. The
        // dialog stays open after saving.
        AppLauncher.tap(card.findViewById(R.id.rl_dowm));
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存："));
        assertTrue(new File(toast.substring("图片已保存：".length())).length() > 0);
        assertTrue(dialog.isAdded());

        // The share tap closes the dialog; the looper must run before the fragment counts as
        // removed.
        AppLauncher.tap(card.findViewById(R.id.rl_sharewx));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
