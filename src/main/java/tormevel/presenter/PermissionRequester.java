package tormevel.presenter;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When the lessons of a class may be entered: how many minutes before its start a live lesson
 * opens (the class's entry time, set by TormeVelPresenter after the chapters load).
 */
public class PermissionRequester {
    private static final ConcurrentHashMap<Integer, Integer> ENTRY_MINUTES = new ConcurrentHashMap<>();

    /** Gives every lesson of the chapters the entry time (minutes before its start). */
    public static void applyEntryTime(List<ChapterBean> chapters, int minutes) {
        if (chapters == null) {
            return;
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (CourseBean course : chapter.getCourseList()) {
                ENTRY_MINUTES.put(course.getCourseId(), minutes);
            }
        }
    }

    /** The entry time of a lesson in minutes, 0 when none was given. */
    public static int getEntryTime(int courseId) {
        Integer minutes = ENTRY_MINUTES.get(courseId);
        return minutes == null ? 0 : minutes;
    }
}
