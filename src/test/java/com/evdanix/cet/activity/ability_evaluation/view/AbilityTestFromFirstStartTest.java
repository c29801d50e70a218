package com.evdanix.cet.activity.ability_evaluation.view;

import static com.evdanix.cet.tools.HomeTiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.AbilityEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The ability test as a new user takes it: the offer shown over the main screen on the first start,
 * the login it asks for, the test's home with the month's free tests, the notice, the paper
 * answered title by title (right, wrong, skipped) and the report the answers give.
 */
@RunWith(RobolectricTestRunner.class)
public class AbilityTestFromFirstStartTest {

    private static final String[] TITLES = {"What does the man mean?", "长城", "The passage is mainly about", "abandon"};

    @After
    public void tearDown() {
        System.clearProperty("app.simPhone");
        SignIn.forget();
    }

    private static Map<String, Object> title(long id, int type, String text, String answer) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("title", text);
        t.put("answer", answer);
        t.put("limitTime", 60);
        t.put("type", type);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String option : new String[]{"A", "B", "C", "D"}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("titleVal", option);
            item.put("item", "选项" + option);
            items.add(item);
        }
        t.put("items", items);
        t.put("analyzeText", "答案为" + answer);
        return t;
    }

    /** Taps the text starting with choice on the page of the title shown now. */
    private static Activity answer(Activity a, String choice) throws Exception {
        return answer(a, choice, 1);
    }

    /** Taps it taps times in quick succession. */
    private static Activity answer(Activity a, String choice, int taps) throws Exception {
        ViewPager pager = a.findViewById(R.id.item_fragment_vp);
        String shown = TITLES[pager.getCurrentItem()];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, shown) != null) {
                View option = text(page, choice);
                for (int t = 0; t < taps; t++) {
                    AppLauncher.tap(option);
                }
                return AppLauncher.settle(a, 1000);
            }
        }
        throw new AssertionError("the page of " + shown + " is not shown");
    }

    @Test
    public void theFirstStartOfferLeadsThroughThePaperToTheReport() throws Exception {
        StubServer.start();
        StubState.reset();
        StubState.setAbilityLimits(5, 3);
        // the ability test is for members: the server holds the learner's VIP for the start's sku
        int id = StubState.addAccount("13800000341", "secret", "Ada");
        StubState.setVip(id, 687, 0);
        // the start command's sign-in: the phone's SIM holds the account's number
        System.setProperty("app.simPhone", "13800000341");
        AbilityEndpoints.addPaper(687, 31, "能力测评卷一", Arrays.asList(title(1, 1, TITLES[0], "A"),
                title(2, 2, TITLES[1], "B"), title(3, 3, TITLES[2], "C"), title(4, 4, TITLES[3], "A")));
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 3000);
        View privacy = AppLauncher.findOnScreen(a, R.id.tv_guide_right);
        if (privacy != null) {
            // the privacy consent comes only on the process's first start
            AppLauncher.tap(privacy);
            a = AppLauncher.settle(a, 3000);
        }
        assertTrue(String.valueOf(a), a instanceof AEWelcomeActivity);

        AppLauncher.tap(a.findViewById(R.id.tv_ae_welcome_start));
        a = AppLauncher.settle(a, 3000);
        assertTrue(String.valueOf(a), a instanceof AEIndexActivity);
        assertEquals("本月剩余测试次数5/5", ((TextView) a.findViewById(R.id.test_alert_tv)).getText().toString());

        AppLauncher.tap(a.findViewById(R.id.go_test_btn_tv));
        a = AppLauncher.settle(a, 1000);
        AppLauncher.tap(AppLauncher.findOnScreen(a, R.id.tv_ae_notice_start));
        a = AppLauncher.settle(a, 1000);
        assertTrue(String.valueOf(a), a instanceof AbilityEvalutionDoItemActivity);
        a = answer(a, "A. ");
        a = answer(a, "A. ");
        // a quick double tap on 不会 skips only the title shown
        a = answer(a, "不会", 2);
        a = answer(a, "A. ");
        a = AppLauncher.settle(a, 3000);

        assertTrue(String.valueOf(a), a instanceof AEReportActivity);
        // two of four right: 355 of 710; the translation and reading titles were missed
        assertEquals("425分以下", ((TextView) a.findViewById(R.id.tv_ae_report_score_range)).getText().toString());
        assertEquals("待提升题型2个", ((TextView) a.findViewById(R.id.tv_ae_report_wait_upgrede_num)).getText().toString());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_ability_correct_rate)).getAdapter().getItemCount());
    }
}
