/*
 * Tests DakaSuccessDialogNew in three ways: its static fetchShareContent request, the streak label
 * on the shown dialog, and the share button's toasts when WeChat is missing or no network is
 * active. show() hosts the dialog in a fresh FragmentActivity and idles the main looper so that
 * its view exists. toastText() reads the latest Robolectric toast, and each check waits until that
 * text matches.
 */
package com.evdanix.cyleria.ui.studycalendar.weiget;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.DakaEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The check-in success dialog: it shows the streak, and its share button fetches the streak's share
 * text from the server before sharing to WeChat Moments, which needs WeChat and a network.
 */
@RunWith(RobolectricTestRunner.class)
public class DakaSuccessDialogNewTest {
    /**
     * The application is kept in a field so the offline test can reach ConnectivityManager and
     * string resources.
     */
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        Fresco.initialize(app);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        // The server state is reset again after each test, so the seeded share text does not carry
        // over.
        StubState.reset();
    }

    /**
     * Returns null when no toast has been shown; when the toast has a custom view with a tv_toast
     * text view, its text is returned, otherwise ShadowToast's text of the latest toast.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.evdanix.tool_core.R.id.tv_toast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private DakaSuccessDialogNew show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DakaSuccessDialogNew dialog = new DakaSuccessDialogNew();
        dialog.show(host.getSupportFragmentManager(), null);
        // Idling lets the dialog's show transaction run, so getView() is non-null when callers use
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shareTextComesFromTheServerAndSharingNeedsWeChat() throws Exception {
        // The share text is seeded for streak day 1, the same day the fetch below asks for.
        DakaEndpoints.setShareDoc(1, "Day one of many");
        // An AtomicReference holds the result because the callback may arrive on another thread;
        // the failure paths set "error" or "refused", so the wait still ends and the assertion
        // shows which path ran.
        AtomicReference<String> doc = new AtomicReference<>();
        DakaSuccessDialogNew.fetchShareContent(1, new MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity>() {
            @Override
            public void onSuccess(DakaShareMsgEntity.DakaShareContentEntity entity) {
                doc.set(entity.getShareImgDoc());
            }

            @Override
            public void onError(Throwable throwable) {
                doc.set("error");
            }

            @Override
            public void onException(BaseModel baseModel) {
                doc.set("refused");
            }
        });
        waitFor(() -> doc.get() != null);
        assertEquals("Day one of many", doc.get());

        DakaSuccessDialogNew dialog = show();
        // A dialog built with no arguments shows a streak of one day.
        assertEquals("已连续打卡1天",
                ((TextView) dialog.getView().findViewById(R.id.tv_punch_card_num)).getText().toString());

        AppLauncher.tap(dialog.getView().findViewById(R.id.bt_daka_share));
        // The Robolectric device has no WeChat installed, so tapping share ends with this toast
        // once the share text has been fetched.
        waitFor(() -> "安装微信客户端方可分享，抱歉".equals(toastText()));
        assertEquals("安装微信客户端方可分享，抱歉", toastText());
    }

    @Test
    public void withoutANetworkSharingOnlySaysSo() throws Exception {
        DakaSuccessDialogNew dialog = show();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the tap.
        shadowOf(cm).setActiveNetworkInfo(null);

        AppLauncher.tap(dialog.getView().findViewById(R.id.bt_daka_share));
        // The expected message is read from the string resource rather than written out, so it
        // matches whatever that resource holds.
        String offline = app.getString(R.string.ai_str_duia_d_net_error_tip);
        waitFor(() -> offline.equals(toastText()));
        assertEquals(offline, toastText());
    }
}
