/*
 * Tests deletion in CoursewareAdapter's edit mode against a real TextDownBean table and real files
 * in the app's files directory. setUp clears DbHelp's static instance by reflection, so each
 * test's database belongs to its own application, then empties the table and makes the kj folder.
 * saved creates an empty PDF and inserts a row pointing at it. The tests mark beans with
 * setOnCheck(1) and call deleteChecked, then compare the returned list, the adapter count, the
 * files on disk and the rows left in the table.
 */
package offline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Deleting downloaded courseware in the offline cache list (edit mode, check, delete). */
@RunWith(RobolectricTestRunner.class)
public class CoursewareAdapterTest {
    private TextDownBeanDao dao;
    private File dir;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // each test has its own application and database: drop the previous test's session
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // The private static instance field is set to null so that getInstance builds a new one
        // for this test's application.
        Field instance = DbHelp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        // Emptied in case rows are still present when the session is opened again.
        dao.deleteAll();
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kj");
        dir.mkdirs();
    }

    /**
     * Creates name.pdf empty in kj, records its path and chapter fields on a new bean, and inserts
     * the row.
     */
    private TextDownBean saved(String name, String chapterHeader, String chapterName, int chapterOrder) throws IOException {
        TextDownBean bean = new TextDownBean();
        File file = new File(dir, name + ".pdf");
        file.createNewFile();
        bean.setFilepath(file.getPath());
        bean.setCourseName(name);
        bean.setChapterNameSource(chapterHeader);
        bean.setChapterName(chapterName);
        bean.setChapterOrder(chapterOrder);
        dao.insert(bean);
        return bean;
    }

    @Test
    public void deletingRemovesRowFileAndDecryptedCopyAndTheNextRowTakesTheChapterHeader() throws IOException {
        TextDownBean first = saved("a", "Chapter 1", "Chapter 1", 1);
        // The second bean has no chapter header but the same chapter name and order, so it belongs
        // to the first bean's chapter and is expected to take over the header when the first is
        // deleted.
        TextDownBean second = saved("b", null, "Chapter 1", 1);
        // A second file named after a.pdf, which deleting the first bean must also remove.
        File decrypted = new File(dir, "a_A_.pdf");
        decrypted.createNewFile();
        List<TextDownBean> beans = new ArrayList<>(List.of(first, second));
        CoursewareAdapter adapter = new CoursewareAdapter(beans);
        adapter.enterEditMode();
        // setOnCheck(1) marks only the first bean for deletion.
        first.setOnCheck(1);

        List<TextDownBean> left = adapter.deleteChecked();
        assertEquals(List.of(second), left);
        assertEquals(1, adapter.getCount());
        assertFalse(new File(dir, "a.pdf").exists());
        assertFalse(decrypted.exists());
        assertTrue(new File(dir, "b.pdf").exists());
        assertNull(dao.load(first.getId()));
        assertEquals(1, dao.count());
        assertEquals("Chapter 1", second.getChapterNameSource());
        assertEquals(1, second.getChapterId());
    }

    @Test
    public void deletingWithNothingCheckedKeepsAllAndSaysSo() throws IOException {
        List<TextDownBean> beans = new ArrayList<>(List.of(saved("a", "Chapter 1", "Chapter 1", 1)));
        CoursewareAdapter adapter = new CoursewareAdapter(beans);
        // checkAll runs before enterEditMode, and the delete below keeps the row and shows the
        // select-something toast, so no check is in effect by the time deleteChecked runs.
        adapter.checkAll();
        adapter.enterEditMode();
        assertEquals(1, adapter.deleteChecked().size());
        assertEquals(1, dao.count());
        assertEquals("请选择需要删除的内容！", ShadowToast.getTextOfLatestToast());
    }
}
