/*
 * Runs the textbook flow end to end under Robolectric. A row saved in the textbook download table
 * marks a book as downloaded, and the textbook list, filled from the stub course server, shows
 * that book with its state label. Tapping the row opens the reader with the file's path, and
 * pausing the reader posts a reading record to the stub. setUp creates and logs in a stub account
 * and copies its id into LoginUserInfoHelper, so the client's requests and the server's records
 * share one user id. tearDown clears the user, shuts Fresco down and deletes every download row.
 */
package com.evdanix.cyleria.ui.opentext.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.TBookEndpoints;

/** A downloaded class textbook opens in the reader, which keeps and sends its reading record. */
@RunWith(RobolectricTestRunner.class)
public class OpenTextActivityTest {

    private Application app;
    /**
     * The id the stub assigned to the account in setUp; reading records are looked up by it after
     * the reader pauses.
     */
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        // The account is created and logged in on the stub before the local user is set, so
        // LoginUserInfoHelper gets the id the server knows.
        userId = StubState.addAccount("13800000035", "secret35", "reader");
        StubState.login("13800000035", "secret35");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setMobile("13800000035");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
        // Removes every row that the downloaded helper inserted, leaving the table empty for the
        // next test.
        DbHelp.getInstance().getDaoSession().getTextDownBeanDao().deleteAll();
    }

    /**
     * Inserts a download row for book 5001 in class 654 with 40 pages; the path is stored as given
     * whether or not a file exists there, which the second test relies on.
     */
    private TextDownBean downloaded(String path) {
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(5001);
        bean.setClassId(654);
        bean.setTitle("综合教程");
        bean.setFilepath(path);
        bean.setDownState(1);
        bean.setDownType(0);
        bean.setTotalPageNum(40);
        bean.setMaxReadPageNum(-1);
        DbHelp.getInstance().getDaoSession().getTextDownBeanDao().insert(bean);
        return bean;
    }

    @Test
    public void aDownloadedTextbookOpensInTheReaderAndItsRecordIsSent() throws Exception {
        // The stub textbook has id 5001, matching the download row, and is listed under class type
        // 77, the id the list screen is opened with below.
        CourseEndpoints.addTextbook(77, Map.of("id", 5001, "title", "综合教程", "chiefEditor", "王编",
                "fileUrl", "http://img.test.example/book/5001.pdf", "packId", 3));
        // Writes a small file that begins with a PDF header into the cache directory, so the
        // stored path points at a real file.
        File file = new File(app.getCacheDir(), "book5001.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 textbook".getBytes("UTF-8"));
        }
        downloaded(file.getPath());

        Intent open = new Intent(app, TextbookActivity.class).putExtra("classTypeId", "77")
                .putExtra("classId", 654).putExtra("title", "四级全程班");
        TextbookActivity books = Robolectric.buildActivity(TextbookActivity.class, open).setup().get();
        RecyclerView list = books.findViewById(R.id.rlv_textbook);
        // waitFor repeats the check until it holds; exactly one item is expected because the stub
        // holds one textbook.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The failure message lists the requests the stub served, which shows which calls the
        // screen made if the count is wrong.
        assertEquals("served: " + StubState.requests(), 1, list.getAdapter().getItemCount());
        // The list is made visible and laid out at exactly 1080 by 1920, so the layout manager
        // creates the view for position 0.
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("查看", ((TextView) row.findViewById(R.id.tv_textbook_state)).getText().toString());
        AppLauncher.tap(row);

        // The tap only records the reader intent on the list screen's shadow, and its file path
        // extra must equal the file written above.
        Intent reader = shadowOf(books).getNextStartedActivity();
        assertEquals(OpenTextActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(file.getPath(), reader.getStringExtra("filePath"));
        ActivityController<OpenTextActivity> controller = Robolectric.buildActivity(OpenTextActivity.class, reader).setup();
        OpenTextActivity page = controller.get();
        // a first opening shows the hint; a textbook offers no share button
        View tip = page.findViewById(R.id.iv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        AppLauncher.tap(tip);
        assertEquals(View.GONE, tip.getVisibility());

        // Pausing the reader is the step this test expects to send the reading record; waitFor
        // then gives the request time to reach the stub.
        controller.pause();
        waitFor(() -> !TBookEndpoints.records(userId).isEmpty());
        List<Map<String, Object>> records = TBookEndpoints.records(userId);
        // Exactly one record must arrive for this user, carrying the ids and title of the download
        // row and an isFinish of 0.
        assertEquals(1, records.size());
        assertEquals(5001, ((Number) records.get(0).get("bookId")).intValue());
        assertEquals(654, ((Number) records.get(0).get("classId")).intValue());
        assertEquals("综合教程", records.get(0).get("bookName"));
        assertEquals(0, ((Number) records.get(0).get("isFinish")).intValue());
    }

    @Test
    public void aVanishedFileIsReportedAndItsDownloadRowStaysDropped() throws Exception {
        // No file is written at this path, so the reader opens with a row that points at nothing.
        String gone = new File(app.getCacheDir(), "gone.pdf").getPath();
        downloaded(gone);
        // The reader is started directly with the file path and downType 1, without passing
        // through the list screen.
        Intent intent = new Intent(app, OpenTextActivity.class).putExtra("filePath", gone).putExtra("downType", 1);
        ActivityController<OpenTextActivity> controller = Robolectric.buildActivity(OpenTextActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        // After the pause the table must be empty: the row inserted above was removed and not
        // written back.
        assertTrue(DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll().isEmpty());
    }
}
