/*
 * Seeds the xUtils lecture table with three records and opens CacheLectureActivity for class 88.
 * The records are a downloaded class 88 lecture backed by a real empty file, an undownloaded class
 * 88 lecture, and a downloaded lecture of class 99. The list shows only the one that is both class
 * 88 and downloaded, and tapping it starts OpenLectureActivity with its path and name. In edit
 * mode, marking that lecture, deleting it and confirming in the popup removes its file and record;
 * the other two records stay and the empty layout shows.
 */
package com.evdanix.banji_sdk.activity;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import app.db.DbManagerProvider;
import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.entity.BanjiDownLecture;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lidroid.xutils.db.sqlite.Selector;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached lectures of a class: the downloaded ones are listed, a tap opens one, edit mode deletes the marked ones. */
@RunWith(RobolectricTestRunner.class)
public class CacheLectureActivityTest {

    /**
     * The file on disk behind the downloaded lecture; the delete test checks that it is gone.
     */
    private File file;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // The table is emptied first so that rows left by an earlier test cannot add to the counts
        // checked below.
        DbManagerProvider.getDbUtils().deleteAll(BanjiDownLecture.class);
        file = new File(app.getFilesDir(), "unit3.pdf");
        // Creates an empty file so that it exists before the delete, which makes the later
        // exists() check meaningful.
        new FileOutputStream(file).close();
        DbManagerProvider.getDbUtils().save(lecture("88", "Unit 3 handout", file.getPath(), "true"));
        DbManagerProvider.getDbUtils().save(lecture("88", "Unit 4 handout", null, "false"));
        // This record is downloaded but belongs to class 99, so it must not appear in the class 88
        // list.
        DbManagerProvider.getDbUtils().save(lecture("99", "Other class", null, "true"));
    }

    /**
     * The class id and download state are strings, with state "true" or "false"; the size is fixed
     * for every record.
     */
    private static BanjiDownLecture lecture(String classId, String name, String path, String state) {
        BanjiDownLecture lecture = new BanjiDownLecture();
        lecture.setClassesId(classId);
        lecture.setFilename(name);
        lecture.setFilesize("1.2M");
        lecture.setFilepath(path);
        lecture.setDownloadState(state);
        return lecture;
    }

    /**
     * Passes the class id as the string "88", then idles the looper so the list is filled. It
     * clears the application's queue of started activities so a later lookup sees only what the
     * test triggers.
     */
    private CacheLectureActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheLectureActivity.class);
        intent.putExtra("classId", "88");
        CacheLectureActivity page = Robolectric.buildActivity(CacheLectureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return page;
    }

    @Test
    public void listsTheClassesDownloadedLecturesAndOpensOne() {
        CacheLectureActivity page = open();
        ListView list = page.findViewById(R.id.lv_cached);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Unit 3 handout", ((BanjiDownLecture) list.getAdapter().getItem(0)).getFilename());

        // Clicks position 0 with a null view and id 0, which is enough to reach the list's item
        // click listener.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OpenLectureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("filePath"));
        assertEquals("Unit 3 handout", started.getStringExtra("fileName"));
    }

    @Test
    public void deletingAMarkedLectureRemovesItsFileAndRecord() throws Exception {
        CacheLectureActivity page = open();
        ListView list = page.findViewById(R.id.lv_cached);
        // view_right puts the page in edit mode, so the item click that follows marks the row
        // instead of opening it.
        AppLauncher.tap(page.findViewById(R.id.view_right));
        list.performItemClick(null, 0, 0);
        AppLauncher.tap(page.findViewById(R.id.delete));
        // The confirm button lives in the activity's popupWindow field, which is shown by the
        // delete tap.
        AppLauncher.tap(page.popupWindow.getContentView().findViewById(R.id.pop_confirm_tv));

        assertFalse(file.exists());
        // No downloaded class 88 record is left.
        assertEquals(0, DbManagerProvider.getDbUtils().findAll(Selector.from(BanjiDownLecture.class)
                .where("classesId", "=", "88").and("downloadState", "=", "true")).size());
        // The two untouched records remain: the undownloaded class 88 lecture and the class 99
        // one.
        assertEquals(2, DbManagerProvider.getDbUtils().findAll(Selector.from(BanjiDownLecture.class)).size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cache_none_layout).getVisibility());
        // After the delete the edit bar is no longer shown.
        assertTrue(page.findViewById(R.id.edit_ll).getVisibility() != View.VISIBLE);
    }
}
