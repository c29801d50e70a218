package com.evdanix.cyleria.ui.tormevel.other;

import com.evdanix.cet.entity.forum.ClassListBean;

/**
 * Works out a class's interview tag from the class list: 0 the class has no live interviews
 * (面授), 1 it is an interview class only (no lessons: just Q&A and questionnaires), 2 it has lessons
 * and live interviews.
 */
public class InterviewTagHelper {

    public static int getInterviewTag(ClassListBean classBean) {
        if (classBean == null || !"1".equals(classBean.getHasLiveInterview())) {
            return 0;
        }
        return classBean.getScheduleTime() <= 0 ? 1 : 2;
    }

    /** The same tag, under the name the appointment and course pages use. */
    public static int getClassType(ClassListBean classBean) {
        return getInterviewTag(classBean);
    }
}
