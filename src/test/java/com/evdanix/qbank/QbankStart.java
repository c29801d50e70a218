package com.evdanix.qbank;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The question bank's tests start where a learner does: the launcher (privacy consent, placement
 * offer closed) to the main screen, signed in as the start command does (a seeded account, one-key
 * login with its number as the phone's SIM number, SignIn.oneKey).
 * The question bank keeps the Application it first sees (qbank3.ApplicationProvider), so each test
 * class starts the app once, in a JVM of its own.
 */
final class QbankStart {

    private QbankStart() {
    }

    /** The stand-in server running with a fresh state, to seed before the start. */
    static void freshServer() {
        StubServer.start();
        StubState.reset();
    }

    /** The main screen of a fresh start (on what the stand-in server holds). */
    static Activity mainScreen() throws Exception {
        Activity a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);
        return a;
    }

    /**
     * The bank's home as a learner reaches it: main screen, the start's one-key sign-in, the
     * question-bank entry (QbankTransferHelper.toHomePage, what the class page's 题库 calls), the
     * subject (seeded on the stand-in server) picked on the subject choice.
     */
    static Activity bankHome(String phone, String subject) throws Exception {
        Activity main = mainScreen();
        StubState.addAccount(phone, "secret", "Lin");
        com.evdanix.cet.tools.SignIn.oneKey(main, phone);
        com.evdanix.qbank_transfer.QbankTransferHelper.toHomePage();
        Activity choice = AppLauncher.settle(main, 3000);
        assertTrue(String.valueOf(choice), choice instanceof com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity);
        TextView pick = withText(choice.getWindow().getDecorView(), subject);
        assertTrue("not on screen: " + subject, pick != null);
        AppLauncher.tap(pick);
        Activity home = AppLauncher.settle(choice, 3000);
        assertTrue(String.valueOf(home), home instanceof com.evdanix.qbank.ui.home.QbankHomeNActivity);
        return home;
    }

    /**
     * The sku's mock exam as the home's 模考 tile loads it (item configs, type mock-exam): one paper of
     * QbankEndpoints (b) in use (e 3), the learner's state of it (g: "0" none, "100" handed in; h: the
     * copy), open from openTime to endTime, without a live lesson.
     */
    static void seedMock(String paperId, String name, String g, String h, long openTime, long endTime) {
        seedMock(paperId, name, g, h, openTime, endTime, null);
    }

    /** The mock as above, with the live lesson (a result of mkpc, keyed as the page reads it) if not null. */
    static void seedMock(String paperId, String name, String g, String h, long openTime, long endTime, java.util.Map<String, Object> live) {
        java.util.Map<String, Object> as = new java.util.LinkedHashMap<>();
        as.put("b", paperId);
        as.put("c", 77);
        as.put("e", 3);
        as.put("g", g);
        as.put("h", h);
        java.util.Map<String, Object> paper = new java.util.LinkedHashMap<>();
        paper.put("id", 1);
        paper.put("itemId", 5);
        paper.put("skuId", 687);
        paper.put("bookPaperCount", 12);
        paper.put("vedioName", name);
        paper.put("showTitle", "120分钟 全真模拟");
        paper.put("openTime", openTime);
        paper.put("endTime", endTime);
        paper.put("serverTime", System.currentTimeMillis());
        paper.put("result", java.util.Collections.singletonMap("data", java.util.Collections.singletonMap("as", java.util.Collections.singletonList(as))));
        java.util.Map<String, Object> configs = new java.util.LinkedHashMap<>();
        configs.put("mkpaper", java.util.Collections.singletonList(paper));
        java.util.Map<String, Object> pc = new java.util.LinkedHashMap<>();
        pc.put("vedioName", "模考讲评");
        pc.put("result", java.util.Collections.singletonList(live));
        configs.put("mkpc", live == null ? new java.util.ArrayList<>() : java.util.Collections.singletonList(pc));
        java.util.Map<String, Object> mock = new java.util.LinkedHashMap<>();
        mock.put("id", 5);
        mock.put("name", "四级模考");
        mock.put("configs", configs);
        StubState.setItemConfig(687, 6, "mock-exam", mock);
    }

    /** A class's big mock exam (DraleLorEndpoints) "四级全真大模考" on a one-title paper, begun 10 minutes ago, its report due in 2 hours. */
    static void seedClassExam(int classId, int examId, String paperId) {
        stubserver.QbankEndpoints.addPaper(paperId, "四级大模考试卷", 120);
        stubserver.QbankEndpoints.addTitle(paperId, "单选题", 1, "rapid means ___", java.util.Arrays.asList("fast", "slow"), java.util.Collections.singletonList("A"), 1.0);
        long now = System.currentTimeMillis();
        stubserver.DraleLorEndpoints.addClassExam(classId, examId, "四级全真大模考", paperId, now - 600_000L, now + 6_600_000L, now + 7_200_000L);
    }

    /** Signs a seeded account in on the main screen as the start command does (one-key, Me tab); returns its user id. */
    static int signIn(Activity main, String phone, String name) throws Exception {
        int id = StubState.addAccount(phone, "secret", name);
        SignIn.oneKey(main, phone);
        return id;
    }

    /** Clicks the view and follows the screens it opens. */
    static Activity click(Activity a, int id) throws Exception {
        View v = AppLauncher.findOnScreen(a, id);
        assertTrue("not on screen: " + a.getResources().getResourceEntryName(id), v != null);
        AppLauncher.tap(v);
        return AppLauncher.settle(a, 3000);
    }

    /** Clicks the clickable view (or the list item) that holds the visible text, and follows the screens it opens. */
    static Activity clickText(Activity a, String text) throws Exception {
        View v = withText(a.getWindow().getDecorView(), text);
        assertTrue("not on screen: " + text, v != null);
        View item = v;
        while (!item.hasOnClickListeners() && item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
        if (!item.hasOnClickListeners() && item.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
            return AppLauncher.settle(a, 3000);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        AppLauncher.tap(v);
        return AppLauncher.settle(a, 3000);
    }

    /** The first shown text view that reads the text (or holds it, with contains), else null. */
    static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
