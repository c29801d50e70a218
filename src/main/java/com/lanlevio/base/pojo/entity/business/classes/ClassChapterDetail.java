package com.lanlevio.base.pojo.entity.business.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a chapter's detail list (ClassChapter.cshowdtos).
 */
public class ClassChapterDetail implements Serializable {
    /** the lessons of the entry */
    private ArrayList<Lesson> classScheduleCourseDTOs;

    public ArrayList<Lesson> getClassScheduleCourseDTOs() {
        return classScheduleCourseDTOs;
    }
}
