package chapterfilter;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter lists as the homework page shows them.
 */
public class ChapterFilter {

    /**
     * The chapters that hold homework: each kept chapter is a copy with only its lessons whose
     * homework is published (homeworkStatus != 0); chapters without such a lesson are left out.
     * A null list gives an empty one.
     */
    public static List<ChapterBean> filterForWork(List<ChapterBean> chapters) {
        List<ChapterBean> result = new ArrayList<>();
        if (chapters == null) {
            return result;
        }
        for (ChapterBean chapter : chapters) {
            if (chapter == null || chapter.getCourseList() == null) {
                continue;
            }
            List<CourseBean> works = new ArrayList<>();
            for (CourseBean course : chapter.getCourseList()) {
                if (course != null && course.getHomeworkStatus() != 0) {
                    works.add(course);
                }
            }
            if (!works.isEmpty()) {
                ChapterBean copy = new ChapterBean();
                copy.setChapterId(chapter.getChapterId());
                copy.setChapterName(chapter.getChapterName());
                copy.setChapterIsBuy(chapter.isChapterIsBuy());
                copy.setQBankState(chapter.getQBankState());
                copy.setCourseList(works);
                result.add(copy);
            }
        }
        return result;
    }
}
