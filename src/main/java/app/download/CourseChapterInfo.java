/*
 * Holds a course, a chapter, the chapter's index and a count, read back through getters only; the
 * two constructors differ only in whether a course is given.
 */
package app.download;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;

public class CourseChapterInfo {
    CourseBean     course;
    int            count;
    ChapterBean    chapter;
    int            index;

    public CourseChapterInfo(CourseBean courseBean, ChapterBean chapter, int index, int count) {
        this.course = courseBean;
        this.chapter = chapter;
        this.index = index;
        this.count = count;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public int getIndex() {
        return index;
    }

    public CourseBean getCourse() {
        return course;
    }

    public int getCount() {
        return count;
    }

    /**
     * Leaves course null, so getCourse returns null for objects built this way.
     */
    public CourseChapterInfo(ChapterBean chapter, int index, int count) {
        this.chapter = chapter;
        this.index = index;
        this.count = count;
    }
}
