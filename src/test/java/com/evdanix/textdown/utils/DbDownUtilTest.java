/*
 * Exercises DbDownUtil's singleton against the courseware task table under Robolectric. Tasks are
 * written with update and save, read back by state, course, class and download type, changed, and
 * deleted. In the shown checks, state 5 places a task among the downloaded ones, while states 0, 1
 * and 4 keep it in progress.
 */
package com.evdanix.textdown.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The courseware download queue's table in textdown.db (SQLite through greenDAO). */
@RunWith(RobolectricTestRunner.class)
public class DbDownUtilTest {
    /**
     * Builds a task of download type 1 with no id, so the database assigns one when the task is
     * stored.
     */
    private static TextDownTaskInfo task(String path, int classId, long courseId, int state) {
        TextDownTaskInfo t = new TextDownTaskInfo();
        t.setFilepath(path);
        t.setClassId(classId);
        t.setCourseId(courseId);
        t.setDownType(1);
        t.setStateInte(state);
        return t;
    }

    /**
     * Sorts the paths so the checks do not depend on the order in which a query returns rows.
     */
    private static List<String> paths(List<TextDownTaskInfo> list) {
        List<String> out = new ArrayList<>();
        for (TextDownTaskInfo t : list) out.add(t.getFilepath());
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void tasksSplitIntoInProgressAndDownloadedByStateAndFollowUpdates() {
        DbDownUtil db = DbDownUtil.getInstance();
        // update on a task not yet stored still stores it, as queryDowningAll finds /a below.
        db.update(task("/a", 7, 70L, 0));
        db.save(task("/b", 7, 70L, 1));
        db.save(task("/c", 7, 71L, 4));
        db.save(task("/d", 7, 70L, 5));

        assertEquals(java.util.Arrays.asList("/a", "/b", "/c"), paths(db.queryDowningAll()));
        assertEquals(java.util.Arrays.asList("/d"), paths(db.queryDownedAll()));
        // Course 70 with type 1 matches only /a and /b; /c is in course 71, and /d has already
        // been downloaded.
        assertEquals(java.util.Arrays.asList("/a", "/b"), paths(db.queryDowningbyCourseId(70L, 1)));
        // Among the in-progress tasks of type 1, one counts as downloading and one as waiting.
        assertEquals(1, db.checkIshavaDowningInfoTypeDowning(1).size());
        assertEquals(1, db.checkIshavaDowningInfoTypeWaiting(1).size());

        TextDownTaskInfo a = db.queryDowningByFilepath("/a");
        assertNotNull(a.getId());
        // Setting state 5 and updating by the assigned id moves /a to the downloaded side, so
        // class 7 with type 1 now holds /a and /d.
        a.setStateInte(5);
        db.update(a);
        assertEquals(java.util.Arrays.asList("/a", "/d"), paths(db.queryDownEdbyClassIdAndDowntype(7, 1)));

        db.deleteDowninfo(a);
        assertNull(db.queryDowningByFilepath("/a"));
        // An unknown path also gives null.
        assertNull(db.queryDowningByFilepath("/nowhere"));
    }
}
