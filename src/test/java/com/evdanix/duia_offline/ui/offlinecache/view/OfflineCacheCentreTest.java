/*
 * Downloads a textbook on a class page and then finds it through the Me tab's cache centre. A
 * signed-in main screen opens the class page through AppRouter with a hand-built ClassListBean.
 * The test taps the entry found by its view tag and then the first book. The book's PDF bytes and
 * textbook record are seeded first, so the download can complete and the row shows 查看. The cache
 * row then opens OfflineCacheActivity, which must list one class with one cached file. That class
 * row opens MyClassCacheActivity, which must show the book's title.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.AppRouter;
import app.live.SignedInStart;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassCacheActivity;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cet.tools.Waiting;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.CourseEndpoints;
import stubserver.StubState;

/**
 * The offline cache centre, from the Me tab's 缓存 row: a textbook the signed-in user downloaded on
 * the class page is listed under its class, and the class's cache page lists the book.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheCentreTest {

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test starts without one.
        SignIn.forget();
    }

    @Test
    public void aDownloadedTextbookIsListedInTheCacheCentreOfTheMeTab() throws Exception {
        Activity main = SignedInStart.mainScreen();
        SignedInStart.signIn(main, "13800000612", "Vida");
        // A minimal PDF body is served for the book's path, and the textbook record below points
        // its fileUrl at the same path.
        StubState.putImage("book/5001.pdf", "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes());
        // Added under class type id 77, the same value set on the bean below, so the class page
        // lists this book.
        CourseEndpoints.addTextbook(77, Map.of("id", 5001, "title", "综合教程", "chiefEditor", "王编",
                "fileUrl", "http://img.test.example/book/5001.pdf", "packId", 3));

        // the class page's own "电子教材" entry, a tap on the book
        ClassListBean bean = new ClassListBean();
        bean.setClassId(654);
        bean.setCourseType(1);
        bean.setSkuId(9);
        bean.setClassTypeId(77);
        AppRouter.openTormeVel(main, bean);
        Activity special = AppLauncher.settle(main, 2000);
        View page = special.getWindow().getDecorView();
        // Waits until the tagged entry is both found and shown before it is tapped.
        Waiting.waitFor(() -> page.findViewWithTag("电子教材") != null && page.findViewWithTag("电子教材").isShown());
        AppLauncher.tap(page.findViewWithTag("电子教材"));
        Activity books = AppLauncher.settle(special, 2000);
        RecyclerView list = books.findViewById(R.id.rlv_textbook);
        AppLauncher.tap(list.getChildAt(0));
        AppLauncher.settle(books, 2000);
        // the row turns to "查看" once the engine has the whole file
        assertEquals("查看", ((TextView) list.getChildAt(0).findViewById(R.id.tv_textbook_state)).getText().toString());

        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 1000);
        AppLauncher.tap(main.findViewById(R.id.rl_cache));
        Activity centre = AppLauncher.settle(main, 2000);
        assertTrue(centre instanceof OfflineCacheActivity);
        ListView classes = centre.findViewById(R.id.lv_download);
        assertEquals(1, classes.getAdapter().getCount());
        View row = classes.getChildAt(0);
        // The one class row's detail must count the one downloaded file.
        assertEquals("已缓存：1个文件", ((TextView) row.findViewById(R.id.tv_cache_detail)).getText().toString());

        AppLauncher.tap(row.findViewById(R.id.rl_content_layout));
        Activity classCache = AppLauncher.settle(centre, 2000);
        assertTrue(classCache instanceof MyClassCacheActivity);
        assertTrue(shows(classCache.getWindow().getDecorView(), "综合教程"));
    }

    /**
     * Searches the view tree for a shown TextView whose text equals the given string exactly.
     * contentEquals compares against whatever CharSequence the view holds.
     */
    private static boolean shows(View v, String text) {
        return HomeTiles.find(v, x -> x instanceof TextView && x.isShown() && text.contentEquals(((TextView) x).getText())) != null;
    }
}
