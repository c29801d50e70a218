/*
 * Runs the placement test end to end from a home banner against the stub server. The test seeds a
 * banner whose jump carries the placement launch link and a paper with one word title and one
 * reading title. It then follows the screens with HomeTiles.follow: the welcome page, the
 * student-info page whose choices are saved as a placement record, the answer page once its
 * storage permission is granted, the answer card and back, and the hand-in through the confirm
 * dialog. The report must count the word title right and the reading title wrong. choose moves the
 * pager to a page and taps an option in the fragment that shows that page.
 */
package com.evdanix.cet.activity.placement_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.db.DbManagerProvider;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.qbankbase.ui.answer.QbankAnswerCardActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.PaperEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The legacy placement test, opened by a home banner whose jump is the app's launch link: the
 * welcome page, the student-info page and the record they keep, then the placement paper in the
 * old bank's answer page (its answer card too), handed in, and the placement report of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementFromHomeBannerTest {

    @Test
    public void aBannerLinkLeadsThroughTheStudentInfoToThePlacementPaper() throws Exception {
        StubServer.start();
        StubState.reset();
        // The poster map is what the stub serves for the home banner; its jumpParam holds the
        // placement launch link that the banner tap is expected to open.
        Map<String, Object> poster = new LinkedHashMap<>();
        poster.put("type", 1);
        poster.put("jumpType", 18);
        poster.put("imgUrl", "http://img.test.example/poster/1.png");
        poster.put("title", "入学测评");
        poster.put("jumpParam", "{\"param\":\"launch://6.PlacementFirstActivity\"}");
        PaperEndpoints.addPaper("sic5c3689290af04cf6acegn", "四级摸底测试", 30);
        // The word title's answer is A and the reading title's answer is B, so choosing option 0,
        // which is A, on both titles gives one right and one wrong.
        PaperEndpoints.addTitle("sic5c3689290af04cf6acegn", "单词", 1, "abandon", Arrays.asList("放弃", "获得", "开始"), Arrays.asList("A"));
        PaperEndpoints.addTitle("sic5c3689290af04cf6acegn", "阅读", 1, "The passage is about ...", Arrays.asList("sports", "music"), Arrays.asList("B"));
        StubState.addPoster(StubState.POSITION, 0, 0, null, 1, 0, poster);
        Activity a = HomeTiles.mainScreen();
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = AppLauncher.settle(a, 2000);

        AppLauncher.tap(AppLauncher.findOnScreen(a, R.id.iv_banner_item));
        // Idling the main looper lets the banner's click start the next screen before follow looks
        // for it.
        ShadowLooper.idleMainLooper();
        a = HomeTiles.follow(a);
        assertTrue(String.valueOf(a), a instanceof PlacementFirstActivity_);
        TextView start = a.findViewById(R.id.clickTest);
        assertEquals("开始测评", start.getText().toString());
        AppLauncher.tap(start);
        a = HomeTiles.follow(a);

        assertTrue(String.valueOf(a), a instanceof StudentInfoActivity_);
        // Taps one choice in each of three groups on the student-info page; the record checks
        // below expect grade 2, next year and month 6 from them.
        for (int id : new int[]{R.id.twograde, R.id.nextyear, R.id.jun}) {
            AppLauncher.tap(a.findViewById(id));
        }
        AppLauncher.tap(a.findViewById(R.id.startTest));
        // peek leaves the started intent queued, so HomeTiles.follow can still take it further
        // down.
        Intent paper = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(NextButtonClickConsumer.ANSWER_PAGE, paper.getComponent().getClassName());
        assertEquals(10, paper.getIntExtra("QBANK_PAPER_SOURCE", 0));

        // The record is looked up with user id -1 because no account signs in during this test.
        PlacementTest record = DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class).where("userId", "=", -1));
        assertEquals(2, record.getGrade());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, record.getTestTimeYear());
        assertEquals(6, record.getTestTimeMonth());
        assertEquals(3, record.getProgress());

        // the answer page asks for storage (a permission the app declares), the learner allows it
        a = HomeTiles.follow(a);
        // Checks that every permission the answer page asks for is one the app declares in its
        // manifest.
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(Arrays.asList(ask.requestedPermissions)));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // Granting through the shadow does not notify the page, so the result callback is called
        // by hand with a granted result.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        a = AppLauncher.settle(a, 2000);
        assertEquals("四级摸底测试", ((TextView) a.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_info_paper_name)).getText().toString());
        // the word answered right, the reading title (after its group's intro page) wrong
        choose((FragmentActivity) a, 0, 0);
        // Page 2 rather than page 1 is used because page 1 is the reading group's intro page.
        choose((FragmentActivity) a, 2, 0);
        // the answer card lists the paper's two groups
        Activity answer = a;
        AppLauncher.tap(answer.findViewById(com.evdanix.qbankbase.R.id.qbank_title_iv_tika));
        a = HomeTiles.follow(a);
        assertTrue(String.valueOf(a), a instanceof QbankAnswerCardActivity);
        assertEquals(2, ((RecyclerView) a.findViewById(com.evdanix.qbankbase.R.id.report_listview)).getAdapter().getItemCount());
        AppLauncher.tap(a.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_card_back));
        // The answer page is settled directly because closing the answer card returns to it.
        a = AppLauncher.settle(answer, 500);
        // handed in: the placement report of the graded paper
        AppLauncher.tap(a.findViewById(com.evdanix.qbankbase.R.id.qbank_title_iv_jiaojuan));
        ShadowLooper.idleMainLooper();
        HomeTiles.tap(HomeTiles.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交卷"));
        // Polls up to 100 rounds of 50 ms, about 5 seconds, idling the main looper until grading
        // starts the report screen.
        for (int i = 0; i < 100 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        a = HomeTiles.follow(a);
        assertTrue(String.valueOf(a), a instanceof CandidateReportActivity_);
        assertEquals("单词(1/1)", ((TextView) a.findViewById(R.id.words)).getText().toString());
        // Each label reads right over total for its group: 1 of 1 for words and 0 of 1 for
        // reading.
        assertEquals("阅读(0/1)", ((TextView) a.findViewById(R.id.read)).getText().toString());
    }

    /** Taps an option (0 = A) on the page of a title (the reading group's intro page comes before its titles). */
    private static void choose(FragmentActivity a, int index, int option) throws Exception {
        ((ViewPager) a.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_vp_title)).setCurrentItem(index);
        // Settling after the page change lets the pager create the fragment for the new page
        // before it is searched for.
        a = (FragmentActivity) AppLauncher.settle(a, 500);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose QBANK_TITLE_INDEX equals the page index and that has a view
            // is tapped, since the pager also keeps the fragments of the neighbouring pages.
            if (f.getArguments() != null && f.getArguments().getInt("QBANK_TITLE_INDEX", -1) == index && f.getView() != null) {
                RecyclerView options = f.getView().findViewById(com.evdanix.qbankbase.R.id.rcl_selects);
                // findViewHolderForAdapterPosition needs the option rows laid out, which the
                // settle above provides.
                AppLauncher.tap(options.findViewHolderForAdapterPosition(option).itemView);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
