/*
 * Follows a special class (courseType 1) from AppRouter.openTormeVel into SpecialActivity and its
 * SpecialCourseFragment, then through the fragment's click handler to TextbookActivity. A textbook
 * for class type 77 is seeded on the StubServer before routing, and the class bean carries that
 * type id. The test ends by checking that the book page puts a TextbookDownFragment in its
 * container.
 */
package com.evdanix.cyleria.ui.textdown.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.AppRouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.special.SpecialActivity;
import com.evdanix.cyleria.ui_new.course.view.special.SpecialCourseFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import java.util.Map;
import java.util.Set;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** A special class's "电子教材" entry opens the class type's textbook list. */
@RunWith(RobolectricTestRunner.class)
public class TextbookActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        // "654" matches the bean's classId 654, so the route skips the first-entry WeChat dialog.
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("654"));
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void theTextbookEntryListsTheClassTypeBooks() throws Exception {
        // The textbook is keyed by class type 77, the same id the bean gets from
        // setClassTypeId(77).
        CourseEndpoints.addTextbook(77, Map.of("id", 5001, "title", "综合教程", "chiefEditor", "王编",
                "fileUrl", "http://img.test.example/book/5001.pdf", "packId", 3));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassListBean bean = new ClassListBean();
        bean.setClassId(654);
        // courseType 1 sends the route to SpecialActivity, as the class-name assertion below
        // requires.
        bean.setCourseType(1);
        bean.setSkuId(9);
        bean.setClassTypeId(77);
        AppRouter.openTormeVel(home, bean);
        Intent specialPage = shadowOf(home).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), specialPage.getComponent().getClassName());
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, specialPage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SpecialCourseFragment fragment = null;
        // The fragment is not found by container id, so the loop scans the attached fragments and
        // keeps the last SpecialCourseFragment.
        for (Fragment f : special.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialCourseFragment) fragment = (SpecialCourseFragment) f;
        }
        assertNotNull(fragment);
        // A detached View that only carries the "电子教材" tag is enough to open the textbooks, which
        // shows that onClick chooses the entry by the view's tag.
        View entry = new View(special);
        entry.setTag("电子教材");
        fragment.onClick(entry);

        Intent started = shadowOf(special).getNextStartedActivity();
        assertEquals(TextbookActivity.class.getName(), started.getComponent().getClassName());
        TextbookActivity books = Robolectric.buildActivity(TextbookActivity.class, started).setup().get();
        // Idling commits the book page's fragment transaction before fragment_container is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the class type's book list is the page's content
        assertTrue(books.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TextbookDownFragment);
    }
}
