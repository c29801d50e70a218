package com.evdanix.qbankbase.ui.answer;

import com.evdanix.cet.tools.AppLauncher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.util.SpUtils;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.qbankbase.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.StubServer;
import stubserver.StubState;

/** Not a test: what the answer-page tests share. */
final class AnswerPages {

    private AnswerPages() {
    }

    /**
     * Starts the stand-in server afresh and the app (images too, as the app does once the privacy prompt is agreed),
     * signs in a learner with an account there (its mobile the phone), as one who has seen the guides over the
     * answer page and allowed storage; returns the learner's id.
     */
    static int start(Application app, String phone, String password, String name) {
        StubServer.start();
        StubState.reset();
        AppInit.init(app);
        Fresco.initialize(app);
        int userId = StubState.addAccount(phone, password, name);
        StubState.login(phone, password);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setMobile(phone);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // the guides over the answer page were seen before
        for (String guide : new String[]{"QBANK_FIRST_SHOWmQbankTitleIvTika", "QBANK_FIRST_SHOWmQbankTitleIvMore",
                "QBANK_FIRST_SHOWmQbankAnswerIvSideslip"}) {
            SpUtils.putBoolean(app, "qbank-setting", guide, false);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return userId;
    }

    /** For a test's @After: signs the learner out and stops the images. */
    static void signOut() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /** The button under view with exactly this text. */
    static Button button(View view, String text) {
        return (Button) HomeTiles.find(view, v -> v instanceof Button && text.contentEquals(((Button) v).getText()));
    }

    /** Taps the option of this index on the shown page of the title at index. */
    static void tapOption(QbankAnswerActivity answer, int index, int option) {
        for (Fragment f : answer.getSupportFragmentManager().getFragments()) {
            if (f instanceof QbankAnswerFragment && f.getArguments().getInt("QBANK_TITLE_INDEX") == index) {
                RecyclerView options = laidOut(f.getView().findViewById(R.id.rcl_selects));
                AppLauncher.tap(options.findViewHolderForAdapterPosition(option).itemView);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no page for title " + index);
    }

    /** The list measured and laid out on a phone's width, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
}
