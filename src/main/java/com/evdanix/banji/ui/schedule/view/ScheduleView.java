package com.evdanix.banji.ui.schedule.view;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;

import java.util.List;
import java.util.Map;

/**
 * What the schedule presenter hands to its screen.
 */
public interface ScheduleView {

    void showChapters(List<ChapterBean> chapters);

    /** The student's watch records of the class's lessons, by lesson id. */
    void showRecordings(Map<Integer, VideoRecordingBean> recordings);

    void showStudyProgress(StudyProgressBean report);
}
