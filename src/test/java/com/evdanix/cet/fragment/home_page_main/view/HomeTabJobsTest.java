/*
 * Drives the main screen's home tab through its entry points, on data seeded into StubState.
 * Before each test the server starts, its state is reset and the study plan window is written;
 * then launch() opens the main screen through HomeTiles. Later steps tap views and move to the
 * activity that AppLauncher.settle returns. Tests that sign in use SignIn, and signOut() forgets
 * that session after every test, so the next test starts signed out. byText finds a view by a text
 * it contains, which lets tests reach items that have no fixed id.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import static com.evdanix.cet.tools.HomeTiles.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.examcard.ExamCardActivity_;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity_;
import com.evdanix.cet.activity.zhuanxiang.SpecialFlutterActivity;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cet.view.web.WebViewActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;

import java.util.List;

import app.helper.AppRouter;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ExamCardEndpoints;
import stubserver.ForumTopicEndpoints;
import stubserver.HomeForumEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The home tab's jobs as a first-time user meets them: launcher, privacy agreed, placement offer
 * closed, then the popup, card, tile, row, tab or link on the main screen, on data the stand-in
 * server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    /**
     * Sku and app type that the seeding calls below file their items, configs, params, labels,
     * topics and tickets under.
     */
    static final int SKU = 687;
    static final int APP_TYPE = 6;

    /** The study plan's window, the same for every run in this JVM (the app keeps the online config it fetched first). */
    static final long PLAN_START = System.currentTimeMillis() - 10 * 60000L;
    /**
     * Close is ten minutes plus two hours after the start, so at class load PLAN_START is now
     * minus 10 minutes and PLAN_CLOSE is now plus 2 hours: the plan is already running and has
     * about two hours left.
     */
    static final long PLAN_CLOSE = PLAN_START + 10 * 60000L + 2 * 3600000L;

    @Before
    public void server() {
        // The server is started before its state is reset, and the two plan params are set after
        // the reset, so every test begins from a clean state plus this window.
        StubServer.start();
        StubState.reset();
        // Both times go out as millisecond strings under app type 6, and the plan card test below
        // checks its countdown against PLAN_CLOSE.
        StubState.setParam(APP_TYPE, "main_page_study_plan_num_start_time", String.valueOf(PLAN_START));
        StubState.setParam(APP_TYPE, "main_page_study_plan_close_time", String.valueOf(PLAN_CLOSE));
    }

    @After
    public void signOut() {
        // Runs after every test, so a session opened by SignIn in one test is dropped before the
        // next test launches.
        SignIn.forget();
    }

    static Activity launch() throws Exception {
        // Opens the main screen from the launcher and fails at once if anything other than
        // MainActivity_ is in front, so later findViewById calls run against the main layout.
        Activity a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);
        return a;
    }

    static View byText(View v, String text) {
        // Matches any TextView whose text contains the given text as a substring, not an exact
        // match; the tests assert the result non-null when they need a hit.
        return HomeTiles.find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
    }

    @Test
    public void theAbilityCardOpensTheTestOrSignInAndItsCloseLeavesATip() throws Exception {
        Activity main = launch();
        View card = main.findViewById(R.id.main_page_ability_evalution_entrance_fragment);
        assertNotNull(byText(card, "能力测评"));
        // a signed-in user (an earlier run in this JVM may have signed in) goes to the test, others to sign-in
        boolean signedIn = LoginUserInfoHelper.getInstance().isLogin();
        AppLauncher.tap(main.findViewById(R.id.bg_sdv));
        Activity next = AppLauncher.settle(main, 1000);
        assertEquals((signedIn ? AEIndexActivity.class : LoginActivity.class).getName(), next.getClass().getName());
        // Finishing the opened page and settling from it brings the main activity back; main is
        // reassigned to it because the close step needs its views.
        next.finish();
        main = AppLauncher.settle(next, 500);

        AppLauncher.tap(main.findViewById(R.id.close_btn_sdv));
        AppLauncher.settle(main, 500);
        // Closing the card shows its tip in a dialog, so the loop walks every dialog Robolectric
        // recorded, skips those no longer showing, and keeps the first showing one whose window
        // holds the tip text.
        View tip = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && tip == null) tip = byText(d.getWindow().getDecorView(), "能力测评入口已收起");
        }
        assertNotNull(tip);
    }

    @Test
    public void theAbilityCardShowsALearnerWithoutMembershipTheFreeTests() throws Exception {
        // The limits are seeded before launch and sign-in, and the new account gets no membership,
        // so the test page is expected to show the non-member alert with 3 free tests, a number
        // from these limits.
        StubState.setAbilityLimits(5, 3);
        StubState.addAccount("13800000343", "secret", "Bo");
        Activity main = SignIn.oneKey(launch(), "13800000343");
        // The home tab radio button is tapped after one-tap sign-in, and main is taken from
        // settle, so bg_sdv is looked up on the screen that is in front.
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_home_rb));
        main = AppLauncher.settle(main, 2000);
        AppLauncher.tap(main.findViewById(R.id.bg_sdv));
        Activity next = AppLauncher.settle(main, 3000);
        assertEquals(AEIndexActivity.class.getName(), next.getClass().getName());
        assertEquals("非会员可免费测评3次", ((TextView) next.findViewById(R.id.test_alert_tv)).getText().toString());
    }

    @Test
    public void theClassTabShowsWhichFlutterPageStandsThere() throws Exception {
        Activity main = launch();
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_class_rb));
        AppLauncher.settle(main, 1000);
        // The class tab is expected to show a text carrying the flutter route for that tab; byText
        // matches it by substring.
        assertNotNull(byText(main.getWindow().getDecorView(), "flutter.cet.evdanix.com/jalmeTec"));
    }

    @Test
    public void theStudyPlanCardCountsDownToTheCloseTime() throws Exception {
        Activity main = launch();
        View card = main.findViewById(R.id.main_page_study_plan_fragment);
        assertEquals(View.VISIBLE, card.getVisibility());
        // left is measured after the screen is up, a little later than when the app drew the
        // timer, so both fall in the same whole hour unless an hour boundary is crossed in
        // between. For example, 1 h 59 min left is 7,140,000 ms, and 7,140,000 / 3,600,000 = 1,
        // formatted with %02d as "01".
        long left = PLAN_CLOSE - System.currentTimeMillis();
        assertEquals(String.format("%02d", left / 3600000L), ((TextView) main.findViewById(R.id.hour_tv)).getText().toString());
        // one more person every two minutes since the start: 10 minutes or a little more give 6 or 7
        assertTrue(((TextView) main.findViewById(R.id.join_num_tv)).getText().toString().matches("已有[67]人领取"));
        assertEquals("加入学习群", ((TextView) main.findViewById(R.id.go_to_wx_btn)).getText().toString());
    }

    @Test
    public void theWeChatIconOpensTheFollowPopup() throws Exception {
        Activity main = launch();
        TextView wechat = main.findViewById(R.id.main_page_wechat_sdv);
        assertEquals("微信", wechat.getText().toString());
        AppLauncher.tap(wechat);
        AppLauncher.settle(main, 1000);
        // The follow card is looked up with AppLauncher.findOnScreen rather than
        // main.findViewById, and its root view is then searched for the follow title.
        View card = AppLauncher.findOnScreen(main, R.id.rl_wx_detail);
        assertNotNull(card);
        assertNotNull(byText(card.getRootView(), "关注微信公众号"));
    }

    @Test
    public void theMockTileOpensTheMockExamWithItsPaperAndLive() throws Exception {
        long now = System.currentTimeMillis();
        // A listening item is seeded next to the mock-exam config. The config carries one paper
        // (opens in 86,400,000 ms, one day, closes in 172,800,000 ms, two days, 120 bookings,
        // serverTime now) and one live review, with empty goods and video lists.
        StubState.addEnItem(SKU, APP_TYPE, m("id", 11, "name", "听力", "iconUrl", "", "target", "listen"));
        StubState.setItemConfig(SKU, APP_TYPE, "mock-exam", m("id", 21, "name", "六月模考", "configs", m(
                "mkpaper", List.of(m("id", 31, "itemId", 21, "bookPaper", 0, "bookPaperCount", 120, "vedioName", "六月全真模考",
                        "showTitle", "限时 130 分钟", "openTime", now + 86400000L, "endTime", now + 172800000L, "serverTime", now)),
                "mkpc", List.of(m("id", 32, "itemId", 21, "vedioName", "模考直播讲评", "showTitle", "名师逐题讲解",
                        "result", List.of(m("title", "讲评课", "teacherName", "王老师", "livePicUrl", "", "status", 0, "state", 0)))),
                "mkgood", List.of(), "mkvideo", List.of())));
        Activity main = launch();
        View tile = byText(main.findViewById(R.id.main_page_special_project_fragment), "模考");
        // byText returns the tile's label, so the tap goes to its parent, the tile view holding
        // it, rather than to the text itself.
        AppLauncher.tap((View) tile.getParent());
        Activity mock = AppLauncher.settle(main, 2000);
        assertTrue(mock instanceof LimittimeExamActivity_);
        assertEquals("六月全真模考", ((TextView) mock.findViewById(R.id.mokao_titile_detail)).getText().toString());
        // The booking count is the paper's bookPaperCount shown as plain text: 120 becomes "120".
        assertEquals("120", ((TextView) mock.findViewById(R.id.tv_mokao_yuyuenum)).getText().toString());
        assertEquals("模考直播讲评", ((TextView) mock.findViewById(R.id.xianshi_titile_detail)).getText().toString());
    }

    @Test
    public void aRecommendRowOpensItsLink() throws Exception {
        // One recommend entry under this sku, linkType 1 with an http link; tapping the recommend
        // row's click view must open WebViewActivity.
        StubState.addRecommend(1, SKU, m("linkType", 1, "linkContent", "http://www.test.example/r1", "title", "四级听力技巧",
                "content", "三步听懂长对话", "tag", "免费", "tip", "1200人学过", "cover", ""));
        Activity main = launch();
        AppLauncher.tap(main.findViewById(R.id.recommend_study_click_v));
        Activity web = AppLauncher.settle(main, 1000);
        assertTrue(web instanceof WebViewActivity);
    }

    @Test
    public void theForumFeedShowsTheGroupsLabelsAndALabelOpensItsTopics() throws Exception {
        // Two labels are added in order, so the label list holds 2 items and its second row, index
        // 1, shows the writing label; the topic's owner is a freshly added account whose id
        // addAccount returns.
        HomeForumEndpoints.addLabel(APP_TYPE, 2, "listening", "听力");
        HomeForumEndpoints.addLabel(APP_TYPE, 2, "writing", "写作");
        long topic = ForumTopicEndpoints.addTopic(APP_TYPE, 0, "四级听力怎么练", "每天精听一篇真题", StubState.addAccount("13800000654", "secret", "Ada"));
        Activity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page_study_forum_fragment).getVisibility());
        RecyclerView labels = main.findViewById(R.id.main_page_study_forum_label_list_rv);
        assertEquals(2, labels.getAdapter().getItemCount());
        assertNotNull(byText(labels.getChildAt(1), "写作"));
        // the hot topics are the forum's own: the topic seeded there shows and a tap opens it
        RecyclerView hot = main.findViewById(R.id.main_page_study_forum_top3_topic_list_rv);
        View row = byText(hot, "四级听力怎么练");
        assertNotNull(row);
        HomeTiles.tap(row);
        Activity detail = AppLauncher.settle(main, 1000);
        assertTrue(detail instanceof TopicDetailActivity);
        // The detail page gets the topic through the topicId long extra, which must equal the id
        // addTopic returned; -1 is only the default for a missing extra.
        assertEquals(topic, detail.getIntent().getLongExtra("topicId", -1));
        detail.finish();
        // After the detail page is finished, settling returns to main before the first label,
        // index 0, is tapped through the list found earlier.
        main = AppLauncher.settle(detail, 500);

        AppLauncher.tap(labels.getChildAt(0));
        assertTrue(AppLauncher.settle(main, 1000) instanceof FiltrateSearchResultActivity);
    }

    @Test
    public void theLaunchLinksOpenTheTicketForASignedInUserAndTheListeningSpecial() throws Exception {
        StubState.addEnItem(SKU, APP_TYPE, m("id", 11, "name", "听力", "iconUrl", "", "target", "listen"));
        Activity main = launch();
        // The account is added after launch and signed in on main. clearNextStartedActivities then
        // drops intents queued by launch and sign-in, so each getNextStartedActivity below returns
        // the intent routeUrl started.
        StubState.addAccount("13800000321", "secret", "Lena");
        SignIn.oneKey(main, "13800000321");
        shadowOf(main).clearNextStartedActivities();

        AppRouter.routeUrl(main, AppRouter.buildLaunchUrl(main, "ZKZActivity"));
        Intent link = shadowOf(main).getNextStartedActivity();
        // The ticket link's intent is resolved through the package manager, and the resolved
        // activity must be ExamCardActivity_; the listening link's intent is checked by its
        // component directly.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(ExamCardActivity_.class.getName(), target.activityInfo.name);

        AppRouter.routeUrl(main, AppRouter.buildLaunchUrl(main, "ListenActivity"));
        Intent listen = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialFlutterActivity.class.getName(), listen.getComponent().getClassName());
    }

    @Test
    public void theTicketCallShowsTheFormWithoutATicketAndTheSeededTicketOnceThereIsOne() throws Exception {
        Activity main = launch();
        // The account id is kept so that the ticket seeded later is filed under this user and the
        // sku.
        int uid = StubState.addAccount("13800000322", "secret", "Mia");
        SignIn.oneKey(main, "13800000322");
        AppRouter.openExamCard(main);
        Activity card = AppLauncher.settle(main, 1000);
        assertTrue(card instanceof ExamCardActivity_);
        assertEquals("准考证信息", ((TextView) card.findViewById(R.id.textview_action_title)).getText().toString());
        // With no ticket for the user the page shows the entry form, checked by its title, the
        // number field's hint and the back label; back then returns to main.
        assertEquals("请输入15位准考证号", ((TextView) card.findViewById(R.id.et_examcard_number)).getHint().toString());
        assertNotNull(byText(card.findViewById(R.id.img_action_back), "返回"));
        AppLauncher.tap(card.findViewById(R.id.img_action_back));
        main = AppLauncher.settle(card, 500);

        // GregorianCalendar counts months from zero, so month 11 is the twelfth month, which the
        // page is expected to show as 12月. Opening the card again after seeding must show the
        // stored name, number and date with an edit option.
        ExamCardEndpoints.addTicket(uid, SKU, "李明", "123456789012345", new java.util.GregorianCalendar(2026, 11, 19).getTimeInMillis());
        AppRouter.openExamCard(main);
        card = AppLauncher.settle(main, 1000);
        assertEquals("李明", ((TextView) card.findViewById(R.id.tv_name_detail)).getText().toString());
        assertEquals("123456789012345", ((TextView) card.findViewById(R.id.tv_number_detail)).getText().toString());
        assertEquals("2026年12月19日", ((TextView) card.findViewById(R.id.tv_time_detail)).getText().toString());
        assertNotNull(byText(card.findViewById(R.id.fl_examcard), "修改"));
    }
}
