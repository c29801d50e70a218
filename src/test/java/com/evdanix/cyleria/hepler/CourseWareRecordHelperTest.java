/*
 * Stores several courseware reading records through the shared CourseWareRecordHelper and reads
 * them back by class, course and student. The read helper builds one upload entity per record. The
 * test checks that a later record with the same key replaces an earlier one, while records for
 * other students and courses stay separate.
 */
package com.evdanix.cyleria.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdanix.cyleria.entity.CoursewareRecordBean;
import com.evdanix.module_frame.cyleria.CoursewareUploadEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How far a student read a lesson's courseware, kept on the device for the download list. */
@RunWith(RobolectricTestRunner.class)
public class CourseWareRecordHelperTest {

    /**
     * Builds an upload entity with page as the progress and pages as the total length; classId,
     * courseId and studentId form the key that is later passed to getRecordById.
     */
    private static CoursewareUploadEntity read(int classId, int courseId, int studentId, int page, int pages) {
        CoursewareUploadEntity e = new CoursewareUploadEntity();
        e.setClassId(classId);
        e.setClassScheduleCourseId(courseId);
        e.setStudentId(studentId);
        e.setProgress(page);
        e.setTotalLenght(pages);
        return e;
    }

    @Test
    public void theLastRecordOfALessonIsKeptPerStudent() {
        CourseWareRecordHelper helper = CourseWareRecordHelper.getInstance();
        helper.uploadRecord(5, read(301, 77, 5, 3, 20), "chapter", "lesson");
        // Same class 301, course 77 and student 5 as the previous record, at page 9 instead of 3,
        // so the lookup below must return 9.
        helper.uploadRecord(5, read(301, 77, 5, 9, 20), "chapter", "lesson");
        helper.uploadRecord(6, read(301, 77, 6, 1, 20), "chapter", "lesson");

        CoursewareRecordBean mine = CourseWareRecordHelper.getRecordById(301, 77, 5);
        assertEquals(9, mine.getProgress());
        assertEquals(20, mine.getTotalLenght());
        assertEquals(1, CourseWareRecordHelper.getRecordById(301, 77, 6).getProgress());
        // Course 78 was never recorded, so the lookup yields null rather than a record from
        // another course.
        assertNull(CourseWareRecordHelper.getRecordById(301, 78, 5));
    }
}
