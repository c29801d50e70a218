package com.evdanix.banji.ui.schedule.other;

import android.widget.ExpandableListView;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.schedule.adapter.ScheduleAdapter;

import java.util.Calendar;
import java.util.List;

import duia.duiaapp.core.model.Lesson;

/**
 * Places the schedule list on the class's next lesson.
 */
public class ScheduleHelper {

    private ScheduleHelper() {
    }

    /**
     * Opens the chapter of the first lesson held today or later (the last lesson when all are past)
     * and selects that lesson. Returns {chapter, lesson} or null for an empty schedule.
     */
    public static int[] locateLesson(List<ChapterBean> chapters, ExpandableListView list, ScheduleAdapter adapter) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int[] found = null;
        for (int g = 0; g < chapters.size() && (found == null || found[2] == 0); g++) {
            List<Lesson> lessons = chapters.get(g).getChildList();
            for (int c = 0; c < lessons.size(); c++) {
                boolean coming = lessons.get(c).getClassDate() >= today.getTimeInMillis();
                found = new int[]{g, c, coming ? 1 : 0};
                if (coming) {
                    break;
                }
            }
        }
        if (found == null || adapter.getGroupCount() <= found[0]) {
            return null;
        }
        list.expandGroup(found[0]);
        list.setSelectedChild(found[0], found[1], true);
        return new int[]{found[0], found[1]};
    }
}
