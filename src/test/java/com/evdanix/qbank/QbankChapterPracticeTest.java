/*
 * Seeds subject 1 of sku 687 with a 章节练习 module, and chapter 501 pointing at paper 9201, which has
 * one title. It signs in through bankHome and walks from the grid to the chapter list, the
 * chapter's paper and its 开始测试. The last step accepts either the answer page or the question-type
 * introduction, whichever the paper opens first.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankEndpoints;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * Chapter practice from the bank's home: its grid's 章节练习 lists the subject's chapters from the server; the chapter opened lists its paper, whose 开始测试 opens the answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankChapterPracticeTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void chapterPracticeListsTheChaptersPaperAndOpensIt() throws Exception {
        // Starts from an empty server, so the chapter list holds only what is seeded here.
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankNtkEndpoints.addModel(687, 1, 2, "章节练习", false, false);
        QbankEndpoints.addPaper("9201", "第一章练习卷", 30);
        QbankEndpoints.addTitle("9201", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        // The chapter names its paper by id, which must equal the 9201 given to addPaper.
        QbankNtkEndpoints.addChapter(1, 501, "第一章 阅读理解", "9201");
        Activity list = QbankStart.clickText(QbankStart.bankHome("13800000922", "四级"), "章节练习");
        assertTrue(String.valueOf(list), list instanceof com.evdanix.qbank.ui.list.QbankPSCListActivity);
        // The tap expands the chapter inside the same list, so the paper's name is looked for in
        // that list's window.
        QbankStart.clickText(list, "第一章 阅读理解");
        assertTrue(QbankStart.withText(list.getWindow().getDecorView(), "第一章练习卷") != null);
        Activity page = QbankStart.clickText(list, "开始测试");
        assertTrue(String.valueOf(page), page instanceof QbankAnswerActivity || page instanceof QbankTypeIntroductionActivity);
    }
}
