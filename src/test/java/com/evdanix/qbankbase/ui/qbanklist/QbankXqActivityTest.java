package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.SpUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.launch.VersionCache;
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
import stubserver.QbankListEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The study-progress planets (课堂学情) of the old question bank: the parts of the current sku and
 * subject with their levels, the stars earned up to the first weak level, and the switch between
 * practice and challenge mode, which is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankXqActivityTest {
    private Application app;
    private long userId;
    private int sku;
    private int subject;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(StubState.addAccount("13800000084", "secret", "learner"));
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        userId = VersionCache.getUserId();
        sku = VersionCache.getVersion().getSkuCode();
        subject = VersionCache.getVersion().getSubjectCode();
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    @Test
    public void thePlanetsShowTheLevelsUpToTheFirstWeakOneAndTheStarsEarned() throws Exception {
        QbankListEndpoints.addXqLevel(sku, subject, "Listening", "l1", "Short talks", 95);
        QbankListEndpoints.addXqLevel(sku, subject, "Listening", "l2", "Long talks", 45);
        QbankListEndpoints.addXqLevel(sku, subject, "Reading", "r1", "Cloze", 20);
        QbankListEndpoints.addXqLevel(sku, subject, "Reading", "r2", "Matching", 0);

        QbankXqActivity page = Robolectric.buildActivity(QbankXqActivity.class, new Intent(app, QbankXqActivity.class)).setup().get();
        RecyclerView parts = page.findViewById(R.id.rv_xq);
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 2);

        assertEquals(2, parts.getAdapter().getItemCount());
        // 3 stars for 95, 1 for 45, none for 20 (the first level under 30: the walk stops there) of 4 x 3
        assertEquals("4 / 12", ((TextView) page.findViewById(R.id.tv_star_part)).getText().toString());
        assertEquals("练习", ((TextView) page.findViewById(R.id.tv_state_text)).getText().toString());

        page.findViewById(R.id.ll_advance).performClick();
        assertEquals("闯关", ((TextView) page.findViewById(R.id.tv_state_text)).getText().toString());
        assertEquals(true, SpUtils.getBoolean(app, "qbank-setting", "qbank_xq_test_modle", false));
        page.findViewById(R.id.ll_error).performClick();
        assertEquals(QbankErrorListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
